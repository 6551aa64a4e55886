/*
 * Lists the training schedules for a class passed in the launching intent. onCreate sends the
 * schedules request for the class id and shows a spinner; the success callback parses the data
 * array item by item into models and appends each one to the adapter. Pull-to-refresh empties the
 * adapter before it requests again, because the success path only appends. Every outcome hides the
 * spinner and stops the refresh indicator.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.ClassScheduleAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.ClassModel;
import com.soltavex.icbridge.model.ClassScheduleModel;
import com.soltavex.icbridge.view.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassScheduleActivity extends BaseActivity {

    @BindView(R.id.srl_schedule)
    SwipeRefreshLayout srl_schedule;
    @BindView(R.id.rv_schedule)
    RecyclerView rv_schedule;
    @BindView(R.id.pb_schedule)
    ProgressBar pb_schedule;

    /**
     * Registered for the schedules tag only while the activity is resumed.
     */
    private BroadcastReceiver receiver = getReceiver();

    private ClassScheduleAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_schedule);

        setNavigationBack(ClassScheduleActivity.this, getString(R.string.class_schedule));
        // The intent must carry a ClassModel under data, since its id is read both here and by the
        // refresh lambda.
        ClassModel classData = (ClassModel) getIntent().getSerializableExtra("data");

        rv_schedule.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassScheduleAdapter(this);
        rv_schedule.setAdapter(adapter);

        srl_schedule.setOnRefreshListener(() -> {
            // Clearing first matters because successResponse appends; without it a refresh would
            // duplicate every schedule.
            adapter.update(new ArrayList<>());
            trainingSchedules(classData.getId());
        });

        trainingSchedules(classData.getId());
        // The spinner is shown only for the first load; refreshes rely on the swipe indicator
        // instead.
        pb_schedule.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.SCHEDULES);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        // Both indicators are reset before parsing, so they clear even if the JSON turns out to be
        // malformed.
        pb_schedule.setVisibility(View.GONE);
        srl_schedule.setRefreshing(false);

        try {
            JSONObject jsonObject = new JSONObject(response.getContent());
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Each element is converted back to text and mapped by Gson into a ClassScheduleModel;
            // if the array is empty, the list stays empty.
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                adapter.add(new Gson().fromJson(object.toString(), ClassScheduleModel.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        pb_schedule.setVisibility(View.GONE);
        srl_schedule.setRefreshing(false);
        // The failure message is shown in a dialog, and the list keeps whatever it held before.
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        pb_schedule.setVisibility(View.GONE);
        srl_schedule.setRefreshing(false);
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }
}
