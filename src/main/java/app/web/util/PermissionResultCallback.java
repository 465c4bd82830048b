package app.web.util;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;

public class PermissionResultCallback implements PermissionUtils.SimpleCallback {
    public final Activity activity;
    public final Runnable fallbackTask;
    public final Runnable task;
    public final long requestTime;
    public final PermissionStore store;

    /**
     * Argument order (store, task, request time, activity, fallback) differs from field order.
     * Match it at call sites.
     */
    public PermissionResultCallback(PermissionStore store, Runnable task, long requestTime, Activity activity, Runnable fallbackTask) {
        this.store = store;
        this.task = task;
        this.requestTime = requestTime;
        this.activity = activity;
        this.fallbackTask = fallbackTask;
    }

    /**
     * Either way the statement page closes; granted runs the task, denied the fallback.
     */
    @Override
    public void onGranted() {
        store.notifier.dismissStatement();
        task.run();
    }

    @Override
    public void onDenied() {
        store.notifier.dismissStatement();
        fallbackTask.run();
    }
}
