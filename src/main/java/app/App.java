package app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.cultivadirecti.beckon.R;
import com.tencent.mmkv.MMKV;

import app.almanac.ui.UrlBuilder;
import app.net.NetConfig;

/**
 * The app's start: sets up what the rest of the code reads.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        NetConfig.Holder.instance.application = this;
        Utils.init(this);
        MMKV.initialize(this);
        UrlBuilder.baseUrl = getString(R.string.server_url);
    }
}
