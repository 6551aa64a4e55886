/*
 * Shows one class schedule passed in the launching intent and books a seat on it. The book button
 * shows a progress dialog and posts the schedule id. A successful reply holds the booking, which
 * is opened in ClassHistoryDetailActivity marked "from_book" so that its back button returns to
 * the main screen; this screen then finishes. A failure or timeout shows the message.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.ClassHistoryModel;
import com.soltavex.icbridge.model.ClassScheduleModel;
import com.soltavex.icbridge.util.DateUtil;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BookSeatActivity extends BaseActivity {

    @BindView(R.id.txt_date_start)
    TextView txt_date_start;
    @BindView(R.id.txt_time_start)
    TextView txt_time_start;
    @BindView(R.id.txt_date_end)
    TextView txt_date_end;
    @BindView(R.id.txt_time_end)
    TextView txt_time_end;
    @BindView(R.id.txt_location)
    TextView txt_location;
    @BindView(R.id.txt_quota)
    TextView txt_quota;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.btn_book)
    Button btn_book;

    /**
     * Registered for the booking tag only between onResume and onPause.
     */
    private BroadcastReceiver receiver = getReceiver();

    private ClassScheduleModel scheduleModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_seat);

        setNavigationBack(BookSeatActivity.this, getString(R.string.title_book_seat));

        // The intent must carry a ClassScheduleModel under data.
        scheduleModel = (ClassScheduleModel) getIntent().getSerializableExtra("data");

        // As in the schedule list, the time is the "HH:mm:ss" part of a "yyyy-MM-dd HH:mm:ss"
        // value, so it is read only when the string holds more than a date.
        if (scheduleModel.getDateStart() != null && scheduleModel.getDateStart().length() > 10) {
            txt_date_start.setText(DateUtil.getFullDate(scheduleModel.getDateStart()));
            txt_time_start.setText(scheduleModel.getDateStart().substring(11, 19));
        }
        if (scheduleModel.getDateEnd() != null && scheduleModel.getDateEnd().length() > 10) {
            txt_date_end.setText(DateUtil.getFullDate(scheduleModel.getDateEnd()));
            txt_time_end.setText(scheduleModel.getDateEnd().substring(11, 19));
        }
        txt_location.setText(scheduleModel.getLocation());
        txt_quota.setText(scheduleModel.getQuota());
        txt_price.setText("Rp " + ValidationUtil.getFormattedNumber(scheduleModel.getPrice()));

        btn_book.setOnClickListener(v -> {
            // The progress dialog stays up until the reply or a timeout dismisses it.
            showProgressMessage(BookSeatActivity.this, getString(R.string.msg_processing_request), true);
            bookSchedule(getParameter());
        });
    }

    /**
     * Builds the one-key JSON body holding schedule_id, or an empty string if it cannot be built.
     */
    private String getParameter() {
        try {
            JSONObject object = new JSONObject();
            object.put("schedule_id", scheduleModel.getId());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.SCHEDULES_BOOK);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        dismissProgressMessage();
        try {
            JSONObject object = new JSONObject(response.getContent());
            JSONObject data = object.getJSONObject("data");
            ClassHistoryModel historyModel = new Gson().fromJson(data.toString(), ClassHistoryModel.class);

            Intent intent = new Intent(this, ClassHistoryDetailActivity.class);
            intent.putExtra("data", historyModel);
            // Tells the detail screen it follows a booking, so its back button restarts the main
            // screen instead of returning to the schedules.
            intent.putExtra("from_book", true);
            startActivity(intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        dismissProgressMessage();
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }
}
