/*
 * Launches an external viewer for the privacy policy address from the fragment it is given.
 */
package app.almanac.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The privacy policy row of PrivacyFragment: opens DOC_URL_TWO.
 */
public class PrivacyClickListener implements View.OnClickListener {
    public final PrivacyFragment fragment;

    public PrivacyClickListener(PrivacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Works only while the fragment is attached to an activity; the tapped view is not used.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.DOC_URL_TWO)));
    }
}
