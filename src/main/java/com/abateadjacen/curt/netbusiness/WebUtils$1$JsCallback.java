package com.abateadjacen.curt.netbusiness;

import org.json.JSONObject;

import app.almanac.ui.CompleteCallback;
import app.almanac.ui.JavascriptRunnable;
import app.upload.WebChooserFragment;

/**
 * Answers a page's call: complete(status) calls the page's function of that name with the status,
 * on the web view's thread.
 */
public class WebUtils$1$JsCallback implements CompleteCallback {
    public final WebChooserFragment this$0;
    public final String function;

    public WebUtils$1$JsCallback(WebChooserFragment this$0, String function) {
        this.this$0 = this$0;
        this.function = function;
    }

    @Override
    public void complete(String status) {
        this$0.webView.post(new JavascriptRunnable(this, function + "(" + JSONObject.quote(status) + ")"));
    }
}
