package app.web.util;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;

public class DelayedRunnable implements PermissionUtils.SimpleCallback {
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

    /**
     * Either way the statement page closes; granted runs the task, denied the fallback.
     */
    @Override
    public void onGranted() {
        store.notifier.showStatement();
        task.run();
    }

    @Override
    public void onDenied() {
        store.notifier.showStatement();
        fallbackTask.run();
    }
}
