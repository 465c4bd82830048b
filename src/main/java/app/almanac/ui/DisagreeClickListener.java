package app.almanac.ui;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 不同意 on the consent dialog: closes the dialog and finishes its activity.
 */
public class DisagreeClickListener implements View.OnClickListener {
    public final ProtocolDialog dialog;

    public DisagreeClickListener(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissWithoutAnimation();
        ActivityUtils.getActivityByContext(dialog.getContext()).finish();
    }
}
