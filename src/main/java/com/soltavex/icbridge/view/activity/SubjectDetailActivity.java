/*
 * Shows one subject received as a serialized extra, lists its domains, and runs the chain of calls
 * that starts or resumes an exam. Network replies come back through successResponse, badResponse
 * and timeout, and each of those switches on the response tag. The receiver is registered for
 * those tags in onResume and removed in onPause. Joining runs EXAM_JOIN, then EXAM_DETAIL, then
 * EXAM_STATS; each reply makes the next call, and the last one opens ExamActivity. examId,
 * totalQuestion and duration are fields because one reply fills them and a later reply reads them.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.DomainAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.ConfirmPriceDialog;
import com.soltavex.icbridge.dialog.ConfirmationDialog;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.DomainModel;
import com.soltavex.icbridge.model.ExamNumberModel;
import com.soltavex.icbridge.model.ExamNumbersModel;
import com.soltavex.icbridge.model.SubjectModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.util.DateUtil;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectDetailActivity extends BaseActivity {

    @BindView(R.id.img_subject)
    ImageView img_subject;
    @BindView(R.id.txt_institution)
    TextView  txt_institution;
    @BindView(R.id.txt_name)
    TextView  txt_name;
    @BindView(R.id.txt_price)
    TextView  txt_price;
    @BindView(R.id.txt_level)
    TextView  txt_level;
    @BindView(R.id.txt_time)
    TextView  txt_time;
    @BindView(R.id.txt_desc)
    TextView  txt_desc;
    @BindView(R.id.rv_domain)
    RecyclerView rv_domain;
    @BindView(R.id.pb_domain)
    ProgressBar  pb_domain;
    @BindView(R.id.btn_join_exam)
    Button       btn_join_exam;

    /**
     * Filled by the EXAM_DETAIL reply and read when the EXAM_STATS reply builds the ExamActivity
     * intent.
     */
    private int                totalQuestion, duration;
    /**
     * The running exam's own subject name, from the EXAM_DETAIL reply's config.subject; a resumed
     * exam may be another subject's.
     */
    private String             examName;
    /**
     * Created when the field is initialised, so onResume registers and onPause unregisters the
     * same instance.
     */
    private BroadcastReceiver  receiver = getReceiver();
    /**
     * The subject shown on this screen; read from the "data" extra and used again for the join
     * parameters and the exam intent.
     */
    private SubjectModel       item;
    private DomainAdapter      domainAdapter;
    /**
     * Set from the EXAM_JOIN reply, or from the errors object of a failed join when an exam is
     * already running; getParamStats and the ExamActivity intent both depend on it.
     */
    private String             examId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail);

        // Holds back the shared-element enter transition until the image has loaded or failed, so
        // the transition does not animate an empty view; both Glide callbacks below release it.
        supportPostponeEnterTransition();
        setNavigationBack(getString(R.string.subject_detail));

        Bundle extras = getIntent().getExtras();
        // Expects a SubjectModel under "data", because item is dereferenced straight away below.
        item          = (SubjectModel) getIntent().getSerializableExtra("data");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Applies the transition name passed by the launching screen so the shared image can
            // animate; extras must not be null here on Lollipop and later.
            img_subject.setTransitionName(extras.getString("transition_image"));
        }

        Glide.with(this).load(item.getImage()).apply(
                new RequestOptions().placeholder(R.drawable.img_landscape)
                        .error(R.drawable.img_landscape)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Releasing the transition on failure as well keeps the screen from staying
                // postponed; returning false lets Glide show the error drawable.
                supportStartPostponedEnterTransition();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the loaded drawable into img_subject as usual.
                supportStartPostponedEnterTransition();
                return false;
            }
        }).into(img_subject);
        txt_institution.setText(item.getInstitution());
        txt_name.setText(item.getName());
        txt_desc.setText(item.getDescription());
        txt_price.setText("Rp " + ValidationUtil.getFormattedNumber(item.getPrice()));
        txt_level.setText(item.getLevel());
        txt_time.setText(item.getDuration() + " " + getString(R.string.minutes));

        rv_domain.setLayoutManager(new LinearLayoutManager(this));
        rv_domain.setAdapter(domainAdapter = new DomainAdapter());

        // Requests the domain list; the Tag.DOMAINS handling in the three response callbacks hides
        // the progress bar shown here on success, error or timeout.
        domains(item.getId());
        pb_domain.setVisibility(View.VISIBLE);

        btn_join_exam.setOnClickListener(v -> {
            // The stored balance is rounded to a whole number for the dialog, so 15000.6 becomes
            // 15001.
            int balance = Math.round(PreferenceHelper.getUserPreference(SubjectDetailActivity.this).getBalance());
            ConfirmPriceDialog dialog = DialogUtil.showPriceDialog(getSupportFragmentManager(), String.valueOf(balance),
                    this.item.getPrice(), this.item.getTotalQuestion(), this.item.getDuration());
            // Confirming starts the join chain and shows a progress message; EXAM_STATS success or
            // a failure callback dismisses it. Cancelling does nothing.
            dialog.setOnMessageClosed(new ConfirmPriceDialog.OnMessageClosed() {
                @Override
                public void onProcess() {
                    showProgressMessage(SubjectDetailActivity.this, getString(R.string.msg_processing_request), true);
                    examJoin(getParameterJoinExam());
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }

    /**
     * Creates the toolbar on first use, then sets the title and makes the icon behave as the back
     * button.
     */
    public void setNavigationBack(String title) {

        if (toolbarTitle == null)
            initToolbar();

        toolbarTitle.setText(title);

        toolbarIcon.setImageResource(R.drawable.ic_back);
        toolbarIcon.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Builds the parameters for the stats call; examId is already set because this private method
     * is only called from the EXAM_DETAIL branch.
     */
    private HashMap<String, String> getParamStats() {
        HashMap<String, String> map = new HashMap<>();

        map.put("id", examId);
        return map;
    }

    /**
     * Builds the join body as a JSON object holding subject_id; if building the JSON throws, the
     * empty string is returned instead.
     */
    final String getParameterJoinExam() {
        String paramJSON = "";

        try {
            JSONObject json = new JSONObject();
            json.put("subject_id", item.getId());
            paramJSON = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paramJSON;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the single receiver for every tag this screen handles, matching the branches
        // in the response callbacks.
        registerReceiver(receiver, Tag.DOMAINS);
        registerReceiver(receiver, Tag.EXAM_JOIN);
        registerReceiver(receiver, Tag.EXAM_DETAIL);
        registerReceiver(receiver, Tag.EXAM_STATS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so the receiver does not stay registered after the screen leaves the
        // foreground.
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        try {
            // Every branch parses the reply content as JSON; a missing key throws JSONException,
            // which is only printed, so the next call in the chain is not made.
            if (response.getTag() == Tag.DOMAINS) {
                pb_domain.setVisibility(View.GONE);

                // Each element of the "data" array is converted to a DomainModel with Gson and
                // passed to domainAdapter.add.
                JSONObject res     = new JSONObject(response.getContent());
                JSONArray  domains = res.getJSONArray("data");
                for (int i = 0; i < domains.length(); i++) {
                    JSONObject    obj    = domains.getJSONObject(i);
                    DomainModel   domain = new Gson().fromJson(obj.toString(), DomainModel.class);
                    domainAdapter.add(domain);
                }
            } else if (response.getTag() == Tag.EXAM_JOIN) {
                JSONObject res = new JSONObject(response.getContent());
                JSONObject data = res.getJSONObject("data");
                // Keeps the new exam id and asks for its detail; the EXAM_DETAIL branch continues
                // the chain.
                examId = data.getString("id");
                examDetail(examId);
            } else if (response.getTag() == Tag.EXAM_DETAIL) {
                JSONObject res     = new JSONObject(response.getContent());
                JSONObject data    = res.getJSONObject("data");
                JSONObject config  = data.getJSONObject("config");
                JSONObject subject = config.getJSONObject("subject");
                String startTime = data.getString("start_time");

                // The question count is read from config.subject and passed on to ExamActivity.
                totalQuestion = subject.getInt("total_question");
                examName = subject.getString("name");

                long startTimeMillis = DateUtil.convertISOtoDate(startTime);
                // The current time minus start_time is the time already spent.
                long timeElapsed = DateUtil.getCurrentTimeStamp() - startTimeMillis;
                // The subject's duration minus the minutes already spent: with a 90-minute
                // duration and 30 minutes spent, 60 is stored.
                duration = subject.getInt("duration") - (int) DateUtil.getMinutesFromMillis(timeElapsed);

                examStats(getParamStats());
            } else if (response.getTag() == Tag.EXAM_STATS) {
                // Last step of the chain, so the progress message from the join or resume is
                // dismissed here.
                dismissProgressMessage();

                JSONObject res = new JSONObject(response.getContent());
                JSONObject data = res.getJSONObject("data");
                JSONObject answers = data.getJSONObject("answers");
                Iterator<String> keys;
                ExamNumbersModel numbers = new ExamNumbersModel();
                ArrayList<ExamNumberModel> numbersDetail = new ArrayList<>();

                // Creates one ExamNumberModel per key of answers, in the order answers.keys()
                // yields them; the key's boolean says whether that number was answered, and no
                // number is marked current.
                for(keys = answers.keys() ; keys.hasNext() ; ) {
                    String numberKey = keys.next();
                    ExamNumberModel numberDetail = new ExamNumberModel();
                    numberDetail.setNumber(numberKey);
                    numberDetail.setCurrentNumber(false);
                    numberDetail.setAnswered(answers.getBoolean(numberKey));

                    numbersDetail.add(numberDetail);
                }

                numbers.setNumber(numbersDetail);

                Intent i = new Intent(SubjectDetailActivity.this, ExamActivity.class);
                // Clearing the task makes ExamActivity the only screen in a new task, and finish()
                // also ends this one.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("name", examName);
                i.putExtra("exam_id", examId);
                i.putExtra("total_question", totalQuestion);
                i.putExtra("duration", duration);
                i.putExtra("logo", item.getImage());
                // The action is always "continue", whether the exam was just joined or was already
                // running.
                i.putExtra("action", "continue");
                i.putExtra("numbers", numbers);
                startActivity(i);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        // Each failure hides only the indicator that belongs to its request.
        if (response.getTag() == Tag.DOMAINS) {
            pb_domain.setVisibility(View.GONE);
        } else if (response.getTag() == Tag.EXAM_JOIN) {
            dismissProgressMessage();
            try {
                JSONObject errResponse = new JSONObject(response.getContent());
                String message = errResponse.getString("message");

                // A join refused because another exam is running is recognised by its message
                // text, matching either the string resource or a literal; errors.exam_id then
                // names the running exam.
                if ((message.contains(getString(R.string.msg_exam_in_progress))) || (message.contains("Anda masih memiliki test yang sedang berjalan"))) {
                    JSONObject errors = errResponse.getJSONObject("errors");
                    examId = errors.getString("exam_id");
                    ConfirmationDialog dialog = DialogUtil.showConfirmation(getSupportFragmentManager(), getString(R.string.msg_have_another_exam));
                    dialog.setOnMessageClosed(new ConfirmationDialog.OnMessageClosed() {
                        @Override
                        public void onProcess() {
                            // Continuing skips the join and resumes the chain at EXAM_DETAIL with
                            // the running exam's id.
                            examDetail(examId);
                            showProgressMessage(SubjectDetailActivity.this, getString(R.string.msg_processing_request), true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // Any other join error shows the server message unchanged.
                    DialogUtil.showMessage(getSupportFragmentManager(), message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
            }
        } else {
            // Covers failures of EXAM_DETAIL, EXAM_STATS and any other tag: it ends the progress
            // message and shows the response message.
            dismissProgressMessage();
            DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
        }
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        if (response.getTag() == Tag.DOMAINS) {
            pb_domain.setVisibility(View.GONE);
        } else if (response.getTag() == Tag.EXAM_JOIN) {
            dismissProgressMessage();
        } else {
            dismissProgressMessage();
        }
        // The message is shown for every tag, after the indicator is cleared.
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }
}
