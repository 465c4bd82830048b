/*
 * A ClickableSpan whose onClick does nothing; subclasses can override it.
 */
package app.almanac.ui;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableSpanBase extends ClickableSpan {

    @Override
    public void onClick(View view) {
    }
}
