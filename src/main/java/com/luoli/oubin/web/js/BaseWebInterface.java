/*
 * Bridge object that each page sees under NAME. Its @JavascriptInterface methods take JSON strings
 * or flags from the page and hand UI work to tasks run through MainThreadRunner, open the profile
 * activity or post an event on EventBus. notifyWebPageMessage works the other way: it builds one
 * script call and runs it in each registered DWebView that is still alive.
 */
package com.luoli.oubin.web.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.abateadjacen.curt.netbusiness.step.StepTypeEvent;
import com.alibaba.fastjson.JSON;
import com.luoli.oubin.MineInfoActivity;
import com.luoli.oubin.web.core.DWebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.web.action.SetActionButtonsTask;
import app.web.action.ShowExitRewardTask;
import app.web.action.ShowRewardTask;
import app.web.ui.WebContainer;
import app.web.ui.reward.RewardInfo;
import app.web.util.MainThreadRunner;
import app.web.util.WebViewUtils;

/**
 * The methods a page calls as window.android.*, and the app's messages to its pages.
 */
public class BaseWebInterface {
    /**
     * The global name pages call through, as in window.android.setStepType(true).
     */
    public static final String NAME = "android";

    public final WebContainer container;
    public final WebView webView;

    public BaseWebInterface(WebContainer container, WebView webView) {
        this.container = container;
        this.webView = webView;
    }

    public WebContainer getContainer() {
        return container;
    }

    @JavascriptInterface
    public void setActionButtons(String json) {
        try {
            // Bridge calls arrive on a WebView background thread, so the task goes through
            // MainThreadRunner. With false it runs at once if already on the main thread and is
            // posted otherwise.
            MainThreadRunner.runOnMainThread(new SetActionButtonsTask(this, new JSONObject(json)), false);
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the call is dropped.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showReward(String json) {
        // fastjson maps the page's JSON fields onto RewardInfo before the task is queued.
        MainThreadRunner.runOnMainThread(new ShowRewardTask(this, JSON.parseObject(json, RewardInfo.class)), false);
    }

    @JavascriptInterface
    public void showExitReward(String json) {
        MainThreadRunner.runOnMainThread(new ShowExitRewardTask(this, JSON.parseObject(json, RewardInfo.class)), false);
    }

    /**
     * Opens the profile wizard.
     */
    @JavascriptInterface
    public void openMineInfo() {
        // Requires a container; CommonWebView binds null when the view's fragment is not a
        // WebContainer.
        Activity activity = container.getActivity();
        activity.startActivity(new Intent(activity, MineInfoActivity.class));
    }

    /**
     * true: steps come from WeChat.
     */
    @JavascriptInterface
    public void setStepType(boolean weixinStep) {
        EventBus.getDefault().post(new StepTypeEvent(weixinStep));
    }

    /**
     * Calls the page's notifyWebPageMessage(key, value) in every live registered web view.
     */
    public static void notifyWebPageMessage(String key, String value) {
        // The list is created by the first initWebViewInterface, so before any view registers
        // there is nothing to notify.
        if (WebViewUtils.webViews == null) {
            return;
        }
        // JSONObject.quote turns each argument into a quoted JS string literal with quotes and
        // backslashes escaped; e.g. the key a"b becomes "a\"b".
        String js = "notifyWebPageMessage(" + JSONObject.quote(key) + "," + JSONObject.quote(value) + ")";
        // Iterates over a copy, so a view registered or destroyed meanwhile can't break the loop.
        // Cleared references and views that aren't DWebViews are skipped.
        for (WeakReference<WebView> reference : new ArrayList<>(WebViewUtils.webViews)) {
            WebView view = reference.get();
            if (view instanceof DWebView) {
                WebViewUtils.evaluateJs((DWebView) view, js);
            }
        }
    }
}
