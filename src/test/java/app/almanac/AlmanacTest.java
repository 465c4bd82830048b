package app.almanac;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.TimeUtils;
import com.cultivadirecti.beckon.R;
import com.ibm.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.MainActivity;
import app.almanac.databinding.DialogResultBinding;
import app.almanac.storage.KvStore;
import app.almanac.ui.AlmanacResultDialog;
import app.almanac.ui.ResultFragment;

@RunWith(RobolectricTestRunner.class)
public class AlmanacTest {
    ResultFragment fragment;

    @Before
    public void openTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hello", 0).edit().putBoolean("agreeProtocol", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("日签", ((android.widget.TextView) activity.tabBar.getChildAt(2)).getText().toString());
        activity.tabBar.getChildAt(2).performClick();
        fragment = (ResultFragment) activity.fragments[2];
    }

    /** Clicks tv_result, reads the dialog's day, month, lunar, 宜, 忌 texts, then closes it by iv_close. */
    String[] open() {
        fragment.binding.tvResult.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlmanacResultDialog dialog = (AlmanacResultDialog) fragment.getParentFragmentManager().findFragmentByTag("");
        assertTrue(dialog.getDialog().isShowing());
        DialogResultBinding b = dialog.binding;
        String[] texts = {b.tvDay.getText().toString(), b.tvMouth.getText().toString(), b.tvCalendar.getText().toString(),
                b.tvSuitable.getText().toString(), b.tvAvoid.getText().toString()};
        b.ivClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        return texts;
    }

    /** The lunar date as the dialog writes it, from ICU's ChineseCalendar. */
    static String icuLunar(Date date) {
        ChineseCalendar c = new ChineseCalendar(date);
        StringBuilder s = new StringBuilder();
        for (char digit : String.valueOf(c.get(ChineseCalendar.EXTENDED_YEAR) - 2637).toCharArray()) {
            s.append("零一二三四五六七八九".charAt(digit - '0'));
        }
        int month = c.get(ChineseCalendar.MONTH), day = c.get(ChineseCalendar.DAY_OF_MONTH);
        return s + "年" + (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + "正二三四五六七八九十冬腊".charAt(month) + "月"
                + (day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : "初十廿".charAt(day / 10) + "" + "十一二三四五六七八九".charAt(day % 10));
    }

    @Test
    public void dialogShowsTodayAndKeepsTheDaysPair() {
        String[] first = open(), second = open();
        Date now = new Date();
        assertEquals(new SimpleDateFormat("dd").format(now), first[0]);
        assertEquals(new SimpleDateFormat("yyyy年MM月  E", Locale.CHINA).format(now), first[1]);
        assertEquals(icuLunar(now), first[2]);
        int option = KvStore.getInt(new SimpleDateFormat("yyyy-MM-dd").format(now), -1);
        AlmanacResultDialog lists = new AlmanacResultDialog();
        assertEquals(lists.suitableList.get(option), first[3]);
        assertEquals(lists.avoidList.get(option), first[4]);
        assertArrayEquals(first, second);
    }

    @Test
    public void lunarDatesAroundNewYearsAndLeapMonthsMatchIcu() throws Exception {
        // the dialog reads the date through the per-thread cached "yyyyMMdd" format; a quoted
        // pattern makes that format give a chosen day
        SimpleDateFormat format = TimeUtils.getSafeDateFormat("yyyyMMdd"), parse = new SimpleDateFormat("yyyyMMdd");
        try {
            for (String day : ("19010101 19010219 20230121 20230122 20230321 20230322 20230420 20250724 20250725 "
                    + "20250823 20330130 20330131 20331222 20340101 20340120 20340218 20340219 20991231").split(" ")) {
                format.applyPattern("'" + day + "'");
                assertEquals(day, icuLunar(parse.parse(day)), open()[2]);
            }
        } finally {
            format.applyPattern("yyyyMMdd");
        }
    }
}
