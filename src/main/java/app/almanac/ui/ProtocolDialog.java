package app.almanac.ui;

import android.content.Context;

/**
 * The consent dialog; its content is built in AnimatedDialog.onCreate.
 */
public class ProtocolDialog extends AnimatedDialog {

    public ProtocolDialog(Context context) {
        super(context);
    }
}
