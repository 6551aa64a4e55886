/*
 * Drives a member's class journey through real activities built by Robolectric: sign in, open the
 * class list from the main screen, open a class's schedules, book a seat, and read the class
 * history. Each step clicks a real view, then takes the activity it started with next(...).
 * Expected quotas, bookings and balances are read back from the same server through call(...) with
 * the stored sign-in token, so every test signs in before any helper that queries it. openBooking
 * and classHistory chain the navigation steps shared by several tests.
 */
package com.soltavex.icbridge.view.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.soltavex.icbridge.AppTest;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.ClassScheduleAdapter;
import com.soltavex.icbridge.model.ClassScheduleModel;
import com.soltavex.icbridge.preference.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Classes, their schedules, seat booking and the class history, run as a member runs them. */
public class ClassJobsTest extends AppTest {

    @Test
    public void classesListWithInstitutionThenSchedules() throws Exception {
        // Signing in first stores the token that token() and every call(...) below read.
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        serve();
        main.findViewById(R.id.view_class).performClick();
        ClassActivity classes = next(ClassActivity.class);
        serve();
        RecyclerView list = classes.findViewById(R.id.rv_class);
        // The server holds three classes here; after a pull-to-refresh the count must still be 3,
        // so a refresh replaces the rows rather than appending to them.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("English Conversation Class", text(row(list, 0), R.id.txt_title));
        assertEquals("Northbridge University", text(row(list, 0), R.id.txt_institution));
        pull(classes.findViewById(R.id.srl_class));
        serve();
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        ClassScheduleActivity schedules = next(ClassScheduleActivity.class);
        serve();
        assertEquals(2, schedules.rv_schedule.getAdapter().getItemCount());
        View row = row(schedules.rv_schedule, 1);
        assertEquals("17 March 2030", text(row, R.id.txt_date_start));
        assertEquals("15:00:00", text(row, R.id.txt_time_end));
        assertEquals("Room 204, Northbridge University", text(row, R.id.txt_location));
        // The expected quota is read from the server for class 0, schedule 1, so the row is
        // checked against live data rather than a fixed number.
        assertEquals(String.valueOf(quota(0, 1)), text(row, R.id.txt_quota));
        assertEquals("Rp 100,000", text(row, R.id.txt_price));

        pull(schedules.srl_schedule);
        serve();
        assertEquals(2, schedules.rv_schedule.getAdapter().getItemCount());
        // The refresh indicator must be off once the reload has been served.
        assertFalse(schedules.srl_schedule.isRefreshing());

        // A schedule with no time of day, bound to a recycled row, leaves its dates blank.
        JSONObject dateOnly = call("GET", "trainings/1/schedules", null, token()).getJSONArray("data").getJSONObject(0)
                .put("date_start", "2030-03-24").put("date_end", JSONObject.NULL);
        // The copied schedule is appended as position 2. Its data is then bound into the holder
        // already showing row 1, so the assertion only passes if binding clears the earlier date
        // and time text.
        RecyclerView.Adapter adapter = schedules.rv_schedule.getAdapter();
        ((ClassScheduleAdapter) adapter).add(new Gson().fromJson(dateOnly.toString(), ClassScheduleModel.class));
        row = row(schedules.rv_schedule, 1);
        adapter.bindViewHolder(schedules.rv_schedule.getChildViewHolder(row), 2);
        // The four texts joined equal "" only when each one is empty.
        assertEquals("", text(row, R.id.txt_date_start) + text(row, R.id.txt_time_start) + text(row, R.id.txt_date_end)
                + text(row, R.id.txt_time_end));
    }

