package com.abateadjacen.curt.netbusiness.permission;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cultivadirecti.beckon.R;

/**
 * Shows why a permission is asked (EXTRA_MESSAGE) while the system asks for it, then closes.
 */
public class PermissionHelperActivity extends Activity {
    public boolean asked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.step_permission_padding);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getIntent().getStringExtra("EXTRA_MESSAGE"));
        setContentView(textView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system prompt takes the focus; once it hands it back the request is answered.
        if (!hasFocus) {
            asked = true;
        } else if (asked) {
            finish();
        }
    }
}
