/*
 * Tests institution browsing: the education and corporate tabs of InstitutionActivity, the counts
 * on each card, and the subject, class and tutorial tabs of InstitutionDetailActivity. Expected
 * values come from the same server through server, names, first and total, so the screen is
 * compared against the server's lists and pagination totals rather than constants. list finds a
 * fragment by class in the activity's support fragment manager and lays out its RecyclerView at
 * 1080 by 5000, so that rows exist as child views. titles then reads every child and checks that
 * their number equals the adapter's count.
 */
package com.soltavex.icbridge.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltavex.icbridge.AppTest;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.view.fragment.InstitutionClassListFragment;
import com.soltavex.icbridge.view.fragment.InstitutionCorporateFragment;
import com.soltavex.icbridge.view.fragment.InstitutionEducationFragment;
import com.soltavex.icbridge.view.fragment.InstitutionSubjectFragment;
import com.soltavex.icbridge.view.fragment.InstitutionTutorialListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Institutions: the education / corporate tabs with each card's stats, and an institution's detail. */
public class InstitutionJobsTest extends AppTest {

    @Test
    public void memberBrowsesInstitutions() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        serve();
        main.findViewById(R.id.view_institution).performClick();
        InstitutionActivity activity = next(InstitutionActivity.class);
        serve();
        assertEquals("Education", activity.tab_layout.getTabAt(0).getText().toString());
        assertEquals("Corporate", activity.tab_layout.getTabAt(1).getText().toString());
        // Each tab's titles must equal the server's names for that group, in the same order.
        RecyclerView education = list(activity, InstitutionEducationFragment.class, R.id.rv_institution);
        assertEquals(names("institutions?filter[group]=education"), titles(education));
        assertEquals(names("institutions?filter[group]=corporate"),
                titles(list(activity, InstitutionCorporateFragment.class, R.id.rv_institution)));
        View card = education.getChildAt(0);
        // Card 0 is institution 1. Each count on the card is the server's total followed by a
        // fixed label.
        assertEquals(total("subjects?filter[institution_id]=1") + " Badge Test", text(card, R.id.txt_badge_test));
        assertEquals(total("trainings?filter[institution_id]=1") + " Training", text(card, R.id.txt_class));
        assertEquals(total("tutorials?filter[institution_id]=1") + " Tutorial", text(card, R.id.txt_tutorial));

        card.performClick();
        InstitutionDetailActivity detail = next(InstitutionDetailActivity.class);
        serve();
        assertEquals("Northbridge University", detail.txt_name.getText().toString());
        assertEquals("12 College Road, Northbridge", detail.txt_address.getText().toString());
        assertEquals("+62215550101", detail.txt_phone.getText().toString());
        // The detail has three tabs: subjects, classes and tutorials.
        assertEquals(3, detail.tabs.getTabCount());

        RecyclerView subjects = list(detail, InstitutionSubjectFragment.class, R.id.rv_subject);
        String subject = text(subjects.getChildAt(0), R.id.txt_title);
        subjects.getChildAt(0).performClick();
        // Tapping a subject opens its detail under the same name.
        assertEquals(subject, next(SubjectDetailActivity.class).txt_name.getText().toString());

        RecyclerView classes = list(detail, InstitutionClassListFragment.class, R.id.rv_class);
        classes.getChildAt(0).performClick();
        ClassScheduleActivity schedules = next(ClassScheduleActivity.class);
        serve();
        // The schedule count is compared with the server's schedules for the first training of
        // institution 1, the class row just tapped.
        String training = first("trainings?filter[institution_id]=1").getString("id");
        assertEquals(total("trainings/" + training + "/schedules"), schedules.rv_schedule.getAdapter().getItemCount());

