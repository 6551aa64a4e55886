/*
 * Tests the exam screen by first creating a session on the server through exam(...), optionally
 * storing earlier answers, and then building ExamActivity with the extras it reads. The fields
 * email, token, id and controller carry state between helpers within one test. The first exam(...)
 * call signs in; id names the current session for saved(...) and the finish call. controller lets
 * tests pause, stop, recreate or destroy the activity, and the old controller is paused before a
 * new exam replaces it. Selection is read from letter colours, and page(...) follows a play button
 * into PlayMediaActivity and returns the HTML its WebView loaded.
 */
package com.soltavex.icbridge.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltavex.icbridge.AppTest;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.ExamNumberModel;
import com.soltavex.icbridge.model.ExamNumbersModel;
import com.soltavex.icbridge.preference.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam screen, its result and its media pages. */
public class ExamJobsTest extends AppTest {

    /**
     * All three stay null until the first exam(...) call. After that, token and email are reused
     * for later exams in the same test.
     */
    private String email, token, id;
    private ActivityController<ExamActivity> controller;

    /** Joins a subject on the server and opens the exam with the extras SubjectDetailActivity puts. */
    private ExamActivity exam(String subjectId, String... saved) throws Exception {
        // Signs in only once per test, so a second exam(...) in the same test uses the same member
        // and balance.
        if (token == null) {
            email = signIn();
            token = PreferenceHelper.getToken(app());
        }
        // Joining returns the session with its id and a config holding the subject's name,
        // question count and duration.
        JSONObject exam = call("POST", "exams/sessions/join", "{\"subject_id\":\"" + subjectId + "\"}", token).getJSONObject("data");
        id = exam.getString("id");
        // Each saved string becomes one letter per array item for question n + 1. For example,
        // "AC" for n = 1 is sent as sequence 2 with answer ["A","C"].
        for (int n = 0; n < saved.length; n++) {
            call("POST", "exams/sessions/answer", "{\"id\":\"" + id + "\",\"sequence\":" + (n + 1)
                    + ",\"answer\":[\"" + String.join("\",\"", saved[n].split("")) + "\"]}", token);
        }
        JSONObject subject = exam.getJSONObject("config").getJSONObject("subject");
        // Builds the number strip the activity expects: one entry per question, numbered "1" up to
        // total_question as strings.
        ExamNumbersModel numbers = new ExamNumbersModel();
        numbers.setNumber(new ArrayList<>());
        for (int n = 1; n <= subject.getInt("total_question"); n++) {
            numbers.getNumber().add(new ExamNumberModel());
            numbers.getNumber().get(n - 1).setNumber(String.valueOf(n));
        }
        // The previous exam activity is paused before a new one is built, so only one exam is in
        // the foreground.
        if (controller != null) controller.pause();
        controller = Robolectric.buildActivity(ExamActivity.class, new Intent(app(), ExamActivity.class)
                .putExtra("name", subject.getString("name")).putExtra("exam_id", id).putExtra("numbers", numbers)
                .putExtra("total_question", subject.getInt("total_question")).putExtra("duration", subject.getInt("duration"))).setup();
        serve();
        return controller.get();
    }

    /** The letters the server keeps for a question, or null. */
    private String saved(int sequence) throws Exception {
        JSONObject data = call("GET", "exams/sessions/question?id=" + id + "&sequence=" + sequence, null, token).getJSONObject("data");
        // JSONArray.join quotes each string, so ["A","C"] joins to "A""C", and removing the quotes
        // gives "AC".
        return data.isNull("answer") ? null : data.getJSONArray("answer").join("").replace("\"", "");
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Lays out the exam lists at a width of 480 and a height of 4000.
        return laidOut(list, 480, 4000);
    }

