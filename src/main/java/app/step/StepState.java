/*
 * State shared by one fetch chain: the observer to report to and a retry counter that starts at 1.
 */
package app.step;

import app.step.callback.StepObserver;

public class StepState {
    public final StepObserver callback;
    public int retryCount = 1;

    public StepState(StepObserver observer) {
        this.callback = observer;
    }
}
