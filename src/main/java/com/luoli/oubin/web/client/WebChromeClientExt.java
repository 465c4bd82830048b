/*
 * Passes the page's file-chooser requests to the OpenFileChooserCallBack given at construction;
 * picking the files and answering the page are left to the app.
 */
package com.luoli.oubin.web.client;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's file chooser callbacks on to the app.
 */
public class WebChromeClientExt extends WebChromeClient {

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsgs);
    }

    public final OpenFileChooserCallBack callBack;

    public WebChromeClientExt(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The hook older web views call for a single file.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture argument is dropped; only the callback and the accept type are passed on.
        callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        callBack.showFileChooserCallBack(filePathCallback);
        // Returning true tells the WebView that filePathCallback will be answered. The app must
        // therefore call it, with null on cancel, or the page can't open another chooser.
        return true;
    }
}
