package com.abateadjacen.curt.netbusiness;

import org.json.JSONObject;

import app.almanac.ui.CompleteCallback;
import app.almanac.ui.JavascriptRunnable;
import app.upload.WebChooserFragment;

/**
 * Answers a page's call: complete(status) calls the page's function of that name with the status,
 * on the web view's thread.
 */
public class JsCallback implements CompleteCallback {
    public final WebChooserFragment fragment;
    public final String function;

    public JsCallback(WebChooserFragment fragment, String function) {
        this.fragment = fragment;
        this.function = function;
    }

    @Override
    public void complete(String status) {
        fragment.webView.post(new JavascriptRunnable(this, function + "(" + JSONObject.quote(status) + ")"));
    }
}
