/*
 * Tests the home tab's web page fragment in MainActivity: its start URL, page-to-app calls,
 * app-to-page scripts, and the file chooser with its storage-permission flow. up() agrees the
 * protocol, clears PermissionStore's instance, sets external storage and leaves all-files access
 * off, then builds the activity and runs the main looper so the fragment is attached before f is
 * read. got[0] holds the chooser's answer: the empty array none, compared by identity, means not
 * yet answered, and null means cancelled.
 */
package app.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.abateadjacen.curt.netbusiness.JsCallback;
import com.abateadjacen.curt.netbusiness.step.StepTypeEvent;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.cultivadirecti.beckon.R;
import com.luoli.oubin.MineInfoActivity;
import com.luoli.oubin.utils.PermissionStatementActivity;
import com.luoli.oubin.web.js.BaseWebInterface;
import com.luoli.oubin.web.js.OtherUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.MainActivity;
import app.almanac.ui.AppConstants;
import app.almanac.ui.StepFragment;
import app.upload.WebChooserFragment;
import app.web.util.PermissionStore;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    Application app = RuntimeEnvironment.getApplication();
    MainActivity a;
    WebChooserFragment f;
    Uri[] none = {};
    Uri[][] got = {none};
    StepTypeEvent event;

    @Before
    public void up() {
        app.getSharedPreferences("hello", 0).edit().putBoolean("agreeProtocol", true).commit();
        PermissionStore.instance = null;
        // a device always has external storage, and all-files access is off until the user turns it on
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the tab's fragment and its web view exist.
        idle();
        f = ((StepFragment) a.fragments[0]).childFragment;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent started(Class<?> c) {
        // Takes the next activity started from the application and checks its class.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    // the page's <input type=file>: answered in got[0] (none while unanswered)
    void choose() {
        // Calls the chooser directly; the callback stores the answer in got[0].
        shadowOf(f.webView).getWebChromeClient().onShowFileChooser(f.webView, v -> got[0] = v, null);
    }

    @Test
    public void homeTabLoadsUrlWithActivityParameters() {
        Uri u = Uri.parse(shadowOf(f.webView).getLastLoadedUrl());
        // The base URL already holds a query, so the parameters follow an "&".
        assertTrue(u.toString().startsWith(AppConstants.INFO_URL_ONE + "&"));
        assertEquals("00000", u.getQueryParameter("activityEntrance"));
        assertEquals("00000", u.getQueryParameter("activityId"));
        // a present parameter is replaced, a missing one added
        WebChooserFragment g = new WebChooserFragment();
        // Here activityId=7 is replaced in place, x=1 is kept and activityEntrance is added at the
        // end.
        g.currentUrl = "https://h.example/p?activityId=7&x=1";
        // commitNow attaches the fragment at once, so its web view has loaded by the next line.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, g).commitNow();
        assertEquals("https://h.example/p?activityId=00000&x=1&activityEntrance=00000", shadowOf(g.webView).getLastLoadedUrl());
    }

    @Subscribe
    public void on(StepTypeEvent e) {
        event = e;
    }

    @Test
    public void pageCallsReachTheApp() {
        // The page reaches the app through the interface registered under this name.
        BaseWebInterface js = (BaseWebInterface) shadowOf(f.webView).getJavascriptInterface(BaseWebInterface.NAME);
        assertSame(f, js.getContainer());
        js.setActionButtons("{\"b\":1}");
        assertEquals("{\"b\":1}", ShadowToast.getTextOfLatestToast());
        // Each reward call shows its argument after a fixed prefix in a toast.
        js.showReward("{}");
        assertEquals("奖励 {}", ShadowToast.getTextOfLatestToast());
        js.showExitReward("{}");
        assertEquals("退出奖励 {}", ShadowToast.getTextOfLatestToast());
        js.openMineInfo();
        started(MineInfoActivity.class);
        // The subscription covers only setStepType; delivery runs on the posting thread, so event
        // is set before the check.
        EventBus.getDefault().register(this);
        js.setStepType(true);
        EventBus.getDefault().unregister(this);
        assertTrue(event.getWeixinStep());
    }

    @Test
    public void messagesReachThePage() throws Exception {
        // On the main thread the script runs at once.
        OtherUtils.notifyWebPageMessage("AppStepTag", "changeStep");
        assertEquals("notifyWebPageMessage(\"AppStepTag\",\"changeStep\")", shadowOf(f.webView).getLastEvaluatedJavascript());
        // from another thread the script waits for the view's thread
        Thread t = new Thread(() -> BaseWebInterface.notifyWebPageMessage("k", "v"));
        t.start();
        t.join();
        // The script waits in the main looper until it is run.
        assertNotEquals("notifyWebPageMessage(\"k\",\"v\")", shadowOf(f.webView).getLastEvaluatedJavascript());
        idle();
        assertEquals("notifyWebPageMessage(\"k\",\"v\")", shadowOf(f.webView).getLastEvaluatedJavascript());
        // The callback calls the named page function with the quoted result and also waits for the
        // looper.
        new JsCallback(f, "done").complete("ok");
        idle();
        assertEquals("done(\"ok\")", shadowOf(f.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void grantedPickOrCaptureAnswersUriAndCancelAnswersNull() throws Exception {
        // With both storage permissions granted, choosing starts ACTION_PICK for a result.
        shadowOf(app).grantPermissions(READ, "android.permission.WRITE_EXTERNAL_STORAGE");
        File img = new File(app.getCacheDir(), "a.png");
        // Writes the image bytes to a file in the cache dir.
        Files.write(img.toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==", 0));
        choose();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // Waits up to about 5 s for got[0] to leave the sentinel.
        for (int i = 0; i < 100 && got[0] == none; i++) Thread.sleep(50);
        // The picked file comes back as a content URI, not as the file URI it was given.
        assertEquals("content", got[0][0].getScheme());
        choose();
        // A cancelled pick answers null.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
        // a camera capture (10001) is read from its file under external storage
        Files.copy(img.toPath(), new File(Environment.getExternalStorageDirectory(), WebChooserFragment.CAPTURE_FILE_NAME).toPath());
        choose();
        // got[0] is null after the cancel, so the sentinel is restored to make the poll wait.
        got[0] = none;
        // The result carries no data; the answer comes from the capture file.
        f.onActivityResult(10001, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && got[0] == none; i++) Thread.sleep(50);
        assertEquals("content", got[0][0].getScheme());
    }

    @Test
    public void askedWithin24HoursGoesToSettings() {
        // Records the last READ request as one hour ago, within the 24-hour window.
        app.getSharedPreferences("STANDARD_PERMISSIONS", 0).edit().putLong(READ, System.currentTimeMillis() - 3600000).commit();
        choose();
        // The chooser answers null at once.
        assertNull(got[0]);
        // utilcode shows it in its own toast view
        assertTrue(ShadowToast.showedCustomToast("请先打开存储权限", android.R.id.message));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void firstRequestShowsStatementUntilAnswered() {
        choose();
        // The first request stores its time under the permission name.
        assertTrue(app.getSharedPreferences("STANDARD_PERMISSIONS", 0).getLong(READ, 0) > 0);
        Intent ask = started(UtilsTransActivity.class);
        // The statement activity is started only once the clock has moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PermissionStatementActivity s = Robolectric.buildActivity(PermissionStatementActivity.class, started(PermissionStatementActivity.class)).setup().get();
        assertEquals("需要您开启并授权使用存储权限用于您进行上传相关的图片", ((TextView) s.findViewById(R.id.statement_content)).getText().toString());
        assertFalse(s.isFinishing());
        // the system dialog answers: denied
        Activity t = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        // Denies the request with code 1; the statement closes and the chooser answers null.
        t.onRequestPermissionsResult(1, new String[]{READ}, new int[]{-1});
        assertTrue(s.isFinishing());
        assertNull(got[0]);
    }
}
