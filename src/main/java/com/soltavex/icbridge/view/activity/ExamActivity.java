/*
 * Runs a timed exam screen. On creation it reads the exam id, question count, duration and
 * question-number list from the launching intent, starts a countdown and requests the first
 * question. Requests go out through examQuestion, examAnswer and examFinish. Their replies come
 * back through successResponse, which switches on the response tag to render a question, move to
 * the next number or open the statistics screen. currentNumber is the shared cursor: skip, an
 * answer reply and a tap in the number strip each move it, then call getQuestion. The question's
 * type picks either the multiple-choice list or the drag-to-sort list, and answer() reads
 * whichever one is active.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.AnswerMCAdapter;
import com.soltavex.icbridge.adapter.recycler.AnswerSortingAdapter;
import com.soltavex.icbridge.adapter.recycler.ExamNumberAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.ConfirmationDialog;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.AnswerModel;
import com.soltavex.icbridge.model.ExamNumberModel;
import com.soltavex.icbridge.model.ExamNumbersModel;
import com.soltavex.icbridge.model.QuestionModel;
import com.soltavex.icbridge.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamActivity extends BaseActivity implements ExamNumberAdapter.ItemListener {

    @BindView(R.id.txt_subject_name)
    TextView txt_subject_name;
    @BindView(R.id.txt_timer)
    TextView txt_timer;

    @BindView(R.id.img_question)
    ImageView img_question;
    @BindView(R.id.txt_question)
    TextView txt_question;
    @BindView(R.id.txt_play_video)
    TextView txt_play_video;
    @BindView(R.id.txt_play_audio)
    TextView txt_play_audio;

    @BindView(R.id.rv_number)
    RecyclerView rv_number;
    @BindView(R.id.txt_note)
    TextView txt_note;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.rv_answer_sorting)
    RecyclerView rv_answer_sorting;

    @BindView(R.id.txt_current_number)
    TextView txt_current_number;
    @BindView(R.id.txt_total_number)
    TextView txt_total_number;


    @BindView(R.id.btn_skip)
    TextView btn_skip;

    @BindView(R.id.btn_answer)
    TextView btn_answer;

    /*
     *   Local Variable
     * */
    private BroadcastReceiver receiver = getReceiver();
    /**
     * currentQuestionType is set from each EXAM_QUESTION reply, and answer() calls equals on it,
     * so it must have been set by a loaded question before the answer button is used.
     */
    private String examId, currentQuestionType;
    /**
     * Both come from intent extras and default to 0; duration is in minutes and totalQuestion
     * bounds currentNumber in skip and after each answer.
     */
    private int totalQuestion, duration;
    /**
     * The running countdown, cancelled in onDestroy so that it can't end a closed exam screen.
     */
    private CountDownTimer timer;
    /**
     * Set when the time ran out while the screen was stopped; onResume then shows the end.
     */
    private boolean timeUp;

    /**
     * Notes shown above the answers, one for the "mcma" type and one for the "sorting" type.
     */
    String MSG_MCMA  = "* You can choose more than 1 answer";
    String MSG_SORTING = "* Hold and drag to sort the answer";

    /**
     * One-based sequence number of the question on screen; it is sent as "sequence" in every
     * request and compared against totalQuestion.
     */
    private int currentNumber = 1;
    private ExamNumberAdapter numberAdapter;
    private AnswerMCAdapter mcAdapter;
    private AnswerSortingAdapter sortingAdapter;
    /**
     * Drag handler for the sorting list: only vertical drags move rows, and a swipe-direction mask
     * of 0 means rows can't be swiped away.
     */
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Swaps the entries in the adapter's own list, so the dragged order is exactly what
            // answer() later reads from sortingAdapter.getItems().
            Collections.swap(sortingAdapter.getItems(), viewHolder.getAdapterPosition(), target.getAdapterPosition());


            AnswerModel model1 = sortingModels.get(target.getAdapterPosition());
            AnswerModel model2 = sortingModels.get(viewHolder.getAdapterPosition());

            sortingModels.set(target.getAdapterPosition(), model1);
            sortingModels.set(viewHolder.getAdapterPosition(), model2);

            // Only the two moved rows animate here; clearView rebinds every row once the drag
            // ends.
            sortingAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            // A full refresh on drop, so every row rebinds against the final order.
            sortingAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Choices of the current sorting question; it is rebuilt on each EXAM_QUESTION reply and then
     * handed to sortingAdapter.
     */
    private ArrayList<AnswerModel> sortingModels;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        pageTracker(getClass().getName());

        // The launching intent must carry these extras; a missing int extra becomes 0.
        examId = getIntent().getStringExtra("exam_id");
        totalQuestion = getIntent().getIntExtra("total_question", 0);
        duration = getIntent().getIntExtra("duration", 0);

        txt_current_number.setText(String.valueOf(currentNumber));
        txt_total_number.setText(String.valueOf(totalQuestion));
        txt_subject_name.setText(getIntent().getStringExtra("name"));

        rv_number.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_number.setAdapter(numberAdapter = new ExamNumberAdapter(this));

        // The "numbers" extra must be present, because getNumber() is called on it without a
        // check.
        ExamNumbersModel examNumbersModel = (ExamNumbersModel) getIntent().getSerializableExtra("numbers");
        numberAdapter.update(examNumbersModel.getNumber());


        rv_answer.setLayoutManager(new LinearLayoutManager(this));
        rv_answer.setAdapter(mcAdapter = new AnswerMCAdapter(this));

        rv_answer_sorting.setLayoutManager(new LinearLayoutManager(this));
        rv_answer_sorting.setAdapter(sortingAdapter = new AnswerSortingAdapter(this));
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(rv_answer_sorting);

        // Neither button moves to the next question directly: answer waits for the server reply,
        // and skip only changes currentNumber and requests again.
        btn_answer.setOnClickListener(view -> answer());

        btn_skip.setOnClickListener(view -> skip());



        // The countdown starts once per activity creation and runs independently of question
        // loading.
        runCountDown();
        getQuestion(currentNumber);



    }

    /*
     *   RUN COUNT DOWN TIMER
     * */
    private void runCountDown() {
        // Minutes are converted to milliseconds, with a tick every second; with a duration of 0
        // the timer ends at once and the session-ended dialog appears.
        timer = new CountDownTimer(duration * 60000, 1000) {

            public void onTick(long millisUntilFinished) {

                long millis = millisUntilFinished;

                // Zero whole minutes with at most 60 leftover seconds means under a minute is
                // left, so the timer turns red; nothing sets the color back.
                if (TimeUnit.MILLISECONDS.toMinutes(millis) == 0 &&
                        TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)) <= 60) {
                    txt_timer.setTextColor(Color.RED);
                }

                // Splits the remaining time into whole minutes and leftover seconds. For example,
                // 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05".
                String minute = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis));
                String second = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

                // Zero-pads single digits to keep a fixed mm:ss form.
                if (minute.length() == 1) minute = "0"+minute;
                if (second.length() == 1) second = "0"+second;

                txt_timer.setText(minute+":"+second);
            }

            public void onFinish() {
                // Running out of time ends the exam through a message dialog, not the confirmation
                // dialog; a stopped screen can't show it until it resumes.
                if (getSupportFragmentManager().isStateSaved()) {
                    timeUp = true;
                } else {
                    showFinishDialog();
                }
            }

        };
        timer.start();
    }

    /***
     *   SHOW QUESTION IN SPECIFIC FORMAT (IMAGE, AUDIO, VIDEO)
     **/
    private void showQuestion(QuestionModel questionModel) {
        // Hides all four question views first, so nothing from the previous question stays
        // visible.
        img_question.setVisibility(View.GONE);
        txt_question.setVisibility(View.GONE);
        txt_play_audio.setVisibility(View.GONE);
        txt_play_video.setVisibility(View.GONE);

        // The type string picks the display: "image" loads value as an image with a fallback
        // drawable, "audio" and "video" show a play button, and any other type shows value as
        // plain text.
        switch (questionModel.getType()) {
            case "image":
                img_question.setVisibility(View.VISIBLE);
                Glide.with(this).load(questionModel.getValue())
                        .apply(new RequestOptions()
                                .error(R.drawable.img_landscape))
                        .into(img_question);

                // A caption sent as the literal string "null" is treated the same as a missing
                // one.
                if (questionModel.getCaption() == null || questionModel.getCaption().equals("null")) {
                    txt_question.setVisibility(View.GONE);
                } else {
                    txt_question.setVisibility(View.VISIBLE);
                    txt_question.setText(questionModel.getCaption());
                }

                break;
            case "audio":
                txt_play_audio.setVisibility(View.VISIBLE);

                if (questionModel.getCaption() == null || questionModel.getCaption().equals("null")) {
                    txt_question.setVisibility(View.GONE);
                } else {
                    txt_question.setVisibility(View.VISIBLE);
                    txt_question.setText(questionModel.getCaption());
                }

                // The listener captures this questionModel, so the button plays the question last
                // shown; source goes in as the intent action and value as the "data" extra.
                txt_play_audio.setOnClickListener(view -> {
                    Intent intent = new Intent(this, PlayMediaActivity.class);
                    intent.setAction(questionModel.getSource());
                    intent.putExtra("data", questionModel.getValue());
                    intent.putExtra("type", "audio");
                    startActivity(intent);
                });
                break;

            case "video":
                txt_play_video.setVisibility(View.VISIBLE);

                if (questionModel.getCaption() == null || questionModel.getCaption().equals("null")) {
                    txt_question.setVisibility(View.GONE);
                } else {
                    txt_question.setVisibility(View.VISIBLE);
                    txt_question.setText(questionModel.getCaption());
                }

                txt_play_video.setOnClickListener(view -> {
                    Intent intent = new Intent(this, PlayMediaActivity.class);
                    intent.setAction(questionModel.getSource());
                    intent.putExtra("data", questionModel.getValue());
                    intent.putExtra("type", "video");
                    startActivity(intent);
                });
                break;

            default:
                txt_question.setVisibility(View.VISIBLE);
                txt_question.setText(questionModel.getValue());
                break;
        }
    }

    /**
     * Method to get exam question
     **/
    private void getQuestion(int number) {
        // The request body holds the exam id and the one-based sequence number, sent as a string.
        HashMap<String, String> jo = new HashMap<>();
        jo.put("id", examId);
        jo.put("sequence", String.valueOf(number));


        examQuestion(jo);
        // The progress message is dismissed in successResponse, badResponse or timeout, whichever
        // reply arrives.
        showProgressMessage(this, getString(R.string.msg_please_wait), true);
    }

    /**
     * answer exam question
     **/
    private void answer() {

        try {
            JSONArray answer = new JSONArray();

            // For choice questions this collects the letter of each selected choice, for example
            // ["A","C"]; an empty selection stops here with a prompt and sends nothing.
            if (!"sorting".equals(currentQuestionType)) {
                for (AnswerModel answerModel : mcAdapter.getItems()) {
                    if (answerModel.isSelected()) {
                        answer.put(answerModel.getLetter());
                    }
                }
                if (answer.length() == 0) {
                    DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_select_answer));
                    return;
                }
            }else{
                // For sorting, every letter is sent in the current on-screen order, so the order
                // itself is the answer.
                for (AnswerModel answerModel : sortingAdapter.getItems()) {
                    answer.put(answerModel.getLetter());
                }
            }



            JSONObject jo = new JSONObject();
            jo.put("id", examId);
            jo.put("sequence", currentNumber);
            jo.put("answer", answer);

            // currentNumber is not advanced here; the EXAM_ANSWER reply does that, so a failed
            // request leaves the same question on screen. The please-wait message blocks a second
            // tap until then.
            examAnswer(jo.toString());
            showProgressMessage(this, getString(R.string.msg_please_wait), true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * method skip question
     **/
    private void skip() {
        // Skipping sends nothing for the current question; on the last number it asks whether to
        // finish.
        if (currentNumber < totalQuestion) {
            currentNumber += 1;
            getQuestion(currentNumber);
        } else {
            showConfirmFinishDialog();
        }
    }

    private void showConfirmFinishDialog() {
        // Only confirming sends examFinish; cancelling leaves the exam running on the same
        // question.
        ConfirmationDialog dialog = DialogUtil.showConfirmation(getSupportFragmentManager(), getString(R.string.msg_confirm_finish_exam));
        dialog.setOnMessageClosed(new ConfirmationDialog.OnMessageClosed() {
            @Override
            public void onProcess() {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("id", examId);

                    examFinish(jo.toString());
                    showProgressMessage(ExamActivity.this, getString(R.string.msg_please_wait), true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showFinishDialog() {
        // Closing this message always sends examFinish, with no option to keep going.
        DialogUtil.showMessage(getSupportFragmentManager(), getString(R.string.msg_exam_session_ended))
                .setOnMessageClosed(() -> {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("id", examId);

                        examFinish(jo.toString());
                        showProgressMessage(this, getString(R.string.msg_please_wait), true);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver listens for all three reply tags, and only while the activity is resumed;
        // onPause unregisters it.
        registerReceiver(receiver, Tag.EXAM_QUESTION);
        registerReceiver(receiver, Tag.EXAM_ANSWER);
        registerReceiver(receiver, Tag.EXAM_FINISH);
        if (timeUp) {
            timeUp = false;
            showFinishDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }


    /**
     * Back navigation is disabled during the exam
     **/
    @Override
    public void onBackPressed() {

    }

    /**
     * Service response
     **/
    @Override
    public void successResponse(ServiceResponse sr) {
        super.successResponse(sr);
        dismissProgressMessage();

        try {
            // Every successful reply is expected to hold a "data" object; if it doesn't, the
            // JSONException is only printed and the screen stays as it was.
            JSONObject jo = new JSONObject(sr.getContent()).getJSONObject("data");

            switch (sr.getTag()) {
                case EXAM_QUESTION:
                    JSONObject question = jo.getJSONObject("question");
                    showQuestion(new Gson().fromJson(question.toString(), QuestionModel.class));
                    txt_current_number.setText(String.valueOf(currentNumber));

                    // The answer type ("mcma", "sorting" or other) is read from data and is
                    // separate from the question's own media type.
                    currentQuestionType = jo.getString("type");

                    numberAdapter.updateNumber(currentNumber);;


                    // Letters saved earlier for this question, or null when the field is missing
                    // or JSON null.
                    String answers = null;
                    if (!jo.isNull("answer")) {
                       answers = jo.getJSONArray("answer").toString();
                    }

                    // "mcma" shows the multi-answer note, "sorting" switches to the drag list, and
                    // any other type uses the choice list with no note.
                    switch (currentQuestionType) {
                        case "mcma":
                            rv_answer_sorting.setVisibility(View.GONE);
                            rv_answer.setVisibility(View.VISIBLE);
                            txt_note.setVisibility(View.VISIBLE);
                            txt_note.setText(MSG_MCMA);
                            break;
                        case "sorting":
                            rv_answer_sorting.setVisibility(View.VISIBLE);
                            rv_answer.setVisibility(View.GONE);
                            txt_note.setVisibility(View.VISIBLE);
                            txt_note.setText(MSG_SORTING);
                            break;
                        default:
                            rv_answer_sorting.setVisibility(View.GONE);
                            rv_answer.setVisibility(View.VISIBLE);
                            txt_note.setText("");
                            txt_note.setVisibility(View.GONE);
                            break;
                    }

                    JSONObject choices = jo.getJSONObject("choices");
                    // Both adapters and sortingModels are cleared, so choices from the previous
                    // question don't linger.
                    mcAdapter.update(new ArrayList<>());
                    sortingAdapter.update(new ArrayList<>());
                    sortingModels = new ArrayList<>();

                    // Each key of "choices" becomes that choice's letter, and choices are listed
                    // in the JSONObject's key iteration order.
                    Iterator<String> keys = choices.keys();
                    while (keys.hasNext()) {
                        String key =  keys.next();
                        JSONObject jsonObject = choices.getJSONObject(key);

                        AnswerModel aModel = new Gson().fromJson(jsonObject.toString(), AnswerModel.class);
                        aModel.setQuestionType(currentQuestionType);
                        aModel.setLetter(key);
                        aModel.setSelected(false);

                        // Marks a choice as selected if its letter is among the saved answers,
                        // which restores earlier picks for choice questions.
                        if (answers != null) {
                            JSONArray ansArray = new JSONArray(answers);
                            for (int y = 0; y<ansArray.length(); y++) {
                                if (aModel.getLetter().equals(ansArray.getString(y))) {
                                    aModel.setSelected(true);
                                }
                            }
                        }

                        if (!currentQuestionType.equals("sorting")) {
                            mcAdapter.add(aModel);
                        }else {
                            sortingModels.add(aModel);

                        }

                    }

                    // For sorting, puts sortingModels in the saved order: for each slot x, it finds
                    // the saved answers' x-th letter at position y (at or after x, as the slots
                    // before x already hold theirs) and swaps slots x and y. For example, [A,B,C,D]
                    // with saved [C,D,B,A] gives [C,B,A,D] at x=0, [C,D,A,B] at x=1, [C,D,B,A] at
                    // x=2, and no change at x=3.
                    if (currentQuestionType.equals("sorting")) {
                        if (answers != null) {
                            JSONArray ansArray = new JSONArray(answers);
                            for (int x = 0; x < ansArray.length(); x++) {
                                for (int y = x; y < sortingModels.size(); y++) {
                                    if (ansArray.getString(x).equals(sortingModels.get(y).getLetter())) {
                                        AnswerModel model1 = sortingModels.get(y);
                                        sortingModels.set(y, sortingModels.get(x));
                                        sortingModels.set(x, model1);
                                    }
                                }
                            }
                        }

                        sortingAdapter.update(sortingModels);
                    }

                    break;
                case EXAM_ANSWER:
                    // Marks the number as answered in the number strip, then advances or, on the
                    // last question, asks whether to finish.
                    numberAdapter.updateNumberAnswer(currentNumber);
                    if (currentNumber < totalQuestion) {
                        currentNumber += 1;
                        getQuestion(currentNumber);
                    } else {
                        showConfirmFinishDialog();
                    }
                    break;

                case EXAM_FINISH:
                    Intent intent = new Intent(this, ExamStatisticActivity.class);
                    // Clearing the task makes the statistics screen the new root, so back
                    // navigation can't return to the exam.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("id", examId);
                    startActivity(intent);
                    finish();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse sr) {
        super.badResponse(sr);
        dismissProgressMessage();
        // Shows the server's message. A question that failed to load leaves the one on screen,
        // so its number is current again and the user can retry the same question.
        if (sr.getTag() == Tag.EXAM_QUESTION) currentNumber = Integer.valueOf(txt_current_number.getText().toString());
        DialogUtil.showMessage(getSupportFragmentManager(), sr.getMessage());
    }

    @Override
    public void timeout(ServiceResponse sr) {
        super.timeout(sr);
        dismissProgressMessage();
        if (sr.getTag() == Tag.EXAM_QUESTION) currentNumber = Integer.valueOf(txt_current_number.getText().toString());
        DialogUtil.showMessage(getSupportFragmentManager(), sr.getMessage());

    }

    @Override
    public void onClickNumber(ExamNumberModel model) {
        // A tap in the number strip jumps straight to that question; the model's number must be a
        // numeric string for Integer.valueOf.
        currentNumber = Integer.valueOf(model.getNumber());
        getQuestion(currentNumber);
    }
}
