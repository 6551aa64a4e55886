/*
 * Checks the History area of MainActivity: the exam list and its detail, transactions, badges, the
 * empty state and paging. takeExam creates exams directly on the server by joining, answering the
 * first n questions with KEYS and finishing; history() then opens Main, taps the History bottom
 * item and a tab found by its text. member() must run first because it sets the token every server
 * call uses. Lists are laid out at 480x800 so their row holders exist before rows are read.
 */
package com.soltavex.icbridge.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltavex.icbridge.AppTest;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.ExamHistoryAdapter;
import com.soltavex.icbridge.model.ExamHistoryModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.view.activity.HistoryDetailActivity;
import com.soltavex.icbridge.view.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** History's exam, transaction and badge tabs, as a signed-in member with exams taken sees them. */
public class HistoryJobsTest extends AppTest {

    /** Right answers of the seed's subjects 1 (free) and 2 (50000), as JSON array items. */
    private static final String[][] KEYS = {null, {"A", "A\",\"C", "B\",\"C\",\"A\",\"D", "C", "B"},
            {"B", "A\",\"B", "B\",\"A\",\"C", "B", "A"}};
    /**
     * Indexed by tab position; position 1 is not exercised, which is why the tabs table in the
     * paging test has an empty entry there.
     */
    private static final String[] TITLES = {"Exam", "Class", "Transaction", "Badge"};

    private String token;

    /** Signs a new member in; returns its email. */
    private String member() throws Exception {
        String email = signIn();
        token = PreferenceHelper.getToken(app());
        return email;
    }

    /** Takes an exam on the server: joins the subject, answers the first questions right, finishes. */
    private JSONObject takeExam(int subject, int answered) throws Exception {
        String id = call("POST", "exams/sessions/join", "{\"subject_id\":\"" + subject + "\"}", token)
                .getJSONObject("data").getString("id");
        // KEYS is indexed by subject id with n − 1, so sequence 1 takes the first key; an entry
        // such as A\",\"C expands into two array items, ["A","C"].
        for (int n = 1; n <= answered; n++) {
            call("POST", "exams/sessions/answer", "{\"id\":\"" + id + "\",\"sequence\":" + n
                    + ",\"answer\":[\"" + KEYS[subject][n - 1] + "\"]}", token);
        }
        return call("POST", "exams/sessions/finish", "{\"id\":\"" + id + "\"}", token).getJSONObject("data");
    }

    /** Opens MainActivity, taps its History tab, then the history tab at this position. */
    private MainActivity history(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        serve();
        click(main.findViewById(R.id.bottom_navigation), main.getString(R.string.history));
        click(main.findViewById(R.id.tabs), TITLES[tab]);
        serve();
        return main;
    }

