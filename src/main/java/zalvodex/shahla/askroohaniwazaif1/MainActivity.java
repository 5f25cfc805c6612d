/*
 * Builds the tabbed launcher: four tabs, each running a list screen as an embedded activity
 * started from an Intent, in the order that gives them indexes 0 to 3.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The launcher: hosts the list screens as tabs. AllQuestionsActivity reaches this TabHost through
 * getParent().
 */
public class MainActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        TabHost host = getTabHost();
        addTab(host, R.string.tab_questions, AllQuestionsActivity.class);
        addTab(host, R.string.tab_duas, AllDuaActivity.class);
        addTab(host, R.string.tab_quran, AllSureList.class);
        addTab(host, R.string.tab_videos, Videos.class);
    }

    /**
     * The localized title serves as both tag and indicator, so getCurrentTabTag returns the
     * visible label.
     */
    private void addTab(TabHost host, int title, Class<?> screen) {
        String label = getString(title);
        host.addTab(host.newTabSpec(label).setIndicator(label).setContent(new Intent(this, screen)));
    }
}
