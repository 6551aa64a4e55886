/*
 * Shows one past exam attempt. The header is filled at once from the ExamHistoryModel passed in
 * the launching intent: start and end time, subject name, price, question count and duration. Only
 * the statistics are fetched, using the model's id. The statistics reply fills the score, the
 * answer counts, the breakdown list and an optional grade badge. Failures and timeouts hide the
 * indicator and show the server message.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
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

public class HistoryDetailActivity extends BaseActivity {
    @BindView(R.id.txt_score)
    TextView txt_score;
    @BindView(R.id.txt_correct)
    TextView txt_correct;
    @BindView(R.id.txt_incorrect)
    TextView txt_incorrect;
    @BindView(R.id.txt_pass)
    TextView txt_pass;
    @BindView(R.id.rv_domain)
    RecyclerView rv_domain;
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
     * Kept so the statistics reply can fill the rv_domain list.
     */
    private StatisticAdapter adapter;
    /**
     * Registered only for EXAM_STATISTIC, between onResume and onPause.
     */
    private BroadcastReceiver receiver = getReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        // Uses the two-argument form, with no custom back action and no task clearing.
        setNavigationBack(this, getString(R.string.history_detail));
        rv_domain.setLayoutManager(new LinearLayoutManager(this));
        rv_domain.setAdapter(adapter = new StatisticAdapter());
        // The caller must pass the model as the serializable extra named data; if it is absent the
        // cast yields null and the next line throws.
        ExamHistoryModel model = (ExamHistoryModel) getIntent().getSerializableExtra("data");
        txt_start_time.setText(DateUtil.getFullDateTime(model.getStartTime()));
        // A Java null and the literal string "null" both mean the attempt has no end time and are
        // shown in red as Expired.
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

        // Subject values come through getConfig().getSubject(), so both must be non-null in the
        // passed model.
        txt_name.setText(model.getConfig().getSubject().getName());
        txt_price.setText(ValidationUtil.getFormattedNumber(model.getConfig().getSubject().getPrice()));
        txt_total_number.setText(model.getConfig().getSubject().getTotalQuestion() + " questions");
        // Set here with a min suffix, then replaced by the statistics reply with its own duration
        // and a minutes suffix.
        txt_duration.setText(model.getConfig().getSubject().getDuration() + " min");

        // Shown just before the request so it covers the whole wait; any reply or failure hides it
        // again.
        pb_statistic.show();
        examStatistic(model.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only this tag is registered, which is why successResponse parses every body as
        // statistics without checking the tag.
        registerReceiver(receiver, Tag.EXAM_STATISTIC);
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
            JSONObject jsonObject = new JSONObject(serviceResponse.getContent()).getJSONObject("data");
            StatisticModel model = new Gson().fromJson(jsonObject.toString(), StatisticModel.class);
            // 0.00 keeps two decimals and a zero integer part, so 0.5 becomes 0.50; zero is
            // written as 0% directly.
            DecimalFormat df = new DecimalFormat("0.00");

            if (model.getPercentage() == 0) {
                txt_score.setText("0%");
            } else {
                txt_score.setText(df.format(model.getPercentage()) + "%");
            }

            txt_duration.setText(model.getDuration() + " minutes");
            txt_correct.setText(String.valueOf(model.getAnswer().getCorrect()));
            txt_incorrect.setText(String.valueOf(model.getAnswer().getIncorrect()));
            txt_pass.setText(String.valueOf(model.getAnswer().getPass()));

            // Replaces the rows of the list with this reply's per-item breakdown.
            adapter.update(model.getBreakdown());

            // A missing grade key and an explicit JSON null both hide the badge row; if the badge
            // image fails to load, the landscape drawable is shown.
            if (!jsonObject.isNull("grade")) {
                view_badge.setVisibility(View.VISIBLE);

                JSONObject gradeObject = jsonObject.getJSONObject("grade");
                Glide.with(HistoryDetailActivity.this)
                        .load(gradeObject.getString("badge"))
                        .apply(new RequestOptions().error(R.drawable.img_landscape))
                        .into(img_badge);
                txt_badge_name.setText(gradeObject.getString("name"));
            } else {
                view_badge.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A malformed body or a missing data or grade field ends here, leaving the remaining
            // views as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse serviceResponse) {
        super.badResponse(serviceResponse);
        pb_statistic.hide();
        DialogUtil.showMessage(getSupportFragmentManager(), serviceResponse.getMessage());
    }

    @Override
    public void timeout(ServiceResponse serviceResponse) {
        super.timeout(serviceResponse);
        pb_statistic.hide();
        DialogUtil.showMessage(getSupportFragmentManager(), serviceResponse.getMessage());
    }
}
