/*
 * Tests MineInfoActivity's step-by-step profile setup: gender, weight chosen on a RulerView,
 * sports level and a finish page, after which it saves the choices to prefs and sends them to the
 * registered page. idle advances the main looper clock by 2 s so delayed and animated work, such
 * as a fling, completes. touch sends a MotionEvent at y 40 with the given time, action and x.
 */
package com.luoli.oubin;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.web.util.WebViewUtils;

import com.cultivadirecti.beckon.R;
import com.luoli.oubin.web.core.DWebView;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {
    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("drink_basic_info_file", 0);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    void touch(View v, int action, long t, float x) {
        // Arguments: down time 0, event time t, action, x, y 40, no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(0, t, action, x, 40, 0));
    }

    @Test
    public void maleFinishImageAndBackWritesNothing() {
        MineInfoActivity a = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        // Four clicks with nothing chosen reach the finish step.
        for (int i = 0; i < 4; i++) a.findViewById(R.id.next).performClick();
        assertEquals("完成", a.tvNext.getText().toString());
        // The male image shows because no gender was picked.
        assertEquals(R.drawable.bg_info_setting_finish_male, shadowOf(a.ivFinish.getDrawable()).getCreatedFromResId());
        // Back on the finish step closes the activity without saving the weight.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        assertFalse(prefs().contains("weight"));
    }

    @Test
    public void stepsSaveChoicesAndTellPage() {
        DWebView web = new DWebView(RuntimeEnvironment.getApplication());
        WebViewUtils.webViews = new ArrayList<>();
        // Registers a page to receive the AppMyInfo message.
        WebViewUtils.webViews.add(new WeakReference<WebView>(web));
        MineInfoActivity a = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        View next = a.findViewById(R.id.next);
        next.performClick();
        a.findViewById(R.id.tvFemale).performClick();
        next.performClick();
        idle();
        // The weight starts at 60.0.
        assertEquals("60.0公斤", a.tvWeight.getText().toString());
        RulerView r = a.findViewById(R.id.rulerView);
        // fling left: the scale runs on to a heavier weight
        touch(r, ACTION_DOWN, 0, 300); touch(r, ACTION_MOVE, 20, 250); touch(r, ACTION_UP, 40, 200);
        idle();
        assertTrue(a.weight > 61);
        assertEquals(r.currentValue + "公斤", a.tvWeight.getText().toString());
        // drag right by 10 ticks, hold, let go: 1.0 kg less
        float before = Float.parseFloat(r.currentValue);
        // The 100 px drag is the ten ticks. The finger then rests for 550 ms at the same x, so the
        // release has no speed and starts no fling.
        touch(r, ACTION_DOWN, 1000, 100); touch(r, ACTION_MOVE, 1050, 200);
        touch(r, ACTION_MOVE, 1600, 200); touch(r, ACTION_UP, 1650, 200);
        idle();
        // Example: before 70.3 gives round(703 - 10) / 10 = 69.3; rounding avoids float error in
        // the shown text.
        assertEquals(Math.round(before * 10 - 10) / 10f + "公斤", a.tvWeight.getText().toString());
        int w = a.weight;
        // The stored weight is the ruler value cut to an int, so 70.3 becomes 69 after the drag.
        assertEquals((int) before - 1, w);
        next.performClick();
        a.findViewById(R.id.tvSportsHigh).performClick();
        next.performClick();
        assertEquals(R.drawable.bg_info_setting_finish_female, shadowOf(a.ivFinish.getDrawable()).getCreatedFromResId());
        // The last click saves the choices and finishes the activity.
        next.performClick();
        idle();
        assertTrue(a.isFinishing());
        SharedPreferences p = prefs();
        // Female is saved as gender 1 and the high sports level as 2.
        assertEquals(1, p.getInt("is_first_time", 0));
        assertEquals(w, p.getInt("weight", 0));
        assertEquals(1, p.getInt("gender", 0));
        assertEquals(2, p.getInt("sportsLevel", 0));
        // The JSON is escaped inside the script's string literal.
        assertEquals("notifyWebPageMessage(\"AppMyInfo\",\"{\\\"gender\\\":1,\\\"sportsLevel\\\":2,\\\"weight\\\":" + w + "}\")",
                shadowOf(web).getLastEvaluatedJavascript());
    }
}
