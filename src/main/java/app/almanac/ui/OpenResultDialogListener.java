/*
 * A click listener that creates a new AlmanacResultDialog on each click. It shows the dialog
 * through the host ResultFragment's parent FragmentManager with an empty tag.
 */
package app.almanac.ui;

import android.view.View;

public final class OpenResultDialogListener implements View.OnClickListener {
    public final ResultFragment host;

    public OpenResultDialogListener(ResultFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        final androidx.fragment.app.DialogFragment dialog = new AlmanacResultDialog();
        // 通过事务添加对话框, 标签为空
        dialog.show(host.getParentFragmentManager(), "");
    }
}
