package app.almanac.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.view.View;

/**
 * The 《隐私政策》 link of the consent dialog.
 */
public class PrivacyPolicySpan extends ClickableSpanBase {
    public final ProtocolDialog dialog;
    public final String color;

    public PrivacyPolicySpan(ProtocolDialog dialog, String color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor(color));
    }

    @Override
    public void onClick(View view) {
        dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.DOC_URL_TWO)));
    }
}
