package zalvodex.shahla.askroohaniwazaif1.shadows;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;


/** Replaces Robolectric's ShadowTabActivity (fake getTabHost) so the real TabActivity code runs. */
@Implements(TabActivity.class)
public class RealTabActivity extends ActivityWithRealParent {}
