package zalvodex.shahla.askroohaniwazaif1.shadows;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;


/** Replaces Robolectric's ShadowActivityGroup (fake getCurrentActivity) so the real ActivityGroup code runs. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ActivityWithRealParent {}
