/*
 * Robolectric tests for MainActivity's tab bar and some small helpers. The first test clicks each
 * tab and checks that all four fragments stay added with only the chosen one visible. It then
 * calls the bridge's setStepType on the web tab and waits for the flag to reach preferences. The
 * second test checks device info, MainThreadRunner's run-now-or-post rule from two threads, and a
 * Parcel round trip of ModuleActivityInfo.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.luoli.oubin.web.js.BaseWebInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.almanac.ui.AppConstants;
import app.almanac.ui.DeviceInfo;
import app.almanac.ui.PrivacyFragment;
import app.almanac.ui.ResultFragment;
import app.almanac.ui.StepFragment;
import app.base.AppHelper;
import app.upload.WebChooserFragment;
import app.web.ui.ModuleActivityInfo;
import app.web.util.MainThreadRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowTheirPagesAndKeepTheOthersAlive() {
        // Accepting the protocol beforehand keeps the consent dialog from opening over the tabs.
        RuntimeEnvironment.getApplication().getSharedPreferences("hello", 0).edit().putBoolean("agreeProtocol", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] expected = {StepFragment.class, WebChooserFragment.class, ResultFragment.class, PrivacyFragment.class};
        for (int i = 0; i < 4; i++) {
            TextView tab = (TextView) activity.tabBar.getChildAt(i);
            // Tab i's text must match TAB_TITLES in the same order.
            assertEquals(AppConstants.TAB_TITLES.get(i), tab.getText().toString());
            tab.performClick();
            for (int j = 0; j < 4; j++) {
                assertEquals(expected[j], activity.fragments[j].getClass());
                // After tab i is clicked, only fragment i is visible; the others are hidden, not
                // removed.
                assertEquals(i != j, activity.fragments[j].isHidden());
                assertTrue(activity.fragments[j].isAdded());
            }
        }
        activity.tabBar.getChildAt(1).performClick();
        WebChooserFragment web = (WebChooserFragment) activity.fragments[1];
        // Only the start of the loaded URL is compared.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(AppConstants.INFO_URL_TWO));
        // the 成就 page's step-source call reaches the hidden 首页 page, which stores it
        ((BaseWebInterface) shadowOf(web.webView).getJavascriptInterface(BaseWebInterface.NAME)).setStepType(true);
        // The flag is stored through AppHelper's background handler, so that looper is run before
        // the preference is read.
        shadowOf(AppHelper.backgroundHandler.getLooper()).idle();
        assertTrue(activity.getSharedPreferences("account_shared_file", 0).getBoolean("stepIsWeixin", false));
    }

    @Test
    public void smallPublicCalls() throws Exception {
        // no IMEI from API 29 on; the user agent comes from a web view on the main thread
        assertEquals("", DeviceInfo.getImei2(RuntimeEnvironment.getApplication()));
        assertNotNull(DeviceInfo.getUserAgent(RuntimeEnvironment.getApplication()));
        // on the main thread it runs at once unless sync asks for a post
        boolean[] ran = new boolean[2];
        MainThreadRunner.runOnMainThread(() -> ran[0] = true, false);
        MainThreadRunner.runOnMainThread(() -> ran[1] = true, true);
        assertTrue(ran[0]);
        assertFalse(ran[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[1]);
        // From another thread the call is posted even with false. So ran[0] is still true after
        // join and turns false only once the main looper idles.
        Thread other = new Thread(() -> MainThreadRunner.runOnMainThread(() -> ran[0] = false, false));
        other.start();
        other.join();
        assertTrue(ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ran[0]);

        Parcel parcel = Parcel.obtain();
        // obtain writes moduleId and then activityId, the order in which CREATOR reads them.
        ModuleActivityInfo info = ModuleActivityInfo.CREATOR.createFromParcel(obtain("m1", "a1"));
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading back what writeToParcel wrote checks that writing and reading keep the same
        // field order.
        ModuleActivityInfo copy = ModuleActivityInfo.CREATOR.createFromParcel(parcel);
        assertEquals("moduleId : m1, activityId : a1", copy.toString());
    }

    private static Parcel obtain(String moduleId, String activityId) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(moduleId);
        parcel.writeString(activityId);
        parcel.setDataPosition(0);
        return parcel;
    }
}
