/*
 * Converts between epoch-second timestamps, Date objects and formatted strings for chat and list
 * displays. Most helpers take seconds and multiply them by 1000 before building a Date;
 * getCurrentmd goes the other way. getChatTimeString compares a time against today's and
 * yesterday's bounds from the two TimeInfo builders. It then chooses a pattern by the device's
 * 24-hour setting and by whether the default language starts with zh. The remaining methods build
 * relative-age labels, year and month pick lists, a chat sort by timestamp, and simple comparisons
 * against the current clock.
 */
package com.talbetix.carbon.data.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.talbetix.carbon.data.bean.TimeInfo;
import com.talbetix.carbon.socket.modle.ChatBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * The time is in seconds, and the pattern is applied in the default locale and time zone.
     */
    public static String getDateTime(long time,String timeformat) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeformat);
        Date date = new Date(time * 1000);
        return sdf.format(date);
    }
    public static Date getDate(long time) {
        // Formats the seconds timestamp at second resolution and parses it back. If parsing fails,
        // the current time is returned instead.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(time * 1000L));
        Date d=new Date();
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * timeStr is in epoch seconds, and a non-numeric string returns an empty string. A month here
     * is a 30-day block of 2592000 seconds. The age takes the first matching band: 12 or more
     * months gives a yyyy-MM-dd date, then a months, days or hours label, a just-now label under 5
     * minutes, and a minutes label otherwise. Example: 7300 seconds ago gives day 0 and h 2, so
     * the hours label with 2.
     */
    public static String getStandardDate(String timeStr) {
        StringBuffer sb = new StringBuffer();
        long t = 0L;
        try {
            t = Long.parseLong(timeStr);
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
        long time = System.currentTimeMillis() / 1000 - t;
        long m = time / 60;
        long h = time / 3600;
        long day = time / 86400;
        long month = time / 2592000;
        if (month >= 12) {

            return getDateTime(Long.valueOf(timeStr), "yyyy-MM-dd");//转化时间戳为标准时间
        } else if (month > 0) {
            sb.append(month + "月前");
        } else if(day>0){
            sb.append(day + "天前");
        }else if(h>0){
            sb.append(h + "小时前");
        }else if(m<5){
            sb.append("刚刚");
        }else{
            sb.append(m+"分钟前");
        }
        return sb.toString();
    }
    /**
     * 根据指定模式获取某个时间字段（年、月、日、小时、分钟）
     */
    public static int getDate(int timePattern) {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(timePattern);
    }

    /**
     * Lists years from 2011 through ten years past the current year, newest first; a current year
     * Y gives Y+10 down to 2011.
     */
    public static List<String> getyearlist(){
        List<String> yeardata=new ArrayList<>();
        yeardata.clear();
        for (int i = 2011; i <= getDate(Calendar.YEAR)+10; i++) {
            yeardata.add(i+"");
        }
        Collections.reverse(yeardata);
        return yeardata;
    }

    /**
     * Builds year-month strings such as 2011-1, with no zero padding, newest first. Calendar.MONTH
     * is zero-based, so the current year lists only months before the current one. In April, MONTH
     * is 3, and the loop adds months 1 to 3.
     */
    public static List<String> getmonthlist(){
        List<String> yeardata=new ArrayList<>();
        yeardata.clear();
        for (int year = 2011; year <= getDate(Calendar.YEAR); year++) {
            if(year==getDate(Calendar.YEAR)){
                for (int month = 1; month < getDate(Calendar.MONTH)+1; month++) {
                    yeardata.add(year+"-"+month);
                }
            }else{
                for (int month = 1; month <= 12; month++) {
                    yeardata.add(year+"-"+month);
                }
            }
        }
        Collections.reverse(yeardata);
        return yeardata;
    }


    /**
     * The date holds milliseconds. A time today shows only the clock time, a time yesterday adds a
     * yesterday prefix, and any other time adds month and day.
     */
    public static String getChatTimeString(Context context, Date date) {
        final String YYYY_MM_DD_HH_MM = "HH:mm";
        final String YYYY_MM_DD_HH_MM_EN = "hh:mm aa";
        final String MODE_EN_YESTERDAY = "MMM dd HH:mm";
        final String MODE_EN = "MMM dd hh:mm aa";
        // This default stays in effect for today when the locale is not Chinese and the clock is
        // 12-hour.
        String mode = YYYY_MM_DD_HH_MM_EN;
        boolean isCn = Locale.getDefault().getLanguage().startsWith("zh");
        if (isSameDay(date.getTime())) {//当天
            if (is24HourFormat(context)) {
                mode = YYYY_MM_DD_HH_MM;
            } else {
                if (isCn) {
                    mode = "aa hh:mm";
                }
            }
        } else if (isYesterday(date.getTime())) {//前一天
            if (isCn) {
                if (is24HourFormat(context)) {
                    mode = "昨天 " + YYYY_MM_DD_HH_MM;
                } else {
                    mode = "昨天" + "aa hh:mm";
                }
                // The Chinese yesterday branch returns here, using the Chinese locale so that the
                // am/pm marker is localized.
                SimpleDateFormat format = new SimpleDateFormat(mode, Locale.CHINESE);
                return format.format(date);
            } else {
                if (is24HourFormat(context)) {
                    return "Yesterday " + new SimpleDateFormat(YYYY_MM_DD_HH_MM, Locale.ENGLISH).format(date);
                }
                return "Yesterday " + new SimpleDateFormat(YYYY_MM_DD_HH_MM_EN, Locale.ENGLISH).format(date);
            }
        } else {
            if (isCn) {
                if (is24HourFormat(context)) {
                    mode = "M月d日 " + YYYY_MM_DD_HH_MM;
                } else {
                    mode = "M月d日" + "aa hh:mm";
                }
            } else {
                if (is24HourFormat(context)) {
                    mode = MODE_EN_YESTERDAY;
                } else {
                    mode = MODE_EN;
                }
            }

        }

        // Older dates and today's times in Chinese share this locale-specific formatting step.
        if (isCn) {
            SimpleDateFormat format = new SimpleDateFormat(mode, Locale.CHINESE);
            return format.format(date);
        }
        return new SimpleDateFormat(mode, Locale.ENGLISH).format(date);
    }

    /**
     * Both bounds are strict, so a time exactly at a day's first or last millisecond counts as
     * neither today nor yesterday.
     */
    private static boolean isSameDay(long time) {
        TimeInfo info = getTodayStartAndEndTime();
        return time > info.getStartTime() && time < info.getEndTime();
    }

    private static boolean isYesterday(long time) {
        TimeInfo info = getYesterdayStartAndEndTime();
        return time > info.getStartTime() && time < info.getEndTime();
    }

    /**
     * 获取昨天的开始时间、结束时间
     */
    public static TimeInfo getYesterdayStartAndEndTime() {
        // Two Calendar instances, each moved back one day, mark 00:00:00.000 and 23:59:59.999 of
        // yesterday in the default time zone.
        Calendar todayStart = Calendar.getInstance();
        todayStart.add(Calendar.DAY_OF_MONTH, -1);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long startTime = todayStart.getTime().getTime();

        Calendar todayEnd = Calendar.getInstance();
        todayEnd.add(Calendar.DAY_OF_MONTH, -1);
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        long endTime = todayEnd.getTime().getTime();

        TimeInfo info = new TimeInfo();
        info.setStartTime(startTime);
        info.setEndTime(endTime);
        return info;
    }

    /**
     * 获取当天的开始时间、结束时间
     */
    public static TimeInfo getTodayStartAndEndTime() {
        //当天开始时间
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long startTime = todayStart.getTime().getTime();
        //当天结束时间
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        long endTime = todayEnd.getTime().getTime();

        TimeInfo info = new TimeInfo();
        info.setStartTime(startTime);
        info.setEndTime(endTime);

        return info;
    }

    /**
     * 判断是否24时制
     */
    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }
    /**
     * Sorts the given list in place by getTime() ascending, oldest first, and returns the same
     * list. Each comparison turns both second timestamps into Dates through a format-and-parse
     * round trip at second precision.
     */
    public static List<ChatBean> getChatList(List<ChatBean> chatList) {
        chatList.sort(new Comparator<ChatBean>() {
            private Date dt1;
            private Date dt2;
            @Override
            public int compare(ChatBean o1, ChatBean o2) {
                try {
                    dt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o1.getTime() * 1000L)));
                    dt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o2.getTime() * 1000L)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Long.compare(dt1.getTime(), dt2.getTime());
            }
        });
        return chatList;
    }

    /**
     * Both strings use the yyyy-MM-dd HH:mm:ss pattern. Returns true when nowtime is less than
     * five minutes after datatime; a gap of 4 min 59 s gives day 0, hour 0, min 4. A parse failure
     * returns false.
     */
    public static boolean isIntervaltime(String datatime, String nowtime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        long hour = 0;
        long min = 0;
        try {
            java.util.Date beg = sdf.parse(datatime);
            java.util.Date end = sdf.parse(nowtime);
            long between = (end.getTime() - beg.getTime());// 得到两者的毫秒数
            day = between / (24 * 60 * 60 * 1000);
            hour = (between / (60 * 60 * 1000) - day * 24);
            min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if(day == 0 && hour == 0 && min<5){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Moves today by the given number of days, which may be negative. The lenient default Calendar
     * carries overflow into the next or previous year, and the result is then formatted with
     * typeparam.
     */
    public static String getFetureDate(int day,String typeparam){
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + day);
        Date date=c.getTime();
        SimpleDateFormat format =   new SimpleDateFormat(typeparam);
        String s= format.format(date);
        return s;
    }
    /**
     * Parses the string with typeparam and returns epoch seconds; a parse failure gives 0.
     */
    public static long getCurrentmd(String chongzhidate,String typeparam){
        SimpleDateFormat sdf = new SimpleDateFormat(typeparam);
        try {
            java.util.Date beg = sdf.parse(chongzhidate);
            return beg.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Returns true only when the current moment is after the parsed date. An equal or later date,
     * or a parse failure, gives false.
     */
    public static boolean getdate(String dateparam,String typeparam) {
        try {
            java.text.DateFormat df = new SimpleDateFormat(typeparam);
            Calendar c1 = Calendar.getInstance();
            // The clone keeps the same calendar settings, so only the time set next differs from
            // now.
            Calendar c2 = (Calendar) c1.clone();
            c2.setTime(df.parse(dateparam));
            if (c1.after(c2)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}
