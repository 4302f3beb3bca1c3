/*
 * Turns millisecond timestamps into display strings. formatTimeWithPeriod, formatDateOnly and
 * formatDayLabel all compare the timestamp's year, month and day of month with today's in the
 * default time zone. They then pick a today, yesterday or weekday label, or else a numeric date.
 * Labels come from App string resources, and the position of the AM/PM period depends on
 * App.callPeerName. formatRelativeTime works from elapsed milliseconds instead. Each formatter
 * helper builds a new SimpleDateFormat per call.
 */
package com.my.easy.kaka.utils;

import android.text.format.DateUtils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.yuyh.library.utils.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳转时间
 */
public class TimeFormatter {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    static int[] weekdayNames = {
            R.string.Sunday,
            R.string.Monday,
            R.string.Tuesday,
            R.string.Wednesday,
            R.string.Thursday,
            R.string.Friday,
            R.string.Saturday};
    /**
     * Holds the same resource ids as weekdayNames.
     */
    static int[] weekdayNamesShort = {
            R.string.Sunday,
            R.string.Monday,
            R.string.Tuesday,
            R.string.Wednesday,
            R.string.Thursday,
            R.string.Friday,
            R.string.Saturday};

    /**
     * Gives the period and clock for today, the yesterday label and clock for one day back, and
     * the weekday and clock for 2 to 6 days back in the same week of the month when that day is
     * not a Sunday; anything else gets yyyy/M/d HH:mm.
     */
    public static String formatTimeWithPeriod(long time) {
        Calendar todayCal = Calendar.getInstance();
        Calendar currentDateCal = Calendar.getInstance();
        currentDateCal.setTimeInMillis(time);
        String period = "";
        int up_12 = currentDateCal.get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 11 get the AM string and hours 12 to 23 get PM.
        if (0<=up_12 && up_12<12){
            period= App.getInstance().getString(R.string.AM);
        }else if (12<=up_12 && up_12<24){
            period= App.getInstance().getString(R.string.PM);
        }

        String result = "";
        boolean isCurrentYear = todayCal.get(Calendar.YEAR) == currentDateCal.get(Calendar.YEAR);

        if (isCurrentYear) {
            if (todayCal.get(Calendar.MONTH) == currentDateCal.get(Calendar.MONTH)) {
                // The difference is computed only within one month. A timestamp on the last day of
                // the previous month therefore skips the yesterday branch and gets a full date.
                int day_difference = todayCal.get(Calendar.DAY_OF_MONTH) - currentDateCal.get(Calendar.DAY_OF_MONTH);

                if(day_difference == 0 ){
                    //今天
                    if (App.callPeerName.contains("zh")){
                        // When App.callPeerName contains "zh", the period comes before the clock,
                        // as in period + " 09:30"; otherwise it follows the clock.
                        result = period + " " +formatClock(time);
                    }else {
                        result = formatClock(time) + " " + period ;
                    }

                } else if(day_difference == 1) {
                    //昨天
                    result = App.getInstance().getString(R.string.yesterdays) + " " + formatClock(time);
                }
                //星期三 时间
                else if ((day_difference == 2 ||day_difference == 3 ||day_difference == 4 ||day_difference == 5 ||day_difference == 6 )){
                    // Needs the same WEEK_OF_MONTH as today. For example, with today Friday the
                    // 14th, a timestamp on Wednesday the 12th of the same week gets the Wednesday
                    // name.
                    if (currentDateCal.get(Calendar.WEEK_OF_MONTH)==todayCal.get(Calendar.WEEK_OF_MONTH)){
                        // A Sunday timestamp falls back to the full date.
                        if (currentDateCal.get(Calendar.DAY_OF_WEEK)!=1){
                            // The weekday name and clock are joined with no space between them.
                            result = App.getInstance().getString(weekdayNames[currentDateCal.get(Calendar.DAY_OF_WEEK)-1]) + formatClock(time);
                        }else {
                            result = formatDate(time,"yyyy/M/d HH:mm");
                        }
                    }else {
                        //其他时间
                        result = formatDate(time,"yyyy/M/d HH:mm");

                    }
                }
                else {

                    //其他时间
                    result = formatDate(time,"yyyy/M/d HH:mm");
                }
            } else {
                //同一年的其他
                result = formatDate(time,"yyyy/M/d HH:mm");


            }
        } else {
            //非同一年
            result = formatDefaultDate(time, "yyyy/M/d HH:mm");
        }
        return result;
    }

