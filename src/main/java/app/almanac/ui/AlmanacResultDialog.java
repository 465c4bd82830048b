/*
 * Shows today's date three ways, plus a daily pair of suitable and avoid texts, in a frameless
 * dialog. onCreateView inflates the layout and builds the binding. onStart then reads the binding
 * to fill the day, the year-month with weekday, and a lunar date worked out from LunarCalendar's
 * yearData rows and day counts. The entry index is drawn once per day and stored in KvStore under
 * the date key, so every opening on the same day shows the same pair. DialogDismissListener closes
 * the dialog from the close icon.
 */
package app.almanac.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.almanac.databinding.DialogResultBinding;
import app.almanac.lunar.LunarCalendar;
import app.almanac.storage.KvStore;
import app.almanac.util.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 运势测算结果的对话框弹窗.
 */
public final class AlmanacResultDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Assigned in onCreateView only after all six child views are found; onStart reads it with null checks.
     */
    public DialogResultBinding binding;

    /**
     * The daily index picks one entry here and the entry at the same position in avoidList.
     */
    public final List<String> suitableList;
    public final List<String> avoidList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无边框样式, 主题随后被替换为无内边距的对话框主题
        setStyle(STYLE_NO_FRAME, com.cultivadirecti.beckon.R.style.DialogFragmentNoPaddingStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the dialog itself.
        View view = inflater.inflate(com.cultivadirecti.beckon.R.layout.dialog_result, container, false);

        // 逐个查找必需的子视图, 记录第一个缺失视图的 id
        int id = com.cultivadirecti.beckon.R.id.iv_close;
        ImageView ivClose = view.findViewById(com.cultivadirecti.beckon.R.id.iv_close);
        if (ivClose != null) {
            id = com.cultivadirecti.beckon.R.id.tv_avoid;
            TextView tvAvoid = view.findViewById(com.cultivadirecti.beckon.R.id.tv_avoid);
            if (tvAvoid != null) {
                id = com.cultivadirecti.beckon.R.id.tv_calendar;
                TextView tvCalendar = view.findViewById(com.cultivadirecti.beckon.R.id.tv_calendar);
                if (tvCalendar != null) {
                    id = com.cultivadirecti.beckon.R.id.tv_day;
                    TextView tvDay = view.findViewById(com.cultivadirecti.beckon.R.id.tv_day);
                    if (tvDay != null) {
                        id = com.cultivadirecti.beckon.R.id.tv_mouth;
                        TextView tvMouth = view.findViewById(com.cultivadirecti.beckon.R.id.tv_mouth);
                        if (tvMouth != null) {
                            id = com.cultivadirecti.beckon.R.id.tv_suitable;
                            TextView tvSuitable = view.findViewById(com.cultivadirecti.beckon.R.id.tv_suitable);
                            if (tvSuitable != null) {
                                // The root is cast to ConstraintLayout, so the layout's top
                                // element must be one.
                                this.binding = new DialogResultBinding((ConstraintLayout) view, ivClose, tvAvoid,
                                        tvCalendar, tvDay, tvMouth, tvSuitable);
                                return this.binding.root;
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. For example, a null tvDay leaves id at
        // tv_day, so the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onStart() {
        super.onStart();

        // getDialog and getWindow can both return null, so the layout change is skipped rather
        // than failing.
        Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // Full width, with height fitted to the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        // Today's yyyy-MM-dd string is the KvStore key for the daily entry index, so each new day
        // starts with no stored value.
        String key = DateFormatUtils.formatNow(DateFormatUtils.getFormat("yyyy-MM-dd"));

        TextView tvDay = this.binding == null ? null : this.binding.tvDay;

        if (tvDay != null) {
            String day = DateFormatUtils.formatNow(DateFormatUtils.getFormat("dd"));
            tvDay.setText(day);
        }
        TextView tvMouth = this.binding == null ? null : this.binding.tvMouth;
        if (tvMouth != null) {
            String dateStr = DateFormatUtils.formatNow(DateFormatUtils.getFormat("yyyy年MM月"));
            // The short weekday name in Chinese is appended after two spaces.
            String week = dateStr + "  " + new SimpleDateFormat("E", Locale.CHINA).format(new Date());
            tvMouth.setText(week);
        }

        TextView tvCalendar = this.binding == null ? null : this.binding.tvCalendar;
        if (tvCalendar != null) {
            // 公历日期转换为农历日期
            final String dateStr = DateFormatUtils.formatNow(DateFormatUtils.getFormat("yyyyMMdd"));

            // The pattern above is expected to give eight digits and take the first branch. The
            // other branches accept dash, dot, slash and 年月日 forms, and anything else yields null
            // and an exception.
            int[] dateParts;
            if (dateStr.matches("\\d{8}")) {
                dateParts = new int[]{Integer.parseInt(dateStr.substring(0, 4)),
                        Integer.parseInt(dateStr.substring(4, 6)), Integer.parseInt(dateStr.substring(6, 8))};
            } else if (dateStr.matches("\\d+-\\d{1,2}-\\d{1,2}")) {
                String[] parts = dateStr.split("-");
                dateParts = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
            } else if (dateStr.matches("\\d+\\.\\d{1,2}\\.\\d{1,2}")) {
                String[] parts = dateStr.split("\\.");
                dateParts = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
            } else if (dateStr.matches("\\d+/\\d{1,2}/\\d{1,2}")) {
                String[] parts = dateStr.split("/");
                dateParts = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
            } else if (!dateStr.matches("\\d+年\\d{1,2}月\\d{1,2}日")) {
                dateParts = null;
            } else {
                String[] parts = dateStr.split("年|月|日");
                dateParts = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
            }
            if (dateParts == null) {
                throw new RuntimeException("-输入的日期不合法-");
            }
            int checkYear = dateParts[0];
            int checkMonth = dateParts[1];
            int checkDay = dateParts[2];
            // This rejects a month outside 1-12 and a day outside 1-31. It also rejects day 31 in
            // months 2, 4, 6, 9 and 11, and February days past 29, or past 28 when
            // LunarCalendar.isLeapYear is false.
            boolean validDate = checkMonth <= 12 && checkMonth >= 1 && checkDay <= 31 && checkDay >= 1
                    && (checkDay != 31 || checkMonth != 2 && checkMonth != 4 && checkMonth != 6 && checkMonth != 9 && checkMonth != 11)
                    && (checkMonth != 2 || checkDay <= 29 && (LunarCalendar.isLeapYear(checkYear) || checkDay <= 28));
            if (!validDate) {
                throw new RuntimeException("-输入的日期不合法-");
            }
            // Years outside minYear..maxYear are refused before any of the table lookups below.
            if (dateParts[0] < LunarCalendar.minYear || dateParts[0] > LunarCalendar.maxYear) {
                throw new RuntimeException("-输入的日期年份超出范围,年份必须在" + LunarCalendar.minYear + "与"
                        + LunarCalendar.maxYear + "之间-");
            }
            // This rebuilds a zero-padded yyyyMMdd string, the form passed to toDayCount. For
            // example, 2024, 3, 5 becomes 20240305.
            String normalizedDate = LunarCalendar.padZero(dateParts[0], 4) + LunarCalendar.padZero(dateParts[1], 2)
                    + LunarCalendar.padZero(dateParts[2], 2);

            StringBuilder sb = new StringBuilder("");

            // Rows are keyed by their first four characters read as a year. startYear comes from
            // the second row, so after re-indexing the row for startYear - 1 lands at index 0.
            int startYear = Integer.parseInt(LunarCalendar.yearData[1].substring(0, 4));
            String[] tmp;
            String[] newArray = new String[LunarCalendar.yearData.length];
            for (String temp : LunarCalendar.yearData) {
                int ys = Integer.parseInt(temp.substring(0, 4));
                newArray[ys - (startYear - 1) ] = temp;
            }
            tmp = newArray;
            // Each row from index 1 on gets the two characters at 19-21 of the row before it,
            // inserted at position 9. The result has one fewer row, and index k holds year
            // startYear + k.
            String[] newarray1 = new String[tmp.length - 1];
            for (int i = 1; i < tmp.length; i++) {
                String temp = tmp[i];
                String monStr = tmp[i - 1].substring(19, 21);
                temp = new StringBuilder(temp).insert(9, monStr).toString();
                newarray1[i - 1] = temp;
            }
            tmp = newarray1;

            String currentYear = normalizedDate.substring(0, 4);
            // indexYear - 1 must not be negative, so the current year has to be later than
            // startYear. latelyYearStr is the transformed row for the previous year.
            int indexYear = Integer.parseInt(currentYear) - startYear;
            String findYearStr = tmp[indexYear];
            String latelyYearStr = tmp[indexYear - 1];
            String yearStr;
            // When the previous year's row ends in _11 or _12, two of its characters (swapped for
            // _11) go with the current row to LunarCalendar.applyLeapInfo. Otherwise the current
            // row is used unchanged.
            if(latelyYearStr.endsWith("_11")) {

                String yue = latelyYearStr.substring(23, 24);
                String ri = latelyYearStr.substring(22, 23);
                String cdate=LunarCalendar.applyLeapInfo(findYearStr,yue + ri);

                yearStr = cdate;
            }else if(latelyYearStr.endsWith("_12")) {
                String yueRi = latelyYearStr.substring(22, 24);
                String cdate = LunarCalendar.applyLeapInfo(findYearStr,yueRi);
                yearStr = cdate;
            }else {
                yearStr = findYearStr;
            }

            // From the chosen row, characters 0-8 are a start date for toDayCount and 9-24 give
            // fifteen one-digit values. Characters 25-27 give runyue, and a runyue of 0 takes the
            // plain copy below.
            String yearStartdate = yearStr.substring(0, 8);
            String monthStr = yearStr.substring(9, 24);
            String yearmonth = yearStr.substring(25, 27);

            int[] monthord = new int[15];
            for (int i = 0; i < monthord.length; i++) {
                monthord[i] = Integer.parseInt(monthStr.substring(i, i + 1));
            }

            int runyue = Integer.parseInt(yearmonth);
            int beginCalendar = LunarCalendar.toDayCount(yearStartdate);
            int endCalendar = LunarCalendar.toDayCount(normalizedDate);
            // This is negative when today falls before the row's start date, and that later moves
            // the lunar year back by one.
            int dayOffset = endCalendar - beginCalendar;
            int[] reyonmonth = new int[15];
            if (runyue == 0) {
                for (int i = 0; i < reyonmonth.length; i++) {
                    reyonmonth[i] = monthord[i];
                }
            } else {
                // The last value goes to index runyue + 2 and the values after it shift right by
                // one. For example, runyue 4 gives reyonmonth[6] = monthord[14] and reyonmonth[7]
                // = monthord[6].
                for (int i = 0; i < reyonmonth.length; i++) {
                    if (i - 2 > runyue) {
                        reyonmonth[i] = monthord[i - 1];
                    } else if (i - 2 == runyue) {
                        reyonmonth[i] = monthord[monthord.length - 1];
                    } else {
                        reyonmonth[i] = monthord[i];
                    }
                }
            }
            // Each value plus 29 is a month length, and sumday starts two months before the start
            // date. Example: values 1, 0, 1 and dayOffset 0 give sumday -59, -29, 0, 30, so the
            // loop stops with month 3.
            int sumday = 0 - reyonmonth[0] - reyonmonth[1] - 29 - 29;
            int month = 0;
            while (dayOffset >= sumday) {
                sumday += reyonmonth[month] + 29;
                month++;
            }

            //农历年、月、日
            int[] datetime = new int[3];
            int solarYear = Integer.parseInt(normalizedDate.substring(0, 4));
            datetime[0] = dayOffset < 0 ? solarYear - 1 : solarYear;

            // Counted months 1 and 2 lie before the start date and map to 11 and 12. Month 3 from
            // the example maps to 1.
            if(month - 2 <= 0) {
                datetime[1] = month + 10;
            }else {
                datetime[1] = month - 2;
            }
            // Before the start date, fryue from the previous year's raw row decides whether month
            // 11 or 12 becomes 23 or 24, which later render with the 闰 prefix. Any other match
            // with fryue throws.
            if(dayOffset < 0) {
                int orgYear = Integer.parseInt(LunarCalendar.yearData[0].substring(0, 4));
                // Leap month of the previous lunar year, read from the untransformed yearData row
                // for solarYear - 1, at characters 23-25.
                int fryue = Integer.parseInt(LunarCalendar.yearData[solarYear - 1 - orgYear].substring(23, 25));
                if(fryue != 0) {
                    if(datetime[1] == fryue) {
                        if(fryue == 11) {
                            datetime[1] = 23;
                        }else if(fryue == 12) {
                            datetime[1] = 24;
                        }else {
                            throw new RuntimeException("-闰年错误,请联系作者修正-");
                        }
                    }else if (fryue == 11 && datetime[1] == 12 || fryue == 12 && datetime[1] == 11) {
                        datetime[1] = 12;
                    }
                }
            }else {
                // With runyue 4, counted month 5 becomes 16 and months 6 onward drop by one.
                if (runyue != 0) {
                    if(datetime[1] == runyue + 1) {
                        datetime[1] = datetime[1] + 11;
                    }else if(datetime[1] > runyue + 1) {
                        datetime[1] = datetime[1] - 1;
                    }
                }
            }

            // This steps back to the month that contains the date. In the example, 0 - 30 + 30 + 1
            // gives day 1.
            month--;
            datetime[2] = dayOffset - sumday + reyonmonth[month] + 29 + 1;
            int currentLunarYear2 = datetime[0];

            StringBuilder sbbb = new StringBuilder("");
            // Digits come out least significant first and are then reversed. For example, 2024
            // gives 四二零二, which reverses to 二零二四.
            while(currentLunarYear2 != 0) {
                int r=currentLunarYear2%10;
                String str= "零一二三四五六七八九".substring(r,r+1);
                sbbb.append(str);
                currentLunarYear2=currentLunarYear2/10;
            }
            String lystr=sbbb.reverse().toString();
            sb.append(lystr);
            sb.append("年");
            int lmonth =datetime[1];
            String lmonthz ;
            // Values above 12 take the 闰 prefix with name index lmonth - 13. For example, 16
            // renders the fourth name and 24 the twelfth.
            if(lmonth>12){
                lmonthz="闰"+ "正二三四五六七八九十冬腊".substring(lmonth-13, lmonth-12);
            }else{
                lmonthz = "正二三四五六七八九十冬腊".substring(lmonth-1,lmonth );
            }
            sb.append(lmonthz);
            sb.append("月");
            int lday = datetime[2];

            // A day ending in 0 borrows from the tens digit and uses 十 as its units text, so 10
            // becomes 初十. Days 20 and 30 are whole words and 25 gives 廿五. A tens digit of 3 with
            // nonzero units throws.
            int lday10=lday/10;
            int lday1=lday%10;
            if(lday1==0){
                lday10=lday10-1;
            }
            String lday10s;
            String lday1s= "十一二三四五六七八九".substring(lday1, lday1 + 1);
            if(lday==30){
                lday10s = "三十";
            }else if(lday==20){
                lday10s = "二十";
            }else {
                if(lday10 == 0) {
                    lday10s = "初" + lday1s;
                }else if(lday10 == 1) {
                    lday10s = "十" + lday1s;
                }else if(lday10 == 2) {
                    lday10s = "廿" + lday1s;
                }else {
                    throw new RuntimeException("不存在的农历日期");
                }
            }
            sb.append(lday10s);
            String cmsg3=sb.toString();
            tvCalendar.setText(cmsg3);

        }

        // 每天只随机一次宜忌条目, 按日期保存
        int todayOption = KvStore.getInt(key, -1);
        if(todayOption == -1){
            // nextInt(17) yields 0 to 16, which matches the seventeen entries in each list.
            todayOption = kotlin.random.Random.Default.nextInt(17);
            KvStore.put(key, todayOption);
        }

        ImageView ivClose = this.binding == null ? null : this.binding.ivClose;

        if (ivClose != null) {
            ivClose.setOnClickListener(new DialogDismissListener(this));
        }

        final TextView tvSuitable = (this.binding == null) ? null : this.binding.tvSuitable;
        if (tvSuitable != null) {
            tvSuitable.setText(this.suitableList.get(todayOption));
        }

        final TextView tvAvoid = (this.binding == null) ? null : this.binding.tvAvoid;
        if (tvAvoid != null) {
            tvAvoid.setText(this.avoidList.get(todayOption));
        }
    }

    /**
     * Both lists are built in matching order, seventeen entries each, so position n of
     * suitableList pairs with position n of avoidList.
     */
    public AlmanacResultDialog(){
        super();
        final List<String> suitableList = new ArrayList<>();
        suitableList.add(
            "诚挚走心\n改善营养\n贫困解决"
        );
        suitableList.add(
            "低盐低脂\n坚持运动\n控制体重"
        );
        suitableList.add(
            "享用美食\n均衡膳食\n保持好心情"
        );
        suitableList.add(
            "有话好好说\n正面管教\n包容理解"
        );
        suitableList.add(
            " 绿色每一步\n探索自然营养"
        );
        suitableList.add("出门踏青\n祛湿清浊气\n食时令食新鲜");
        suitableList.add("安全出行\n培养良好的饮食\n习惯均衡营养");
        suitableList.add("陪伴家人\n守护食物香气\n微笑常挂嘴边");
        suitableList.add("热爱生活\n保湿皮肤");
        suitableList.add("补足营养\n心情愉悦\n好好睡觉");
        suitableList.add("以勤制懒\n会烹会选\n探索食材");
        suitableList.add("强身健体\n探索极限\n跑出热枕");
        suitableList.add("看书听歌\n放松心情\n享受当下");
        suitableList.add("好好吃饭\n调节心态\n认真工作");
        suitableList.add("断舍离\n扔掉负能量");
        suitableList.add("外出观云\n喝杯好茶\n卸下烦恼");
        suitableList.add("求同存异\n相互尊重\n结交伙伴");
        this.suitableList = suitableList;
        // 忌
        final List<String> avoidList = new ArrayList<>();
        avoidList.add(
            "指望别人\n无用社交\n重麻重辣"
        );
        avoidList.add(
            "情绪激动\n疲劳过度\n隐性饥饿"
        );
        avoidList.add(
            "高温油炸\n亚硝酸盐\n暴饮暴食"
        );
        avoidList.add(
            "打骂孩子\n包办孩子一切\n情绪不稳定"
        );
        avoidList.add(
            "吃野味\n看动物表演"
        );
        avoidList.add(
            "加剧碳排放\n损耗健康值\n肝脏超负荷"
        );
        avoidList.add(
            "心情乱糟糟\n只动嘴不迈腿\n放肆嗨皮"
        );
        avoidList.add(
            "热量脂肪双双膨胀\n压不住“脾气”\n湿浊之气入体"
        );
        avoidList.add(
            "加重疲劳\n过度运动"
        );
        avoidList.add(
            "高油高糖\n紧张焦虑\n过度疲劳"
        );
        avoidList.add(
            "辛辣甜腻\n过咸过凉\n精力下降"
        );
        avoidList.add(
            "消耗肌肉\n睡眠不足\n敷衍早餐"
        );
        avoidList.add("沉迷手机\n紧绷神经\n忧虑未来");
        avoidList.add("消极情绪\n大吃大喝\n惫懒懈怠");
        avoidList.add("犹豫寡断\n内耗自己");
        avoidList.add("思虑过度\n大喜大悲\n心情浮躁");
        avoidList.add("跷二郎腿\n奶茶饮料\n熬夜追剧");
        this.avoidList = avoidList;
    }
}
