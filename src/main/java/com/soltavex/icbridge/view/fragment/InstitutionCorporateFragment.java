/*
 * Lists corporate institutions, then fills in each one's statistics through a chain of requests,
 * one institution at a time. The list reply adds every row and asks for the stats of the row at
 * currentIndexInstitution. Each stats reply passes its result to the adapter and asks for the next
 * index until it reaches the last row. Refresh and onResume restart the chain from index 0, and
 * replies for both tags arrive through the same successResponse.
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

public class InstitutionCorporateFragment extends BaseFragment {

    @BindView(R.id.rv_institution) RecyclerView rv_institution;
    @BindView(R.id.srl_institution) SwipeRefreshLayout srl_institution;
    @BindView(R.id.pb_institution) ProgressBar pb_institution;

    private InstitutionAdapter adapter;
    private BroadcastReceiver receiver = getReceiver();

    /**
     * Index of the row whose stats were last requested. It moves from 0 up to itemCount − 1 as
     * stats replies arrive.
     */
    private int currentIndexInstitution = 0;

    public InstitutionCorporateFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through BaseFragment's getView; onViewCreated then uses the bound
        // fields.
        return getView(inflater, container, R.layout.fragment_institution_corporate);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_institution.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_institution.setAdapter(adapter = new InstitutionAdapter(getActivity()));
        // Refresh empties the list and resets the index before requesting the list again, so the
        // stats chain starts over on the new rows.
        srl_institution.setOnRefreshListener(() -> {
            adapter.update(new ArrayList<>());
            currentIndexInstitution = 0;
            institutionsCorporate();
        });

        institutionsCorporate();
        pb_institution.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.INSTITUTION_CORPORATE);
        registerReceiver(receiver, Tag.INSTITUTION_STATS_CORPORATE);

        // If rows already exist, returning to the screen requests their stats again from the first
        // row. With an empty list, the list reply starts the chain instead.
        if(adapter.getItemCount() > 0) {
            currentIndexInstitution = 0;
            institutionStatsCorporate(adapter.getInstitutionId(currentIndexInstitution));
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
            // Any tag other than INSTITUTION_CORPORATE is handled as a stats reply.
            if(response.getTag() == Tag.INSTITUTION_CORPORATE) {
                JSONObject jsonObject = new JSONObject(response.getContent());
                JSONArray data = jsonObject.getJSONArray("data");

                for(int i = 0;i < data.length();i++) {
                    JSONObject obj = data.getJSONObject(i);
                    InstitutionModel item = new Gson().fromJson(obj.toString(), InstitutionModel.class);
                    adapter.add(item);
                }

                // Starts the stats chain at the current index, which creation and refresh leave at
                // 0.
                if(adapter.getItemCount() > 0) {
                    institutionStatsCorporate(adapter.getInstitutionId(currentIndexInstitution));
                }
            }
            else {
                JSONObject jsonObject = new JSONObject(response.getContent());
                JSONObject data = jsonObject.getJSONObject("data");

                InstitutionStatsModel item = new Gson().fromJson(data.toString(), InstitutionStatsModel.class);

                // update stats
                adapter.updateStats(item);

                // Requests the next row while one remains. With 3 rows, the replies for indices 0
                // and 1 request 1 and 2; after index 2 the test 2 < 2 is false and the chain
                // stops.
                if(currentIndexInstitution < adapter.getItemCount() - 1) {
                    currentIndexInstitution++;
                    institutionStatsCorporate(adapter.getInstitutionId(currentIndexInstitution));
                }
            }
        }
        catch (JSONException e) {
            // A malformed body ends the chain and shows the internal server error message.
            e.printStackTrace();
            DialogUtil.showMessage(getFragmentManager(), Message.getMessage(Message.Code.INTERNAL_SERVER_ERROR));
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        srl_institution.setRefreshing(false);
        pb_institution.setVisibility(View.GONE);
        // No further stats request is sent after a failure, so later rows wait for a refresh or
        // resume to restart the chain.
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
