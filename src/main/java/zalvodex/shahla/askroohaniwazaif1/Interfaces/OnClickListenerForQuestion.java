/*
 * Same click and long-press callback shape: a view plus integer position.
 */
package zalvodex.shahla.askroohaniwazaif1.Interfaces;

import android.view.View;

public interface OnClickListenerForQuestion {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
