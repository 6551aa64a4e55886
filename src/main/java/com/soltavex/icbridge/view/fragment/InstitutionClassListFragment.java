/*
 * Shows the classes of one institution as a paged list that grows as the user scrolls down.
 * onViewCreated requests page one, and the scroll listener asks for the next page once the last
 * loaded row is on screen. successResponse appends the returned rows and reads total_pages. The
 * listener, the refresh handler and the reply callbacks all share currentPage, totalPage and
 * loading, and getParameter reads the institution from the host, which must be an
 * InstitutionDetailActivity.
 */
package com.soltavex.icbridge.view.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.ClassAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.ClassModel;
import com.soltavex.icbridge.view.activity.InstitutionDetailActivity;
import com.soltavex.icbridge.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstitutionClassListFragment extends BaseFragment {

    @BindView(R.id.rv_class) RecyclerView rv_class;
    @BindView(R.id.srl_class) SwipeRefreshLayout srl_class;
    @BindView(R.id.pb_class) ProgressBar pb_class;
    @BindView(R.id.view_no_content) View view_no_content;

    private LinearLayoutManager manager;
    private ClassAdapter adapter;
    private BroadcastReceiver receiver = getReceiver();
    /**
     * currentPage is the page last requested. totalPage stays 0 until the first reply, so
     * scrolling cannot load more pages before then.
     */
    private int currentPage = 1, totalPage;
    /**
     * True from a scroll-triggered request until its reply, bad response or timeout, so no second
     * page request starts while one is pending.
     */
    private boolean loading = false;
    private int visibleItemCount, totalItemCount, pastVisibleItems;

    private static final int PER_PAGE = 20;

    public InstitutionClassListFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institution_class_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_class.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        rv_class.setAdapter(adapter = new ClassAdapter(getActivity()));
        rv_class.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger a load.
                if(dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();

                    // Loads when the last visible row reaches the end of the list. Example: with
                    // 20 rows loaded, first visible position 12 and 8 rows on screen, 12 + 8 = 20
                    // ≥ 20, so on page 1 of 3 the next request asks for page 2.
                    if(!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount
                            && currentPage < totalPage) {

                        loading = true;
                        currentPage++;
                        trainings(getParameter());
                    }
                }
            }
        });

        // A refresh restarts from page one with an empty adapter and hides the empty view until
        // the reply decides again.
        srl_class.setOnRefreshListener(() -> {
            view_no_content.setVisibility(View.GONE);

            currentPage = 1;
            adapter.update(new ArrayList<>());
            trainings(getParameter());
        });

        // The first page request. Whichever reply callback runs hides the spinner again.
        trainings(getParameter());
        pb_class.setVisibility(View.VISIBLE);
    }

    /**
     * Builds new query values on each call, so page always matches currentPage at the moment of
     * the request. The cast throws ClassCastException if the host is not an
     * InstitutionDetailActivity.
     */
    private HashMap<String, String> getParameter() {

        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("include", "institution");
        parameter.put("filter[institution_id]", ((InstitutionDetailActivity) getActivity()).getItem().getId());
        parameter.put("page", String.valueOf(currentPage));
        parameter.put("per_page", String.valueOf(PER_PAGE));

        return parameter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for TRAINING replies from onResume until onPause.
        registerReceiver(receiver, Tag.TRAINING);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        // Every reply first clears the spinner, the refresh indicator and the loading flag, so a
        // later scroll can ask again.
        pb_class.setVisibility(View.GONE);
        srl_class.setRefreshing(false);
        loading = false;

        try {
            JSONObject jsonObject = new JSONObject(response.getContent());
            JSONArray data = jsonObject.getJSONArray("data");
            JSONObject pagination = jsonObject.getJSONObject("meta").getJSONObject("pagination");
            // total_pages from meta.pagination sets how far the scroll listener may page.
            totalPage = pagination.getInt("total_pages");

            // The empty view shows only when the first page is empty, never over earlier pages' rows.
            if(data.length() > 0 || currentPage > 1) {
                view_no_content.setVisibility(View.GONE);
            } else {
                view_no_content.setVisibility(View.VISIBLE);
            }

            // Rows are added in server order after those already shown; a refresh clears the list
            // before its request.
            for(int i = 0;i < data.length();i++) {
                JSONObject obj = data.getJSONObject(i);
                ClassModel item = new Gson().fromJson(obj.toString(), ClassModel.class);
                adapter.add(item);
            }
        }
        catch (JSONException e) {
            // A malformed body is only logged, and the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        pb_class.setVisibility(View.GONE);
        srl_class.setRefreshing(false);
        loading = false;
        // The failed page is asked for again on the next scroll.
        if (currentPage > 1) currentPage--;
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        pb_class.setVisibility(View.GONE);
        srl_class.setRefreshing(false);
        loading = false;
        // Same rollback as in badResponse. Page 1 is never decremented, so currentPage stays at
        // least 1.
        if (currentPage > 1) currentPage--;
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }
}
