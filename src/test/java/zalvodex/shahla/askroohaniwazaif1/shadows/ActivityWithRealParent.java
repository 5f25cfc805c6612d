package zalvodex.shahla.askroohaniwazaif1.shadows;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity.getParent() only returns what a test set with setParent(); an
 * activity embedded by LocalActivityManager (TabHost intent content) gets its parent through the
 * real Activity.attach(), i.e. the field Activity.mParent. Fall back to that field.
 */
@Implements(Activity.class)
public class ActivityWithRealParent extends ShadowActivity {
  @Implementation
  @Override
  protected Activity getParent() {
    Activity p = super.getParent();
    return p != null ? p : ReflectionHelpers.getField(realActivity, "mParent");
  }
}
