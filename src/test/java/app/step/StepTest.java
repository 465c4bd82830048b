/*
 * Drives MainActivity's step-permission dialog and step counting under Robolectric. setUp clears
 * StepManager, StepCounter, the background handler and EventBus's default instance, then registers
 * this test to record each StepSupportEvent in support. start() builds a MainActivity, keeps its
 * controller in cs and reads the StepFragment's permission dialog into d; answer() walks the
 * dialog, the helper activity and the system result. The activities in cs are destroyed after each
 * test.
 */
package app.step;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abateadjacen.curt.netbusiness.bean.StepSupportEvent;
import com.abateadjacen.curt.netbusiness.permission.PermissionHelperActivity;
import com.abateadjacen.curt.netbusiness.step.StepTypeEvent;
import com.cultivadirecti.beckon.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import app.MainActivity;
import app.almanac.ui.PermissionDialog;
import app.almanac.ui.StepFragment;
import app.almanac.ui.UrlBuilder;
import app.base.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class StepTest {
    static final String P = "android.permission.ACTIVITY_RECOGNITION";
    List<ActivityController<MainActivity>> cs = new ArrayList<>();
    /**
     * Gets one entry for each StepSupportEvent posted.
     */
    List<Boolean> support = new ArrayList<>();
    MainActivity a;
    PermissionDialog d;

    @Subscribe
    public void on(StepSupportEvent e) {
        support.add(e.isSupportStep);
    }

    @Before
    public void setUp() throws Exception {
        StepManager.instance = null;
        StepCounter.instance = null;
        AppHelper.backgroundHandler = null;
        // EventBus keeps its default instance in a private static field; clearing it by reflection
        // drops subscribers left from earlier tests.
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        EventBus.getDefault().register(this);
        // The agreed-protocol flag is set before any activity starts.
        prefs("hello").edit().putBoolean("agreeProtocol", true).commit();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : cs) c.destroy();
    }

    static SharedPreferences prefs(String n) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(n, 0);
    }

    /**
     * d is null when the fragment shows no dialog, as after a denial or when the permission is
     * already granted.
     */
    void start() {
        cs.add(Robolectric.buildActivity(MainActivity.class).setup());
        a = cs.get(cs.size() - 1).get();
        d = ((StepFragment) a.fragments[0]).permissionDialog;
    }

    String js() {
        StepFragment s = (StepFragment) a.fragments[0];
        // Reads the script last run on the embedded page.
        return shadowOf(s.childFragment.webView).getLastEvaluatedJavascript();
    }

    // allow asks with request code 1 and opens the helper, which shows the text until the system is done
    void answer(int result) {
        start();
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(d.isShowing());
        d.findViewById(R.id.step_permission_allow).performClick();
        // The shadow records the request, and its code and permissions are replayed as the result
        // in the last step.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{P}, r.requestedPermissions);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PermissionHelperActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("产品权限使用说明：用于读取运动步数数据", i.getStringExtra("EXTRA_MESSAGE"));
        PermissionHelperActivity h = Robolectric.buildActivity(PermissionHelperActivity.class, i).setup().get();
        assertEquals(i.getStringExtra("EXTRA_MESSAGE"), ((TextView) ((ViewGroup) h.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // While the system dialog holds focus the helper stays open; it finishes when focus
        // returns.
        h.onWindowFocusChanged(false);
        assertFalse(h.isFinishing());
        h.onWindowFocusChanged(true);
        assertTrue(h.isFinishing());
        // The values are PackageManager's: 0 means granted and -1 means denied.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result});
        assertFalse(d.isShowing());
    }

    @Test
    public void deniedAndSkippedOnlyToastLater() {
        // A denial creates no StepManager and records permissionStep false; the default of true
        // proves the value was written.
        answer(-1);
        assertNull(StepManager.instance);
        assertFalse(prefs("hello").getBoolean("permissionStep", true));
        assertEquals("请到设置中手动打开运动信息权限", ShadowToast.getTextOfLatestToast());
        // The toast count is reset so the next start can be counted alone.
        ShadowToast.reset();
        start();
        // With permissionStep false the next start shows no dialog, only one toast.
        assertNull(d);
        assertEquals(1, ShadowToast.shownToastCount());
        // Clearing the prefs but keeping the agreed-protocol flag makes the dialog appear again.
        prefs("hello").edit().clear().putBoolean("agreeProtocol", true).commit();
        start();
        d.findViewById(R.id.step_permission_skip).performClick();
        assertFalse(d.isShowing());
        assertFalse(prefs("hello").getBoolean("permissionStep", true));
    }

    @Test
    public void grantedWithoutSensor() {
        // Granted on a device without a step-counter sensor: fetching still starts, but support
        // and the page both get false.
        answer(0);
        assertTrue(StepManager.instance.fetching);
        assertEquals("[false]", support.toString());
        assertEquals("notifyWebPageMessage(\"AppIsSupportStepTag\",\"false\")", js());
    }

    @Test
    public void sensorReadingsToTodaysCount() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor");
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // Adding a step-counter sensor makes the device report support.
        shadowOf(sm).addSensor(sensor);
        answer(0);
        assertEquals("[true]", support.toString());
        assertEquals("notifyWebPageMessage(\"AppIsSupportStepTag\",\"true\")", js());
        // first reading, +50, reboot (total falls), +20, next day, +5
        int[] totals = {1000, 1050, 10, 30, 0, 40, 45}, today = {0, 50, 60, 80, 0, 0, 5};
        // Trace: 1000 sets the baseline (0); 1050 gives 50; 10 is below the last total, so it
        // counts as 10 more (60); 30 gives 80; a 0 entry marks a new day; 40 sets a fresh baseline
        // (0); 45 gives 5.
        for (int i = 0; i < totals.length; i++) {
            if (totals[i] == 0) {
                // A 0 entry is not sent as a reading; it moves the stored day into the past so the
                // next reading starts a new day.
                prefs("mStepSpN").edit().putString("stepDayKey", "2000-01-01").commit();
                continue;
            }
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{totals[i]}).setTimestamp(1).build());
            // stepNumKey holds today's count, and the same number is sent to the page.
            assertEquals(today[i], prefs("mStepSpN").getInt("stepNumKey", -1));
            assertEquals("notifyWebPageMessage(\"AppStepTag\",\"" + today[i] + "\")", js());
        }
    }

    @Test
    public void everyStartWithTheGrantCountsAndOnlyTheFirstFetches() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor");
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // With the permission granted beforehand, start shows no dialog and goes straight to
        // counting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(P);
        // a server that holds its answer until both starts are done
        List<String> asked = new CopyOnWriteArrayList<>();
        // The latch holds every response until both starts are done, so the first fetch is still
        // running during the second start.
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            try {
                answer.await();
            } catch (InterruptedException ignored) {
            }
            byte[] body = "{\"code\":200,\"data\":7}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        UrlBuilder.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        List<StepManager> managers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // a new process each time
            StepManager.instance = null;
            StepCounter.instance = null;
            start();
            assertNull(d);
            assertTrue(shadowOf(sm).hasListener(StepCounter.instance.sensorListener));
            // Only the first manager starts a fetch.
            assertEquals(i == 0, StepManager.instance.fetching);
            managers.add(StepManager.instance);
            // Runs the work that start posted to the background handler.
            shadowOf(AppHelper.backgroundHandler.getLooper()).idle();
        }
        answer.countDown();
        // Waits up to 500 passes of 10 ms for the first fetch to end.
        for (int i = 0; i < 500 && managers.get(0).fetching; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop(0);
        // The held answer's data, 7, becomes the step count.
        assertEquals(7, managers.get(0).stepCount);
        assertEquals("/tool-step-service/api/iosStep/getUserStep", asked.get(0));
    }

    @Test
    public void stepTypeEventRestartsCounting() {
        start();
        // The event makes the existing manager start fetching again and posts work that writes the
        // step-type prefs.
        EventBus.getDefault().post(new StepTypeEvent(true));
        assertTrue(StepManager.instance.fetching);
        shadowOf(AppHelper.backgroundHandler.getLooper()).idle();
        SharedPreferences p = prefs("account_shared_file");
        assertTrue(p.getBoolean("stepIsWeixin", false));
        assertFalse(p.getBoolean("stepIsPause", true));
        StepManager.instance = null;
        // Without a manager the event creates none.
        EventBus.getDefault().post(new StepTypeEvent(true));
        assertNull(StepManager.instance);
    }
}
