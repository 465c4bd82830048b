package app.web.util;

import android.app.Activity;

public class DelayedRunnable implements f.e.a.c.e_2.a {
    public final Activity activity;
    public final Runnable fallbackTask;
    public final Runnable task;
    public final long delayMillis;
    public final PermissionStore store;

    /**
     * Argument order (store, task, delay, activity, fallback) differs from field order. Match it
     * at call sites.
     */
    public DelayedRunnable(PermissionStore store,Runnable task, long delayMillis , Activity activity, Runnable fallbackTask) {
        this.store = store;
        this.task=task;
        this.delayMillis=delayMillis;
        this.activity = activity;
        this.fallbackTask = fallbackTask;
    }
}
