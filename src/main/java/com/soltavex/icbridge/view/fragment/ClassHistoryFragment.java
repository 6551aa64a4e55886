/*
 * Shows ClassHistoryModel rows from a paged JSON reply. Page 1 is asked for once the view exists,
 * the next page when the user scrolls down to the last row, and a swipe refresh empties the list
 * and starts again at page 1. Each request goes through trainingHistory with parameters that
 * getParameter builds from currentPage. successResponse, badResponse and timeout hide both
 * spinners and clear loading, and on failure they lower currentPage so that the same page can be
 * asked for again.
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
import com.soltavex.icbridge.adapter.recycler.ClassHistoryAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.ClassHistoryModel;
import com.soltavex.icbridge.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassHistoryFragment extends BaseFragment {
    @BindView(R.id.rv_class_history)
    RecyclerView rv_class_history;
    @BindView(R.id.srl_class_history)
    SwipeRefreshLayout srl_class_history;
    @BindView(R.id.view_no_content)
    View view_no_content;
    @BindView(R.id.pb_history)
    ProgressBar pb_history;

    public ClassHistoryFragment() {
    }

    private ClassHistoryAdapter adapter;
    private LinearLayoutManager manager;
    private static final int PER_PAGE = 20;
    /**
     * Obtained from the base class when the fragment is constructed, and registered for
     * Tag.TRAINING_HISTORY only between onResume and onPause.
     */
    private BroadcastReceiver receiver = getReceiver();
    /**
     * currentPage is the page last asked for and starts at 1. totalPage stays 0 until a reply sets
     * it, so before that the test 1 < 0 fails and scrolling asks for nothing.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount, totalPage, currentPage = 1;
    /**
     * Stays true from a next-page request until a handler clears it, so further scrolling in the
     * meantime sends nothing.
     */
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_class_history.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        rv_class_history.setAdapter(adapter = new ClassHistoryAdapter(getContext()));

        rv_class_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling back up never starts a load.
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();
                    if (!loading) {
                        // End test: with 8 rows on screen and the first at position 12 of 20, 8 +
                        // 12 = 20 reaches the total, so page 2 is requested if totalPage is above
                        // 1.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (currentPage < totalPage) {
                                loading = true;
                                // The page number is raised before getParameter runs, so the
                                // request carries the new page.
                                currentPage++;
                                trainingHistory(getParameter());
                            }
                        }
                    }
                }
            }
        });

        srl_class_history.setOnRefreshListener(() -> {
            // Refresh does not set loading; the reply handlers stop the refresh spinner.
            currentPage = 1;
            adapter.update(new ArrayList<>());
            trainingHistory(getParameter());
        });

        pb_history.setVisibility(View.VISIBLE);
        trainingHistory(getParameter());
    }

    private HashMap<String, String> getParameter() {
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(currentPage));
        data.put("per_page", String.valueOf(PER_PAGE));

        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.TRAINING_HISTORY);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);

        pb_history.setVisibility(View.GONE);
        srl_class_history.setRefreshing(false);
        loading = false;

        try {
            JSONObject results = new JSONObject(response.getContent());
            JSONArray array = results.getJSONArray("data");

            // Read from meta.pagination.total_pages on every reply, and used as the bound in the
            // scroll listener's next-page test.
            totalPage = results.getJSONObject("meta").getJSONObject("pagination").getInt("total_pages");

            // The empty view shows only when the first page is empty, never over earlier pages' rows.
            if (array.length() > 0 || currentPage > 1) {
                view_no_content.setVisibility(View.GONE);
            } else {
                view_no_content.setVisibility(View.VISIBLE);
            }

            // Rows are appended, so a later page extends the list. A JSONException stops parsing
            // and is only logged, and the rows added so far stay.
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ClassHistoryModel model = new Gson().fromJson(json.toString(), ClassHistoryModel.class);
                adapter.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);

        pb_history.setVisibility(View.GONE);
        srl_class_history.setRefreshing(false);
        loading = false;
        // The failed page is asked for again on the next scroll.
        if (currentPage > 1) currentPage--;
        // Server message is shown as is.
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);

        pb_history.setVisibility(View.GONE);
        srl_class_history.setRefreshing(false);
        loading = false;
        // Same rollback as in badResponse: if page 3 times out, currentPage drops to 2 and the
        // next scroll to the end asks for 3 again. Page 1 is never lowered.
        if (currentPage > 1) currentPage--;
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }
}
