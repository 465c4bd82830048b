/*
 * Launches an external viewer for the filing address from the fragment it is given.
 */
package app.almanac.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The tv_beian row of PrivacyFragment: opens ICP_URL.
 */
public class BeianClickListener implements View.OnClickListener {
    public final PrivacyFragment fragment;

    public BeianClickListener(PrivacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Needs the fragment attached to an activity at tap time; the tapped view is not used.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.ICP_URL)));
    }
}
