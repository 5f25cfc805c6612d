package zalvodex.shahla.askroohaniwazaif1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server for each test and drives the app the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer stub;

    @Before
    public void startServer() throws Exception {
        stub = new StubServer(0);
        System.setProperty("server.url", stub.url());
    }

    @After
    public void stopServer() {
        stub.stop();
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows a tab and waits until its list holds at least min rows (filled off the main thread). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T tab(MainActivity main, int index, int min) {
        main.getTabHost().setCurrentTab(index);
        T screen = (T) main.getCurrentActivity();
        waitFor(() -> count(screen) >= min);
        settle();
        return screen;
    }

    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs what is pending, including a request that ends with nothing to show. */
    protected static void settle() {
        for (int i = 0; i < 50; i++) {
            step();
        }
    }

    private static void step() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    protected static int count(Activity screen) {
        RecyclerView.Adapter adapter = list(screen).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Row position, bound the way the list binds it. */
    @SuppressWarnings("unchecked")
    protected static View row(Activity screen, int position) {
        RecyclerView rv = list(screen);
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(Activity screen, int position, int viewId) {
        return ((TextView) row(screen, position).findViewById(viewId)).getText().toString();
    }

    /** A finger's scroll back a little, then down past the last row. */
    protected static void scrollToEnd(Activity screen) {
        list(screen).scrollBy(0, -1);
        list(screen).scrollBy(0, 100000);
        settle();
    }

    /** A finger's tap on a laid-out row. */
    protected static void tapRow(Activity screen, int position) {
        RecyclerView rv = list(screen);
        rv.scrollToPosition(position);
        settle();
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores a list in the "ask" preferences as an earlier start would have. */
    protected static void cache(String key, Object list) {
        prefs("ask").edit().putString(key, new Gson().toJson(list)).commit();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text that a share sent through the chooser. */
    protected static String sharedText() {
        Intent chooser = nextStarted();
        assertTrue(Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
