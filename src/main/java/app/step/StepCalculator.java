package app.step;

import android.content.Context;
import android.content.SharedPreferences;

import com.abateadjacen.curt.netbusiness.bean.Step;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the step counter's running total since boot into today's steps. Today's base (the total
 * at which today started), its day and the last total are kept in the mStepSpN preferences.
 */
public class StepCalculator {
    public final SharedPreferences prefs;

    public StepCalculator(Context context) {
        this.prefs = context.getSharedPreferences("mStepSpN", Context.MODE_PRIVATE);
    }

    public Step computeStep(int total) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        int base = prefs.getInt("stepBaseKey", 0);
        int last = prefs.getInt("stepLastKey", 0);
        if (!today.equals(prefs.getString("stepDayKey", null))) {
            // A new day starts counting from this reading.
            base = total;
        } else if (total < last) {
            // The total fell, so the phone was rebooted: today's steps so far are kept and the new
            // total counts on from them.
            base = base - last;
        }
        prefs.edit().putString("stepDayKey", today).putInt("stepBaseKey", base).putInt("stepLastKey", total).apply();
        return new Step(total - base);
    }
}
