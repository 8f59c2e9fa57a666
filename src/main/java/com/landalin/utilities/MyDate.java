/*
 * Date helpers built on the default Calendar, time zone and locale. getPeriod builds a Period that
 * describes a chart range: start and end millis, point count, label step and axis labels, for a
 * week, month, three months, year or all time. The static methods move timestamps to day
 * boundaries, count whole days, and format or compare dates through the LONG date style. Period is
 * an inner class, so it is created through a MyDate instance, and getPeriod fills its fields
 * directly.
 */
package com.landalin.utilities;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class MyDate
{

  /**
   * Period codes read by getPeriod; any other value returns a Period with only period and endDate
   * set.
   */
  public static final int WEEK       = 0;
  public static final int MONTH      = 1;
  public static final int THREE_MONTH= 2;
  public static final int YEAR       = 3;
  public static final int ALL_TIME   = 4;

  /**
   * Formats the 1st of the 0-based Calendar month in this year, so pattern "MMMM"
   * with month 0 gives January's name in the given locale.
   */
  public static String formatMonth(int month, Locale locale, String pattern)
  {
    DateFormat formatter = new SimpleDateFormat(pattern, locale);
    GregorianCalendar calendar = new GregorianCalendar();
    // the 1st, so that the 29th to 31st do not roll over into the next month
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    calendar.set(Calendar.MONTH, month);
    return formatter.format(calendar.getTime());
  }

  /**
   * Returns the milliseconds from now until the target, 0 when it equals the current time, and -1
   * once it has passed.
   */
  public long howManyTimeToDate(long dataDaRagiungere)
  {
    long millisStarts = Calendar.getInstance().getTimeInMillis();

    if(dataDaRagiungere < millisStarts) return -1;

    long msDiff = dataDaRagiungere - millisStarts;
    return msDiff;
  }

  public static long getDay(long dataIn, long dataFin)
  {
    return daysBetween(dataIn, dataFin);
  }

  public class Period 
  {
    public int period;
    public int numPoints;
    /**
     * Label step, meaning how many points each entry of pointNames spans, such as 3 days for
     * MONTH.
     */
    public int every;
    public String[] pointNames;
    public long startDate;
    public long endDate;
    public Period(){}
    public Period(int period) { this.period = period; }
    public Period(long startDate, long endDate) { 
      this.startDate  = startDate; 
      this.endDate    = endDate; 
    }
    /**
     * Copies the labels and range into a new Period; its period, numPoints and every are left at
     * 0.
     */
    public Period Get(){
      return new Period(pointNames, startDate, endDate);
    }
    public Period(String[] pointNames, long startDate, long endDate) {
      this.pointNames = pointNames;
      this.startDate = startDate; 
      this.endDate = endDate; 
    }
    public void Set(String[] pointNames, long startDate, long endDate) {
      this.pointNames = pointNames;
      this.startDate = startDate; 
      this.endDate = endDate; 
    }
  }

  public Period getPeriod(Context context, int period)
  {
    Period p = new Period(period);

    Calendar startDate = Calendar.getInstance();
    // endDate keeps the current time of day; only startDate is cut back to midnight below.
    p.endDate = startDate.getTimeInMillis();
    int currentMonth = startDate.get(Calendar.MONTH);

    // Pulisco ora / minuti / secondi / millisecondi
    startDate.set(Calendar.HOUR_OF_DAY, 0);
    startDate.clear(Calendar.MINUTE);
    startDate.clear(Calendar.SECOND);
    startDate.clear(Calendar.MILLISECOND);

    if(period == WEEK)
    {
      // The first weekday depends on the default locale; if it is neither Sunday nor Monday,
      // pointNames stays null.
      int dayWeek = startDate.getFirstDayOfWeek();
      if(dayWeek == Calendar.SUNDAY)
        p.pointNames = context.getResources().getStringArray(R.array.sunday_week);
      if(dayWeek == Calendar.MONDAY)
        p.pointNames= context.getResources().getStringArray(R.array.monday_week);
      // Moves back within the current week to its first day, still at midnight.
      startDate.set(Calendar.DAY_OF_WEEK, dayWeek);
      p.startDate = startDate.getTimeInMillis();
      p.every = 1;
      p.numPoints = 7;
    }
    else if(period == MONTH)
    {
      startDate.set(Calendar.DAY_OF_MONTH, 1);
      int daysInMonth = startDate.getActualMaximum(Calendar.DAY_OF_MONTH);
      p.every = 3;
      // One label for every third day: a 31-day month gives 30/3+1 = 11 labels, reading 1, 4, 7 up
      // to 31; a 30-day month stops at 28.
      p.pointNames = new String[(daysInMonth - 1) / p.every + 1];
      for (int i = 1, j = 1; i <= p.pointNames.length; i++, j += p.every)
        p.pointNames[i - 1] = Integer.toString(j);
      p.numPoints = daysInMonth;
      // Steps back to midnight on the previous month's last day, so the range starts one day
      // before the 1st.
      startDate.add(Calendar.DAY_OF_MONTH, -1);
      p.startDate = startDate.getTimeInMillis();
    }
    else if(period == THREE_MONTH)
    {
      Locale loc = context.getResources().getConfiguration().locale;
      startDate.set(Calendar.DAY_OF_MONTH, 1);
      SimpleDateFormat dateFormat = new SimpleDateFormat("MMM", loc);
      p.pointNames = new String[3];
      // Labels run oldest first: a call in May yields MAR, APR, MAY, each month name upper-cased
      // in the configured locale.
      String months = dateFormat.format(startDate.getTime());
      p.pointNames[2] = months.toUpperCase(loc);
      startDate.add(Calendar.MONTH, -1);
      months = dateFormat.format(startDate.getTime());
      p.pointNames[1] = months.toUpperCase(loc);
      startDate.add(Calendar.MONTH, -1);
      months = dateFormat.format(startDate.getTime());
      p.pointNames[0] = months.toUpperCase(loc);
      // From the 1st of the month two back, one more day back lands on the last day of the month
      // before that, so a May call starts at the end of February.
      startDate.add(Calendar.DAY_OF_MONTH, -1);
      p.startDate = startDate.getTimeInMillis();
      int days = daysBetween(p.startDate, p.endDate);
      // Fixed at 90 points split into three 30-point steps, whatever the real length of the range.
      p.numPoints = 90;
      p.every = 90 / p.pointNames.length;
    }
    else if(period == YEAR)
    {
      Locale loc = context.getResources().getConfiguration().locale;
      // The range starts on Jan 1 at midnight; the loop below then moves startDate forward month
      // by month to build the labels.
      startDate.set(Calendar.DAY_OF_YEAR, 1);
      p.startDate = startDate.getTimeInMillis();
      int days = daysBetween(p.startDate, p.endDate);
      SimpleDateFormat monthDate = new SimpleDateFormat("MMM", loc);
      p.pointNames = new String[currentMonth + 1];
      for (int i = 0; i <= currentMonth; i++)
      {
        String localMonth = monthDate.format(startDate.getTime());
        p.pointNames[i] = localMonth.toUpperCase(loc);
        startDate.add(Calendar.MONTH, 1);
      }
      startDate.set(Calendar.DAY_OF_YEAR, 1);
      // Always 30 per label, since the month count cancels out: in March it is 3*30/3.
      p.every = (currentMonth + 1) * 30 / p.pointNames.length;
      // Whole days elapsed since Jan 1.
      p.numPoints = days;
    }
    else if(period == ALL_TIME)
    {
      // startDate stays 0 and pointNames stays null.
      p.numPoints = -1;
    }

    return p;
  }

  @SuppressLint("NewApi") 
  public static int daysBetween(long startDate, long endDate) { 
    // Absolute difference truncated to whole days, so 36 hours gives 1 and argument order does not
    // matter.
    return (int)TimeUnit.MILLISECONDS.toDays(Math.abs(startDate - endDate));
  }

  public static String[] getWeekDays(Context context) {

    String[] weekDays = new String[7];
    Locale loc = context.getResources().getConfiguration().locale;
    DateFormatSymbols dateFormat = new DateFormatSymbols(loc);
    // getShortWeekdays has an empty entry at 0, then Sunday to Saturday
    System.arraycopy(dateFormat.getShortWeekdays(), Calendar.SUNDAY, weekDays, 0, 7);
    return weekDays;
  }

  /**
   * Today's date in the LONG date style, the same format convertDate produces, which the
   * alreadyExist methods compare against.
   */
  public static String getNowDate(){

    Calendar calendar = Calendar.getInstance();
    Date testDate = new Date();  
    calendar.setTime(testDate);   
    String localTime = calendar.getTime().toLocaleString();
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    return dateFormat.format(testDate);
  }

/**
 * Returns the last millisecond of the previous local day, so any time on the 10th gives
 * 23:59:59.999 on the 9th; Calendar.add carries across month and year ends.
 */
public static long getPrevDate(long currentDateTime){

  Calendar calendar = Calendar.getInstance();
  calendar.setTimeInMillis(currentDateTime);   
  calendar.add(Calendar.DAY_OF_MONTH, -1);
  calendar.set(Calendar.HOUR_OF_DAY, 23);
  calendar.set(Calendar.MINUTE, 59);
  calendar.set(Calendar.SECOND, 59);
  calendar.set(Calendar.MILLISECOND, 999);
  return calendar.getTimeInMillis();
}

/**
 * Returns midnight at the start of the next local day, so 15:00 on the 10th gives 00:00:00.000 on
 * the 11th.
 */
public static long getNextDate(long currentDateTime){

  Calendar calendar = Calendar.getInstance();
  calendar.setTimeInMillis(currentDateTime);   
  calendar.add(Calendar.DAY_OF_MONTH, +1);
  calendar.set(Calendar.HOUR_OF_DAY, 0);
  calendar.set(Calendar.MINUTE, 0);
  calendar.set(Calendar.SECOND, 0);
  calendar.set(Calendar.MILLISECOND, 0);
  return calendar.getTimeInMillis();
}

public static String convertDate(long currentDateTime) {
  DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
  return dateFormat.format(new Date(currentDateTime));
}

public static String getDate(long currentDateTime){
  // hh is the 12-hour clock, and the default locale applies.
  DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");
  Calendar cal = Calendar.getInstance();
  cal.setTimeInMillis(currentDateTime);
  return dateFormat.format(cal.getTime());
}

/**
 * Moves the timestamp back by the zone offset in force now, not at olddate_millis, then formats it
 * in the LONG date style.
 */
public static String getOldDate(long olddate_millis){

  Calendar calendar = Calendar.getInstance();

  int offset = calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
  Date date = new Date(olddate_millis-offset);
  calendar.setTime(date);   
  String localTime = calendar.getTime().toLocaleString();
  DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
  return dateFormat.format(date);
}

/**
 * True when the timestamp falls on today's calendar date, found by comparing the two LONG-style
 * strings case-insensitively.
 */
public static boolean alreadyExist(long olddate_millis) {

  long diffInMillis = Calendar.getInstance().getTimeInMillis() - olddate_millis;
  long differenceDays = diffInMillis/(24 * 60 * 60 * 1000);

  String actualDate = getNowDate();
  if(convertDate(olddate_millis).equalsIgnoreCase(actualDate))
    return true;

  return false;
}

/**
 * The same day test, made against nowTime instead of the clock.
 */
public static boolean alreadyExist(long nowTime, long date_millis) {

  String nowDate = convertDate(nowTime);
  if(convertDate(date_millis).equalsIgnoreCase(nowDate))
    return true;

  return false;
}
}
