/*
 * Shows and hides a permission statement screen. A main-looper handler starts
 * PermissionStatementActivity with the content text when it receives message 1. dismissStatement
 * cancels any pending message 1 and posts a sticky dismiss event on the default EventBus.
 */
package app.web.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.luoli.oubin.utils.PermissionStatementActivity;

import org.greenrobot.eventbus.EventBus;

public class PermissionNotifier {
    public Context context;
    public Handler handler;
    public String content;

    public PermissionNotifier(Context context) {
        this.context = context;
        handler = new MessageHandler(Looper.getMainLooper());
    }

    public void dismissStatement() {
        handler.removeMessages(1);
        // The event is sticky, so a subscriber that registers after this post still receives the
        // dismissal.
        EventBus.getDefault().postSticky(new PermissionStatementActivity.DismissEvent());
    }

    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent();
                // NEW_TASK is needed because context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                // content is read when the message is handled, so it must be set before message 1
                // is delivered.
                intent.putExtra("intent_content", content);
                context.startActivity(intent);
            }
        }
    }
}
