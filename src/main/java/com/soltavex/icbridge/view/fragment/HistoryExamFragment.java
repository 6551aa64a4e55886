/*
 * Shows the user's exam history as a list that loads more pages as the user scrolls down and
 * starts over on swipe-to-refresh. onViewCreated sets up the list, reads the institution list from
 * preferences and asks for page 1. A downward scroll near the end asks for the next page. Replies
 * come back through successResponse, badResponse and timeout while the receiver is registered for
 * Tag.EXAM_HISTORY, between onResume and onPause. The listener and the handlers share currentPage,
 * totalPage and loading, which keep at most one scroll-triggered request open and let a failed
 * page be retried.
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
import com.soltavex.icbridge.adapter.recycler.ExamHistoryAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.ExamHistoryModel;
import com.soltavex.icbridge.model.InstitutionModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryExamFragment extends BaseFragment {

    private ExamHistoryAdapter adapter;

    private BroadcastReceiver receiver = getReceiver();

    @BindView(R.id.rv_exam_history)
    RecyclerView rv_exam_history;
    @BindView(R.id.srl_exam_history)
    SwipeRefreshLayout srl_exam_history;
    @BindView(R.id.pb_exam_history)
    ProgressBar pb_exam_history;
    @BindView(R.id.view_no_content)
    View view_no_content;

    /**
     * Scroll snapshot, refilled on each downward scroll and read only by the scroll listener.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Zero until the first reply, so the listener cannot ask for page 2 before the server has said
     * how many pages exist.
     */
    private int totalPage;
    private int currentPage = 1;
    private static final int PER_PAGE = 20;

    /**
     * Set when a scroll asks for a page and cleared by every reply handler, so further scrolls do
     * not ask for the same page again.
     */
    private boolean loading = false;

    /**
     * Searched by institution id to fill in each row's institution name.
     */
    private ArrayList<InstitutionModel> institutionModels;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_exam, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_exam_history.setLayoutManager(manager);
        rv_exam_history.setAdapter(adapter = new ExamHistoryAdapter(getContext()));
        rv_exam_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; dy is 0 on layout passes and negative when
                // scrolling up.
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisibleItems = manager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // Example: 6 rows visible from position 14 of 20 gives 6 + 14 >= 20, so
                        // with page 1 of 3 loaded, page 2 is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && currentPage < totalPage) {
                            loading = true;
                            currentPage++;
                            pb_exam_history.setVisibility(View.VISIBLE);
                            examHistory(getParameter());
                        }
                    }
                }
            }
        });

        getInstitutions();
        srl_exam_history.setOnRefreshListener(() -> {
            // Restarts from page 1 and empties the list, so the replies are not appended to stale
            // rows.
            currentPage = 1;
            adapter.update(new ArrayList<>());
            examHistory(getParameter());
        });

        // The first page is requested only after the listeners are in place, and the spinner is
        // shown as it goes out.
        examHistory(getParameter());
        pb_exam_history.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the query for the current page, e.g. page "3" and per_page "20", so currentPage must
     * be set before each call.
     */
    private HashMap<String, String> getParameter(){
        HashMap<String, String> request = new HashMap<>();
        request.put("page", String.valueOf(currentPage));
        request.put("per_page", String.valueOf(PER_PAGE));
        return request;
    }

    /**
     * Rebuilds institutionModels from the JSON array kept in preferences. On a JSONException the
     * list keeps only the entries parsed before it, and stays empty if the stored text is not an
     * array.
     */
    private void getInstitutions(){
        institutionModels = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(PreferenceHelper.getInstitution(getContext()));
            for (int i=0; i<jsonArray.length(); i++){
                JSONObject iObj = jsonArray.getJSONObject(i);
                InstitutionModel model = new Gson().fromJson(iObj.toString(), InstitutionModel.class);
                institutionModels.add(model);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.EXAM_HISTORY);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        try {
            // The indicators and loading flag are reset first, so they clear even if parsing below
            // throws.
            pb_exam_history.setVisibility(View.GONE);
            srl_exam_history.setRefreshing(false);
            loading = false;
            JSONObject reObj = new JSONObject(response.getContent());
            JSONArray dataArr = reObj.getJSONArray("data");
            JSONObject metaObj = reObj.getJSONObject("meta");
            JSONObject paginationObj = metaObj.getJSONObject("pagination");
            // Read from meta.pagination on every reply, so the scroll listener's page limit
            // follows the latest answer.
            totalPage = paginationObj.getInt("total_pages");
            // The empty view shows only when the first page is empty, never over earlier pages' rows.
            if (dataArr.length() > 0 || currentPage > 1) view_no_content.setVisibility(View.GONE);
            else view_no_content.setVisibility(View.VISIBLE);
            for (int i=0; i<dataArr.length(); i++){
                JSONObject dataObj = dataArr.getJSONObject(i);
                ExamHistoryModel model = new Gson().fromJson(dataObj.toString(), ExamHistoryModel.class);
                // Every institution is compared, so with duplicate ids the last match names the
                // row; with no match the name stays unset.
                for (InstitutionModel institution : institutionModels){
                    if (model.getConfig().getSubject().getInstitutionId().equals(institution.getId())){
                        model.setInstitutionName(institution.getName());
                    }
                }
                adapter.add(model);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        // Clears the indicators and the loading flag so the user can scroll or refresh again, then
        // shows the server's message in a dialog.
        super.badResponse(response);
        pb_exam_history.setVisibility(View.GONE);
        srl_exam_history.setRefreshing(false);
        loading = false;
        // The failed page is asked for again on the next scroll.
        if (currentPage > 1) currentPage--;
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        // Handled exactly like badResponse, including rolling back a page that a scroll had
        // advanced.
        super.timeout(response);
        pb_exam_history.setVisibility(View.GONE);
        srl_exam_history.setRefreshing(false);
        loading = false;
        if (currentPage > 1) currentPage--;
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }
}
