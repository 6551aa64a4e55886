/*
 * Shows the result of one exam. The id extra from the launching intent drives two requests, one
 * for statistics and one for the exam's details, and the progress indicator stays visible until a
 * reply arrives. Replies reach the overridden successResponse, badResponse and timeout callbacks,
 * and the receiver is registered for the two tags only between onResume and onPause. The
 * statistics reply fills the score, the answer counts, the breakdown list and an optional grade
 * badge. The detail reply fills the times and the subject header. Both the toolbar back action and
 * the system back key restart MainActivity in a cleared task.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.StatisticAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.ExamHistoryModel;
import com.soltavex.icbridge.model.StatisticModel;
import com.soltavex.icbridge.util.DateUtil;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.base.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamStatisticActivity extends BaseActivity {

    @BindView(R.id.txt_score)
    TextView txt_score;
    @BindView(R.id.txt_correct)
    TextView txt_correct;
    @BindView(R.id.txt_incorrect)
    TextView txt_incorrect;
    @BindView(R.id.txt_pass)
    TextView txt_pass;
    @BindView(R.id.rv_statistic)
    RecyclerView rv_statistic;
    @BindView(R.id.pb_statistic)
    AVLoadingIndicatorView pb_statistic;
    @BindView(R.id.view_badge)
    View view_badge;
    @BindView(R.id.img_badge)
    ImageView img_badge;
    @BindView(R.id.txt_badge_name)
    TextView txt_badge_name;
    @BindView(R.id.txt_start_time)
    TextView txt_start_time;
    @BindView(R.id.txt_end_time)
    TextView txt_end_time;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.txt_total_number)
    TextView txt_total_number;
    @BindView(R.id.txt_duration)
    TextView txt_duration;
    /**
     * Taken from the base class when the activity is constructed; the same instance is registered
     * for both tags and removed once in onPause.
     */
    private BroadcastReceiver receiver = getReceiver();
    /**
     * Kept so the statistics reply can push its breakdown list into the RecyclerView that onCreate
     * has already set up.
     */
    private StatisticAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_statistic);

        // The toolbar back action matches onBackPressed: it starts MainActivity with NEW_TASK,
        // CLEAR_TOP and CLEAR_TASK, which replaces the whole task, then finishes this screen.
        setNavigationBack(this, getString(R.string.exam_result), view -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });

        rv_statistic.setLayoutManager(new LinearLayoutManager(this));
        rv_statistic.setAdapter(adapter = new StatisticAdapter());

        // Both requests use this one id; if the extra is missing, getStringExtra returns null and
        // null is passed to both calls.
        String id = getIntent().getStringExtra("id");
        examStatistic(id);
        examDetail(id);
        // Whichever reply or failure is handled first hides the indicator, so it can disappear
        // before the second request finishes.
        pb_statistic.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both tags share one receiver, so one unregister call in onPause removes it for both.
        registerReceiver(receiver, Tag.EXAM_STATISTIC);
        registerReceiver(receiver, Tag.EXAM_DETAIL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse serviceResponse) {
        super.successResponse(serviceResponse);
        pb_statistic.hide();
        try {
            // Any tag other than EXAM_STATISTIC falls to the detail branch below.
            if (serviceResponse.getTag() == Tag.EXAM_STATISTIC) {
                JSONObject jsonObject = new JSONObject(serviceResponse.getContent()).getJSONObject("data");
                StatisticModel model = new Gson().fromJson(jsonObject.toString(), StatisticModel.class);
                // With the pattern 0.00, 82.333 becomes 82.33 and 0.5 becomes 0.50; zero is shown
                // as 0%.
                DecimalFormat df = new DecimalFormat("0.00");

                if (model.getPercentage() == 0) {
                    txt_score.setText("0%");
                } else {
                    txt_score.setText(df.format(model.getPercentage()) + "%");
                }
                // The statistics' duration replaces the subject's that the detail reply may have
                // shown first.
                txt_duration.setText(model.getDuration() + " minutes");
                txt_correct.setText(String.valueOf(model.getAnswer().getCorrect()));
                txt_incorrect.setText(String.valueOf(model.getAnswer().getIncorrect()));
                txt_pass.setText(String.valueOf(model.getAnswer().getPass()));

                // Replaces the list rows with the per-item breakdown from this reply.
                adapter.update(model.getBreakdown());

                // isNull is true both for a missing grade key and for an explicit JSON null;
                // either case hides the badge row.
                if (!jsonObject.isNull("grade")) {
                    view_badge.setVisibility(View.VISIBLE);

                    JSONObject gradeObject = jsonObject.getJSONObject("grade");
                    // If the badge URL fails to load, the landscape drawable is shown in its
                    // place.
                    Glide.with(ExamStatisticActivity.this)
                            .load(gradeObject.getString("badge"))
                            .apply(new RequestOptions().error(R.drawable.img_landscape))
                            .into(img_badge);
                    txt_badge_name.setText(gradeObject.getString("name"));
                } else {
                    view_badge.setVisibility(View.GONE);
                }
            } else {
                JSONObject jsonObject = new JSONObject(serviceResponse.getContent()).getJSONObject("data");
                ExamHistoryModel model = new Gson().fromJson(jsonObject.toString(), ExamHistoryModel.class);
                txt_start_time.setText(DateUtil.getFullDateTime(model.getStartTime()));
                // A Java null and the literal string "null" are both treated as an attempt with no
                // end time, shown in red as Expired.
                if (model.getEndTime() != null) {
                    if (!model.getEndTime().equals("null")) {
                        txt_end_time.setText(DateUtil.getFullDateTime(model.getEndTime()));
                    } else {
                        txt_end_time.setTextColor(Color.RED);
                        txt_end_time.setText("Expired");
                    }
                } else {
                    txt_end_time.setTextColor(Color.RED);
                    txt_end_time.setText("Expired");
                }
                // Subject fields are read through getConfig().getSubject(), so the reply must
                // contain both objects.
                txt_name.setText(model.getConfig().getSubject().getName());
                txt_price.setText(ValidationUtil.getFormattedNumber(model.getConfig().getSubject().getPrice()));
                txt_total_number.setText(model.getConfig().getSubject().getTotalQuestion() + " questions");
                if (txt_duration.length() == 0) txt_duration.setText(model.getConfig().getSubject().getDuration() + " min");
            }
        } catch (JSONException e) {
            // A malformed body or a missing data key ends here; the views keep their previous
            // text, and the indicator was already hidden above.
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse serviceResponse) {
        super.badResponse(serviceResponse);
        // Failures and timeouts also hide the indicator and show the server message in a dialog;
        // no retry is made.
        pb_statistic.hide();
        DialogUtil.showMessage(getSupportFragmentManager(), serviceResponse.getMessage());
    }

    @Override
    public void timeout(ServiceResponse serviceResponse) {
        super.timeout(serviceResponse);
        pb_statistic.hide();
        DialogUtil.showMessage(getSupportFragmentManager(), serviceResponse.getMessage());
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back never returns to the screen that launched
        // this result.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
