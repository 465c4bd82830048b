package app.step.callback;

/**
 * What StepState holds as its callback; StepManager is the one that implements it.
 */
public interface StepObserver {
}
