package com.luoli.oubin.utils;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cultivadirecti.beckon.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tells the user why a permission is asked while the system asks for it; closes on DismissEvent.
 */
public class PermissionStatementActivity extends AppCompatActivity {

    /**
     * Posted sticky by PermissionNotifier.dismissStatement.
     */
    public static class DismissEvent {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_statement);
        TextView content = findViewById(R.id.statement_content);
        content.setText(getIntent().getStringExtra("intent_content"));
        EventBus.getDefault().register(this);
    }

    /**
     * Not sticky: a request first posts a dismissal before this page opens, so only dismissals posted
     * while the page is open close it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismiss(DismissEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
