/*
 * Runnable that calls commit on the given editor, so StepPrefs can run that synchronous write on
 * its background thread.
 */
package app.step;

import android.content.SharedPreferences;

public class EditorCommitTask implements Runnable {
    public final SharedPreferences.Editor editor;

    public EditorCommitTask(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.editor.commit();
    }
}
