package zalvodex.shahla.askroohaniwazaif1.shadows;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ActivityThread.performLaunchActivity (reached by LocalActivityManager.startActivity, i.e. TabHost
 * intent content) passes ActivityThread.mSystemContext, which is null under Robolectric, to this
 * method. An embedded tab activity is never an SDK-sandbox activity.
 */
@Implements(SdkSandboxActivityAuthority.class)
public class NoSdkSandboxActivity {
  @Implementation
  protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
    return false;
  }
}