        RecyclerView tutorials = list(detail, InstitutionTutorialListFragment.class, R.id.rv_tutorial);
        tutorials.getChildAt(0).performClick();
        TutorialSectionActivity sections = next(TutorialSectionActivity.class);
        serve();
        String slug = first("tutorials?filter[institution_id]=1").getString("slug");
        assertEquals(total("tutorials/" + slug + "/sections"), sections.rv_tutorial.getAdapter().getItemCount());
    }

    /** The stats walk fills every card of both tabs, and again from the first card after a pull-to-refresh. */
    @Test
    public void statsWalkReachesEveryCard() throws Exception {
        signIn();
        InstitutionActivity activity = Robolectric.buildActivity(InstitutionActivity.class).setup().get();
        serve();
        assertStats(activity, InstitutionEducationFragment.class);
        assertStats(activity, InstitutionCorporateFragment.class);

        SwipeRefreshLayout refresh = fragment(activity, InstitutionCorporateFragment.class).getView()
                .findViewById(R.id.srl_institution);
        // Only the corporate tab is refreshed and checked again, from its first card onward.
        pull(refresh);
        serve();
        assertStats(activity, InstitutionCorporateFragment.class);
        // The refresh indicator must be off once the reload and the stats have been served.
        assertEquals(false, refresh.isRefreshing());
    }

    /** Each tab of an institution's detail lists only that institution's items; an empty tab says so. */
    @Test
    public void detailTabsKeepToTheirInstitution() throws Exception {
        signIn();
        InstitutionActivity activity = Robolectric.buildActivity(InstitutionActivity.class).setup().get();
        serve();
        RecyclerView corporate = list(activity, InstitutionCorporateFragment.class, R.id.rv_institution);
        // The last corporate card is chosen, so the detail belongs to an institution other than
        // the first one.
        View card = corporate.getChildAt(corporate.getChildCount() - 1);
        String name = text(card, R.id.txt_title);
        card.performClick();
        InstitutionDetailActivity detail = next(InstitutionDetailActivity.class);
        serve();
        // The detail's own institution id scopes every server query below.
        String id = detail.getItem().getId();

        RecyclerView subjects = list(detail, InstitutionSubjectFragment.class, R.id.rv_subject);
        // The subject query asks for 10 per page, the page size of the subject tab's first load.
        assertEquals(names("subjects?per_page=10&filter[institution_id]=" + id), titles(subjects));
        for (int i = 0; i < subjects.getChildCount(); i++) {
            // Every subject row must show the chosen institution's name.
            assertEquals(name, text(subjects.getChildAt(i), R.id.txt_institution));
        }
        assertEquals(names("trainings?filter[institution_id]=" + id),
                titles(list(detail, InstitutionClassListFragment.class, R.id.rv_class)));
        RecyclerView tutorials = list(detail, InstitutionTutorialListFragment.class, R.id.rv_tutorial);
        assertEquals(names("tutorials?filter[institution_id]=" + id), titles(tutorials));
        // The no-content view shows only when the tutorial list has no rows, and is gone
        // otherwise.
        assertEquals(tutorials.getChildCount() == 0 ? View.VISIBLE : View.GONE,
                fragment(detail, InstitutionTutorialListFragment.class).getView().findViewById(R.id.view_no_content).getVisibility());
    }

    @Test
    public void detailTabsPageAndAskAgainForAFailedPage() throws Exception {
        signIn();
        addToServer("subjects", 8, 1, "{}");
        addToServer("trainings", 20, 1, "{}");
        InstitutionActivity activity = Robolectric.buildActivity(InstitutionActivity.class).setup().get();
        serve();
        list(activity, InstitutionEducationFragment.class, R.id.rv_institution).getChildAt(0).performClick();
        InstitutionDetailActivity detail = next(InstitutionDetailActivity.class);
        serve();
        // The subject tab pages by 10 and the class tab by 20, and each must ask again for a page
        // that failed.
        pagesAgainAfterAFailure(list(detail, InstitutionSubjectFragment.class, R.id.rv_subject), 10, 11);
        pagesAgainAfterAFailure(list(detail, InstitutionClassListFragment.class, R.id.rv_class), 20, 21);
    }

    /** Every card of the tab shows its institution's counts as the server has them. */
    private static void assertStats(FragmentActivity activity, Class<? extends Fragment> tab) throws Exception {
        // Any tab class other than the education fragment is treated as corporate.
        String group = "institutions?filter[group]=" + (tab == InstitutionEducationFragment.class ? "education" : "corporate");
        RecyclerView cards = list(activity, tab, R.id.rv_institution);
        assertEquals(names(group), titles(cards));
        // Card i is compared with institution i, which relies on the order already checked against
        // names(group).
        JSONArray institutions = server(group).getJSONArray("data");
        for (int i = 0; i < institutions.length(); i++) {
            String id = institutions.getJSONObject(i).getString("id");
            View card = cards.getChildAt(i);
            assertEquals(total("subjects?filter[institution_id]=" + id) + " Badge Test", text(card, R.id.txt_badge_test));
            assertEquals(total("trainings?filter[institution_id]=" + id) + " Training", text(card, R.id.txt_class));
            assertEquals(total("tutorials?filter[institution_id]=" + id) + " Tutorial", text(card, R.id.txt_tutorial));
        }
    }

    /**
     * Returns the first attached fragment of the given type. If there is none, it throws
     * AssertionError so the test fails with the type's name.
     */
    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of the screen's fragment of this type, laid out so its rows exist as views. */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        RecyclerView list = fragment(activity, type).getView().findViewById(id);
        // Measures with a zero spec, then lays the list out at fixed bounds, so its adapter
        // creates child views for the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.txt_title));
        }
        // The child views must cover every adapter item, so a list too long for the layout fails
        // rather than being only partly read.
        assertEquals(list.getAdapter().getItemCount(), titles.size());
        return titles;
    }

    /**
     * Every server query uses the token stored at sign-in.
     */
    private static JSONObject server(String path) throws Exception {
        return call("GET", path, null, PreferenceHelper.getToken(app()));
    }

    private static JSONObject first(String path) throws Exception {
        return server(path).getJSONArray("data").getJSONObject(0);
    }

    private static List<String> names(String path) throws Exception {
        JSONArray data = server(path).getJSONArray("data");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            names.add(data.getJSONObject(i).getString("name"));
        }
        return names;
    }

    /**
     * Reads the full count from meta.pagination.total, so the number does not depend on how many
     * items one page returns.
     */
    private static int total(String path) throws Exception {
        return server(path).getJSONObject("meta").getJSONObject("pagination").getInt("total");
    }
}
