/*
 * RulerView listener that declares no methods and only carries a MineInfoActivity, which
 * RulerEndListener reaches through a cast.
 */
package app.upload;

import com.luoli.oubin.MineInfoActivity;
import com.luoli.oubin.RulerView;

public class RulerListener implements RulerView.OnValueChangeListener {

    public final MineInfoActivity activity;

    public RulerListener(MineInfoActivity activity) {
        this.activity = activity;
    }

}
