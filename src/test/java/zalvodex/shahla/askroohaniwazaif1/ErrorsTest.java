/*
 * Checks how the screens behave when the network, the server or its answers fail. The cases cover
 * offline starts that show the caches, a stopped server, pages that failed and are asked for
 * again, text that does not parse as the expected JSON, and a sura link with a non-numeric id.
 * Several cases then bring back the network or server and check that loading resumes.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import zalvodex.shahla.askroohaniwazaif1.Models.DuaItem;
import zalvodex.shahla.askroohaniwazaif1.Models.Questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ErrorsTest extends AppTestBase {
    /**
     * The toast text DuaDetailsActivity also shows when no answer arrives.
     */
    private static final String OFFLINE = "Please check your internet connection";

    @Test
    public void withoutNetworkTheCachesShowAndPagingOnlyWarns() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Clearing the active network info makes the device look offline; the caches written next
        // are what the tabs can show.
        shadowOf(network).setActiveNetworkInfo(null);
        cache("QuestionList", Collections.nCopies(12, new Questions("1", "cached", "me", "Dua", null, "today", "9")));
        DuaItem dua = new DuaItem();
        dua.setid("3");
        dua.setTitle("cached dua");
        cache("DuaList", Collections.nCopies(12, dua));
        MainActivity main = startMain();
        AllQuestionsActivity questions = tab(main, 0, 12);
        assertEquals("cached", text(questions, 11, R.id.question));
        AllDuaActivity duas = tab(main, 1, 12);
        scrollToEnd(duas);
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertEquals(12, count(duas));

        // Once the connection is back, the next scroll loads the next page.
        shadowOf(network).setActiveNetworkInfo(online);
        scrollToEnd(duas);
        // 12 cached rows plus one page of ten make 22.
        waitFor(() -> count(duas) == 22);
        tab(main, 0, 12);
        scrollToEnd(questions);
        waitFor(() -> count(questions) == 22);
    }

    @Test
    public void aServerThatDoesNotAnswerLeavesTheListsAsTheyWere() throws Exception {
        // Stopped before MainActivity starts, so every first request fails.
        stub.stop();
        MainActivity main = startMain();
        for (int i = 1; i < 4; i++) {
            ShadowToast.reset();
            main.getTabHost().setCurrentTab(i);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(0, count(main.getCurrentActivity()));
        }
        Robolectric.buildActivity(SureDetails.class, new Intent().putExtra("id", "5")).setup();
        settle();

        // Nothing empty was cached, so once the server is back the lists and the sura load.
        startServer();
        tab(startMain(), 1, 10);
        SureDemo sura = Robolectric.buildActivity(SureDemo.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-share.example/sure/5/Yasin"))).setup().get();
        // The share link's path carries the sura id 5, and the screen lists three items for it
        // once the server answers.
        waitFor(() -> count(sura) == 3);
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        MainActivity main = startMain();
        int[] tabs = {0, 1, 3};
        for (int i : tabs) {
            tab(main, i, 10);
        }
        stub.stop();
        for (int i : tabs) {
            ShadowToast.reset();
            // With the server stopped, the page request from the scroll fails and toasts, leaving
            // ten rows.
            scrollToEnd(tab(main, i, 10));
            waitFor(() -> ShadowToast.getLatestToast() != null);
        }
        startServer();
        for (int i : tabs) {
            Activity screen = tab(main, i, 10);
            // scrollToEnd first scrolls up by one pixel, which resets the listener's previousTotal
            // from 10 to 0. The following down scroll then asks for the failed page again, and the
            // list reaches 20.
            scrollToEnd(screen);
            waitFor(() -> count(screen) == 20);
        }
    }

    @Test
    public void badJsonShowsTheParsingError() {
        // Prefixing /images moves every request under that path on the stub, so the bodies that
        // come back don't parse as the JSON the screens expect.
        System.setProperty("server.url", stub.url() + "/images");
        MainActivity main = startMain();
        main.getTabHost().setCurrentTab(1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        assertEquals(0, count(main.getCurrentActivity()));

        ShadowToast.reset();
        DuaDetailsActivity details = Robolectric.buildActivity(DuaDetailsActivity.class,
                new Intent().putExtra("id", "7")).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        // onPostExecute got null, so the heading keeps its empty text.
        assertEquals("", ((TextView) details.findViewById(R.id.heading)).getText().toString());
    }

    @Test
    public void aSuraLinkWithoutANumericIdOpensAnEmptyScreen() {
        SureDemo screen = Robolectric.buildActivity(SureDemo.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-share.example/sure/abc/Yasin"))).setup().get();
        settle();
        // No adapter is set at all, and the tv view stays empty.
        assertNull(list(screen).getAdapter());
        assertEquals("", ((TextView) screen.findViewById(R.id.tv)).getText().toString());
    }
}