    /** The letters of the choices on screen in their order, a selected one followed by "*". */
    private static String choices(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            TextView letter = list.getChildAt(i).findViewById(R.id.txt_letter);
            // A selected choice shows its letter in white, so "AB*CD" means only B is selected.
            text.append(letter.getText()).append(letter.getCurrentTextColor() == Color.WHITE ? "*" : "");
        }
        return text.toString();
    }

    /**
     * row is the position among the laid-out child views, and serve() follows so any request the
     * click made is answered.
     */
    private static void tap(RecyclerView list, int row) {
        laidOut(list).getChildAt(row).performClick();
        serve();
    }

    private static void answer(ExamActivity exam) {
        exam.btn_answer.performClick();
        serve();
    }

    @Test
    public void examShowsKindsAnswersSkipsJumpsAndTheLastAsksToFinish() throws Exception {
        ExamActivity exam = exam("1");
        assertEquals("English Proficiency Basics", exam.txt_subject_name.getText().toString());
        assertEquals("She ___ to school every day.", exam.txt_question.getText().toString());
        assertEquals(View.GONE, exam.txt_note.getVisibility());
        // Answering with nothing selected shows the prompt and stores no answer for question 1.
        answer(exam);
        assertEquals(exam.getString(R.string.msg_select_answer), shownMessage(exam));
        assertNull(saved(1));
        // Tapping A and then B leaves only B selected, so a single-answer question keeps one
        // choice.
        tap(exam.rv_answer, 0);
        tap(exam.rv_answer, 1);
        assertEquals("AB*CD", choices(exam.rv_answer));
        answer(exam);
        assertEquals("B", saved(1));

        assertEquals("2", exam.txt_current_number.getText().toString());
        assertEquals(View.VISIBLE, exam.img_question.getVisibility());
        assertEquals(exam.MSG_MCMA, exam.txt_note.getText().toString());
        // On the multiple-answer question both A and C stay selected and are saved together.
        tap(exam.rv_answer, 0);
        tap(exam.rv_answer, 2);
        answer(exam);
        assertEquals("AC", saved(2));

        assertEquals(View.GONE, exam.rv_answer.getVisibility());
        assertEquals(exam.MSG_SORTING, exam.txt_note.getText().toString());
        // Question 3 is a sorting question: onMove swaps the first two rows and clearView ends the
        // drag, turning the order ABCD into the saved BACD.
        RecyclerView sorting = laidOut(exam.rv_answer_sorting);
        exam.simpleCallback.onMove(sorting, sorting.getChildViewHolder(sorting.getChildAt(0)), sorting.getChildViewHolder(sorting.getChildAt(1)));
        exam.simpleCallback.clearView(sorting, sorting.getChildViewHolder(sorting.getChildAt(1)));
        answer(exam);
        assertEquals("BACD", saved(3));

        assertEquals(View.VISIBLE, exam.txt_play_audio.getVisibility());
        // Skipping question 4 moves on without storing an answer for it.
        exam.btn_skip.performClick();
        serve();
        assertNull(saved(4));
        assertEquals(View.VISIBLE, exam.txt_play_video.getVisibility());
        assertEquals("Which picture shows the place in the video?", exam.txt_question.getText().toString());
        // Number cell 0 jumps back to question 1, which shows B as still selected.
        tap(exam.rv_number, 0);
        assertEquals("AB*CD", choices(exam.rv_answer));

        // Cell 4 is question 5, the last one.
        tap(exam.rv_number, 4);
        tap(exam.rv_answer, 1);
        answer(exam);
        assertEquals("B", saved(5));
        // Answering the last question asks to finish. Choosing No keeps the exam open.
        press(exam, "ConfirmationDialog", R.id.dialog_btn_no);
        // A back press neither finishes the exam nor starts a screen, and question 5 stays shown.
        exam.onBackPressed();
        assertEquals("5", exam.txt_current_number.getText().toString());
        assertTrue(!exam.isFinishing() && shadowOf(app()).getNextStartedActivity() == null);
        // Skipping the last question asks to finish again. Yes ends the exam and opens the result
        // screen.
        exam.btn_skip.performClick();
        press(exam, "ConfirmationDialog", R.id.dialog_btn_yes);
        serve();
        assertTrue(exam.isFinishing());
        next(ExamStatisticActivity.class);
        // The finished screen closes; the exam's 30 minutes running out later ends nothing more.
        controller.pause().stop().destroy();
        // Runs the looper past the 30-minute duration to check that the destroyed exam shows no
        // session-ended dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertNull(exam.getSupportFragmentManager().findFragmentByTag("MessageDialog"));
    }

    @Test
    public void aQuestionThatFailsToLoadLeavesTheShownOneToAnswer() throws Exception {
        ExamActivity exam = exam("1");
        // Skipping while offline fails to load question 2, so question 1 stays on screen for the
        // answer below.
        offline(() -> exam.btn_skip.performClick());
        tap(exam.rv_answer, 1);
        exam.btn_answer.performClick();
        // A second tap can't reach the button while the answer is on its way.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        serve();
        // The answer was saved for question 1, and nothing reached question 2.
        assertEquals("B", saved(1));
        assertNull(saved(2));

        // With no first question at all, an answer asks for a choice.
        offline(() -> controller.recreate());
        answer(controller.get());
        assertEquals(exam.getString(R.string.msg_select_answer), shownMessage(controller.get()));
    }

    @Test
    public void savedSortingOrderComesBackExactly() throws Exception {
        // Questions 1 to 3 already have answers on the server, the third being the sorting order
        // CDBA.
        ExamActivity exam = exam("1", "A", "AC", "CDBA");
        // Cell 2 is question 3. Its rows must come back in the saved order, not the default one.
        tap(exam.rv_number, 2);
        assertEquals("CDBA", choices(exam.rv_answer_sorting));
        answer(exam);
        assertEquals("CDBA", saved(3));
    }

    @Test
    public void timeRunningOutEndsTheExamAndTheResultShowsItAndBackOpensMain() throws Exception {
        ExamActivity exam = exam("1", "A", "AC", "BCAD", "A");
        // At 29 minutes 30 seconds into the 30-minute exam, the timer text has turned red.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29).plusSeconds(30));
        assertEquals(Color.RED, exam.txt_timer.getCurrentTextColor());
        // The time runs out while another screen covers the exam; the end shows on return.
        controller.pause().stop();
        // Another 30 seconds reaches the full duration while the exam is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.restart().resume();
        assertEquals(exam.getString(R.string.msg_exam_session_ended), shownMessage(exam));
        press(exam, "MessageDialog", R.id.dialog_btn_ok);
        serve();
        assertTrue(exam.isFinishing());

        ExamStatisticActivity result = next(ExamStatisticActivity.class);
        serve();
        // Three correct answers out of five questions give 60.00%. The skipped fourth question is
        // not counted as incorrect here.
        assertEquals("60.00% 3 1 1", result.txt_score.getText() + " " + result.txt_correct.getText() + " "
                + result.txt_incorrect.getText() + " " + result.txt_pass.getText());
        // One row per domain, three in all, with Grammar first.
        assertEquals(3, laidOut(result.rv_statistic).getChildCount());
        assertEquals("Grammar", text(result.rv_statistic.getChildAt(0), R.id.txt_domain));
        assertEquals("B", result.txt_badge_name.getText().toString());
        assertEquals("English Proficiency Basics", result.txt_name.getText().toString());
        // Each time reads as a day number, a month word, a four-digit year and an hh:mm time, and
        // both are present.
        assertTrue((result.txt_start_time.getText() + " " + result.txt_end_time.getText()).matches("(\\d+ \\w+ \\d{4} \\d\\d:\\d\\d ?){2}"));

        result.onBackPressed();
        next(MainActivity.class);
    }

    @Test
    public void playButtonsOpenThePageOfTheQuestionsSource() throws Exception {
        ExamActivity exam = exam("1");
        // Each media page embeds the source's player address taken from question 4 and question 5
        // of subject 1.
        assertTrue(page(exam, 3).contains("soundcloud.com/tracks/293&amp;"));
        assertTrue(page(exam, 4).contains("youtube.com/embed/M7lc1UVf-VE\""));

        // The first session is finished and the balance set before joining subject 2.
        call("POST", "exams/sessions/finish", "{\"id\":\"" + id + "\"}", token);
        server.member(email).balance = 50000;
        exam = exam("2");
        // Subject 2 uses plain file addresses, which go into an audio source tag and a full-size
        // iframe.
        assertTrue(page(exam, 3).contains("<source src=\"https://media.learning-portal.example/audio/formula.mp3\""));
        assertTrue(page(exam, 4).contains("<iframe width=\"100%\" height=\"100%\" src=\"https://media.learning-portal.example/video/pivot.mp4\""));
        // A media page asked for with no source plays the file itself.
        PlayMediaActivity plain = Robolectric.buildActivity(PlayMediaActivity.class, new Intent(app(), PlayMediaActivity.class)
                .putExtra("type", "audio").putExtra("data", "https://media.learning-portal.example/audio/formula.mp3")).setup().get();
        assertTrue(shadowOf(plain.webView).getLastLoadData().data.contains("<source src=\"https://media.learning-portal.example/audio/formula.mp3\""));
    }

    /** Jumps to the question in this cell of the number strip, taps its play button and returns the page loaded. */
    private static String page(ExamActivity exam, int cell) {
        tap(exam.rv_number, cell);
        (exam.txt_play_audio.getVisibility() == View.VISIBLE ? exam.txt_play_audio : exam.txt_play_video).performClick();
        return shadowOf(next(PlayMediaActivity.class).webView).getLastLoadData().data;
    }
}
