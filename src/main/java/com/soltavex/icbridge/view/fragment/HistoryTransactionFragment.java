/*
 * Shows the user's transaction history as a list that loads more pages as the user scrolls down
 * and starts over on swipe-to-refresh. onViewCreated sets up the list and asks for page 1, and the
 * scroll listener asks for the next page when the last row comes into view. Replies come back
 * through successResponse, badResponse and timeout while the receiver is registered for
 * Tag.TRANSACTION, between onResume and onPause. The listener and the handlers share currentPage,
 * totalPage and loading, which keep at most one scroll-triggered request open and roll the page
 * back when it fails.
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
import com.soltavex.icbridge.adapter.recycler.TransactionHistoryAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.TransactionHistoryModel;
import com.soltavex.icbridge.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTransactionFragment extends BaseFragment {

    private TransactionHistoryAdapter adapter;

    private BroadcastReceiver receiver = getReceiver();

    @BindView(R.id.rv_transaction)
    RecyclerView rv_transaction;
    @BindView(R.id.srl_transaction)
    SwipeRefreshLayout srl_transaction;
    @BindView(R.id.pb_transaction)
    ProgressBar pb_transaction;
    @BindView(R.id.view_no_content)
    View view_no_content;

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Zero until the first reply, which stops the scroll listener from going past page 1 before
     * the page count is known.
     */
    private int totalPage;
    private int currentPage = 1;
    private static final int PER_PAGE = 20;

    /**
     * Set when a scroll asks for a page and cleared by every reply handler; while it is set,
     * further scrolls are ignored.
     */
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getView(inflater, container, R.layout.fragment_history_transaction);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_transaction.setLayoutManager(manager);
        rv_transaction.setAdapter(adapter = new TransactionHistoryAdapter(getContext()));
        rv_transaction.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; dy is 0 on layout passes and negative when
                // scrolling up.
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // Example: 5 rows visible from position 15 of 20 gives 5 + 15 >= 20, so
                        // with currentPage 2 and totalPage 4, page 3 is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && currentPage < totalPage) {
                            loading = true;
                            currentPage++;
                            pb_transaction.setVisibility(View.VISIBLE);
                            transactions(getQueryParameter());
                        }
                    }
                }
            }
        });

        srl_transaction.setOnRefreshListener(() -> {
            // Restarts from page 1 and empties the list, so the replies are not appended to stale
            // rows.
            currentPage = 1;
            adapter.update(new ArrayList<>());
            transactions(getQueryParameter());
        });

        pb_transaction.setVisibility(View.VISIBLE);
        transactions(getQueryParameter());
    }

    /**
     * Reads currentPage when it is called, so the page must be advanced or reset before each
     * request is built; per_page is always 20.
     */
    private HashMap<String, String> getQueryParameter(){
        HashMap<String, String> request = new HashMap<>();
        request.put("page", String.valueOf(currentPage));
        request.put("per_page", String.valueOf(PER_PAGE));
        return request;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.TRANSACTION);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        // The indicators and loading flag are reset outside the try, so they clear even when the
        // body cannot be parsed.
        pb_transaction.setVisibility(View.GONE);
        srl_transaction.setRefreshing(false);
        loading = false;
        try {
            JSONObject reObj = new JSONObject(response.getContent());
            JSONArray dataArr = reObj.getJSONArray("data");
            JSONObject metaObj = reObj.getJSONObject("meta");
            JSONObject paginationObj = metaObj.getJSONObject("pagination");
            // Taken from meta.pagination on every reply, so the scroll listener's page limit
            // follows the latest answer.
            totalPage = paginationObj.getInt("total_pages");
            // The empty view shows only when the first page is empty, never over earlier pages' rows.
            if (dataArr.length() > 0 || currentPage > 1) view_no_content.setVisibility(View.GONE);
            else view_no_content.setVisibility(View.VISIBLE);
            // Rows are added in server order after any earlier pages; the refresh listener empties
            // the adapter first, so page 1 starts on an empty list.
            for (int i=0; i<dataArr.length(); i++){
                JSONObject dataObj = dataArr.getJSONObject(i);
                TransactionHistoryModel model = new Gson().fromJson(dataObj.toString(), TransactionHistoryModel.class);
                adapter.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        // Resets the indicators and the flag so scrolling and refreshing work again, then shows
        // the server's message in a dialog.
        super.badResponse(response);
        pb_transaction.setVisibility(View.GONE);
        srl_transaction.setRefreshing(false);
        loading = false;
        // The failed page is asked for again on the next scroll.
        if (currentPage > 1) currentPage--;
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        // Handled like badResponse, so a timed-out page is rolled back and asked for again on the
        // next scroll.
        super.timeout(response);
        pb_transaction.setVisibility(View.GONE);
        srl_transaction.setRefreshing(false);
        loading = false;
        if (currentPage > 1) currentPage--;
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }
}
