/*
 * Runs a Runnable on the main thread. It runs inline when already there and sync is false;
 * otherwise it is posted to a shared main-looper Handler that is built on first use.
 */
package app.web.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程
 */

public class MainThreadRunner {
    public static Handler mainHandler;

    public static void runOnMainThread(final Runnable run, boolean sync) {
        if (run == null) {
            return;
        }
        if (mainHandler == null) {
            synchronized (MainThreadRunner.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // When sync is true the task is always posted, so it runs later even if the caller is
        // already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper() && !sync) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }
}
