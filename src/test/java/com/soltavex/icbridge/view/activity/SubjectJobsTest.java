/*
 * Exercises the subject list, its filter screen, the subject detail and joining an exam against
 * the server. subjects() signs a member in, stores the server's institutions and opens
 * SubjectActivity; detail() builds on it by tapping a row, and join() taps join and confirms the
 * price dialog. The email and token fields are set by subjects() and read by exams() and by direct
 * server calls, so every test starts with subjects() or detail(). Rows are reached by scrolling
 * and laying the list out at 400x400 so their view holders exist.
 */
package com.soltavex.icbridge.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltavex.icbridge.AppTest;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.ExamNumberModel;
import com.soltavex.icbridge.model.ExamNumbersModel;
import com.soltavex.icbridge.preference.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Subjects: the paged list and its filter screen, the detail with its domains, and joining an exam. */
public class SubjectJobsTest extends AppTest {
    private String email, token;

    /** A new member signed in, with the server's institutions stored as HomeFragment stores them. */
    private SubjectActivity subjects() throws Exception {
        email = signIn();
        token = PreferenceHelper.getToken(app());
        // Stored before the screen opens, because rows take their institution name from this
        // stored list.
        PreferenceHelper.setInstitution(app(),
                call("GET", "institutions?per_page=1000", null, token).getJSONArray("data").toString());
        SubjectActivity subjects = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        serve();
        return subjects;
    }

