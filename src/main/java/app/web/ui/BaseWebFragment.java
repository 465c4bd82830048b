/*
 * Builds a web page lazily inside a fragment. onCreateView supplies a FrameLayout root that is
 * reused whenever the view is recreated. On the first pass where the view exists and the fragment
 * is user-visible, onActivityCreated inflates the layout and binds its CommonWebView to the
 * WebChooserFragment fields. It then rewrites the activityEntrance and activityId query parameters
 * of currentUrl and loads it. The viewCreated and webLoaded flags stop the load from repeating,
 * and webLoaded is set even when no web view is found.
 */
package app.web.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.upload.FileChooserCallback;
import app.upload.WebChooserFragment;

import com.cultivadirecti.beckon.R;
import com.luoli.oubin.web.view.CommonWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块webview容器基类
 * <p>
 * 模块webview容器基类
 * <p>
 */
public abstract class BaseWebFragment extends Fragment {

    public ViewGroup rootView;
    public boolean viewCreated;
    public boolean webLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is created once and kept, so a recreated view reuses the same FrameLayout and
        // its children.
        if (rootView == null) {
            Context context = inflater.getContext();
            rootView = new FrameLayout(context);
        }
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load runs once, and only when the view has been created, nothing has loaded yet and
        // the user-visible hint is true.
        if (viewCreated && !webLoaded && getUserVisibleHint()) {
            ViewGroup group = rootView;
            if (group != null) {
                // Old children are cleared first so the layout is not inflated twice into the
                // reused root.
                group.removeAllViews();
                LayoutInflater.from(rootView.getContext())
                        .inflate(R.layout.sign_fuli_fragment, rootView, true);
            }
            // Only WebChooserFragment subclasses may reach here; any other subclass throws
            // ClassCastException.
            WebChooserFragment fragment = (WebChooserFragment) this;
            ViewGroup fragmentRoot = fragment.rootView;
            // A null root leaves webView null, which skips the load but still marks the fragment
            // as loaded below.
            CommonWebView webView = (CommonWebView) (fragmentRoot != null
                    ? fragmentRoot.findViewById(R.id.sign_fuli_webview) : null);
            fragment.webView = webView;
            if (webView != null) {
                webView.initWebViewInterface();
                fragment.webView.setAdPath(null);
                CommonWebView target = fragment.webView;
                String url = fragment.currentUrl;
                if (!TextUtils.isEmpty(url)) {
                    // 补充缺失的活动参数，已存在的参数替换为默认值
                    HashMap<String, String> params = new HashMap<>();
                    params.put("activityEntrance", "00000");
                    params.put("activityId", "00000");
                    Uri uri = Uri.parse(url);
                    HashMap<String, String> missingParams = new HashMap<>();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        String key = entry.getKey();
                        // A parameter that is present but empty counts as missing. It is appended
                        // again, and the empty copy stays in the url.
                        boolean empty = TextUtils.isEmpty(uri.getQueryParameter(key));
                        String value = entry.getValue();
                        if (empty) {
                            missingParams.put(key, value);
                            continue;
                        }
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
                            // Example: ?activityId=12&x=1 becomes ?activityId=00000&x=1; the
                            // pattern stops at the next ampersand.
                            url = url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
                        }
                    }
                    if (missingParams.size() > 0) {
                        // Missing keys are appended to the already rewritten url, in HashMap
                        // iteration order. Example: ?x=1 gains activityEntrance=00000 and
                        // activityId=00000.
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        for (Map.Entry<String, String> entry : missingParams.entrySet()) {
                            builder.appendQueryParameter(entry.getKey(), entry.getValue());
                        }
                        url = builder.toString();
                    }
                }
                // This runs even when the url is empty, because only the rewriting is skipped in
                // that case.
                target.loadWebUrl(url, true);
                fragment.webView.setFileChooserCallBack(new FileChooserCallback(fragment));
            }
            webLoaded = true;
        }
    }
}
