/*
 * Launches a server process on port 18080 from the stubs.dir property and starts MainActivity
 * under Robolectric with native graphics. It prints the text of every visible TextView and draws
 * the window and all shown dialogs into one bitmap, saved as target/screen.png. The server is
 * killed in finally whether or not the run succeeds.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the server stand-in, then the launcher; prints the text of the first
 * screen and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Runs the server's single Java source file with the current JVM's launcher; inheritIO
        // puts its output in the test log.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                System.getProperty("stubs.dir") + "/server/StepServer.java", "18080").inheritIO().start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Idling the main looper runs posted work, such as dialogs shown at launch, before
            // anything is read.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            StringBuilder text = new StringBuilder();
            print(screen, text);
            // The window is drawn first, so dialogs painted afterwards land on top of it.
            screen.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View top = dialog.getWindow().getDecorView();
                print(top, text);
                // save and restore keep each dialog's translation from shifting the next one. E.g.
                // a 900×600 dialog on a 1080×1920 screen is moved by 90, 660.
                canvas.save();
                // a dialog's window stands in the middle of the screen
                canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
                canvas.restore();
            }
            System.out.println(text);
            // The target directory must already exist; FileOutputStream doesn't create parent
            // directories.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.destroy();
        }
    }

    /**
     * Depth-first walk in child order. A view that isn't VISIBLE is skipped along with its whole
     * subtree, and empty texts add no line.
     */
    private static void print(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
