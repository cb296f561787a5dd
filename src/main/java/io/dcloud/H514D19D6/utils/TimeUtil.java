package io.dcloud.H514D19D6.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具. 接口里的时间都是 "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static Date parse(String date) {
        try {
            return format("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    /**
     * 现在, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDateSecond() {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getSNowDate() {
        return getStringDateSecond();
    }

    /**
     * 现在, 用作文件名: "yyyyMMddHHmmss".
     */
    public static String getNowDate() {
        return format("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 时间的秒数(Unix 时间).
     */
    public static long getSecondsFromDate(String date) {
        return parse(date).getTime() / 1000;
    }

    public static long getSecondsFromDate() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getTimeMill(String date) {
        return parse(date).getTime();
    }

    /**
     * 毫秒转成 "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimes(long time) {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * 毫秒转成 "yyyy-MM-dd".
     */
    public static String getTimess(long time) {
        return format("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 现在往前(负数)或往后 month 个月.
     */
    public static Date getBeforeDate(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, month);
        return calendar.getTime();
    }

    /**
     * 同年同月.
     */
    public static boolean equalsDate(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    public static boolean isToday(String date) {
        return format("yyyy-MM-dd").format(parse(date)).equals(format("yyyy-MM-dd").format(new Date()));
    }

    /**
     * 只留 "HH:mm".
     */
    public static String getFormateTime(String date) {
        return format("HH:mm").format(parse(date));
    }

    /**
     * 剩余秒数转成 "分:秒", 如 90 -> "01:30".
     */
    public static String getResidueTime(long seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
