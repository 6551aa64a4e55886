/*
 * Shows BadgeModel rows in a paged list filled by badges requests. One request is sent when the
 * view is ready, one per page when the user scrolls to the end, and one after a swipe refresh that
 * empties the list and goes back to page 1. Unlike the other list fragments, it inflates and binds
 * through the base getView helper and shows the progress bar on every page load. currentPage,
 * totalPage and loading are shared between the scroll listener and the reply handlers, which clear
 * loading and hide both spinners.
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

import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.BadgeAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.BadgeModel;
import com.soltavex.icbridge.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryBadgeFragment extends BaseFragment {

    @BindView(R.id.rv_badge)
    RecyclerView rv_badge;
    @BindView(R.id.srl_badge)
    SwipeRefreshLayout srl_badge;
    @BindView(R.id.view_no_content)
    View view_no_content;
    @BindView(R.id.pb_badge)
    ProgressBar pb_badge;

    private BadgeAdapter adapter;
    /**
     * Obtained from the base class at construction; onResume registers it for Tag.EXAM_BADGE and
     * onPause unregisters it.
     */
    private BroadcastReceiver receiver = getReceiver();
    private static final int PER_PAGE = 20;
    /**
     * currentPage is the page last asked for. totalPage is 0 until a reply sets it, which stops
     * the scroll listener from asking for page 2 before the first reply arrives.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount, totalPage, currentPage = 1;
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getView binds the annotated fields to the new view, so they are ready when onViewCreated
        // runs.
        return getView(inflater, container, R.layout.fragment_history_badge);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // A local variable captured by the scroll listener; the counters the listener writes are
        // fragment fields.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_badge.setLayoutManager(manager);
        rv_badge.setAdapter(adapter = new BadgeAdapter(getContext()));

        rv_badge.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();
                    if (!loading) {
                        // End check: 6 visible rows starting at position 14 of 20 gives 6 + 14 =
                        // 20, which reaches the total and asks for the next page.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (currentPage < totalPage) {
                                // Set until the reply arrives, so no second page request is sent
                                // while one is pending.
                                loading = true;
                                // Raised before getQueryParameter builds the map, so the request
                                // names the new page.
                                currentPage++;
                                pb_badge.setVisibility(View.VISIBLE);
                                badges(getQueryParameter());
                            }
                        }
                    }
                }
            }
        });

        srl_badge.setOnRefreshListener(() -> {
            // Refresh restarts from page 1 and empties the list; the spinner stops when the reply
            // arrives.
            currentPage = 1;
            adapter.update(new ArrayList<>());
            badges(getQueryParameter());
        });

        // The first request is for page 1, since currentPage starts at 1.
        pb_badge.setVisibility(View.VISIBLE);
        badges(getQueryParameter());
    }

    private HashMap<String, String> getQueryParameter() {
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(currentPage));
        data.put("per_page", String.valueOf(PER_PAGE));

        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.EXAM_BADGE);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        loading = false;
        pb_badge.setVisibility(View.GONE);
        srl_badge.setRefreshing(false);
        try {
            JSONObject results = new JSONObject(response.getContent());
            JSONArray array = results.getJSONArray("data");

            // Each reply replaces totalPage with meta.pagination.total_pages, and that value
            // bounds the next-page test in the scroll listener.
            totalPage = results.getJSONObject("meta").getJSONObject("pagination").getInt("total_pages");

            // The empty view shows only when the first page is empty, never over earlier pages' rows.
            if (array.length() > 0 || currentPage > 1) {
                view_no_content.setVisibility(View.GONE);
            } else {
                view_no_content.setVisibility(View.VISIBLE);
            }

            // Rows are appended to those already shown. A JSON error ends parsing and is only
            // logged.
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                BadgeModel model = new Gson().fromJson(json.toString(), BadgeModel.class);
                adapter.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        loading = false;
        // The failed page is asked for again on the next scroll.
        if (currentPage > 1) currentPage--;
        pb_badge.setVisibility(View.GONE);
        srl_badge.setRefreshing(false);

        // Shows the server message.
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        loading = false;
        // Undoes the page increment as badResponse does: if page 4 fails, currentPage goes back to
        // 3 and the next scroll asks for 4 again. Page 1 stays at 1.
        if (currentPage > 1) currentPage--;
        pb_badge.setVisibility(View.GONE);
        srl_badge.setRefreshing(false);
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }
}
