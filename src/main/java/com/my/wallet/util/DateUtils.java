/*
 * Static date helpers built on the device's default time zone and locale. They format Dates and
 * epoch milliseconds as text, convert between Dates, date-time strings and epoch seconds held in
 * an int, and work out month lengths and month ranges. getMonthRange combines getDaysInMonth and
 * toTimestamp(Date) to produce second-based bounds for a month, clipped to the present.
 */
package com.my.wallet.util;

import android.content.Context;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 将Date类型转换为String
     */
    public static String formatDateTime(Date date) {
        // Any exception from formatting, such as a null date, is printed and an empty string
        // returned.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String Str = "";
        try {
            Str = df.format(date);
            System.out.println(Str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Str;
    }


    public static Integer toTimestamp(String str) {
        int ts = 0;
        try {
            // Timestamp.valueOf accepts only the form yyyy-[m]m-[d]d hh:mm:ss[.f...]; other text
            // throws and leaves ts at 0, which is then returned. Milliseconds are divided down to
            // whole seconds, read in the local time zone.
            ts = (int) (Timestamp.valueOf(str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ts == 0) {
            System.out.println("String转10位时间戳失败");
        }
        return ts;
    }

    /**
     * The argument is epoch milliseconds; the output stops at seconds.
     */
    public static String formatTimestampSeconds(long date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date(date));
    }

    public static String formatTimestampMinutes(long date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new Date(date));
    }

    public static Date toDate(Integer ts) {
        // Casting to long before multiplying keeps second values past about 2.1 million from
        // overflowing int.
        long timestamp = ts * (long) 1000;
        Timestamp tsTemp = new Timestamp(timestamp);
        Date date = new Date();
        date = tsTemp;
        return date;
    }

    public static Integer toTimestamp(Date date) {
        Timestamp ts = new Timestamp(date.getTime());
        return (int) (ts.getTime() / 1000);
    }

    public static String getCurrentTimestamp() {
        Date date = new Date();
        return "" + toTimestamp(date);
    }

    public static String getMonthTitle(Context context, int status) {
        // Status 0 gives year and zero-padded month joined by a dash. Any other status gives year
        // and unpadded month joined by a slash, adding 1 because Calendar months start at 0.
        if (status == 0) {
            Date date = new Date();
            DateFormat df = new SimpleDateFormat("yyyy-MM");
            try {
                return df.format(date);
            } catch (Exception e) {
                return "";
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            return "" + calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1);
        }
    }

    /**
     * @return 获取当月第一天开始的时间戳 "yyyy-MM-dd 00:00:00"
     */
    public static String getMonthStartTimestamp() {
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        try {
            String desc = df.format(date);
            // Builds the first day's midnight in the form toTimestamp(String) requires; on failure
            // that method returns 0, which is still returned as "0".
            Integer string2Integer = DateUtils.toTimestamp(desc + "-01 00:00:00");
            if (string2Integer != null) {
                return "" + string2Integer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取一个月有多少天
     *
     * @param year  年
     * @param month 月 1-12
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // roll moves the day back from 1 without touching the month, so it wraps to the month's
        // last day, for example 29 for February in a leap year.
        c.roll(Calendar.DATE, -1);
        int maxDate = c.get(Calendar.DAY_OF_MONTH);
        return maxDate;
    }

    /**
     * 根据 年/月，获取该月起止时间戳；当前月截止到当前时间，未来月份返回null
     */
    public static String[] getMonthRange(int year, int month) {
        String[] result = new String[2];
        int startTimestamp;
        int endTimestamp;

        Calendar calendar = Calendar.getInstance();
        // Start is midnight on the first day; end is 23:59:59 on the last day of the month.
        calendar.set(year, month - 1, 1, 0, 0, 0);
        // toTimestamp(Date) divides by 1000, so the milliseconds that calendar.set leaves from the
        // current time drop out.
        startTimestamp = DateUtils.toTimestamp(calendar.getTime());

        calendar.set(year, month - 1, getDaysInMonth(year, month), 23, 59, 59);
        endTimestamp = DateUtils.toTimestamp(calendar.getTime());

        // Holds the current time in epoch seconds.
        int monthStartTimestamp = DateUtils.toTimestamp(new Date());

        // A month that has fully ended yields its start and end; a month in progress yields its
        // start and now; a month not yet started yields null.
        if (endTimestamp <= monthStartTimestamp) {
            result[0] = "" + startTimestamp;
            result[1] = "" + endTimestamp;
        } else if ( startTimestamp < monthStartTimestamp && endTimestamp > monthStartTimestamp ) {
            result[0] = "" + startTimestamp;
            result[1] = "" + monthStartTimestamp;
        }else {
            return null;
        }
        return result;
    }

}
