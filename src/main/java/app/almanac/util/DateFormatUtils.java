package app.almanac.util;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;

/**
 * 日期格式化: the per-thread cached formats and the current time of utilcode's TimeUtils.
 */
public final class DateFormatUtils {

    public static DateFormat getFormat(String pattern) {
        return TimeUtils.getSafeDateFormat(pattern);
    }

    /** The current time in the given format. */
    public static String formatNow(DateFormat format) {
        return TimeUtils.getNowString(format);
    }
}
