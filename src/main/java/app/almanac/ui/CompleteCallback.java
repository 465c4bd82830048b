/*
 * Callback that reports a status string when an operation completes.
 */
package app.almanac.ui;

public interface CompleteCallback {
    void complete(String status);
}
