/*
 * Counts steps from the device step-counter sensor. One shared instance, made through getInstance,
 * holds the sensor and a listener that StepManager registers. Each event's raw total goes through
 * StepCalculator.computeStep, is stamped with the event time and is passed to the current
 * StepDataListener, which must be a StepUpdateHandler. Exceptions from computing the step and from
 * the handler are swallowed, so a bad event or a handler failure drops just that reading.
 */
package app.step;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.abateadjacen.curt.netbusiness.bean.Step;

public class StepCounter {
    public static final Object LOCK = new Object();
    public static StepCounter instance;
    public final StepCalculator calculator;
    public StepDataListener listener;
    public Sensor stepSensor;
    /**
     * One listener object is kept, so StepManager can unregister exactly this instance before
     * registering again.
     */
    public final StepSensorListener sensorListener = new StepSensorListener();

    public class StepSensorListener implements SensorEventListener {
        @Override // android.hardware.SensorEventListener
        public void onAccuracyChanged(Sensor sensor, int i) {
        }

        public StepSensorListener() {
        }

        @Override // android.hardware.SensorEventListener
        public void onSensorChanged(SensorEvent sensorEvent) {
            Step step;
            StepDataListener dataListener;
            try {
                // Events from any other sensor type are ignored, so only the cumulative counter's
                // values reach computeStep.
                if (calculator == null || sensorEvent == null || sensorEvent.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
                    return;
                }
                // For this sensor type values[0] is the float total since the last device reboot;
                // it is truncated to int.
                step = calculator.computeStep((int) sensorEvent.values[0]);
                step.setSensorTimestamp(sensorEvent.timestamp);
                dataListener = listener;
                if (dataListener == null) {
                    return;
                }
            } catch (Exception unused) {
                return;
            }
            // listener is read once into dataListener, so a handler swapped in by registerSensor
            // mid-event does not affect this call; the cast sits outside any try, so the listener
            // must be a StepUpdateHandler.
            StepUpdateHandler handler = (StepUpdateHandler) dataListener;
            try {
                handler.handleStepChange(step);
            } catch (Exception unused) {
            }
        }
    }

    public interface StepDataListener {
    }

    public void saveStepCount(int i) {
        // apply writes asynchronously; stepNumKey is the same key name StepFetchCallback reads for
        // its fallback upload.
        SharedPreferences.Editor edit = calculator.prefs.edit();
        edit.putInt("stepNumKey", i);
        edit.apply();
    }

    public StepCounter(Context context) {
        // Keeps only the application context, so the singleton does not hold an activity.
        this.calculator = new StepCalculator(context.getApplicationContext());
        // Without a SensorManager, stepSensor stays null and StepManager.registerSensor reports
        // the sensor as unsupported.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            this.stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static StepCounter getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StepCounter(context);
                }
            }
        }
        return instance;
    }

}
