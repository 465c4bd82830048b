/*
 * Receives each new day count from the step counter, stores it, and pushes it to the web page as
 * text.
 */
package app.step;

import android.content.Context;

import com.abateadjacen.curt.netbusiness.bean.Step;
import com.luoli.oubin.web.js.OtherUtils;

/**
 * The StepCounter's listener: keeps today's count and tells the web page about it.
 */
public class StepUpdateHandler implements StepCounter.StepDataListener {
    public final StepCallback callback;
    public final Context context;

    public StepUpdateHandler(StepCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Stores the count before sending it under the AppStepTag name; for example todayStep 3500
     * goes out as "3500".
     */
    public void handleStepChange(Step step) {
        StepCounter.getInstance(this.context).saveStepCount(step.todayStep);
        OtherUtils.notifyWebPageMessage("AppStepTag", "" + step.todayStep);
    }
}
