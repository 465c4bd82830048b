package com.abateadjacen.curt.netbusiness.bean;

/**
 * Today's steps as computed from one step-counter reading, with the reading's sensor timestamp.
 */
public class Step {
    public int todayStep;
    public long sensorTimestamp;

    public Step(int todayStep) {
        this.todayStep = todayStep;
    }

    public void setSensorTimestamp(long sensorTimestamp) {
        this.sensorTimestamp = sensorTimestamp;
    }
}
