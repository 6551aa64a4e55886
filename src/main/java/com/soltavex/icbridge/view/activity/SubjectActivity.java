/*
 * Lists subjects page by page in a RecyclerView, 10 per page, with pull-to-refresh and a filter
 * screen. Every request is built by getQueryParameter from currentPage and the four filter fields,
 * and results arrive on the receiver registered for Tag.SUBJECTS. Each response appends its items
 * to the adapter and updates totalPage. Refresh and a new filter first reset currentPage to 1 and
 * empty the adapter. The loading flag blocks new scroll-triggered requests until a success, error
 * or timeout clears it. Institution ids in results are mapped to names using the list cached in
 * preferences.
 */
package com.soltavex.icbridge.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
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
import com.soltavex.icbridge.adapter.recycler.SubjectAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.InstitutionModel;
import com.soltavex.icbridge.model.SubjectModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectActivity extends BaseActivity {

    @BindView(R.id.rv_subject)
    RecyclerView rv_subject;
    @BindView(R.id.srl_subject)
    SwipeRefreshLayout srl_subject;
    @BindView(R.id.pb_subject)
    ProgressBar pb_subject;
    @BindView(R.id.view_no_content)
    View view_no_content;

    private BroadcastReceiver receiver = getReceiver();
    private SubjectAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Page size sent as per_page; pages are numbered from 1.
     */
    private static final int PER_PAGE = 10;
    private static final int REQUEST_FILTER = 101;
    private int currentPage = 1;
    /**
     * Stays 0 until the first response arrives, so scrolling cannot request a second page before
     * then.
     */
    private int totalPage;
    private int visibleItemCount;
    private int pastVisibleItems;
    private int totalItemCount;
    /**
     * Set when a scroll triggers a page request and cleared in every response handler, so only one
     * page request is in flight from scrolling.
     */
    private boolean loading = false;
    /**
     * A null filter is left out of both the filter Intent and the query map.
     */
    private String filterName;
    private String filterInstitution;
    private String filterPrice;
    private String filterType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        setNavigationBack(this, getString(R.string.badge_test));

        setNavigationMenu(R.drawable.ic_search, (v) -> {
            Intent intent = new Intent(SubjectActivity.this, SubjectFilterActivity.class);
            // The filter screen receives only the filters that are set, as its initial values.
            if (filterName != null) {
                intent.putExtra("name", filterName);
            }
            if (filterInstitution != null) {
                intent.putExtra("institution", filterInstitution);
            }
            if (filterPrice != null) {
                intent.putExtra("price", filterPrice);
            }
            if (filterType != null) {
                intent.putExtra("type", filterType);
            }
            startActivityForResult(intent, REQUEST_FILTER);
        });

        // Must run before any response arrives, since successResponse looks up institution names
        // in this list.
        getInstitutions();

        adapter = new SubjectAdapter(this);
        manager = new LinearLayoutManager(this);

        rv_subject.setLayoutManager(manager);
        rv_subject.setAdapter(adapter);
        rv_subject.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can load more pages.
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();

                    // This is true when the last item is on screen. For example, with 10 items, 5
                    // visible and the first visible at position 5, 5 + 5 >= 10, so page 2 loads if
                    // totalPage is more than 1.
                    if (!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if (currentPage < totalPage) {
                            loading = true;
                            currentPage++;
                            pb_subject.setVisibility(View.VISIBLE);
                            subjects(getQueryParameter());
                        }
                    }
                }
            }
        });

        srl_subject.setOnRefreshListener(() -> {
            view_no_content.setVisibility(View.GONE);

            currentPage = 1;
            // The adapter is emptied because successResponse appends results rather than replacing
            // them.
            adapter.update(new ArrayList<>());
            subjects(getQueryParameter());
        });

        subjects(getQueryParameter());
        pb_subject.setVisibility(View.VISIBLE);
    }

    private HashMap<String, String> getQueryParameter() {
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(currentPage));
        data.put("per_page", String.valueOf(PER_PAGE));
        if (filterName != null) {
            data.put("filter[name]", filterName);
        }
        if (filterType != null) {
            data.put("filter[type]", filterType);
        }
        if (filterPrice != null) {
            // The price filter is sent under the key filter[free].
            data.put("filter[free]", filterPrice);
        }
        if (filterInstitution != null) {
            data.put("filter[institution_id]", filterInstitution);
        }
        return data;
    }

    private ArrayList<InstitutionModel> institutionModels;

    private void getInstitutions() {
        institutionModels = new ArrayList<>();
        try {
            // If the cached JSON fails to parse partway through, the list keeps the institutions
            // parsed before the failure.
            JSONArray data = new JSONArray(PreferenceHelper.getInstitution(this));
            for (int index = 0; index < data.length(); index++) {
                JSONObject object = data.getJSONObject(index);
                InstitutionModel model = new Gson().fromJson(object.toString(), InstitutionModel.class);
                institutionModels.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list, so the last matching id wins. It returns "" when there is no match.
     */
    private String getInstitutionName(String id) {
        String name = "";
        for (InstitutionModel model : institutionModels) {
            if (model.getId().equals(id)) {
                name = model.getName();
            }
        }
        return name;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.SUBJECTS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each filter is replaced by the returned value or cleared when its extra is absent. The
        // price comes back under the key "fee".
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
            int count = 0;
            if (data.hasExtra("name")) {
                count++;
                filterName = data.getStringExtra("name");
            } else {
                filterName = null;
            }
            if (data.hasExtra("institution")) {
                count++;
                filterInstitution = data.getStringExtra("institution");
            } else {
                filterInstitution = null;
            }
            if (data.hasExtra("type")) {
                count++;
                filterType = data.getStringExtra("type");
            } else {
                filterType = null;
            }
            if (data.hasExtra("fee")) {
                count++;
                filterPrice = data.getStringExtra("fee");
            } else {
                filterPrice = null;
            }

            // Any active filter switches the toolbar icon to its filtered variant.
            if (count > 0) {
                setNavigationMenuIcon(R.drawable.ic_search_filtered);
            } else {
                setNavigationMenuIcon(R.drawable.ic_search);
            }
            currentPage = 1;
            view_no_content.setVisibility(View.GONE);

            adapter.update(new ArrayList<>());
            pb_subject.setVisibility(View.VISIBLE);
            subjects(getQueryParameter());
        }
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        pb_subject.setVisibility(View.GONE);
        srl_subject.setRefreshing(false);
        loading = false;
        try {
            JSONObject object = new JSONObject(response.getContent());
            JSONArray data = object.getJSONArray("data");
            totalPage = object.getJSONObject("meta").getJSONObject("pagination").getInt("total_pages");

            // The empty view shows only when the first page is empty, never over earlier pages' rows.
            if (data.length() > 0 || currentPage > 1) {
                view_no_content.setVisibility(View.GONE);
            } else {
                view_no_content.setVisibility(View.VISIBLE);
            }

            for (int index = 0; index < data.length(); index++) {
                JSONObject item = data.getJSONObject(index);
                SubjectModel model = new Gson().fromJson(item.toString(), SubjectModel.class);
                // Institution names are filled in locally from the cached list, not read from the
                // item.
                model.setInstitution(getInstitutionName(model.getInstitutionId()));
                adapter.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        pb_subject.setVisibility(View.GONE);
        srl_subject.setRefreshing(false);
        loading = false;
        // The failed page is asked for again on the next scroll.
        if (currentPage > 1) currentPage--;
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        loading = false;
        if (currentPage > 1) currentPage--;
        pb_subject.setVisibility(View.GONE);
        srl_subject.setRefreshing(false);
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }
}
