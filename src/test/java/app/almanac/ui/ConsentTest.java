/*
 * Tests the consent dialog shown on launch and the mine tab's document rows. A fresh launch shows
 * one ProtocolDialog whose two links open the user agreement and the privacy policy. Back is
 * ignored, agreeing closes the dialog within a second and keeps it from coming back, and
 * disagreeing finishes the activity. The last test starts already agreed and checks that each mine
 * row opens its URL through an ACTION_VIEW intent.
 */
package app.almanac.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.cultivadirecti.beckon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<ProtocolDialog> dialogs() {
        List<ProtocolDialog> l = new ArrayList<>();
        // ShadowDialog lists every dialog shown during the test, so only the ProtocolDialogs are
        // kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProtocolDialog) l.add((ProtocolDialog) d);
        return l;
    }

    static void opened(MainActivity a, String url) {
        // Each check consumes the next started intent, so checks must follow the click order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    @Test
    public void dialogUntilAgreedAndLinksOpenDocs() {
        MainActivity a = start();
        ProtocolDialog d = dialogs().get(0);
        assertTrue(d.isShowing());
        TextView t = d.findViewById(R.id.tv_detail);
        Spanned s = (Spanned) t.getText();
        assertTrue(s.toString().startsWith("亲爱的用户，欢迎使用" + a.getString(R.string.app_name) + ","));
        // The spans come back in text order: the agreement first, then the policy.
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        String[] names = {"《用户协议》", "《隐私政策》"}, urls = {AppConstants.DOC_URL_ONE, AppConstants.DOC_URL_TWO};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], s.subSequence(s.getSpanStart(links[i]), s.getSpanEnd(links[i])).toString());
            TextPaint p = new TextPaint();
            links[i].updateDrawState(p);
            // updateDrawState must set the link colour checked here.
            assertEquals(0xFF3377FF, p.getColor());
            links[i].onClick(t);
            opened(a, urls[i]);
        }
        d.onBackPressed();
        // Back is ignored: after a second of idling the dialog is still up.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(d.isShowing());
        d.findViewById(R.id.agree).performClick();
        // Agreeing closes the dialog only after a delay, which falls within the second idled next.
        assertTrue(d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        start();
        // A second launch adds no dialog, so the agreement was saved.
        assertEquals(1, dialogs().size());
    }

    @Test
    public void disagreeFinishes() {
        MainActivity a = start();
        ProtocolDialog d = dialogs().get(0);
        d.findViewById(R.id.disagree).performClick();
        assertTrue(a.isFinishing() && !d.isShowing());
    }

    @Test
    public void mineRowsOpenDocs() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("hello", 0).edit().putBoolean("agreeProtocol", true).commit();
        MainActivity a = start();
        a.tabBar.getChildAt(3).performClick();
        ImageView top = a.findViewById(R.id.iv_top_bg);
        // The header image arrives asynchronously, so the loop idles the looper and sleeps in 50
        // ms rounds, at most 100, until the image is set.
        for (int i = 0; i < 100 && top.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertNotNull(top.getDrawable());
        int[] ids = {R.id.layout_privary, R.id.layout_agree, R.id.tv_beian};
        String[] urls = {AppConstants.DOC_URL_TWO, AppConstants.DOC_URL_ONE, AppConstants.ICP_URL};
        for (int i = 0; i < 3; i++) {
            // Each row's click must open the URL at the same index.
            a.findViewById(ids[i]).performClick();
            opened(a, urls[i]);
        }
    }
}
