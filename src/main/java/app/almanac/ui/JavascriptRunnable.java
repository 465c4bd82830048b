/*
 * Runnable that evaluates its stored script in the WebView reached through owner.fragment. It
 * passes no result callback, so the script's return value is discarded.
 */
package app.almanac.ui;

import com.abateadjacen.curt.netbusiness.JsCallback;

public class JavascriptRunnable implements Runnable {

    public final String script;
    public final JsCallback owner;

    public JavascriptRunnable(JsCallback owner, String script) {
        this.owner = owner;
        this.script = script;
    }

    @Override
    public void run() {
        owner.fragment.webView.evaluateJavascript(script, null);
    }
}
