package app.step;

/**
 * What StepUpdateHandler holds as its callback; StepManager.LocalStepCallback implements it.
 */
public interface StepCallback {
}
