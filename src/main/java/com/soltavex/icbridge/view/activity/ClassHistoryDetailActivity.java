/*
 * Shows one class-history record taken from the launching intent and lets the user start or resume
 * that record's exam. The join button opens a price dialog, and confirming it posts the subject
 * id. The replies then chain through three tagged requests: the join reply gives the exam id, the
 * detail reply gives the question count and remaining minutes, and the stats reply gives
 * per-question answered flags before ExamActivity opens in a fresh task. The fields examId,
 * totalQuestion and duration carry values from one reply to the next, so each step needs the
 * previous one to have succeeded.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.ConfirmPriceDialog;
import com.soltavex.icbridge.dialog.ConfirmationDialog;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.ClassHistoryModel;
import com.soltavex.icbridge.model.ExamNumberModel;
import com.soltavex.icbridge.model.ExamNumbersModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.util.DateUtil;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassHistoryDetailActivity extends BaseActivity {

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
    @BindView(R.id.txt_class_name)
    TextView txt_class_name;
    @BindView(R.id.txt_quota)
    TextView txt_quota;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.btn_join_exam)
    Button btn_join_exam;
    @BindView(R.id.txt_institution)
    TextView txt_institution;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    @BindView(R.id.txt_exam_price)
    TextView txt_exam_price;
    @BindView(R.id.txt_duration)
    TextView txt_duration;
    @BindView(R.id.txt_participant_name)
    TextView txt_participant_name;
    @BindView(R.id.txt_participant_email)
    TextView txt_participant_email;
    @BindView(R.id.txt_participant_phone)
    TextView txt_participant_phone;

    /**
     * Registered for the join, detail and stats tags only between onResume and onPause, so replies
     * that arrive while the activity is paused are not handled here.
     */
    private BroadcastReceiver receiver = getReceiver();
    /**
     * Set either from a successful join reply or from the errors object of an in-progress join
     * failure; the detail and stats requests then reuse it, and it is passed on to ExamActivity.
     */
    private String examId;
    /**
     * Filled from the detail reply's subject and forwarded to ExamActivity; it stays 0 if no
     * detail reply was parsed.
     */
    private int totalQuestion = 0;
    /**
     * The running exam's own subject name, from the detail reply's subject.
     */
    private String examName;
    private ClassHistoryModel historyModel;
    /**
     * Remaining exam minutes worked out in the detail branch, not the subject's full duration.
     */
    private int duration = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_history_detail);

        // With the from_book extra, back clears the task and starts MainActivity instead of doing
        // plain back navigation.
        if (getIntent().hasExtra("from_book")) {
            setNavigationBack(ClassHistoryDetailActivity.this, getString(R.string.history_detail), v -> {
                Intent nxtAct = new Intent(ClassHistoryDetailActivity.this, MainActivity.class);
                nxtAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(nxtAct);
                finish();
            });
        } else {
            setNavigationBack(ClassHistoryDetailActivity.this, getString(R.string.history_detail));
        }

        // The intent must carry a ClassHistoryModel under data; the chained getters below assume
        // config, training, schedule and participant are all non-null.
        historyModel = (ClassHistoryModel) getIntent().getSerializableExtra("data");
        txt_class_name.setText(historyModel.getConfig().getTraining().getName());
        txt_date_start.setText(DateUtil.getFullDate(historyModel.getConfig().getSchedule().getDateStart()));
        // Keeps the eight characters at indexes 11 to 18 of the start string, so a string shorter
        // than 19 characters throws StringIndexOutOfBoundsException.
        txt_time_start.setText(historyModel.getConfig().getSchedule().getDateStart().substring(11, 19));
        txt_date_end.setText(DateUtil.getFullDate(historyModel.getConfig().getSchedule().getDateEnd()));
        txt_time_end.setText(historyModel.getConfig().getSchedule().getDateEnd().substring(11, 19));
        txt_location.setText(historyModel.getConfig().getSchedule().getLocation());
        txt_quota.setText(historyModel.getConfig().getSchedule().getQuota());
        txt_price.setText("Rp " + ValidationUtil.getFormattedNumber(historyModel.getConfig().getSchedule().getPrice()));

        // The exam title, price and duration are filled only when a subject exists; otherwise
        // those views keep their layout text and there is no exam to join.
        if (historyModel.getConfig().getSubject() != null) {
            txt_title.setText(historyModel.getConfig().getSubject().getName());
            txt_exam_price.setText("Rp " + ValidationUtil.getFormattedNumber(historyModel.getConfig().getSubject().getPrice()));
            txt_duration.setText(historyModel.getConfig().getSubject().getDuration()+" minutes");
        } else {
            btn_join_exam.setVisibility(View.GONE);
        }

        txt_participant_name.setText(historyModel.getConfig().getParticipant().getName());
        txt_participant_email.setText(historyModel.getConfig().getParticipant().getEmail());
        txt_participant_phone.setText(historyModel.getConfig().getParticipant().getPhone());

        btn_join_exam.setOnClickListener(v -> {
            // Rounds the stored balance to an int before it is shown in the dialog, e.g. 1500.6
            // becomes 1501.
            int saldo = Math.round(PreferenceHelper.getUserPreference(ClassHistoryDetailActivity.this).getBalance());
            ConfirmPriceDialog confirmPriceDialog = DialogUtil.showPriceDialog(getSupportFragmentManager(), String.valueOf(saldo),
                    historyModel.getConfig().getSubject().getPrice(),
                    historyModel.getConfig().getSubject().getTotalQuestion(),
                    historyModel.getConfig().getSubject().getDuration());
            confirmPriceDialog.setOnMessageClosed(new ConfirmPriceDialog.OnMessageClosed() {
                @Override
                public void onProcess() {
                    // The progress message stays up across the whole request chain; only the stats
                    // reply, badResponse or timeout dismisses it.
                    showProgressMessage(ClassHistoryDetailActivity.this, getString(R.string.msg_processing_request), true);
                    examJoin(getParameterJoinExam());
                }

                @Override
                public void onCancel() {
                    //nothing todo
                }
            });
        });

    }

    /**
     * Builds a one-key JSON body holding subject_id, and returns an empty string if JSONObject.put
     * throws.
     */
    final String getParameterJoinExam() {
        try {
            JSONObject object = new JSONObject();
            object.put("subject_id", historyModel.getConfig().getSubject().getId());
            return object.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The stats request is keyed by id, so examId must already have been set by a join or detail
     * step.
     */
    private HashMap<String, String> getParamStats() {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", examId);
        return param;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.EXAM_JOIN);
        registerReceiver(receiver, Tag.EXAM_DETAIL);
        registerReceiver(receiver, Tag.EXAM_STATS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        JSONObject subject;
        try {
            if (response.getTag() == Tag.EXAM_JOIN) {
                JSONObject json = new JSONObject(response.getContent());
                JSONObject object = json.getJSONObject("data");
                // A successful join doesn't open the exam yet; it goes on to the detail request
                // for the new exam id.
                examId = object.getString("id");
                examDetail(examId);

            } else if (response.getTag() == Tag.EXAM_DETAIL) {
                JSONObject json = new JSONObject(response.getContent());
                JSONObject responseData = json.getJSONObject("data");
                JSONObject config = responseData.getJSONObject("config");
                subject = config.getJSONObject("subject");
                String startTime = responseData.getString("start_time");
                totalQuestion = subject.getInt("total_question");
                examName = subject.getString("name");
                long timeStart = DateUtil.convertISOtoDate(startTime);
                long currentTime = DateUtil.getCurrentTimeStamp();
                // Subtracts the minutes between start_time and now from the subject duration, e.g.
                // a duration of 60 with 15 elapsed minutes leaves 45; it goes negative once the
                // elapsed time exceeds the duration.
                duration = subject.getInt("duration") - (int) DateUtil.getMinutesFromMillis(currentTime - timeStart);
                // Detail is always followed by stats, and only the stats reply opens the exam
                // screen.
                examStats(getParamStats());

            } else if (response.getTag() == Tag.EXAM_STATS) {
                dismissProgressMessage();
                JSONObject json = new JSONObject(response.getContent());
                JSONObject responseData = json.getJSONObject("data");
                JSONObject answersData = responseData.getJSONObject("answers");
                ExamNumbersModel examNumbersModel = new ExamNumbersModel();
                ArrayList<ExamNumberModel> numbers = new ArrayList<>();

                // Each key of answers becomes one question entry, in the order keys() yields them,
                // with its value read as the answered flag.
                Iterator<String> keys = answersData.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    ExamNumberModel examNumberModel = new ExamNumberModel();
                    examNumberModel.setNumber(key);
                    examNumberModel.setCurrentNumber(false);
                    // A value that is not a boolean throws JSONException, which the catch below
                    // only logs, so the exam screen is then not opened.
                    examNumberModel.setAnswered(answersData.getBoolean(key));
                    numbers.add(examNumberModel);

                }
                examNumbersModel.setNumber(numbers);
                Intent intent = new Intent(this, ExamActivity.class);
                // Clears the task so that back from the exam can't return to this screen, and
                // finish removes it as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("name", examName);
                intent.putExtra("exam_id", examId);
                intent.putExtra("total_question", totalQuestion);
                intent.putExtra("duration", duration);
                // The continue action is sent both for a new join and for resuming an exam that is
                // already running.
                intent.putExtra("action", "continue");
                intent.putExtra("numbers", examNumbersModel);
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        dismissProgressMessage();
        if (response.getTag() == Tag.EXAM_JOIN) {
            try {
                JSONObject object = new JSONObject(response.getContent());
                String message = object.getString("message");
                // An in-progress failure is recognised by matching text against the localized
                // resource string or a fixed literal phrase, so any other wording falls through to
                // the plain message.
                if (message.contains(getString(R.string.msg_exam_in_progress)) || message.contains("Anda masih memiliki test yang sedang berjalan")) {
                    JSONObject errors = object.getJSONObject("errors");
                    // Reuses the running exam's id so the user can resume it through the same
                    // detail, stats and launch chain.
                    examId = errors.getString("exam_id");
                    ConfirmationDialog confirmationDialog = DialogUtil.showConfirmation(getSupportFragmentManager(), getString(R.string.msg_have_another_exam));
                    confirmationDialog.setOnMessageClosed(new ConfirmationDialog.OnMessageClosed() {
                        @Override
                        public void onProcess() {
                            // The detail request is sent before the progress message appears; the
                            // reply is handled only once the activity is resumed again.
                            examDetail(examId);
                            showProgressMessage(ClassHistoryDetailActivity.this, getString(R.string.msg_processing_request), true);
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    });

                } else {
                    DialogUtil.showMessage(getSupportFragmentManager(), message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
            }

        } else {
            // Detail and stats failures only show the service message, and no retry is attempted.
            DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
        }
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        // The progress message is dismissed on a timeout at any step, so the chain stops there and
        // the user has to press join again.
        dismissProgressMessage();
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }
}
