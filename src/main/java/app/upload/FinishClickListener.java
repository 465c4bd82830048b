/*
 * Click handler that closes the given MineInfoActivity by calling finish on it.
 */
package app.upload;

import android.view.View;

import com.luoli.oubin.MineInfoActivity;

public class FinishClickListener implements View.OnClickListener {

    public final MineInfoActivity activity;

    public FinishClickListener(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
