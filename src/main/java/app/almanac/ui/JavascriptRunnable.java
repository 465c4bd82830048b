package app.almanac.ui;

import com.abateadjacen.curt.netbusiness.WebUtils$1$JsCallback;

public class JavascriptRunnable implements Runnable {

    public final String script;
    public final WebUtils$1$JsCallback owner;

    public JavascriptRunnable(WebUtils$1$JsCallback owner, String script) {
        this.owner = owner;
        this.script = script;
    }

    @Override
    public void run() {
        // WebView calls must be made on its UI thread. The null callback ignores the script's
        // result.
        owner.this$0.webView.evaluateJavascript(script, null);
    }
}
