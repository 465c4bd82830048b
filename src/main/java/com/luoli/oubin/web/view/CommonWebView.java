package com.luoli.oubin.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.luoli.oubin.web.client.WebChromeClientExt;
import com.luoli.oubin.web.core.DWebView;
import com.luoli.oubin.web.js.BaseWebInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.web.ui.WebContainer;
import app.web.util.WebViewUtils;

/**
 * The app's web view: the JS bridge, the file chooser and the list of live views for page messages.
 */
public class CommonWebView extends DWebView {

    public String adPath;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns JavaScript on, binds the bridge to the fragment that holds this view and registers the
     * view for page messages.
     */
    public void initWebViewInterface() {
        getSettings().setJavaScriptEnabled(true);
        Fragment fragment = FragmentManager.findFragment(this);
        WebContainer container = fragment instanceof WebContainer ? (WebContainer) fragment : null;
        addJavascriptInterface(new BaseWebInterface(container, this), BaseWebInterface.NAME);
        if (WebViewUtils.webViews == null) {
            WebViewUtils.webViews = new ArrayList<>();
        }
        WebViewUtils.webViews.add(new WeakReference<WebView>(this));
    }

    /**
     * The ad service behind this path is not rebuilt here; the path is only kept.
     */
    public void setAdPath(String adPath) {
        this.adPath = adPath;
    }

    public void loadWebUrl(String url, boolean flag) {
        loadUrl(url);
    }

    public void setFileChooserCallBack(WebChromeClientExt.OpenFileChooserCallBack callBack) {
        setWebChromeClient(new WebChromeClientExt(callBack));
    }

    /**
     * A destroyed view no longer receives page messages.
     */
    @Override
    public void destroy() {
        if (WebViewUtils.webViews != null) {
            WebViewUtils.webViews.removeIf(reference -> reference.get() == this);
        }
        super.destroy();
    }
}
