package com.abateadjacen.curt.netbusiness.bean;

/**
 * Posted on EventBus once the step sensor was registered: whether the device counts steps.
 */
public class StepSupportEvent {
    public boolean isSupportStep;

    public void setIsSupportStep(boolean isSupportStep) {
        this.isSupportStep = isSupportStep;
    }
}
