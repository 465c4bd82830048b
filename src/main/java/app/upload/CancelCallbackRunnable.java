/*
 * Answers the fragment's pending file-chooser callbacks with null, meaning no file was chosen, and
 * ignores any exception one of them throws.
 */
package app.upload;

public class CancelCallbackRunnable implements Runnable {
    public final WebChooserFragment fragment;
    public CancelCallbackRunnable(WebChooserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        try {
            if (fragment.uploadMessage != null) {
                // A null value ends the web view's file request without a selection.
                fragment.uploadMessage.onReceiveValue(null);
            }
            if (fragment.uploadMessageArray != null) {
                fragment.uploadMessageArray.onReceiveValue(null);
            }
        } catch (Exception ignored) {}
    }
}