    @Test
    public void bookingAFreeScheduleOpensTheBookingAndBackOpensMain() throws Exception {
        String email = signIn();
        // The quota is read before booking so the check after booking can expect exactly one seat
        // fewer.
        int quota = quota(0, 0);
        BookSeatActivity book = openBooking(0, 0);
        assertEquals("Room 101, Northbridge University", book.txt_location.getText().toString());
        // Class 0, schedule 0 costs nothing, so booking it needs no balance.
        assertEquals("Rp 0", book.txt_price.getText().toString());

        book.btn_book.performClick();
        serve();
        assertTrue(book.isFinishing());
        // The booking screen finishes itself and starts the detail with from_book set to true. The
        // detail's toolbar icon reads this flag below.
        assertTrue(startedLast().getBooleanExtra("from_book", false));
        ClassHistoryDetailActivity detail = next(ClassHistoryDetailActivity.class);
        assertEquals("English Conversation Class", detail.txt_class_name.getText().toString());
        assertEquals("English Proficiency Basics", detail.txt_title.getText().toString());
        assertEquals(email, detail.txt_participant_email.getText().toString());
        assertEquals(quota - 1, quota(0, 0));
        // Only the one booking just made exists for this member.
        assertEquals(1, bookings().length());

        detail.toolbarIcon.performClick();
        // Opened from a booking, the toolbar icon starts the main screen with
        // FLAG_ACTIVITY_CLEAR_TASK, so the booking screens are not left behind it.
        assertTrue((startedLast().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        next(MainActivity.class);
        assertTrue(detail.isFinishing());

        // A class with no exam offers none to join.
        BookSeatActivity seminar = openBooking(2, 0);
        seminar.btn_book.performClick();
        serve();
        assertEquals(View.GONE, next(ClassHistoryDetailActivity.class).btn_join_exam.getVisibility());
    }

    @Test
    public void classHistoryListsBookingsAndJoinsTheClassExam() throws Exception {
        signIn();
        // The booking is made directly through the server API, so the history has exactly one
        // entry without going through the booking screens.
        call("POST", "trainings/transactions/book", "{\"schedule_id\":\"1\"}", token());
        MainActivity main = classHistory();
        RecyclerView list = main.findViewById(R.id.rv_class_history);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("English Conversation Class", text(row(list, 0), R.id.txt_class_name));
        assertEquals("Room 101, Northbridge University", text(row(list, 0), R.id.txt_location));

        row(list, 0).performClick();
        ClassHistoryDetailActivity detail = next(ClassHistoryDetailActivity.class);
        assertEquals("Test Member", detail.txt_participant_name.getText().toString());
        assertEquals("English Proficiency Basics", detail.txt_title.getText().toString());
        detail.btn_join_exam.performClick();
        // Joining goes through a price confirmation dialog. Its start button must be pressed
        // before the exam starts.
        press(detail, "ConfirmPriceDialog", R.id.dialog_btn_start);
        serve();
        Intent exam = startedLast();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("English Proficiency Basics", exam.getStringExtra("name"));
        // Question count and duration must match the subject's config on the server: 5 questions
        // and 30 minutes.
        assertEquals(5, exam.getIntExtra("total_question", 0));
        assertEquals(30, exam.getIntExtra("duration", 0));
        // The first entry of me/exams is the session just joined. A null end_time means it is
        // still running.
        JSONObject running = call("GET", "me/exams", null, token()).getJSONArray("data").getJSONObject(0);
        assertEquals(running.getString("id"), exam.getStringExtra("exam_id"));
        assertTrue(running.isNull("end_time"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void bookingRefusedWhenUnpaidOrFullAndPlainBackStaysInTask() throws Exception {
        String email = signIn();
        int quota = quota(0, 1);
        BookSeatActivity paid = openBooking(0, 1);
        paid.btn_book.performClick();
        serve();
        // With too little balance, the booking shows this message, starts no screen and leaves the
        // quota untouched.
        assertEquals("Your balance is not enough to book this class. Please top up your balance.", shownMessage(paid));
        assertNull(startedLast());
        assertEquals(quota, quota(0, 1));

        // The member's balance is set directly on the fake server. After booking, 150000 − 100000
        // leaves the 50000 checked next.
        server.member(email).balance = 150000;
        paid.btn_book.performClick();
        serve();
        assertEquals(50000, call("GET", "me", null, token()).getJSONObject("data").getInt("balance"));
        assertEquals(quota - 1, quota(0, 1));
        ClassHistoryDetailActivity booked = next(ClassHistoryDetailActivity.class);
        assertEquals("Rp 100,000", booked.txt_price.getText().toString());

        // Class row 1, schedule row 0 has no seats left.
        BookSeatActivity full = openBooking(1, 0);
        full.btn_book.performClick();
        serve();
        assertEquals("This schedule is full", shownMessage(full));
        // The refused booking adds nothing, so only the paid booking remains.
        assertEquals(1, bookings().length());

        // The detail is rebuilt with the same serialized booking but without from_book, as the
        // history list opens it. Its toolbar icon then just finishes and starts nothing.
        Intent fromHistory = new Intent(app(), ClassHistoryDetailActivity.class)
                .putExtra("data", booked.getIntent().getSerializableExtra("data"));
        ClassHistoryDetailActivity plain = Robolectric.buildActivity(ClassHistoryDetailActivity.class, fromHistory).setup().get();
        plain.toolbarIcon.performClick();
        assertTrue(plain.isFinishing());
        assertNull(startedLast());
    }

    @Test
    public void classesAndBookingsPageByTwentyAndAskAgainForAFailedPage() throws Exception {
        signIn();
        addToServer("trainings", 20, 1, "{}");
        addToServer("schedules", 21, 1, "{}");
        // Booking 21 schedules gives one booking more than a page of 20, so the history list needs
        // a second page.
        for (int i = 0; i < 21; i++) {
            call("POST", "trainings/transactions/book", "{\"schedule_id\":\"" + (1000 + i) + "\"}", token());
        }
        ClassActivity classes = Robolectric.buildActivity(ClassActivity.class).setup().get();
        serve();
        pagesAgainAfterAFailure(classes.findViewById(R.id.rv_class), 20, 23);

        pagesAgainAfterAFailure(classHistory().findViewById(R.id.rv_class_history), 20, 21);
    }

    /** Opens Main, then its History tab, then the class history within it. */
    private static MainActivity classHistory() {
        // The bottom navigation moves to its second item and the looper is idled before the inner
        // pager moves to its second page, where the class history lives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        serve();
        main.bottom_navigation.setCurrentItem(1);
        idle();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        serve();
        return main;
    }

    /** Opens the classes, then the class at classRow, then its schedule at scheduleRow. */
    private static BookSeatActivity openBooking(int classRow, int scheduleRow) {
        ClassActivity classes = Robolectric.buildActivity(ClassActivity.class).setup().get();
        serve();
        // Class and schedule rows are chosen by on-screen position, which follows the order the
        // server returns.
        row(classes.findViewById(R.id.rv_class), classRow).performClick();
        ClassScheduleActivity schedules = next(ClassScheduleActivity.class);
        serve();
        row(schedules.rv_schedule, scheduleRow).performClick();
        return next(BookSeatActivity.class);
    }

    /**
     * Looks up the class id by its position in the server's list, then returns the quota of that
     * class's schedule at the given position. Positions match the screen rows because both follow
     * the server's order.
     */
    private static int quota(int classRow, int scheduleRow) throws Exception {
        String id = call("GET", "trainings", null, token()).getJSONArray("data").getJSONObject(classRow).getString("id");
        return call("GET", "trainings/" + id + "/schedules", null, token()).getJSONArray("data")
                .getJSONObject(scheduleRow).getInt("quota");
    }

    /**
     * All bookings the server keeps for the signed-in member.
     */
    private static JSONArray bookings() throws Exception {
        return call("GET", "me/bookings", null, token()).getJSONArray("data");
    }

    private static String token() {
        return PreferenceHelper.getToken(app());
    }

    /**
     * Peeks at the next started activity intent without taking it. Returns null when nothing has
     * been started.
     */
    private static Intent startedLast() {
        return shadowOf(app()).peekNextStartedActivity();
    }

    /**
     * Idles first so pending adapter updates land, then lays the list out at 1080 by 4000 so a
     * holder exists for the position asked. A position with no holder fails with a
     * NullPointerException.
     */
    private static View row(View list, int position) {
        idle();
        return laidOut((RecyclerView) list, 1080, 4000).findViewHolderForAdapterPosition(position).itemView;
    }
}
