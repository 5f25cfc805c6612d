/*
 * Robolectric tests of the main screen's tabs and the smaller screens. They check the four tab
 * labels and their activities, paging videos and opening one, and the share and About menu items
 * with the privacy link. They also check the AllWazaif screen, the local database table, and that
 * banners stay empty and nothing extra starts after a dua is opened.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import zalvodex.shahla.askroohaniwazaif1.Adapters.SQLiteDBHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ScreensTest extends AppTestBase {

    @Test
    public void mainActivityShowsTheListsAsTabs() {
        MainActivity main = startMain();
        // Index i has the tag labels[i] and hosts an instance of screens[i], each with a support
        // action bar.
        String[] labels = {"Questions", "Duas", "Quran", "Videos"};
        Class<?>[] screens = {AllQuestionsActivity.class, AllDuaActivity.class, AllSureList.class, Videos.class};
        assertEquals(4, main.getTabWidget().getTabCount());
        for (int i = 0; i < 4; i++) {
            main.getTabHost().setCurrentTab(i);
            assertEquals(labels[i], main.getTabHost().getCurrentTabTag());
            assertTrue(screens[i].isInstance(main.getCurrentActivity()));
            assertNotNull(((android.support.v7.app.AppCompatActivity) main.getCurrentActivity()).getSupportActionBar());
        }
    }

    @Test
    public void videosPageByTenWithThumbnailsAndOpenTheirUrl() {
        // Videos come in pages of 10; row 0 shows its thumbnail drawable.
        Videos screen = tab(startMain(), 3, 10);
        assertEquals("Lecture 1: Patience", text(screen, 0, R.id.title));
        assertNotNull(((ImageView) row(screen, 0).findViewById(R.id.thumbnail)).getDrawable());
        scrollToEnd(screen);
        waitFor(() -> count(screen) == 20);
        // Row 19 is the 20th video, so its ACTION_VIEW intent carries the URL ending in /watch/20.
        tapRow(screen, 19);
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("https://video.example/watch/20"), video.getData());
    }

    @Test
    public void menuSharesTheStoreLinkAndOpensAbout() {
        MainActivity main = startMain();
        // Tabs 0 to 2 each expose the same menu, read from each screen's myMenu field.
        for (int i = 0; i < 3; i++) {
            Activity screen = tab(main, i, 10);
            Menu menu = ReflectionHelpers.getField(screen, "myMenu");
            screen.onOptionsItemSelected(menu.findItem(R.id.nav_share));
            // Share sends the Play Store link that carries the app's package name.
            assertEquals("https://play.google.com/store/apps/details?id=zalvodex.shahla.askroohaniwazaif1", sharedText());
            screen.onOptionsItemSelected(menu.findItem(R.id.about));
            assertEquals(AboutAcivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        TextView link = Robolectric.buildActivity(AboutAcivity.class).setup().get().findViewById(R.id.tv2);
        assertEquals("Privacy Policy", link.getText().toString());
        // The privacy text is a link: its first URLSpan holds the policy URL.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("http://privacy.example/privacy//", spans[0].getURL());
    }

    @Test
    public void allWazaifOpensWithItsBannerAndList() {
        // AllWazaif is built on its own, outside the tabs; the checks are that its banner view and
        // its list's layout manager are set up.
        AllWazaif screen = Robolectric.buildActivity(AllWazaif.class).setup().get();
        assertTrue(screen.findViewById(R.id.adView) instanceof AdView);
        assertNotNull(((RecyclerView) screen.findViewById(R.id.recycler_view)).getLayoutManager());
    }

    @Test
    public void databaseHasTheQuranTable() {
        SQLiteDatabase db = new SQLiteDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Only DuaHistory is set; on the new table, the first row's _ID is filled with 1.
        ContentValues row = new ContentValues();
        row.put(SQLiteDBHelper.DuaHistory, 42);
        db.insert(SQLiteDBHelper.TABLE_NAME, null, row);
        try (Cursor c = db.query(SQLiteDBHelper.TABLE_NAME, null, null, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(42, c.getInt(c.getColumnIndexOrThrow(SQLiteDBHelper.DuaHistory)));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow(SQLiteDBHelper._ID)));
        }
    }

    @Test
    public void bannersStayEmptyAndNoInterstitialShows() {
        MainActivity main = startMain();
        // Tab 2 is left out; tabs 0, 1 and 3 each lay out their adView with height 0.
        for (int i : new int[] {0, 1, 3}) {
            Activity screen = tab(main, i, 10);
            assertEquals(0, screen.findViewById(R.id.adView).getHeight());
        }
        // The Duas tab's activity is fetched by its tab tag from the local activity manager.
        AllDuaActivity duas = (AllDuaActivity) main.getLocalActivityManager().getActivity("Duas");
        tapRow(duas, 0);
        assertEquals(DuaDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No second intent follows the details screen, so tapping a dua starts only that one
        // screen.
        assertNull(nextStarted());
    }
}