    /** Clicks the clickable view that holds the text shown, as a tap on it does. */
    private static boolean click(View view, String shown) {
        // Searches depth-first for the TextView showing the text. A match returns true upward
        // until it reaches the nearest clickable ancestor, which is clicked and then returns false
        // so no higher ancestor clicks again; with no clickable ancestor, true reaches the caller
        // and nothing is clicked.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), shown)) {
                    if (!view.isClickable()) return true;
                    view.performClick();
                    idle();
                    return false;
                }
            }
        }
        return view instanceof TextView && ((TextView) view).getText().toString().equals(shown);
    }

    /** The list with this id, laid out on a phone-sized screen. */
    private static RecyclerView list(MainActivity main, int id) {
        return laidOut(main.findViewById(id), 480, 800);
    }

    private static String row(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void examHistoryListsExamsAndOpensTheirDetail() throws Exception {
        String email = member();
        // Five of five answers right on the free subject.
        JSONObject free = takeExam(1, 5);
        // A credit of 50000 exactly covers the paid subject.
        server.member(email).balance = 50000;
        takeExam(2, 0);

        MainActivity main = history(0);
        RecyclerView list = list(main, R.id.rv_exam_history);
        // Row 0 is the paid subject taken second, and row 1 the free one taken first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Data Analysis Fundamentals", row(list, 0, R.id.txt_subject));
        assertEquals("Lakeside Polytechnic", row(list, 0, R.id.txt_institution));
        assertEquals("Northbridge University", row(list, 1, R.id.txt_institution));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        HistoryDetailActivity detail = next(HistoryDetailActivity.class);
        serve();
        View shown = detail.getWindow().getDecorView();
        // The server's times are parsed as local date-times and formatted with the screen's day,
        // full month, year and 24-hour time pattern.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("d MMMM yyyy HH:mm", Locale.ENGLISH);
        assertEquals(LocalDateTime.parse(free.getString("start_time")).format(format), text(shown, R.id.txt_start_time));
        assertEquals(LocalDateTime.parse(free.getString("end_time")).format(format), text(shown, R.id.txt_end_time));
        assertEquals("English Proficiency Basics", text(shown, R.id.txt_name));
        assertEquals("0", text(shown, R.id.txt_price));
        assertEquals("5 questions", text(shown, R.id.txt_total_number));
        assertEquals("0 minutes", text(shown, R.id.txt_duration));
        // Five of five correct gives 100.00%.
        assertEquals("100.00%", text(shown, R.id.txt_score));
        assertEquals("5", text(shown, R.id.txt_correct));
        assertEquals("0", text(shown, R.id.txt_pass));
        assertEquals("A", text(shown, R.id.txt_badge_name));

        // An exam of no stored institution, bound to a recycled row, leaves the institution blank.
        JSONObject exam = call("GET", "me/exams", null, token).getJSONArray("data").getJSONObject(0);
        ((ExamHistoryAdapter) list.getAdapter()).add(new Gson().fromJson(exam.toString(), ExamHistoryModel.class));
        // A fresh layout returns a holder already bound, which is rebound to the added item at
        // position 2.
        RecyclerView.ViewHolder recycled = list(main, R.id.rv_exam_history).findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(recycled, 2);
        assertEquals("", text(recycled.itemView, R.id.txt_institution));
    }

    @Test
    public void transactionsListWhatTheBalancePaidFor() throws Exception {
        String email = member();
        server.member(email).balance = 120000;
        takeExam(2, 0);
        takeExam(1, 0);

        RecyclerView list = list(history(2), R.id.rv_transaction);
        // Only the paid subject creates a transaction, 120000 − 50000 = 70000; the free one adds
        // none.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH)), row(list, 0, R.id.txt_date));
        assertEquals("DEBIT", row(list, 0, R.id.txt_type));
        assertEquals("Rp 50,000", row(list, 0, R.id.txt_amount));
        assertEquals(70000, server.member(email).balance, 0);
    }

    @Test
    public void badgesListTheGradesEarned() throws Exception {
        member();
        takeExam(1, 5);
        takeExam(1, 1);
        takeExam(1, 3);

        RecyclerView list = list(history(3), R.id.rv_badge);
        // Three exams on the free subject with 5, 1 and 3 right answers yield two badges, B listed
        // first and A second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("B", row(list, 0, R.id.txt_name));
        assertEquals("English Proficiency Basics", row(list, 0, R.id.txt_subject));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH)), row(list, 0, R.id.txt_date));
        assertEquals("A", row(list, 1, R.id.txt_name));
    }

    @Test
    public void newMemberHasNoExamsThenOneUnfinishedAfterRefresh() throws Exception {
        member();
        MainActivity main = history(0);
        RecyclerView list = list(main, R.id.rv_exam_history);
        // The empty view sits two levels above the list in the tab's layout.
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.view_no_content);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Joining without finishing leaves an unfinished exam, which the list shows with a "-"
        // score after the refresh.
        call("POST", "exams/sessions/join", "{\"subject_id\":\"1\"}", token);
        pull(main.findViewById(R.id.srl_exam_history));
        serve();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("-", row(list(main, R.id.rv_exam_history), 0, R.id.txt_score));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        View shown = next(HistoryDetailActivity.class).getWindow().getDecorView();
        serve();
        // The unfinished exam's detail shows Expired in place of an end time.
        assertEquals("Expired", text(shown, R.id.txt_end_time));
        assertEquals("5", text(shown, R.id.txt_pass));
    }

    @Test
    public void listsPageByTwentyAndRefreshFromPageOne() throws Exception {
        String email = member();
        // 21 paid exams at 50000 each need 1050000.
        server.member(email).balance = 21 * 50000;
        for (int i = 0; i < 21; i++) {
            takeExam(2, 5);
        }
        MainActivity main = history(0);
        int[][] tabs = {{R.id.rv_exam_history, R.id.srl_exam_history}, {}, {R.id.rv_transaction, R.id.srl_transaction},
                {R.id.rv_badge, R.id.srl_badge}};
        // Tab 1 is skipped, so its empty entry in tabs is never read.
        for (int tab : new int[] {0, 2, 3}) {
            click(main.findViewById(R.id.tabs), TITLES[tab]);
            serve();
            RecyclerView list = list(main, tabs[tab][0]);
            // Pages hold 20 items, and the 21st arrives once the next page loads.
            pagesAgainAfterAFailure(list, 20, 21);
            pull(main.findViewById(tabs[tab][1]));
            serve();
            // The tab title becomes the failure message, naming the tab that broke.
            assertEquals(TITLES[tab], 20, list.getAdapter().getItemCount());
        }
    }
}