    public static String formatClock(long time) {
        // HH is 24-hour, so 15:05 formats as "15:05" and not "3:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    public static String formatDate(long time,String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(new Date(time));
    }


    public static String formatDefaultDate(long time, String dateFormat) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(dateFormat);
        return sdf1.format(new Date(time));
    }

    /**
     * 只显示日期，如果不是当天不显示时间
     */
    public static String formatDateOnly(long time){
        // Same date tests as formatTimeWithPeriod, but with no clock except for today; yesterday
        // is the bare label and other days use yyyy/M/d.
        Calendar todayCal = Calendar.getInstance();
        Calendar currentDateCal = Calendar.getInstance();
        currentDateCal.setTimeInMillis(time);
        String period = "";
        int up_12 = currentDateCal.get(Calendar.HOUR_OF_DAY);
        if (0<=up_12 && up_12<12){
            period= App.getInstance().getString(R.string.AM);
        }else if (12<=up_12 && up_12<24){
            period= App.getInstance().getString(R.string.PM);
        }

        String result = "";
        boolean isCurrentYear = todayCal.get(Calendar.YEAR) == currentDateCal.get(Calendar.YEAR);

        if (isCurrentYear) {
            if (todayCal.get(Calendar.MONTH) == currentDateCal.get(Calendar.MONTH)) {
                int day_difference = todayCal.get(Calendar.DAY_OF_MONTH) - currentDateCal.get(Calendar.DAY_OF_MONTH);

                if(day_difference == 0 ){
                    //今天
                    if (App.callPeerName.contains("zh")){
                        result = period + " " +formatClock(time);
                    }else {
                        result = formatClock(time) + " " + period ;
                    }

                } else if(day_difference == 1) {
                    //昨天
                    result = App.getInstance().getString(R.string.yesterdays) ;
                }

                else if ((day_difference == 2 ||day_difference == 3 ||day_difference == 4 ||
                        day_difference == 5 ||day_difference == 6 )){
                    currentDateCal.get(Calendar.WEEK_OF_MONTH);
                    todayCal.get(Calendar.WEEK_OF_MONTH);
                    // The cutoff is the current time moved back seven days and cut to the minute;
                    // a timestamp at or before it gets a short weekday name, and a later one gets
                    // a date.
                    long currentTimesmorning = getMillisDaysFromNow(-7);
                    if (time<=currentTimesmorning){
                        result = App.getInstance().getString(weekdayNamesShort[currentDateCal.get(Calendar.DAY_OF_WEEK)-1]);
                    }else {
                        result = formatDate(time,"yyyy/M/d");

                    }
                }

                else {

                    //其他时间
                    result = formatDate(time,"yyyy/M/d");
                }
            } else {

                //同一年的其他
                result = formatDate(time,"yyyy/M/d");

            }

        } else {
            //非同一年
            result = formatDefaultDate(time, "yyyy/M/d");

        }
        return result;
    }


    /**
     * 获取聊天tag日期
     */
    public static String formatDayLabel(long time){
        // Gives today or yesterday labels for zero and one day back within the month; every other
        // case, including 2 to 6 days, gives yyyy/M/d.
        Calendar todayCal = Calendar.getInstance();
        Calendar currentDateCal = Calendar.getInstance();
        currentDateCal.setTimeInMillis(time);

        String result = "";
        boolean isCurrentYear = todayCal.get(Calendar.YEAR) == currentDateCal.get(Calendar.YEAR);

        if (isCurrentYear) {
            if (todayCal.get(Calendar.MONTH) == currentDateCal.get(Calendar.MONTH)) {
                int day_difference = todayCal.get(Calendar.DAY_OF_MONTH) - currentDateCal.get(Calendar.DAY_OF_MONTH);

                if(day_difference == 0 ){
                    //今天
                    result= App.getInstance().getString(R.string.today);

                } else if(day_difference == 1) {
                    //昨天
                    result = App.getInstance().getString(R.string.yesterdays) ;
                }
                else if ((day_difference == 2 ||day_difference == 3 ||day_difference == 4 ||day_difference == 5 ||day_difference == 6 )){
                    result = formatDate(time,"yyyy/M/d");
                }

                else {

                    //其他时间
                    result = formatDate(time,"yyyy/M/d");
                }
            } else {

                //同一年的其他
                result = formatDate(time,"yyyy/M/d");

            }

        } else {
            //非同一年
            result = formatDefaultDate(time, "yyyy/M/d");

        }
        return result;

    }

    //获取前几天的时间戳
    public static long getMillisDaysFromNow(int from){
        //获取当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Moves the current time by from days and drops seconds and milliseconds by formatting to
        // minutes and parsing back. Setting DATE out of range rolls into the adjacent month: from
        // -7 at 10:15:42 on 3 March of a non-leap year gives 24 February 10:15:00.
        Date date= new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + from);
        date = null;
        try {
            date = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Logger.debugTag("前7天==",simpleDateFormat.format(date));
        return TimeFormatter.parseTimeMillis(simpleDateFormat.format(date),"yyyy-MM-dd HH:mm");
    }

    /**
     * If parsing fails, the stack trace is printed and the current time is returned, because date
     * starts as new Date().
     */
    public static long parseTimeMillis(String time, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 格式化一个相对时间，例如 30秒前，1分钟前，刚刚
     * @param time 给定的时间戳
     * @return 相对时间的描述
     */
    public static String formatRelativeTime(long time) {
        // Checks from shortest gap to longest, so the first matching threshold decides the
        // wording.
        long now = System.currentTimeMillis();
        long ago = now - time;
        // A future timestamp gets the full %tc date-time form.
        if (ago < 0) {
            return String.format("%tc", time);
        }
        if (ago < DateUtils.SECOND_IN_MILLIS) {
            return App.getInstance().getString(R.string.just_now);
        }
        // Under a minute, the count is whole seconds; for example, 45,300ms ago gives 45 followed
        // by the seconds suffix.
        if (ago < DateUtils.MINUTE_IN_MILLIS) {
            return String
                    .format(Locale.getDefault(), "%d"+App.getInstance().getString(R.string.seconds_before),
                            ago / DateUtils.SECOND_IN_MILLIS);
        }
        // Under an hour, the count is whole minutes; for example, 150,000ms gives 2.
        if (ago < DateUtils.HOUR_IN_MILLIS) {
            return String
                    .format(Locale.getDefault(), "%d"+App.getInstance().getString(R.string.minutes_before),
                            ago / DateUtils.MINUTE_IN_MILLIS);
        }
        // After an hour, the timestamp is compared with local midnight: from midnight on it gets
        // the today label plus %tR (HH:MM), and in the 24 hours before midnight it gets the
        // yesterday label.
        long todayStart = getTodayStartMillis();
        if (time >= todayStart) {
            return String.format(App.getInstance().getString(R.string.today)+"%tR",time);
        }
        if (time >= todayStart - DateUtils.DAY_IN_MILLIS) {
            return String.format(App.getInstance().getString(R.string.yesterday)+"%tR",time);

        }

        // Anything older gets %tF, the yyyy-MM-dd form.
        return String.format("%tF", time);

    }

    /**
     * 获取今天开始的毫秒数
     */
    private static long getTodayStartMillis() {
        // Midnight of the current day in the default time zone.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }





}
