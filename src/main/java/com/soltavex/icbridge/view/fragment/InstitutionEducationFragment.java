/*
 * Shows a list of institutions, then fills in each one's statistics through a chain of requests.
 * When the list request succeeds, every parsed institution is appended to the adapter, and the
 * stats of the item at currentIndexInstitution are requested. Each stats response updates the
 * adapter and asks for the next index, so stats are fetched one at a time in list order.
 * Pull-to-refresh and onResume restart that chain. A single receiver, registered in onResume for
 * both tags and removed in onPause, delivers every response to these callbacks.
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
import com.soltavex.icbridge.adapter.recycler.InstitutionAdapter;
import com.soltavex.icbridge.connection.Message;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.InstitutionModel;
import com.soltavex.icbridge.model.InstitutionStatsModel;
import com.soltavex.icbridge.view.base.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstitutionEducationFragment extends BaseFragment {

    @BindView(R.id.rv_institution) RecyclerView rv_institution;
    @BindView(R.id.srl_institution) SwipeRefreshLayout srl_institution;
    @BindView(R.id.pb_institution) ProgressBar pb_institution;

    private InstitutionAdapter adapter;
    /**
     * One receiver, created with the fragment, serves both request tags, and a single unregister
     * call in onPause removes it.
     */
    private BroadcastReceiver receiver = getReceiver();

    /**
     * Position of the institution whose stats request is in flight; only successResponse moves it
     * forward, and refresh and onResume reset it to 0.
     */
    private int currentIndexInstitution = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bound fields are read in onViewCreated, so they must be bound by the time it runs.
        return getView(inflater, container, R.layout.fragment_institution_education);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_institution.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InstitutionAdapter(getActivity());
        rv_institution.setAdapter(adapter);

        // Refresh empties the adapter and resets the index before reloading, so the new list
        // starts the stats chain from position 0 again.
        srl_institution.setOnRefreshListener(() -> {
            currentIndexInstitution = 0;
            adapter.update(new ArrayList<>());
            institutionsEducation();
        });

        institutionsEducation();
        pb_institution.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.INSTITUTION_EDUCATION);
        registerReceiver(receiver, Tag.INSTITUTION_STATS_EDUCATION);
        // If items are already listed, coming back to the fragment fetches all stats again from
        // position 0; on an empty adapter nothing is requested.
        if (adapter.getItemCount() > 0) {
            currentIndexInstitution = 0;
            institutionStatsEducation(adapter.getInstitutionId(currentIndexInstitution));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        srl_institution.setRefreshing(false);
        pb_institution.setVisibility(View.GONE);

        try {
            // Any response whose tag is not the list tag is handled as a stats response.
            if (response.getTag() == Tag.INSTITUTION_EDUCATION) {
                JSONObject jo_response = new JSONObject(response.getContent());
                JSONArray ja_institution = jo_response.getJSONArray("data");
                for (int i = 0; i < ja_institution.length(); i++) {
                    JSONObject jo_institution = ja_institution.getJSONObject(i);
                    InstitutionModel model = new Gson().fromJson(jo_institution.toString(), InstitutionModel.class);
                    adapter.add(model);
                }
                // An empty data array adds nothing, so no stats chain starts.
                if (adapter.getItemCount() > 0) {
                    institutionStatsEducation(adapter.getInstitutionId(currentIndexInstitution));
                }
            } else {
                JSONObject jo_response = new JSONObject(response.getContent());
                JSONObject jo_institution = jo_response.getJSONObject("data");
                InstitutionStatsModel model = new Gson().fromJson(jo_institution.toString(), InstitutionStatsModel.class);
                adapter.updateStats(model);
                // The chain stops after the last row: with 3 rows, the responses for index 0 and 1
                // step to 1 and 2, and the response for index 2 fails 2 < 2 and sends nothing
                // more.
                if (currentIndexInstitution < adapter.getItemCount() - 1) {
                    currentIndexInstitution++;
                    institutionStatsEducation(adapter.getInstitutionId(currentIndexInstitution));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that doesn't parse shows a generic server error, and since no next request is
            // sent, it ends any stats chain in progress.
            DialogUtil.showMessage(getFragmentManager(), Message.getMessage(Message.Code.INTERNAL_SERVER_ERROR));
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        srl_institution.setRefreshing(false);
        pb_institution.setVisibility(View.GONE);
        // A failed list or stats request leaves the chain stopped until the next refresh or
        // resume.
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        srl_institution.setRefreshing(false);
        pb_institution.setVisibility(View.GONE);
        DialogUtil.showMessage(getFragmentManager(), response.getMessage());
    }
}
