/*
 * Lists tutorials ten per request in a RecyclerView, with pull-to-refresh and more pages loaded as
 * the user scrolls. onCreate reads the stored institution list first and then requests page 1.
 * successResponse parses each page, fills in each tutorial's institution name from that list and
 * appends the tutorial to the adapter. badResponse and timeout only reset the indicators and show
 * the server message. currentPage, totalPage and loading are shared by the scroll listener, the
 * refresh listener and these callbacks: a request raises or resets currentPage, and each response
 * clears loading and records total_pages.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.TutorialAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.InstitutionModel;
import com.soltavex.icbridge.model.TutorialModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorialListActivity extends BaseActivity {
    @BindView(R.id.srl_tutorial)
    SwipeRefreshLayout srl_tutorial;
    @BindView(R.id.rv_tutorial)
    RecyclerView rv_tutorial;
    @BindView(R.id.view_no_content)
    View view_no_content;
    @BindView(R.id.pb_tutorial)
    ProgressBar pb_tutorial;
    /**
     * Fetched once, so onResume and onPause register and unregister the same receiver object.
     */
    private BroadcastReceiver receiver = getReceiver();
    private TutorialAdapter adapter;
    /**
     * Pages start at 1. totalPage stays 0 until the first response, so `currentPage < totalPage`
     * fails and no extra page is requested before then.
     */
    private int currentPage = 1;
    private int totalPage;
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    private LinearLayoutManager manager;
    private boolean loading = false;
    private ArrayList<InstitutionModel> institutionModels;
    private static final int PER_PAGE = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_list);
        setNavigationBack(this, getString(R.string.tutorial));
        getInstitutions();
        rv_tutorial.setLayoutManager(manager = new LinearLayoutManager(this));
        rv_tutorial.setAdapter(adapter = new TutorialAdapter(this));
        rv_tutorial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can page. The last item is on screen when the first
                // visible position plus the visible child count reaches the item count. With 10
                // items, first visible 6 and 4 children, 6 + 4 >= 10, so page 2 is requested if
                // totalPage is above 1.
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();
                    if (!loading) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (currentPage < totalPage) {
                                // loading blocks repeated scroll events from sending more requests
                                // until a response or an error clears it. currentPage is raised
                                // before getQueryParameter reads it, so the query asks for the
                                // next page.
                                loading = true;
                                currentPage++;
                                tutorials(getQueryParameter());
                            }
                        }
                    }
                }
            }
        });
        srl_tutorial.setOnRefreshListener(() -> {
            view_no_content.setVisibility(View.GONE);
            // Refresh starts over at page 1 with an emptied adapter, so the reloaded first page is
            // not appended after the old items.
            currentPage = 1;
            adapter.update(new ArrayList<>());
            tutorials(getQueryParameter());
        });
        pb_tutorial.setVisibility(View.VISIBLE);
        tutorials(getQueryParameter());
    }

    private HashMap<String, String> getQueryParameter() {
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(currentPage));
        data.put("per_page", String.valueOf(PER_PAGE));
        return data;
    }

    private void getInstitutions() {
        institutionModels = new ArrayList<>();
        try {
            // The preference holds a JSON array of institution objects, and Gson converts each one
            // to InstitutionModel. If parsing fails partway, only the entries read so far are
            // kept, and tutorials whose institution is missing never get setInstitutionName
            // called.
            JSONArray jsonArray = new JSONArray(PreferenceHelper.getInstitution(this));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                InstitutionModel model = new Gson().fromJson(jsonObject.toString(), InstitutionModel.class);
                institutionModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.TUTORIALS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        // The indicators and the loading flag are reset before parsing, so a malformed body still
        // leaves the screen ready for another request.
        pb_tutorial.setVisibility(View.GONE);
        loading = false;
        srl_tutorial.setRefreshing(false);
        try {
            JSONObject responseJson = new JSONObject(response.getContent());
            JSONArray jsonArray = responseJson.getJSONArray("data");
            // The body must hold a data array and meta.pagination.total_pages. A missing key
            // throws JSONException, which is only printed, and none of this page's items are
            // added.
            JSONObject pagination = responseJson.getJSONObject("meta").getJSONObject("pagination");
            totalPage = pagination.getInt("total_pages");
            if (jsonArray.length() > 0 || currentPage > 1) {
                view_no_content.setVisibility(View.GONE);
            } else {
                view_no_content.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TutorialModel model = new Gson().fromJson(jsonObject.toString(), TutorialModel.class);
                // A linear scan by institution id; if several institutions share an id, the last
                // one's name wins.
                for (InstitutionModel institution : institutionModels) {
                    if (model.getInstitutionId().equals(institution.getId())) {
                        model.setInstitutionName(institution.getName());
                    }
                }
                adapter.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        pb_tutorial.setVisibility(View.GONE);
        loading = false;
        // The failed page is asked for again on the next scroll.
        if (currentPage > 1) currentPage--;
        srl_tutorial.setRefreshing(false);
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        pb_tutorial.setVisibility(View.GONE);
        loading = false;
        if (currentPage > 1) currentPage--;
        srl_tutorial.setRefreshing(false);
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }
}
