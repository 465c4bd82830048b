package com.abateadjacen.curt.netbusiness.step;

/**
 * Posted on EventBus when the step source changes: true for WeChat steps, false for the phone's.
 */
public class StepTypeEvent {
    private final boolean weixinStep;

    public StepTypeEvent(boolean weixinStep) {
        this.weixinStep = weixinStep;
    }

    public boolean getWeixinStep() {
        return weixinStep;
    }
}
