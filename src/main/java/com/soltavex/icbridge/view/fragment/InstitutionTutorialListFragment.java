/*
 * Lists the tutorials of the institution shown by the host InstitutionDetailActivity, in pages of
 * up to 500 rows. The first request goes out from onViewCreated. Each success stores total_pages,
 * toggles the empty view and appends the rows, and the scroll listener requests the next page when
 * the last row is visible and more pages remain. Pull-to-refresh clears the adapter and starts
 * again from page 1. A failed request steps the page counter back so that page is asked for again.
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
import com.soltavex.icbridge.adapter.recycler.TutorialAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.TutorialModel;
import com.soltavex.icbridge.view.activity.InstitutionDetailActivity;
import com.soltavex.icbridge.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstitutionTutorialListFragment extends BaseFragment {

    /**
     * Sent as per_page; at 500 rows a page, a second page is only requested when the server
     * reports more than one in total_pages.
     */
    private static final int PER_PAGE = 500;

    @BindView(R.id.srl_tutorial) SwipeRefreshLayout srl_tutorial;
    @BindView(R.id.rv_tutorial) RecyclerView rv_tutorial;
    @BindView(R.id.view_no_content) View view_no_content;
    @BindView(R.id.pb_tutorial) ProgressBar pb_tutorial;

    private BroadcastReceiver receiver = getReceiver();

    private TutorialAdapter adapter;
    private LinearLayoutManager manager;

    private int currentPage = 1;
    /**
     * Zero until the first success, which keeps the scroll listener from requesting page 2 before
     * page 1 has loaded.
     */
    private int totalPage;

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Set when a next page is requested and cleared by every response, so scrolling keeps only one
     * page request in flight.
     */
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institution_tutorial_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        manager = new LinearLayoutManager(getContext());
        rv_tutorial.setLayoutManager(manager);
        adapter = new TutorialAdapter(getActivity());
        rv_tutorial.setAdapter(adapter);

        rv_tutorial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();

                    // End test: attached children plus the first visible position reach the item
                    // count; for example, 8 children starting at position 492 of 500 items gives
                    // 500 >= 500.
                    if (!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if (currentPage < totalPage) {
                            loading = true;
                            // The counter moves before the request because getQueryParameter reads
                            // it, and the failure callbacks undo this step. No progress bar is
                            // shown for these later pages.
                            currentPage++;
                            tutorials(getQueryParameter());
                        }
                    }
                }
            }
        });

        // The empty view is hidden and the rows cleared before page 1 is asked for again; the
        // response then decides whether the empty view returns.
        srl_tutorial.setOnRefreshListener(() -> {
            view_no_content.setVisibility(View.GONE);
            currentPage = 1;
            adapter.update(new ArrayList<>());
            tutorials(getQueryParameter());
        });
        pb_tutorial.setVisibility(View.VISIBLE);
        tutorials(getQueryParameter());
    }

    /**
     * Built fresh for each request from the current page; the cast requires
     * InstitutionDetailActivity as host, whose item gives the institution id.
     */
    private HashMap<String, String> getQueryParameter() {
        HashMap<String, String> map = new HashMap<>();
        map.put("filter[institution_id]", ((InstitutionDetailActivity) getActivity()).getItem().getId());
        map.put("page", String.valueOf(currentPage));
        map.put("per_page", String.valueOf(PER_PAGE));
        return map;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.TUTORIALS);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        pb_tutorial.setVisibility(View.GONE);
        loading = false;
        srl_tutorial.setRefreshing(false);
        try {
            JSONObject jo_response = new JSONObject(response.getContent());
            JSONArray ja_tutorial = jo_response.getJSONArray("data");

            JSONObject jo_meta = jo_response.getJSONObject("meta");
            JSONObject jo_pagination = jo_meta.getJSONObject("pagination");
            // Overwritten by every page, so the stop test in the scroll listener uses the server's
            // latest count.
            totalPage = jo_pagination.getInt("total_pages");

            // The empty view shows only when the first page is empty, never over earlier pages' rows.
            if (ja_tutorial.length() > 0 || currentPage > 1) {
                view_no_content.setVisibility(View.GONE);
            } else {
                view_no_content.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < ja_tutorial.length(); i++) {
                JSONObject jo_tutorial = ja_tutorial.getJSONObject(i);
                TutorialModel model = new Gson().fromJson(jo_tutorial.toString(), TutorialModel.class);
                // Each tutorial gets the host institution's name before it is appended after the
                // rows already shown.
                model.setInstitutionName(((InstitutionDetailActivity) getActivity()).getItem().getName());
                adapter.add(model);
            }
        } catch (JSONException e) {
            // A parse failure is only printed; the progress bar, refresh indicator and loading
            // flag were already reset above.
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
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        pb_tutorial.setVisibility(View.GONE);
        loading = false;
        // Same rollback as a bad response, never going below page 1.
        if (currentPage > 1) currentPage--;
        srl_tutorial.setRefreshing(false);
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }
}
