package app.almanac.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.cultivadirecti.beckon.R;

/**
 * Explains why the app reads step data before the system asks for the permission.
 */
public class PermissionDialog extends AppCompatDialog {
    public final PermissionCallback callback;

    public interface PermissionCallback {
        void requestPermission();

        void markPermissionSkipped();
    }

    public PermissionDialog(Context context, PermissionCallback callback) {
        super(context);
        this.callback = callback;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_permission);
        // The dialog stays open while the system asks; StepFragment closes it on the result.
        findViewById(R.id.step_permission_allow).setOnClickListener(v -> callback.requestPermission());
        findViewById(R.id.step_permission_skip).setOnClickListener(v -> {
            callback.markPermissionSkipped();
            dismiss();
        });
    }
}
