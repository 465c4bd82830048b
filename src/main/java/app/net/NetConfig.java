/*
 * Single shared instance, created when Holder is first loaded, holding the Application and the
 * requester that NetRequest.send fills on first use.
 */
package app.net;

import android.app.Application;

public class NetConfig {
    public Application application;
    public ResponseTypeMarker requester;

    private NetConfig() {
    }

    public static class Holder {
        public static final NetConfig instance = new NetConfig();
    }
}
