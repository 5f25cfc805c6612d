/*
 * Runs the whole app once against a local stub server inside Robolectric and records what each tab
 * shows. start points HttpHandler at the stub through server.url before MainActivity is built, so
 * the first requests already go there. It then visits tabs 0 to 3 in turn, waits for each list to
 * fill, prints the visible text and draws the window into a PNG.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stub server and MainActivity in Robolectric, the app's host here, then prints
 * what each tab shows and saves target/screenshots/tab-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer stub = new StubServer(0);
        System.setProperty("server.url", stub.url());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new File("target/screenshots").mkdirs();
        // Four tabs, matching the four addTab calls in MainActivity.
        for (int tab = 0; tab < 4; tab++) {
            main.getTabHost().setCurrentTab(tab);
            RecyclerView list = main.getCurrentActivity().findViewById(R.id.recycler_view);
            // Waits for the first page (10 s at most), then lets the screen lay it out.
            for (int i = 0; i < 1000 && list.getAdapter().getItemCount() == 0; i++) {
                idle();
            }
            for (int i = 0; i < 50; i++) {
                idle();
            }
            View decor = main.getWindow().getDecorView();
            System.out.println("== Tab " + main.getTabHost().getCurrentTabTag() + " ==");
            print(decor);
            // The bitmap takes the decor view's laid-out size, so the screenshot covers the whole
            // window.
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/screenshots/tab-" + tab + ".png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        stub.stop();
    }

    /**
     * Runs the main looper's pending tasks, which delivers finished background results, then
     * sleeps 10 ms so the worker threads get time to progress.
     */
    private static void idle() throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        Thread.sleep(10);
    }

    /**
     * Walks the view tree depth first, skipping branches that aren't visible and printing each
     * non-empty text in layout order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
