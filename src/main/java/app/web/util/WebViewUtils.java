/*
 * Static helpers for web views. evaluateJs runs a non-blank script on a DWebView and logs any
 * exception. postJsonToUrl wraps a JSON payload in an envelope and sends it as a POST body.
 */
package app.web.util;

import android.text.TextUtils;
import android.webkit.WebView;

import com.luoli.oubin.web.core.DWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * webview工具类
 */
public class WebViewUtils {

    public static ArrayList<WeakReference<WebView>> webViews;

    /**
     * 通过代码执行web页面中的某个JS方法
     *
     * @param view webview
     * @param js   JS代码
     */
    public static void evaluateJs(DWebView view, String js) {
        try {
            // A null view, a null script or a whitespace-only script is ignored.
            if (view != null && js != null && !TextUtils.isEmpty(js.trim())) {
                view.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向指定的Url发送Post请求
     */
    public static void postJsonToUrl(WebView webView, String url, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The envelope is {"handle":0,"shandle":0,"data":...}. A failing put is only logged,
            // so whatever was built so far is still posted.
            jsonObject.put("handle", 0);
            jsonObject.put("shandle", 0);
            jsonObject.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset.
        webView.postUrl(url, jsonObject.toString().getBytes());
    }
}
