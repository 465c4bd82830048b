/*
 * Receives the web view's file-chooser requests from the chrome client. The single-file form only
 * stores its callback. The multi-file form stores its callback and then gates an image pick on
 * storage permission. With permission already held it launches the gallery pick at once. If the
 * last request was within 24 hours it cancels and opens the app's settings page. Otherwise it
 * records the request time, queues an explanation on the notifier and asks for storage permission.
 * PickImageRunnable and CancelCallbackRunnable both act on the fragment fields set here.
 */
package app.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.luoli.oubin.web.client.WebChromeClientExt;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

import app.web.util.ExplainCallback;
import app.web.util.PermissionResultCallback;
import app.web.util.PermissionNotifier;
import app.web.util.PermissionStateListener;
import app.web.util.PermissionStore;

public class FileChooserCallback implements WebChromeClientExt.OpenFileChooserCallBack {
    public final WebChooserFragment fragment;
    public FileChooserCallback(WebChooserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Only kept on the fragment; this form starts no picker by itself.
        fragment.uploadMessage = uploadMsg;
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsgs) {
        WebChooserFragment fragment = this.fragment;
        // Stored before any permission branch so that both the pick result and
        // CancelCallbackRunnable reach this callback.
        fragment.uploadMessageArray = uploadMsgs;
        Context context = fragment.getContext();
        // Creates the shared PermissionStore lazily with double-checked locking, built from the
        // first caller's context.
        if (PermissionStore.instance == null) {
            synchronized (PermissionStore.class) {
                if (PermissionStore.instance == null) {
                    PermissionStore.instance = new PermissionStore(context);
                }
            }
        }
        PermissionStore permissionStore = PermissionStore.instance;
        Activity activity = fragment.getActivity();
        String hint = "需要您开启并授权使用存储权限用于您进行上传相关的图片";
        PickImageRunnable onGranted = new PickImageRunnable(fragment);
        CancelCallbackRunnable onDenied = new CancelCallbackRunnable(fragment);
        // `&&` binds tighter than `||`, so this passes either with all-files access on API 30 or
        // later, or when both read and write storage are granted (0 is PERMISSION_GRANTED).
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()
                || ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            onGranted.run();
        } else if (permissionStore.storageTime != 0L
                && System.currentTimeMillis() - permissionStore.storageTime < 86400000L) {
            // asked less than 24 hours ago: send the user to the app settings instead
            Log.d("xm_StandardPermissions", "距离上次申请权限不到24小时");
            // The pending request is cancelled before the user is sent to settings, so the page's
            // chooser does not stay open.
            onDenied.run();
            ToastUtils.showLong("请先打开存储权限");
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package: URI naming this app opens the settings screen on its details page.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // Records the request time in the STANDARD_PERMISSIONS preferences and in memory, so a
            // later call within 24 hours takes the settings branch. For example, a request at T
            // followed by one at T+1 h goes to settings, while one at T+25 h asks again.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor editor = permissionStore.context
                    .getSharedPreferences("STANDARD_PERMISSIONS", Context.MODE_PRIVATE).edit();
            editor.putLong("android.permission.READ_EXTERNAL_STORAGE", currentTimeMillis);
            // commit writes synchronously, so the timestamp is stored before the permission
            // request starts.
            editor.commit();
            permissionStore.storageTime = currentTimeMillis;
            // hint is a non-empty literal here, so the fallback text is never chosen in this
            // method.
            String tip = TextUtils.isEmpty(hint)
                    ? "为了能正常读取本地存储信息，保证应用的正常使用，我们会向系统申请“存储空间”权限，否则会影响正常使用"
                    : hint;
            PermissionNotifier notifier = permissionStore.notifier;
            // Dismisses any earlier statement, sets the new text and posts message 1 to the
            // notifier's handler with a 500 ms delay.
            notifier.dismissStatement();
            notifier.content = tip;
            Message delayed = notifier.handler.obtainMessage(1);
            notifier.handler.sendMessageDelayed(delayed, 500L);
            // This start time is handed to PermissionResultCallback together with both runnables
            // and the activity.
            long requestTime = System.currentTimeMillis();
            String[] permissions = PermissionConstants.getPermissions(PermissionConstants.STORAGE);
            // Builds a utilcode request for the STORAGE permission group and attaches the store's
            // rationale listener, the result callback and the shared explain callback; request()
            // then starts it.
            PermissionUtils request = PermissionUtils.permission(permissions);
            request.rationale(new PermissionStateListener(permissionStore));
            request.callback(new PermissionResultCallback(permissionStore, onGranted, requestTime, activity, onDenied));
            request.explain(ExplainCallback.INSTANCE);
            request.request();
        }
    }
}
