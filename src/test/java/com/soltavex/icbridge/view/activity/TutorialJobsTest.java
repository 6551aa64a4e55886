/*
 * Walks the tutorials flow from Home's tile through the list, a tutorial's sections and a
 * section's document, and checks paging of the list. settle() runs the main looper for a second so
 * layouts and slide animations finish before sizes and translations are read. assertPanelShown
 * judges the info panel by its vertical translation: 0 when shown, minus its own height when slid
 * away above.
 */
package com.soltavex.icbridge.view.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltavex.icbridge.AppTest;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.preference.PreferenceHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tutorials: Home's tile, the paged list, a tutorial's sections and a section's document. */
public class TutorialJobsTest extends AppTest {

    /** Lets layout passes and animations run to their end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertPanelShown(TutorialDetailActivity detail, boolean shown) {
        assertEquals(View.VISIBLE, detail.view_info.getVisibility());
        assertTrue(detail.view_info.getHeight() > 0);
        // The 0.01 tolerance absorbs float rounding in the translation.
        assertEquals(shown ? 0 : -detail.view_info.getHeight(), detail.view_info.getTranslationY(), 0.01);
    }

    @Test
    public void memberOpensATutorialFromHomeAndReadsASection() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        serve();
        main.findViewById(R.id.view_tutorial).performClick();
        TutorialListActivity list = next(TutorialListActivity.class);
        serve();
        settle();
        // Only two tutorials exist, so the child count equals the item count.
        assertEquals(2, list.rv_tutorial.getChildCount());
        assertEquals("Meridian Logistics", text(list.rv_tutorial.getChildAt(1), R.id.txt_institution));
        View first = list.rv_tutorial.getChildAt(0);
        assertEquals("Academic Writing", text(first, R.id.txt_title));
        assertEquals("Northbridge University", text(first, R.id.txt_institution));

        first.performClick();
        TutorialSectionActivity tutorial = next(TutorialSectionActivity.class);
        serve();
        settle();
        assertEquals("Academic Writing", tutorial.toolbarTitle.getText().toString());
        assertEquals("Write clear essays and reports.", tutorial.txt_desc.getText().toString());
        assertEquals(View.GONE, tutorial.pb_tutorial.getVisibility());
        assertEquals(2, tutorial.rv_tutorial.getChildCount());
        View section = tutorial.rv_tutorial.getChildAt(0);
        assertEquals("Structure of an essay", text(section, R.id.txt_title));

        section.performClick();
        TutorialDetailActivity detail = next(TutorialDetailActivity.class);
        // The section's document is loaded through an embedded viewer address, with the document's
        // address appended as its url parameter.
        assertEquals("https://docs.google.com/viewer?embedded=true&url="
                + "https://media.learning-portal.example/docs/essay-structure.pdf", shadowOf(detail.web_view).getLastLoadedUrl());
        assertEquals("Structure of an essay", detail.txt_name.getText().toString());
        assertEquals("Introduction, body and conclusion.", detail.txt_desc.getText().toString());
        // The panel starts gone; the toolbar menu button toggles it and btn_hide only hides it, so
        // the steps below cover show, hide, show again and a second toggle that hides.
        assertEquals(View.GONE, detail.view_info.getVisibility());
        View info = detail.findViewById(R.id.toolbar_menu);
        info.performClick();
        settle();
        assertPanelShown(detail, true);
        detail.btn_hide.performClick();
        settle();
        assertPanelShown(detail, false);
        info.performClick();
        settle();
        assertPanelShown(detail, true);
        info.performClick();
        settle();
        assertPanelShown(detail, false);
    }

    @Test
    public void listPagesByTenWithStoredInstitutionNamesAndStartsOverOnRefresh() throws Exception {
        signIn();
        // Home stored the list before the server's last institution, Corvale Consulting, joined.
        JSONArray stored = call("GET", "institutions?per_page=1000", null, PreferenceHelper.getToken(app())).getJSONArray("data");
        // Drops the last institution from the stored list, so tutorials pointing at it have no
        // stored name.
        stored.remove(stored.length() - 1);
        PreferenceHelper.setInstitution(app(), stored.toString());
        // Adds nine extra tutorials for institution 2 and one for institution 4, the one missing
        // from the store, bringing the total to 12.
        addToServer("tutorials", 9, 1, "{\"name\":\"Extra\",\"institution_id\":2}");
        addToServer("tutorials", 1, 1, "{\"name\":\"Extra\",\"institution_id\":4}");
        TutorialListActivity list = Robolectric.buildActivity(TutorialListActivity.class).setup().get();
        serve();
        settle();
        RecyclerView rv = list.rv_tutorial;
        // The first page holds 10 tutorials.
        assertEquals(10, rv.getAdapter().getItemCount());
        // A page that fails is asked for again by the next scroll.
        offline(() -> rv.scrollBy(0, 100000));
        rv.scrollBy(0, -20);
        rv.scrollBy(0, 100000);
        // Scrolling on before the reply asks for no further page.
        rv.scrollBy(0, -10);
        rv.scrollBy(0, 10);
        serve();
        settle();
        // Scrolls to the end so the last two rows are laid out and can be read.
        rv.scrollBy(0, 100000);
        settle();
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, list.view_no_content.getVisibility());
        // Paging queued no service.
        assertNull(shadowOf(app()).peekNextStartedService());
        View last = rv.getChildAt(rv.getChildCount() - 1);
        assertEquals("Extra 10", text(last, R.id.txt_title));
        // The last tutorial's institution is not in the stored list, so its row shows an empty
        // institution instead of failing.
        assertEquals("", text(last, R.id.txt_institution));
        assertEquals("Lakeside Polytechnic", text(rv.getChildAt(rv.getChildCount() - 2), R.id.txt_institution));

        pull(list.srl_tutorial);
        serve();
        settle();
        // The refresh indicator has stopped once the reply arrived, and the list restarts at 10.
        assertFalse(list.srl_tutorial.isRefreshing());
        assertEquals(10, rv.getAdapter().getItemCount());
    }
}