    private SubjectDetailActivity detail(int position) throws Exception {
        row(subjects().rv_subject, position).performClick();
        SubjectDetailActivity detail = next(SubjectDetailActivity.class);
        serve();
        return detail;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A scrolled-to position has no view holder until a layout pass runs, which laidOut
        // forces.
        return laidOut(list, 400, 400).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void join(SubjectDetailActivity detail) {
        detail.btn_join_exam.performClick();
        press(detail, "ConfirmPriceDialog", R.id.dialog_btn_start);
        serve();
    }

    private int exams() throws Exception {
        return call("GET", "me/exams", null, token).getJSONArray("data").length();
    }

    @Test
    public void subjectsPageByPageAndRefresh() throws Exception {
        SubjectActivity subjects = subjects();
        RecyclerView list = subjects.rv_subject;
        assertEquals("Northbridge University", text(row(list, 0), R.id.txt_institution));
        // The arguments 10 and 11 match a first page of ten subjects and a list of eleven once the
        // next page arrives, which is why row 10 exists below.
        pagesAgainAfterAFailure(list, 10, 11);
        assertEquals("Corvale Consulting", text(row(list, 10), R.id.txt_institution));

        pull(subjects.srl_subject);
        serve();
        // Pull to refresh starts over from page one, so the list drops back to 10 items.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void subjectDetailListsItsDomains() throws Exception {
        SubjectDetailActivity detail = detail(1);
        assertEquals("Data Analysis Fundamentals", detail.txt_name.getText().toString());
        // The price is shown with the Rp prefix and a thousands separator.
        assertEquals("Rp 50,000", detail.txt_price.getText().toString());
        assertEquals(2, detail.rv_domain.getAdapter().getItemCount());
        assertEquals("Tools", text(row(detail.rv_domain, 1), R.id.txt_domain));
    }

    @Test
    public void joiningAFreeSubjectOpensItsExam() throws Exception {
        // Row 0 is the free subject, so a new member's dialog shows Rp 0 for both balance and
        // price.
        SubjectDetailActivity detail = detail(0);
        detail.btn_join_exam.performClick();
        View price = shownDialog(detail, "ConfirmPriceDialog").getView();
        assertEquals("Rp 0", text(price, R.id.dialog_current_balance));
        assertEquals("Rp 0", text(price, R.id.dialog_exam_price));
        assertEquals("5 questions", text(price, R.id.dialog_total_question));
        assertEquals("30 minutes", text(price, R.id.dialog_duration));
        press(detail, "ConfirmPriceDialog", R.id.dialog_btn_start);
        serve();

        ExamActivity exam = next(ExamActivity.class);
        // One exam on the server shows the join was recorded, not only that the screen opened.
        assertEquals(1, exams());
        assertEquals("English Proficiency Basics", exam.txt_subject_name.getText().toString());
        assertEquals(30, exam.getIntent().getIntExtra("duration", 0));
    }

    private static SubjectFilterActivity filter(SubjectActivity subjects) {
        subjects.toolbarMenu.performClick();
        return next(SubjectFilterActivity.class);
    }

    private static void apply(SubjectActivity subjects, SubjectFilterActivity filter, int count, int icon) {
        filter.btn_apply.performClick();
        // Robolectric does not carry results between activities, so the filter's result code and
        // intent are handed back to SubjectActivity by hand.
        shadowOf(subjects).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        serve();
        assertEquals(count, subjects.rv_subject.getAdapter().getItemCount());
        // The toolbar icon tells the states apart: ic_search_filtered while a filter is set,
        // ic_search after a reset.
        assertEquals(icon, shadowOf(subjects.toolbarMenu.getDrawable()).getCreatedFromResId());
    }

    /** The filters go to the filter screen and come back unchanged, in either language, and narrow the list. */
    @Test
    @Config(qualifiers = "in")
    public void filtersRoundTripNarrowAndReset() throws Exception {
        SubjectActivity subjects = subjects();
        SubjectFilterActivity filter = filter(subjects);
        // Spinner positions index the filter screen's lists; type 2 together with price 1 narrows
        // the list to 4 subjects.
        filter.spn_type.setSelection(2);
        filter.spn_price.setSelection(1);
        apply(subjects, filter, 4, R.drawable.ic_search_filtered);

        filter = filter(subjects);
        // Reopening the filter shows the earlier choices, so they travel to the filter screen and
        // back intact.
        assertEquals(2, filter.spn_type.getSelectedItemPosition());
        assertEquals(1, filter.spn_price.getSelectedItemPosition());
        // Institution position 4 adds a third condition and leaves one subject.
        filter.spn_institution.setSelection(4);
        apply(subjects, filter, 1, R.drawable.ic_search_filtered);
        assertEquals("Client Communication Practice", text(row(subjects.rv_subject, 0), R.id.txt_title));

        filter = filter(subjects);
        filter.btn_reset.performClick();
        apply(subjects, filter, 10, R.drawable.ic_search);
    }

    @Test
    public void paidJoinIsRefusedWithoutBalanceAndRunsOnceCredited() throws Exception {
        SubjectDetailActivity detail = detail(1);
        join(detail);
        // A new member's balance is 0, so the paid subject is refused and no exam is created.
        assertEquals("Your balance is not enough to join this exam. Please top up your balance.", shownMessage(detail));
        assertEquals(0, exams());

        // Crediting 60000 on the server covers the 50000 subject, leaving 60000 − 50000 = 10000
        // after the join.
        server.member(email).balance = 60000;
        join(detail);
        assertEquals("Data Analysis Fundamentals", next(ExamActivity.class).txt_subject_name.getText().toString());
        assertEquals(10000, server.member(email).balance, 0);
    }

    /** A join while another exam runs offers to resume that one, under its own subject, with its answered numbers marked. */
    @Test
    public void joinWhileAnotherExamRunsOffersToResumeIt() throws Exception {
        SubjectDetailActivity detail = detail(0);
        // Starts an exam for subject 3 and answers its question 2 directly on the server, so
        // joining from this detail meets an exam already running.
        String running = call("POST", "exams/sessions/join", "{\"subject_id\":\"3\"}", token).getJSONObject("data").getString("id");
        call("POST", "exams/sessions/answer", "{\"id\":\"" + running + "\",\"sequence\":2,\"answer\":[\"A\"]}", token);
        join(detail);
        assertEquals(detail.getString(R.string.msg_have_another_exam),
                text(shownDialog(detail, "ConfirmationDialog").getView(), R.id.dialog_message));
        // Yes resumes the running exam instead of joining the new subject.
        press(detail, "ConfirmationDialog", R.id.dialog_btn_yes);
        serve();
        ExamActivity resumed = next(ExamActivity.class);
        assertEquals("Warehouse Safety Practice", resumed.txt_subject_name.getText().toString());
        Intent exam = resumed.getIntent();
        assertEquals(running, exam.getStringExtra("exam_id"));
        // Builds one character per number: the number itself when answered, '-' otherwise, so
        // "-2---" means only number 2 of five is answered.
        String answered = "";
        for (ExamNumberModel number : ((ExamNumbersModel) exam.getSerializableExtra("numbers")).getNumber()) {
            answered += number.isAnswered() ? number.getNumber() : "-";
        }
        assertEquals("-2---", answered);
    }
}
