/*
 * Robolectric tests of the Questions tab (tab 0 of the main screen) run against the test server.
 * They check the first page's rows and its JSON copy in the "ask" preferences under QuestionList.
 * They also check loading the next page on scroll, submitting and clearing a search, the row click
 * and share targets, and how a preloaded cache merges with fresh server pages. Each test starts
 * from startMain(), and the cache tests call cache() before it so the screen finds the preloaded
 * list when it starts.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import zalvodex.shahla.askroohaniwazaif1.Models.Questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class QuestionsTest extends AppTestBase {

    @Test
    public void firstPageShowsIsCachedAndScrollLoadsTheNext() {
        // Tab 0 is Questions, opened with its first page of 10 rows; the checks below read row 0
        // field by field.
        AllQuestionsActivity screen = tab(startMain(), 0, 10);
        assertEquals("Which dua helps with patience?", text(screen, 0, R.id.question));
        assertEquals("Ayesha", text(screen, 0, R.id.questionBy));
        assertEquals("Dua for Patience", text(screen, 0, R.id.answer));
        assertEquals("2026-11-28", text(screen, 0, R.id.date));
        // A non-null drawable shows the row's avatar image was put into the view.
        ImageView avatar = list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        assertNotNull(avatar.getDrawable());
        // Question 214 is on the first page, so finding it in the cached JSON text proves the
        // first page was written to the cache.
        assertTrue(prefs("ask").getString("QuestionList", "").contains("\"questionID\":\"214\""));

        // Scrolling to the end loads page two, 10 more rows, for 20 in all.
        scrollToEnd(screen);
        waitFor(() -> count(screen) == 20);
        assertEquals("Which dua helps with protection?", text(screen, 19, R.id.question));
        // settle() comes before the check so the write of the second page has time to land;
        // question 204 is on that page.
        settle();
        assertTrue(prefs("ask").getString("QuestionList", "").contains("\"questionID\":\"204\""));
    }

    @Test
    public void searchShowsMatchesThenNothingFoundThenTheCacheAgain() {
        AllQuestionsActivity screen = tab(startMain(), 0, 10);
        SearchView.OnQueryTextListener search = ReflectionHelpers.getField(screen.mSearchView, "mOnQueryChangeListener");
        // An empty submission changes nothing: the 10 rows stay and no toast appears.
        search.onQueryTextSubmit("");
        settle();
        assertEquals(10, count(screen));
        assertNull(ShadowToast.getLatestToast());

        // The list is scrolled far past its end first; the repeated count check after settle()
        // below shows the one search result stays alone after that scroll.
        list(screen).scrollBy(0, 100000);
        // Matching ignores case: EXAMS finds the single question asked by Bilal.
        search.onQueryTextSubmit("EXAMS");
        waitFor(() -> count(screen) == 1);
        settle();
        assertEquals(1, count(screen));
        assertEquals("Bilal", text(screen, 0, R.id.questionBy));

        // A query with no match empties the list and shows the not-found views t and card_view.
        search.onQueryTextSubmit("no such thing");
        waitFor(() -> screen.findViewById(R.id.t).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_view).getVisibility());
        assertEquals(0, count(screen));

        // Clearing the query puts the cached 10 rows back at once, with no wait, and hides both
        // not-found views again.
        search.onQueryTextChange("");
        assertEquals(10, count(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.card_view).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.t).getVisibility());
    }

    @Test
    public void questionCardOpensItsDuaAndShares() {
        AllQuestionsActivity screen = tab(startMain(), 0, 10);
        // Row 1 is the exams question, whose dua id is 6.
        View row = list(screen).findViewHolderForAdapterPosition(1).itemView;
        // The question text and the answer text both start DuaDetailsActivity with the row's dua
        // id in the id extra.
        row.findViewById(R.id.question).performClick();
        Intent details = nextStarted();
        assertEquals(DuaDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("6", details.getStringExtra("id"));
        row.findViewById(R.id.answer).performClick();
        assertEquals("6", nextStarted().getStringExtra("id"));

        row.findViewById(R.id.share).performClick();
        // The shared text is the question, a blank line, then a /wazaif/ link that ends in the
        // same id 6.
        assertEquals("Which dua helps with exams?\n\nhttp://app-host.example/wazaif/6", sharedText());

        // The adapters that a search and its clearing build start screens the same way.
        SearchView.OnQueryTextListener search = ReflectionHelpers.getField(screen.mSearchView, "mOnQueryChangeListener");
        search.onQueryTextSubmit("exams");
        waitFor(() -> count(screen) == 1);
        search.onQueryTextChange("");
        settle();
        // The row is looked up again because clearing the search builds the list anew with new
        // views.
        row = list(screen).findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.question).performClick();
        assertEquals("6", nextStarted().getStringExtra("id"));
        row.findViewById(R.id.share).performClick();
        assertEquals("Which dua helps with exams?\n\nhttp://app-host.example/wazaif/6", sharedText());
    }

    @Test
    public void aCachedStartShowsTheCacheWithUnseenQuestionsOnTop() {
        // Ten cached questions, 221 down to 212, are stored before the screen starts.
        cache("QuestionList", cached(221, 212));
        // 12 rows = the 2 server questions not in the cache, placed on top, plus the 10 cached
        // ones.
        AllQuestionsActivity screen = tab(startMain(), 0, 12);
        assertEquals("Which dua helps with patience?", text(screen, 0, R.id.question));
        assertEquals("Which dua helps with exams?", text(screen, 1, R.id.question));
        assertEquals("cached 221", text(screen, 2, R.id.question));
        assertEquals("cached 212", text(screen, 11, R.id.question));
        // The next page adds rows 12 to 19 after the cached block, which stays where it was, for
        // 20 rows.
        scrollToEnd(screen);
        waitFor(() -> count(screen) == 20);
        assertEquals("cached 212", text(screen, 11, R.id.question));
        assertEquals("Which dua helps with rain?", text(screen, 12, R.id.question));
    }

    @Test
    public void laterPagesKeepOnlyQuestionsOlderThanTheLastShown() {
        // Fifteen cached questions, 223 down to 209; the screen starts with exactly those 15 rows.
        cache("QuestionList", cached(223, 209));
        AllQuestionsActivity screen = tab(startMain(), 0, 15);
        // The 5 rows added by the scroll come after cached 209, the last row shown, and travel is
        // the first of them.
        scrollToEnd(screen);
        waitFor(() -> count(screen) == 20);
        assertEquals("cached 209", text(screen, 14, R.id.question));
        assertEquals("Which dua helps with travel?", text(screen, 15, R.id.question));
    }

    /**
     * Builds questions from id from down to id to, both included, newest first; for example,
     * cached(221, 212) gives 10. Each question carries its id in the text "cached <id>" and as the
     * last argument.
     */
    private static List<Questions> cached(int from, int to) {
        List<Questions> list = new ArrayList<>();
        for (int id = from; id >= to; id--) {
            list.add(new Questions("1", "cached " + id, "someone", "Dua for Patience", null, "2026-01-01", "" + id));
        }
        return list;
    }
}
