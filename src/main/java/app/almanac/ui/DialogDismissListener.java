/*
 * A click listener that dismisses the AlmanacResultDialog it was built with; the dialog's close
 * icon uses it.
 */
package app.almanac.ui;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlmanacResultDialog dialog;

    public DialogDismissListener(AlmanacResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
