/*
 * Wraps the account_shared_file preferences and one editor for them. create opens both, and
 * commitInBackground commits that editor's pending changes on a shared background thread started
 * on first use. StepManager reads flags through prefs and writes them by putting on editor, then
 * calling commitInBackground on the same StepPrefs.
 */
package app.step;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import app.base.AppHelper;

public class StepPrefs {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public static StepPrefs create(Context context) {
        // A null context, or any exception while opening, yields null, so callers get either both
        // fields set or no object.
        if (context != null) {
            try {
                StepPrefs stepPrefs = new StepPrefs();
                stepPrefs.prefs = context.getSharedPreferences("account_shared_file", Context.MODE_PRIVATE);
                // Each create makes a new editor, so changes land only if commitInBackground is
                // called on this same StepPrefs.
                stepPrefs.editor = stepPrefs.prefs.edit();
                return stepPrefs;
            } catch (Exception unused) {
            }
        }
        return null;
    }

    public void commitInBackground() {
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            EditorCommitTask task = new EditorCommitTask(editor);
            // Lazily starts the shared background thread
            synchronized (AppHelper.class) {
                // Checked under the AppHelper class lock, so concurrent first calls start a single
                // thread.
                if (AppHelper.backgroundHandler == null) {
                    (AppHelper.backgroundThread = new HandlerThread("com.xmiles.xmaili.base.thread.ThreadUtils")).start();
                    AppHelper.backgroundHandler = new Handler(AppHelper.backgroundThread.getLooper());
                }
            }
            // Tasks on one HandlerThread run in posting order, so commits from successive calls
            // are applied in that order.
            AppHelper.backgroundHandler.post(task);
        }
    }
}
