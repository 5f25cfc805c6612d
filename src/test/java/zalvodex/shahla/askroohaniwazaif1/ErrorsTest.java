package zalvodex.shahla.askroohaniwazaif1;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
    private static final String OFFLINE = "Please check your internet connection";

    @Test
    public void withoutNetworkTheCachesShowAndPagingOnlyWarns() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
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
    }

    @Test
    public void aServerThatDoesNotAnswerLeavesTheListsAsTheyWere() {
        stub.stop();
        MainActivity main = startMain();
        for (int i = 1; i < 4; i++) {
            ShadowToast.reset();
            main.getTabHost().setCurrentTab(i);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(0, count(main.getCurrentActivity()));
        }
    }

    @Test
    public void badJsonShowsTheParsingError() {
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
        assertEquals("", ((TextView) details.findViewById(R.id.heading)).getText().toString());
    }

    @Test
    public void aSuraLinkWithoutANumericIdOpensAnEmptyScreen() {
        SureDemo screen = Robolectric.buildActivity(SureDemo.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-share.example/sure/abc/Yasin"))).setup().get();
        settle();
        assertNull(list(screen).getAdapter());
        assertEquals("", ((TextView) screen.findViewById(R.id.tv)).getText().toString());
    }
}
