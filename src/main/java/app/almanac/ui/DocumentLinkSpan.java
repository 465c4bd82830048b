/*
 * Makes a span of dialog text draw in its own color and open its address in another app when
 * tapped.
 */
package app.almanac.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.view.View;

/**
 * A document link of the consent dialog: drawn in color, opens url.
 */
public class DocumentLinkSpan extends ClickableSpanBase {
    public final ProtocolDialog dialog;
    public final String color;
    public final String url;

    public DocumentLinkSpan(ProtocolDialog dialog, String color, String url) {
        this.dialog = dialog;
        this.color = color;
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base styling runs first, so the color set after it is the one that stays; color must
        // parse with Color.parseColor, such as "#RRGGBB", or drawing throws.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor(color));
    }

    @Override
    public void onClick(View view) {
        dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
