/*
 * Web fragment that hosts a CommonWebView, ties the web view's lifecycle to its own and completes
 * the page's file-upload requests. FileChooserCallback stores the pending callback, and the
 * gallery pick (10000) or the camera capture file (10001) comes back through onActivityResult. On
 * a worker thread, onActivityResult decodes the image, inserts it into MediaStore and hands the
 * new Uri to the waiting callback, or null on failure or cancel. The WebContainer methods let the
 * page close the activity, reload, set flags and show toasts, a progress dialog or the loading
 * view.
 */
package app.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cultivadirecti.beckon.R;

import com.luoli.oubin.web.view.CommonWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.attrs.ImageUtils;
import app.base.ActivityHolder;
import app.web.ui.BaseWebFragment;
import app.web.ui.WebContainer;
import app.web.ui.reward.RewardInfo;
import app.web.util.ExecutorHelper;

public class WebChooserFragment extends BaseWebFragment implements WebContainer {

    /**
     * May be null before it is set or after onDestroy; every use here checks for it.
     */
    public CommonWebView webView;

    public String currentUrl = "";

    /**
     * The file under external storage that a camera capture (request code 10001) is read from.
     */
    public static final String CAPTURE_FILE_NAME = "capture.jpg";

    /**
     * Pending callbacks from the page's file input, set by FileChooserCallback and answered by
     * onActivityResult or CancelCallbackRunnable.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Container state the page sets through the bridge.
     */
    public android.app.ProgressDialog loadingDialog;
    public int tipStatus;
    public boolean onResumeOnPauseEnabled;
    public boolean onBackPressedEnabled;
    /**
     * Starts false; pullToRefresh reloads only while this is true.
     */
    public boolean pullToRefreshEnabled;
    public boolean reloadWhenLoginEnabled;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and then nulling the web view lets the null checks in the other callbacks
        // skip it afterwards.
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes only while the fragment is visible to the user.
        if (getUserVisibleHint()) {
            if (null != webView) {
                webView.onResume();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 10000 is the gallery pick; 10001 reads the camera capture under external storage.
        if ((requestCode == 10000 || requestCode == 10001) && resultCode == Activity.RESULT_OK) {
            // Decoding, compressing and inserting the image run on the shared executor instead of
            // the calling thread; the final parameters let this runnable read the result data.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        String filePath = null;
                        if (requestCode == 10000) {
                            // A pick with no data Uri leaves filePath null, which leads to a null
                            // result below.
                            if (data.getData() != null) {
                                filePath = ImageUtils.getPathFromUri(ActivityHolder.getContext(), data.getData());
                            }
                        } else {
                            // camera capture path: the capture's file under external storage
                            String sdPath = Environment.getExternalStorageDirectory() + "/" + CAPTURE_FILE_NAME;
                            // A missing capture file, or a directory with that name, leaves
                            // filePath null.
                            File file = new File(sdPath);
                            if (file.exists() && file.isFile()) {
                                filePath = file.getPath();
                            }
                        }

                        Uri resultUri = null;
                        if (filePath != null) {
                            // ImageUtils decodes the file with 1280 by 1280 passed as the target
                            // size; a null bitmap leaves the result null.
                            Bitmap bitmap = ImageUtils.decodeSampledBitmap(filePath, 1280, 1280);
                            if (bitmap != null) {
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                                // insertImage saves the bitmap to the media store under a title of
                                // IMG_ plus the current millis and returns a content Uri string.
                                String url = MediaStore.Images.Media.insertImage(ActivityHolder.getContext().getContentResolver(),
                                        bitmap, "IMG_" + System.currentTimeMillis(), null);
                                resultUri = Uri.parse(url);
                            }
                        }

                        // With a null result, every set callback receives null. Otherwise the
                        // single-Uri callback, if set, takes the Uri and is cleared; if not, the
                        // array callback gets a one-element array and is cleared.
                        if (uploadMessage != null || uploadMessageArray != null) {
                            if (resultUri == null) {
                                if (uploadMessage != null)
                                    uploadMessage.onReceiveValue(null);
                                if (uploadMessageArray != null)
                                    uploadMessageArray.onReceiveValue(null);
                                return;
                            }
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(resultUri);
                                uploadMessage = null;
                            } else {
                                uploadMessageArray.onReceiveValue(new Uri[]{resultUri});
                                uploadMessageArray = null;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception above answers each set callback with null so that the
                        // page's request is not left waiting.
                        if (uploadMessage != null)
                            uploadMessage.onReceiveValue(null);
                        if (uploadMessageArray != null)
                            uploadMessageArray.onReceiveValue(null);
                        e.printStackTrace();
                    }
                }
            };
            ExecutorHelper.InstanceHolder.INSTANCE.executor.execute(runnable);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled result with any request code answers the pending callbacks with null;
            // other failure codes, or OK with other request codes, do nothing.
            try {
                if (uploadMessage != null)
                    uploadMessage.onReceiveValue(null);
                if (uploadMessageArray != null)
                    uploadMessageArray.onReceiveValue(null);
            } catch (Exception ignored) {}
        }
    }

    // WebContainer: getActivity() is Fragment's own.

    @Override
    public void close() {
        // Finishes the host activity only while the fragment is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void reload() {
        if (null != webView) {
            webView.reload();
        }
    }

    @Override
    public void setActionButtons(String actionInfo) {
        // The page's action-button info is only shown as a short toast.
        Toast.makeText(getActivity(), actionInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRewardView(RewardInfo rewardInfo) {
        // The reward is shown as a toast of its fastjson serialization.
        Toast.makeText(getActivity(), "奖励 " + JSON.toJSONString(rewardInfo), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showExitRewardView(RewardInfo rewardInfo) {
        Toast.makeText(getActivity(), "退出奖励 " + JSON.toJSONString(rewardInfo), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created on the first show and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new android.app.ProgressDialog(getActivity());
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingPage() {
        setLoadingPageVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingPage() {
        setLoadingPageVisibility(View.GONE);
    }

    public void setLoadingPageVisibility(int visibility) {
        // Looks up the loading view in rootView by id on each call; if there is no root view or no
        // such view, nothing changes.
        View loading = rootView != null ? rootView.findViewById(R.id.sign_fuli_loading) : null;
        if (loading != null) {
            loading.setVisibility(visibility);
        }
    }

    @Override
    public void updateTipStatus(int status) {
        tipStatus = status;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        onResumeOnPauseEnabled = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        onBackPressedEnabled = enable;
    }

    @Override
    public void pullToRefresh() {
        // A page request refreshes only after enablePullToRefresh(true) and is ignored otherwise.
        if (pullToRefreshEnabled) {
            reload();
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    @Override
    public void onRefreshComplete() {
        // Completing a refresh hides the loading view.
        hideLoadingPage();
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLoginEnabled = enable;
    }
}
