/*
 * Forwards a key and value to BaseWebInterface's broadcast to every registered page.
 */
package com.luoli.oubin.web.js;

public class OtherUtils {

    /**
     * Same as BaseWebInterface.notifyWebPageMessage.
     */
    public static void notifyWebPageMessage(String key, String value) {
        BaseWebInterface.notifyWebPageMessage(key, value);
    }
}
