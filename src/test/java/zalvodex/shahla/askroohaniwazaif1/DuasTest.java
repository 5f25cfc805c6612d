/*
 * Checks the dua tab against the stub server's data: paging in pages of ten with caching under
 * "DuaList", opening a dua's details on tap, searching and closing the search, starting from a
 * cached list, and the details screen itself. Each test starts MainActivity afresh and drives it
 * through AppTestBase's helpers.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import zalvodex.shahla.askroohaniwazaif1.Models.DuaItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DuasTest extends AppTestBase {

    @Test
    public void pagesOfTenAreCachedAndATapOpensTheDua() {
        // Tab index 1 is the dua screen, since MainActivity adds it second; the call returns once
        // ten rows are bound.
        AllDuaActivity screen = tab(startMain(), 1, 10);
        assertEquals("Dua for Patience", text(screen, 0, R.id.title));
        // The cache holding an item whose QuranSubID is 10 shows the first page was written after
        // it loaded.
        assertTrue(prefs("ask").getString("DuaList", "").contains("\"QuranSubID\":\"10\""));
        // One scroll to the end asks for the second page, taking the list from 10 to 20 rows.
        scrollToEnd(screen);
        waitFor(() -> count(screen) == 20);
        assertEquals("Dua for Peace", text(screen, 19, R.id.title));

        tapRow(screen, 19);
        Intent details = nextStarted();
        assertEquals(DuaDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("20", details.getStringExtra("id"));
        // The ad stand-in never has an interstitial, so the details screen is all that opens.
        assertNull(nextStarted());
    }

    @Test
    public void searchFindsUrduTitlesAndClosingBringsTheCacheBack() {
        AllDuaActivity screen = tab(startMain(), 1, 10);
        SearchView.OnQueryTextListener search = ReflectionHelpers.getField(screen.mSearchView, "mOnQueryChangeListener");
        // The page that this scroll asks for arrives after the search has replaced the list.
        list(screen).scrollBy(0, 100000);
        search.onQueryTextSubmit("کی دعا");
        waitFor(() -> count(screen) == 4);
        settle();
        // Checked again after settling, so the late page can't have been appended to the four
        // search results.
        assertEquals(4, count(screen));
        assertEquals("رزق کی دعا", text(screen, 0, R.id.title));

        search.onQueryTextSubmit("xyz");
        waitFor(() -> screen.findViewById(R.id.t).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_view).getVisibility());

        SearchView.OnCloseListener close = ReflectionHelpers.getField(screen.mSearchView, "mOnCloseListener");
        close.onClose();
        // The count is checked right after onClose with no waiting, so the ten rows come back at
        // once from what the screen holds.
        assertEquals(10, count(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.t).getVisibility());
    }

    @Test
    public void aCachedStartShowsTheCacheAndPagesKeepOnlyLaterDuas() {
        cache("DuaList", cached(15));
        AllDuaActivity screen = tab(startMain(), 1, 15);
        assertEquals("cached 1", text(screen, 0, R.id.title));
        scrollToEnd(screen);
        waitFor(() -> count(screen) == 20);
        // Fifteen cached rows grow to 20 after one page, so the page added five duas and the
        // cached ones keep their places.
        assertEquals("cached 15", text(screen, 14, R.id.title));
        assertEquals("Dua for Guidance", text(screen, 15, R.id.title));
    }

    @Test
    public void aCachedListThatFitsTheScreenAsksForNoFurtherPage() {
        cache("DuaList", cached(3));
        AllDuaActivity screen = tab(startMain(), 1, 3);
        // Three rows fit on the screen, so only layout passes with dy 0 reach the scroll listener
        // and no page is requested; the count stays at 3.
        assertEquals(3, count(screen));
        assertEquals("cached 3", text(screen, 2, R.id.title));
    }

    @Test
    public void detailsShowTheDuaOfTheIdExtra() {
        DuaDetailsActivity screen = Robolectric.buildActivity(DuaDetailsActivity.class,
                new Intent().putExtra("id", "7")).setup().get();
        TextView heading = screen.findViewById(R.id.heading);
        waitFor(() -> heading.getText().length() > 0);
        assertEquals("Dua for Travel", heading.getText().toString());
        assertEquals("رَبَّنَا آتِنَا فِي الدُّنْيَا حَسَنَةً", ((TextView) screen.findViewById(R.id.arabic)).getText().toString());
        assertEquals("Recite this dua for travel after each prayer.",
                ((TextView) screen.findViewById(R.id.description)).getText().toString());
    }

    /**
     * Builds items with ids 1 to count and titles "cached 1" onward, in the shape that cache
     * stores as JSON.
     */
    private static List<DuaItem> cached(int count) {
        List<DuaItem> list = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            DuaItem dua = new DuaItem();
            dua.setid("" + id);
            dua.setTitle("cached " + id);
            list.add(dua);
        }
        return list;
    }
}
