/*
 * Coordinates step tracking with one StepManager, built from the first context given to
 * getInstance. start decides whether to fetch the user's steps from the server and then hooks up
 * the step sensor. A fetch goes through StepFetchCallback, which writes the count back and calls
 * registerSensor again when it ends. registerSensor rebinds StepCounter's listener and reports
 * sensor support through AppHelper, a web page message and an EventBus StepSupportEvent. fetching
 * stays true from the request in start until the fetch succeeds or gives up.
 */
package app.step;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.util.Log;

import com.abateadjacen.curt.netbusiness.bean.StepSupportEvent;
import com.luoli.oubin.web.js.OtherUtils;

import app.almanac.ui.UrlBuilder;
import app.base.AppHelper;
import app.step.callback.StepObserver;

import org.greenrobot.eventbus.EventBus;

public class StepManager implements StepObserver {
    /**
     * Application context; null when constructed with a null context, and then start and
     * registerSensor do nothing.
     */
    public Context context;
    public boolean fetching;
    public long lastUpdate;
    /**
     * Null when built without a context; StepFetchCallback checks it before its fallback upload.
     */
    public StepState state;
    /**
     * Last count returned by a successful server fetch; 0 until then.
     */
    public int stepCount;
    public static final Object LOCK = new Object();
    public static StepManager instance = null;

    public void start() {
        Context context = this.context;
        if (context != null) {
            SharedPreferences sharedPreferences = StepPrefs.create(context).prefs;
            // A true stepIsTypeChange flag forces a fetch whatever the first-start flag says.
            boolean typeChanged = sharedPreferences != null && sharedPreferences.getBoolean("stepIsTypeChange", false);
            // The user's steps are fetched on first start or after the step type changed
            boolean shouldFetch = true;
            if (!typeChanged) {
                StepPrefs create = StepPrefs.create(this.context);
                // Defaults to true, so a missing key or missing preferences count as a first
                // start.
                boolean firstStart = true;
                if (create.prefs != null) {
                    firstStart = create.prefs.getBoolean("stepFirstStartApp", true);
                }
                if (firstStart) {
                    SharedPreferences.Editor editor = create.editor;
                    if (editor != null) {
                        editor.putBoolean("stepFirstStartApp", false);
                    }
                    // Posts the write to the shared background thread, so start does not block on
                    // disk.
                    create.commitInBackground();
                }
                // With no type change, a first start fetches and clears the first-start flag, and
                // a later start skips the fetch; a type change always fetches and leaves
                // stepFirstStartApp untouched.
                shouldFetch = firstStart;
            }
            if (shouldFetch) {
                SharedPreferences sharedPreferences2 = StepPrefs.create(this.context).prefs;
                // The flag is read again so that a type change, once it has triggered this fetch,
                // is cleared.
                if (sharedPreferences2 != null && sharedPreferences2.getBoolean("stepIsTypeChange", false)) {
                    StepPrefs create2 = StepPrefs.create(this.context);
                    SharedPreferences.Editor editor2 = create2.editor;
                    if (editor2 != null) {
                        editor2.putBoolean("stepIsTypeChange", false);
                    }
                    create2.commitInBackground();
                }
                // Set before sending, so fetching is already true by the time any callback runs.
                this.fetching = true;
                StepFetchCallback fetchCallback = new StepFetchCallback(this.state);
                AppHelper.newPostRequest(UrlBuilder.buildUrl("tool-step-service/api/iosStep/getUserStep")).send(fetchCallback);
            }
            // The sensor is registered right away whether or not a fetch started; the fetch
            // callback registers it again when the fetch ends.
            registerSensor();
        }
    }

    public void registerSensor() {
        Context context = this.context;
        if (context != null) {
            LocalStepCallback localCallback = new LocalStepCallback();
            StepCounter counter = StepCounter.getInstance(context);
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // The shared listener is unregistered first, so repeated calls from start and from
                // StepFetchCallback leave at most one registration.
                sensorManager.unregisterListener(counter.sensorListener, counter.stepSensor);
            }
            // Every call installs a fresh handler, replacing the previous one.
            counter.listener = new StepUpdateHandler(localCallback, context);
            boolean supported = false;
            boolean registered = sensorManager != null
                    && sensorManager.registerListener(counter.sensorListener, counter.stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
            StepCounter.StepDataListener dataListener = counter.listener;
            if (dataListener != null) {
                // Support needs both a sensor and a successful registration; a device with no step
                // counter gives supported false.
                if (counter.stepSensor != null && registered) {
                    supported = true;
                }
                StepUpdateHandler handler = (StepUpdateHandler) dataListener;
                Log.d("StepSensor", "\u521d\u59cb\u5316");
                StepCallback stepCallback = handler.callback;
                // AppHelper.stepSensorSupported and the web page message are updated only when the
                // handler has a callback, while the StepSupportEvent is posted either way.
                if (stepCallback != null) {
                    AppHelper.stepSensorSupported = supported;
                    OtherUtils.notifyWebPageMessage("AppIsSupportStepTag", "" + AppHelper.stepSensorSupported);
                }
                StepSupportEvent stepSupportEvent = new StepSupportEvent();
                stepSupportEvent.setIsSupportStep(supported);
                EventBus.getDefault().post(stepSupportEvent);
            }
        }
    }

    public StepManager(Context context) {
        this.lastUpdate = 0;
        this.fetching = false;
        this.stepCount = 0;
        if (context != null) {
            // Keeps the application context, so the singleton does not hold an activity.
            this.context = context.getApplicationContext();
            // The StepState carries this manager as its observer, which the fetch callbacks cast
            // back to StepManager.
            this.state = new StepState(this);
        }
    }

    /**
     * Later calls ignore their context; a first call with a null context yields a manager that
     * does nothing for the life of the process.
     */
    public static StepManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StepManager(context);
                }
            }
        }
        return instance;
    }

    public class LocalStepCallback implements StepCallback {

    }
}
