package app.almanac.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 同意 on the consent dialog (stores the consent, then closes the dialog through its hide
 * animation) and the user agreement row of PrivacyFragment (opens DOC_URL_ONE).
 */
public class AgreeClickListener implements View.OnClickListener {
    public final ProtocolDialog dialog;
    public final PrivacyFragment fragment;

    public AgreeClickListener(ProtocolDialog dialog) {
        this.dialog = dialog;
        this.fragment = null;
    }

    public AgreeClickListener(PrivacyFragment fragment) {
        this.dialog = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.getContext().getSharedPreferences("hello", Context.MODE_PRIVATE).edit()
                    .putBoolean("agreeProtocol", true).apply();
            dialog.dismiss();
        } else {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.DOC_URL_ONE)));
        }
    }
}
