/*
 * Robolectric tests of the Quran screens: the sura list in tab 2, SureDetails for one sura, and
 * SureDemo opened from a sura link. They check searching and clearing on the list, the id and
 * title passed on to a sura, and that suras and their items are cached, so a stopped server still
 * shows them. They also check the share text and marking one item as the current one in the
 * "mypref" preferences. open() builds a screen from an intent and waits for its rows, and
 * assertItemsOfYasin() holds the three items each Yasin check expects.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class QuranTest extends AppTestBase {

    @Test
    public void suraListIsCachedSearchedAndOpensASura() {
        // Tab 2 lists 12 suras; the first and last rows are checked by title.
        AllSureList screen = tab(startMain(), 2, 12);
        assertEquals("Al-Fatiha", text(screen, 0, R.id.title));
        assertEquals("الناس", text(screen, 11, R.id.title));
        SearchView.OnQueryTextListener search = ReflectionHelpers.getField(screen.mSearchView, "mOnQueryChangeListener");
        // A query cleared before the server answers leaves the cached list alone.
        search.onQueryTextSubmit("AL-");
        search.onQueryTextChange("");
        settle();
        assertEquals(12, count(screen));
        // Submitted again and left alone this time, AL- matches 7 of the 12 suras.
        search.onQueryTextSubmit("AL-");
        waitFor(() -> count(screen) == 7);
        search.onQueryTextSubmit("nothing like it");
        // A query with no match shows card_view; clearing it brings back all 12 rows and leaves t
        // hidden.
        waitFor(() -> screen.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
        search.onQueryTextChange("");
        assertEquals(12, count(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.t).getVisibility());

        // Row 4 opens SureDetails with that sura's id 5 and title Yasin as extras.
        tapRow(screen, 4);
        Intent sura = nextStarted();
        assertEquals(SureDetails.class.getName(), sura.getComponent().getClassName());
        assertEquals("5", sura.getStringExtra("id"));
        assertEquals("Yasin", sura.getStringExtra("title"));

        // With the server stopped, a fresh main screen still lists the suras, so they come from
        // the cache written above.
        stub.stop();
        AllSureList cached = tab(startMain(), 2, 12);
        assertEquals("Al-Fatiha", text(cached, 0, R.id.title));
    }

    @Test
    public void suraItemsShowOnceAreCachedAndShared() {
        // An empty cached list for sura 5 is stored first; the server items still show, and
        // exactly 3 of them, not doubled.
        cache("sure_5", new ArrayList<>());
        SureDetails screen = open(SureDetails.class, new Intent().putExtra("id", "5").putExtra("title", "Yasin"));
        assertEquals("Yasin", ((TextView) screen.findViewById(R.id.tv)).getText().toString());
        assertItemsOfYasin(screen);
        // Sharing gives the title, a blank line and a /sure/<id>/<title> link.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals("Yasin\n\nhttp://app-share.example/sure/5/Yasin", sharedText());

        // Reopened with the server stopped, the screen still shows the three items, now from the
        // sure_5 cache.
        stub.stop();
        assertItemsOfYasin(open(SureDetails.class, new Intent().putExtra("id", "5").putExtra("title", "Yasin")));
    }

    @Test
    public void aSuraLinkOpensSureDemo() {
        // The manifest resolves this link to SureDemo, which gets id 5 and title Yasin from the
        // link itself, since the intent has no extras.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-share.example/sure/5/Yasin"));
        assertEquals(SureDemo.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SureDemo screen = open(SureDemo.class, link);
        assertEquals("Yasin", ((TextView) screen.findViewById(R.id.tv)).getText().toString());
        assertItemsOfYasin(screen);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals("Yasin\n\nhttp://app-share.example/sure/5/Yasin", sharedText());
    }

    @Test
    public void markingAnItemUnmarksTheOldOneAndHighlightsItsSura() {
        SureDetails screen = open(SureDetails.class, new Intent().putExtra("id", "5").putExtra("title", "Yasin"));
        // first and second are the check icons of items 501 and 502.
        ImageView first = check(screen, 0), second = check(screen, 1);
        // Clicking an unmarked item stores its id as DuaID and its sura id 5 as the long
        // DuaTitleID, and shows check_small.
        first.performClick();
        assertEquals(501, prefs("mypref").getInt("DuaID", 0));
        assertEquals(5, prefs("mypref").getLong("DuaTitleID", 0));
        assertEquals(R.drawable.check_small, shadowOf(first.getDrawable()).getCreatedFromResId());
        // Clicking the marked item again removes DuaID and puts menu_dots back.
        first.performClick();
        assertFalse(prefs("mypref").contains("DuaID"));
        assertEquals(R.drawable.menu_dots, shadowOf(first.getDrawable()).getCreatedFromResId());

        // Marking the first item again and then the second moves the mark: DuaID becomes 502 and
        // the first icon returns to menu_dots.
        first.performClick();
        second.performClick();
        assertEquals(502, prefs("mypref").getInt("DuaID", 0));
        assertEquals(R.drawable.menu_dots, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.check_small, shadowOf(second.getDrawable()).getCreatedFromResId());

        // Back on the list, row 4 (sura 5, which holds the marked item) gets the colorPrimaryDark
        // title and the icon card background.
        AllSureList list = tab(startMain(), 2, 12);
        View marked = row(list, 4);
        assertEquals(ContextCompat.getColor(list, R.color.colorPrimaryDark),
                ((TextView) marked.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(R.drawable.icon, shadowOf(marked.findViewById(R.id.card_view).getBackground()).getCreatedFromResId());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() brings the activity up to resumed; the wait then holds until rows reach the
        // list, and settle() lets the remaining work run.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> count(activity) > 0);
        settle();
        return activity;
    }

    private static void assertItemsOfYasin(Activity screen) {
        // Yasin has 3 items; row 0 is checked by its id 501, and the other two by title.
        assertEquals(3, count(screen));
        assertEquals("501", text(screen, 0, R.id.id));
        assertEquals("بِسْمِ اللهِ 502", text(screen, 1, R.id.title));
        assertEquals("Yasin 3", text(screen, 2, R.id.title));
    }

    /**
     * Returns the check icon of the row at this adapter position; that row must be on screen.
     */
    private static ImageView check(Activity screen, int position) {
        return list(screen).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check);
    }
}
