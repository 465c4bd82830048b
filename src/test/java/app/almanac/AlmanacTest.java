/*
 * Tests the 日签 tab's almanac dialog: its date, lunar date and 宜/忌 texts are checked against the
 * lunar library, the LunarCalendar year table row by row, and the accepted year range. open()
 * drives one show-read-close cycle through the fragment's binding. The lunar date test forces a
 * chosen day by replacing the cached date pattern the dialog reads, and restores it in finally.
 */
package app.almanac;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.TimeUtils;
import com.cultivadirecti.beckon.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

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
import app.almanac.lunar.LunarCalendar;
import app.almanac.storage.KvStore;
import app.almanac.ui.AlmanacResultDialog;
import app.almanac.ui.ResultFragment;

@RunWith(RobolectricTestRunner.class)
public class AlmanacTest {
    ResultFragment fragment;

    @Before
    public void openTab() {
        // Accepting the protocol first keeps the consent dialog from covering the tabs.
        RuntimeEnvironment.getApplication().getSharedPreferences("hello", 0).edit().putBoolean("agreeProtocol", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("日签", ((android.widget.TextView) activity.tabBar.getChildAt(2)).getText().toString());
        activity.tabBar.getChildAt(2).performClick();
        fragment = (ResultFragment) activity.fragments[2];
    }

    /** Clicks tv_result, reads the dialog's day, month, lunar, 宜, 忌 texts, then closes it by iv_close. */
    String[] open() {
        fragment.binding.tvResult.performClick();
        // The dialog appears only after posted work runs, so the main looper is idled before it is
        // looked up by the tag it was added under.
        shadowOf(Looper.getMainLooper()).idle();
        AlmanacResultDialog dialog = (AlmanacResultDialog) fragment.getParentFragmentManager().findFragmentByTag("");
        assertTrue(dialog.getDialog().isShowing());
        DialogResultBinding b = dialog.binding;
        String[] texts = {b.tvDay.getText().toString(), b.tvMouth.getText().toString(), b.tvCalendar.getText().toString(),
                b.tvSuitable.getText().toString(), b.tvAvoid.getText().toString()};
        b.ivClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each open ends with the dialog removed, so the next call shows a fresh one.
        assertFalse(dialog.isAdded());
        return texts;
    }

    /** The lunar date as the dialog writes it, from cn.6tail's calendar. */
    static String lunar(String day) {
        // day is yyyyMMdd: characters 0–4 are the year, 4–6 the month and 6 onward the day.
        Lunar l = Solar.fromYmd(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(4, 6)),
                Integer.parseInt(day.substring(6))).getLunar();
        StringBuilder s = new StringBuilder();
        for (char digit : String.valueOf(l.getYear()).toCharArray()) {
            // Each year digit indexes the numeral string, so 2025 becomes 二零二五, followed by 年.
            s.append("零一二三四五六七八九".charAt(digit - '0'));
        }
        return s + "年" + l.getMonthInChinese() + "月" + l.getDayInChinese();
    }

    @Test
    public void dialogShowsTodayAndKeepsTheDaysPair() {
        // Two opens on the same day must show identical texts, which shows that the 宜/忌 choice is
        // kept for the day.
        String[] first = open(), second = open();
        Date now = new Date();
        assertEquals(new SimpleDateFormat("dd").format(now), first[0]);
        assertEquals(new SimpleDateFormat("yyyy年MM月  E", Locale.CHINA).format(now), first[1]);
        assertEquals(lunar(new SimpleDateFormat("yyyyMMdd").format(now)), first[2]);
        // The chosen list index is stored under today's yyyy-MM-dd key; -1 is only the fallback
        // when nothing was stored.
        int option = KvStore.getInt(new SimpleDateFormat("yyyy-MM-dd").format(now), -1);
        // A new dialog is built only to read its two lists.
        AlmanacResultDialog lists = new AlmanacResultDialog();
        assertEquals(lists.suitableList.get(option), first[3]);
        assertEquals(lists.avoidList.get(option), first[4]);
        assertArrayEquals(first, second);
    }

    @Test
    public void tableRowsMatchTheLunarCalendar() {
        for (int i = 0; i < LunarCalendar.yearData.length; i++) {
            // Row i describes year 1899 + i; leap is that year's leap month, or 0 when there is
            // none.
            int year = 1899 + i, leap = LunarYear.fromYear(year).getLeapMonth();
            Solar start = Lunar.fromYmd(year, 1, 1).getSolar();
            StringBuilder flags = new StringBuilder();
            for (int month = 1; month <= 13; month++) {
                // Builds thirteen digits, each a month's length minus 29 (0 for 29 days, 1 for
                // 30): months 1–12, then the leap month. The leap month is addressed by its
                // negative number, and the digit is 0 in a year without one.
                flags.append(month == 13 && leap == 0 ? 0 : LunarMonth.fromYm(year, month == 13 ? -leap : month).getDayCount() - 29);
            }
            // Row layout: the year with the solar month and day of lunar new year as yyyyMMdd,
            // then the flags, then the two-digit leap month. Leap months above 10 get a suffix
            // too, e.g. " 11_11".
            assertEquals(String.format("%04d%02d%02d %s %02d", year, start.getMonth(), start.getDay(), flags, leap)
                    + (leap > 10 ? "_" + leap : ""), LunarCalendar.yearData[i]);
        }
    }

    @Test
    public void lunarDatesAroundNewYearsAndLeapMonthsAndTheRange() {
        // the dialog reads the date through the per-thread cached "yyyyMMdd" format; a quoted
        // pattern makes that format give a chosen day
        SimpleDateFormat format = TimeUtils.getSafeDateFormat("yyyyMMdd");
        try {
            for (String day : ("19010101 19010219 19870726 20250724 20250725 20270205 20270206 20330131 20331222 "
                    + "20340101 20340120 20340218 20340219 20991231").split(" ")) {
                // A quoted pattern formats every date as that literal text, so the dialog takes
                // day as today.
                format.applyPattern("'" + day + "'");
                // day is the failure message, naming the date that didn't match.
                assertEquals(day, lunar(day), open()[2]);
            }
            format.applyPattern("'19001231'");
            // A day in 1900 lies outside the supported years, so opening the dialog throws.
            RuntimeException e = assertThrows(RuntimeException.class, this::open);
            assertEquals("-输入的日期年份超出范围,年份必须在1901与2099之间-", e.getMessage());
        } finally {
            // The cached format is shared on this thread, so the real pattern goes back even when
            // an assertion fails.
            format.applyPattern("yyyyMMdd");
        }
    }
}
