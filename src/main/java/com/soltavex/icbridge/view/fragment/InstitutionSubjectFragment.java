/*
 * Lists the subjects of the institution shown by the host InstitutionDetailActivity, loading them
 * page by page as the user scrolls. onViewCreated asks for page 1. Each success reads total_pages,
 * appends the rows and clears the loading flag, and the scroll listener asks for the next page
 * once the last row is visible. On a failure the page counter steps back, so the same page is
 * requested again. The receiver for the subjects tag is registered in onResume and removed in
 * onPause.
 */
package com.soltavex.icbridge.view.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.SubjectAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.SubjectModel;
import com.soltavex.icbridge.view.activity.InstitutionDetailActivity;
import com.soltavex.icbridge.view.base.BaseFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstitutionSubjectFragment extends BaseFragment {

    /**
     * Number of rows asked for per request, sent as per_page.
     */
    private static final int PER_PAGE = 10;

    @BindView(R.id.rv_subject) RecyclerView rv_subject;
    @BindView(R.id.srl_subject) SwipeRefreshLayout srl_subject;
    @BindView(R.id.pb_subject) ProgressBar pb_subject;
    @BindView(R.id.view_no_content) View view_no_content;

    private SubjectAdapter adapter;
    private LinearLayoutManager manager;

    private BroadcastReceiver receiver = getReceiver();

    /**
     * One-based number of the most recently requested page.
     */
    private int currentPage = 1;
    /**
     * Total pages from the last successful response; it stays 0 until then, so scrolling cannot
     * request more before page 1 arrives.
     */
    private int totalPage;

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * True while a next-page request is in flight, so further scroll events don't send a
     * duplicate.
     */
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institution_subject, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SubjectAdapter(getActivity());
        manager = new LinearLayoutManager(getContext());
        rv_subject.setLayoutManager(manager);
        rv_subject.setAdapter(adapter);

        // Pull-to-refresh only stops the indicator; the list is not reloaded.
        srl_subject.setOnRefreshListener(() -> srl_subject.setRefreshing(false));

        rv_subject.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolling can trigger a load.
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();

                    // The end is reached when the first visible position plus the number of
                    // attached children covers all items: with 10 items, 4 children and first
                    // visible position 6, 4 + 6 >= 10 requests the next page.
                    if (!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if (currentPage < totalPage) {
                            loading = true;
                            // The page is incremented before the request, and getQueryParameter
                            // reads it. A failed request rolls it back, so that page is asked
                            // for again.
                            currentPage++;
                            pb_subject.setVisibility(View.VISIBLE);
                            subjects(getQueryParameter());
                        }
                    }
                }
            }
        });

        subjects(getQueryParameter());
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.SUBJECTS);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    private HashMap<String, String> getQueryParameter() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(currentPage));
        map.put("per_page", String.valueOf(PER_PAGE));
        // The host activity must be InstitutionDetailActivity, since its item supplies the
        // institution id; any other host makes this cast throw.
        map.put("filter[institution_id]", ((InstitutionDetailActivity) getActivity()).getItem().getId());
        return map;
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        pb_subject.setVisibility(View.GONE);
        srl_subject.setRefreshing(false);
        loading = false;
        try {
            JSONObject jo_response = new JSONObject(response.getContent());
            JSONArray ja_subject = jo_response.getJSONArray("data");

            JSONObject jo_meta = jo_response.getJSONObject("meta");
            JSONObject jo_pagination = jo_meta.getJSONObject("pagination");
            // total_pages is refreshed on every page, so the stop condition follows the server's
            // latest count.
            totalPage = jo_pagination.getInt("total_pages");

            Log.e("COUNT", String.valueOf(ja_subject.length()));
            // The empty view shows only when the first page is empty, never over earlier pages' rows.
            if (ja_subject.length() > 0 || currentPage > 1) {
                view_no_content.setVisibility(View.GONE);
            } else {
                view_no_content.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < ja_subject.length(); i++) {
                JSONObject jo_subject = ja_subject.getJSONObject(i);
                SubjectModel model = new Gson().fromJson(jo_subject.toString(), SubjectModel.class);
                // Each subject is tagged with the host institution's name before it is appended
                // after the rows already shown.
                model.setInstitution(((InstitutionDetailActivity) getActivity()).getItem().getName());
                adapter.add(model);
            }
        } catch (JSONException e) {
            // A body that doesn't parse is only printed, with no dialog; loading was already
            // cleared above.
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
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        loading = false;
        // Same rollback as a bad response; the check keeps the page at 1 or more when the first
        // request fails.
        if (currentPage > 1) currentPage--;
        pb_subject.setVisibility(View.GONE);
        srl_subject.setRefreshing(false);
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }
}
