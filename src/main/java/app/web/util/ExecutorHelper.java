/*
 * Lazily created singleton that owns one cached thread pool. The nested holder class defers
 * construction until INSTANCE is first read.
 */
package app.web.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHelper {
    public static class InstanceHolder {
        public static final ExecutorHelper INSTANCE = new ExecutorHelper();
    }

    public final ExecutorService executor;

    private ExecutorHelper() {
        executor = Executors.newCachedThreadPool();
    }
}
