/*
 * Static date and duration formatters built on Calendar and SimpleDateFormat, using the default
 * locale and time zone. Several entry points turn millisecond timestamps into a Date and pass it
 * to formatWithPattern or formatDate. The relative-time and chat-list helpers compare against the
 * current clock and read localized suffixes from string resources. No formatter is cached; every
 * call builds its own, so no formatter state is shared between threads.
 */
package com.seltaza.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import com.seltaza.partyboy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    public static final int FORMAT_FULL = 0;
    public static final int FORMAT_DATE = 1;
    public static final int FORMAT_MONTH_DAY_TIME = 2;
    /**
     * Used both by formatDefault and as the fallback pattern for unknown formatDate types.
     */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatDefault(Date date) {
        return formatWithPattern(date, DEFAULT_PATTERN);
    }

    public static Date toDate(long date) {
        return new Date(date);
    }

    /**
     * Builds month, day and weekday from splitDateParts and Calendar. The year is added only when
     * it differs from the current year. For example, a Tuesday on the 5th of March this year gives
     * "03月05日  星期二", with two spaces before the weekday.
     */
    public static String formatChineseDate(long timestamp) {
        StringBuffer sb = new StringBuffer();
        String[] nowDate = splitDateParts(System.currentTimeMillis());
        String[] dateContent = splitDateParts(timestamp);
        if (!nowDate[0].equals(dateContent[0])) {
            sb.append(dateContent[0] + "年");
        }

        sb.append(dateContent[1] + "月");
        sb.append(dateContent[2] + "日");
        sb.append("  ");
        Date date = new Date(timestamp);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so case 1 maps to 星期天.
        switch (weekDay) {
            case 1:
                sb.append("星期天");
                break;
            case 2:
                sb.append("星期一");
                break;
            case 3:
                sb.append("星期二");
                break;
            case 4:
                sb.append("星期三");
                break;
            case 5:
                sb.append("星期四");
                break;
            case 6:
                sb.append("星期五");
                break;
            case 7:
                sb.append("星期六");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * Returns year, month and day as strings, with month and day padded to two digits. For
     * example, January 7 gives month "01" and day "07". The year is not padded.
     */
    public static String[] splitDateParts(long timestamp) {
        Date date = new Date(timestamp);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String[] parts = new String[3];
        int year = c.get(Calendar.YEAR);
        parts[0] = year + "";
        int month = c.get(Calendar.MONTH) + 1;//一月从0开始
        if (month >= 10) {
            parts[1] = month + "";
        } else {
            parts[1] = "0" + month;
        }
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (day >= 10) {
            parts[2] = day + "";
        } else {
            parts[2] = "0" + day;
        }
        return parts;
    }

    public static String formatWithPattern(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,
                Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String getRelativeTime(long time, Context context) {
        return getRelativeTime(new Date(time), context);
    }

    /**
     * 几分钟前，几小时前 ，几天之前，超过3天按时间显示
     */
    public static String getRelativeTime(Date date, Context context) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Positive when date lies in the past. A future date gives a negative diff and falls
        // through to the diff_just branch.
        long diff = now.getTime().getTime() - date.getTime();
        String relativeTime;
        // Each threshold is a strict greater-than, and 3*24*60*60*1000 = 259,200,000 still fits in
        // int. Exactly 72 hours therefore counts as "days before", not as a date.
        if (diff > 3 * 24 * 60 * 60 * 1000) {
            int year1 = c.get(Calendar.YEAR);
            int year2 = now.get(Calendar.YEAR);
            //同一年 显示 01-02 10:15 格式，其他显示2015-01-02格式
            if (year1 == year2) {
                // Type 6 is "MM-dd HH:mm"; type 1 below is "yyyy-MM-dd".
                relativeTime = formatDate(date, 6);
            } else {
                relativeTime = formatDate(date, 1);
            }
        } else if (diff > 24 * 60 * 60 * 1000) {
            //三天内显示xx天前
            float day = (float) diff / (float) (24 * 60 * 60 * 1000);
            // The day count is floored. A diff of 50 hours gives 2.08, shown as 2 plus the
            // resource suffix.
            relativeTime = (int) Math.floor(day) + context.getResources().getString(R.string.diff_day_before);
        } else if (diff > 60 * 60 * 1000) {
            //xx小时前
            float hour = (float) diff / (float) (60 * 60 * 1000);
            relativeTime = (int) Math.floor(hour) + context.getResources().getString(R.string.diff_hour_before);
        } else if (diff > 60 * 1000) {
            //xx分钟前
            long minute = diff / (60 * 1000);
            // minute is already a whole number from long division; 90 seconds gives 1.
            relativeTime = (int) Math.floor(minute) + context.getResources().getString(R.string.diff_minute_before);
        } else {
            relativeTime = context.getResources().getString(R.string.diff_just);
        }
        return relativeTime;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits. 3,725,000 ms
     * is 3725 s, which is 1 h with 125 s left, then 2 min with 5 s left, giving "01:02:05". Hours
     * of 100 or more print in full.
     */
    public static String formatDuration(long duration) {
        int totalSconds = (int) (duration / (1000));// 秒
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        if ((60 * 60) <= totalSconds) {
            hours = (totalSconds / 3600);
            totalSconds = totalSconds - (hours * (60 * 60));
        }
        if (60 <= totalSconds) {
            minutes = (totalSconds / 60);
            totalSconds = totalSconds - (minutes * 60);
        }
        // A negative duration skips all three branches and leaves every field 0, giving
        // "00:00:00".
        if (0 <= totalSconds) {
            seconds = totalSconds;
        }

        if (seconds < 0) {
            seconds = 0;
        }
        StringBuilder sb = new StringBuilder();
        if (hours < 10) {
            sb.append("0");
            sb.append(hours);
            sb.append(":");
        } else {
            sb.append(hours);
            sb.append(":");
        }
        if (minutes < 10) {
            sb.append("0");
            sb.append(minutes);
            sb.append(":");
        } else {
            sb.append(minutes);
            sb.append(":");
        }
        if (seconds < 10) {
            sb.append("0");
            sb.append(seconds);
        } else {
            sb.append(seconds);
        }
        return sb.toString();
    }

    /**
     * type picks the pattern. Types 2 and 6 share "MM-dd HH:mm", and any value outside 0..8 falls
     * back to DEFAULT_PATTERN.
     */
    public static String formatDate(Date date, int type) {
        SimpleDateFormat sdf = null;
        switch (type) {
            case 0://TIME_TYPE
                sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",
                        Locale.getDefault());
                break;
            case 1://DATE_TYPE
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                break;
            case 2://TIME_DATE_TYPE 看不到秒
                sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                break;
            case 3://MONTH_SEC_TYPE
                sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                break;
            case 4://DATE_TYPE1
                sdf = new SimpleDateFormat("yyyy年MM月dd日",
                        Locale.getDefault());
                break;
            case 5://DATE_TYPE2
                sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                break;
            case 6://MONTH_DAY_TYPE
                sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                break;
            case 7://DATE_TYPE3
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                break;
            case 8://DATE_TYPE4
                sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                break;
            default:
                sdf = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
                break;
        }
        return sdf.format(date);
    }

    public static String formatDate(long date, int type) {
        return formatDate(new Date(date), type);
    }

    /**
     * 格式化倒计时
     * 秒-》 15:20:15
     */
    public static String formatCountdown(Context context, long totalSeconds, @StringRes int resId) {
        long hours = totalSeconds / 3600;
        totalSeconds %= 3600;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;

        String formatStr = "";
        if (resId != -1) {
            formatStr = String.format(context.getResources().getString(resId), hours, minutes, seconds);
        } else {
            formatStr = String.format(context.getResources().getString(R.string.time_format), hours, minutes, seconds);
        }
        return formatStr;
    }

    /**
     * 会话列表里的时间：今天显示 "HH:mm"，昨天显示 "昨天"（不缩写时再加时间），今年显示 "M月d日"，
     * 更早显示 "yyyy/M/d"；不缩写时今年和更早的日期后面也加 "HH:mm"。
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date date = new Date(milliseconds);
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String time = formatWithPattern(date, "HH:mm");
        Calendar yesterday = Calendar.getInstance();
        // Rolling DAY_OF_YEAR back also crosses year boundaries, so on the first day of a year
        // "yesterday" falls in the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String day;
        if (isSameDay(c, now)) {
            return time;
        } else if (isSameDay(c, yesterday)) {
            day = "昨天";
        } else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = formatWithPattern(date, "M月d日");
        } else {
            day = formatWithPattern(date, "yyyy/M/d");
        }
        return abbreviate ? day : day + " " + time;
    }

    /**
     * Compares year and day-of-year, so two instants on the same calendar day in the default time
     * zone match regardless of time.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
