/*
 * Lists ClassModel rows page by page. Page 1 is requested when the view is ready, the next page
 * when the user scrolls to the end, and a swipe refresh hides the empty view, empties the list and
 * restarts at page 1. Requests go through trainings with the map from getParameter. The reply
 * handlers share currentPage, totalPage and loading with the scroll listener: they clear loading,
 * hide the spinners, and on failure undo the page increment.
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
import com.soltavex.icbridge.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListFragment extends BaseFragment {
    @BindView(R.id.rv_class)
    RecyclerView rv_class;
    @BindView(R.id.srl_class)
    SwipeRefreshLayout srl_class;
    @BindView(R.id.view_no_content)
    View view_no_content;
    @BindView(R.id.pb_class)
    ProgressBar pb_class;

    private ClassAdapter adapter;
    private LinearLayoutManager manager;
    private static final int PER_PAGE = 20;
    /**
     * Obtained from the base class at construction, and registered for Tag.TRAINING only while the
     * fragment is resumed.
     */
    private BroadcastReceiver receiver = getReceiver();
    /**
     * totalPage is 0 until the first reply sets it, so the next-page test currentPage < totalPage
     * fails until then.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount, totalPage, currentPage = 1;
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_list, container, false);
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
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();
                    if (!loading) {
                        // With 5 rows visible starting at position 15 of 20, 5 + 15 = 20 meets the
                        // total, so the next page is requested if currentPage is still below
                        // totalPage.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (currentPage < totalPage) {
                                // Stays true until a reply handler clears it, so further scrolls
                                // in the meantime ask for nothing.
                                loading = true;
                                currentPage++;
                                trainings(getParameter());
                            }
                        }
                    }
                }
            }
        });

        srl_class.setOnRefreshListener(() -> {
            // Hidden at once so it doesn't sit over the list while page 1 is reloaded;
            // successResponse then decides again whether to show it.
            view_no_content.setVisibility(View.GONE);
            currentPage = 1;
            adapter.update(new ArrayList<>());
            trainings(getParameter());
        });

        trainings(getParameter());
        pb_class.setVisibility(View.VISIBLE);
    }

    private HashMap<String, String> getParameter() {
        HashMap<String, String> data = new HashMap<>();
        // Every request also carries include=institution. The other two values come from
        // currentPage and PER_PAGE, for example page=2 and per_page=20.
        data.put("include", "institution");
        data.put("page", String.valueOf(currentPage));
        data.put("per_page", String.valueOf(PER_PAGE));

        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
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

        pb_class.setVisibility(View.GONE);
        srl_class.setRefreshing(false);
        loading = false;

        try {
            JSONObject results = new JSONObject(response.getContent());
            JSONArray array = results.getJSONArray("data");

            // Read again on every reply, so the next scroll uses the latest total_pages.
            totalPage = results.getJSONObject("meta").getJSONObject("pagination").getInt("total_pages");

            // The empty view shows only when the first page is empty, never over earlier pages' rows.
            if (array.length() > 0 || currentPage > 1) {
                view_no_content.setVisibility(View.GONE);
            } else {
                view_no_content.setVisibility(View.VISIBLE);
            }

            // Rows are added after the ones already shown. A JSONException ends the loop and is
            // only logged, and the rows already added are kept.
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ClassModel model = new Gson().fromJson(json.toString(), ClassModel.class);
                adapter.add(model);
            }
        } catch (JSONException e) {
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
        // Undoes the page increment as badResponse does: a timeout on page 2 sets currentPage back
        // to 1, and page 1 itself is never lowered.
        if (currentPage > 1) currentPage--;
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }
}
