/*
 * Callback contract receiving a view and an integer position, for clicks and long-presses.
 */
package zalvodex.shahla.askroohaniwazaif1.Interfaces;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
