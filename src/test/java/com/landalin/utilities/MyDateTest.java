/*
 * Tests MyDate's period builder and day arithmetic under Robolectric, with the default Locale
 * changed to switch between Monday-first and Sunday-first weeks. The week test checks that day
 * names stay Russian in either locale while their order follows the locale, and compares them with
 * getWeekDays. The month test checks labels every third day. The other tests check day boundaries
 * across a leap-year month end, same-day checks and day counts.
 */
package com.landalin.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyDateTest {
    /**
     * JUnit makes a new instance for each test, so this holds the Locale in force before the test,
     * which restoreLocale puts back.
     */
    Locale locale = Locale.getDefault();
    Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void weekNamesComeFromThePinnedArrays() {
        // Locale.UK starts the week on Monday. The week's start is then Monday at hour 0, and the
        // names begin with "Пн".
        Locale.setDefault(Locale.UK);
        MyDate.Period week = new MyDate().getPeriod(context, MyDate.WEEK);
        assertArrayEquals(new String[]{"Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс"}, week.pointNames);
        assertEquals(7, week.numPoints);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(week.startDate);
        assertEquals(Calendar.MONDAY, start.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));

        // Locale.US starts the week on Sunday, so the same names rotate: "Вс" comes first and "Сб"
        // last.
        Locale.setDefault(Locale.US);
        week = new MyDate().getPeriod(context, MyDate.WEEK);
        assertEquals("Вс", week.pointNames[0]);
        assertEquals("Сб", week.pointNames[6]);

        // Unlike the period's names, getWeekDays returns English abbreviations, here with
        // Locale.US still in force.
        assertArrayEquals(new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"},
                MyDate.getWeekDays(context));
    }

    @Test
    public void monthLabelsEveryThirdDay() {
        // Labels step by every = 3 days: 1, 4, 7. numPoints equals the days in the current month,
        // for example 29 for February 2024.
        MyDate.Period month = new MyDate().getPeriod(context, MyDate.MONTH);
        assertEquals("1", month.pointNames[0]);
        assertEquals("4", month.pointNames[1]);
        assertEquals("7", month.pointNames[2]);
        assertEquals(3, month.every);
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), month.numPoints);
    }

    @Test
    public void dayBoundsCrossTheMonthEnd() {
        Calendar calendar = Calendar.getInstance();
        // Feb 29 2024 at 15:30 is the leap day. Its next date must be Mar 1 at hour 0, which
        // crosses both the day and month boundaries.
        calendar.set(2024, Calendar.FEBRUARY, 29, 15, 30, 0);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(MyDate.getNextDate(calendar.getTimeInMillis()));
        assertEquals(Calendar.MARCH, next.get(Calendar.MONTH));
        assertEquals(1, next.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, next.get(Calendar.HOUR_OF_DAY));

        // Mar 1 at 08:00 steps back to Feb 29. Millisecond 999 shows the result is the last
        // instant of that day, not its start.
        calendar.set(2024, Calendar.MARCH, 1, 8, 0, 0);
        Calendar prev = Calendar.getInstance();
        prev.setTimeInMillis(MyDate.getPrevDate(calendar.getTimeInMillis()));
        assertEquals(Calendar.FEBRUARY, prev.get(Calendar.MONTH));
        assertEquals(29, prev.get(Calendar.DAY_OF_MONTH));
        assertEquals(999, prev.get(Calendar.MILLISECOND));
    }

    @Test
    public void sameDayChecksAndDayCounts() {
        long now = System.currentTimeMillis();
        assertTrue(MyDate.alreadyExist(now));
        // A timestamp three days old does not count as today.
        assertFalse(MyDate.alreadyExist(now - 3 * 24 * 3600 * 1000L));
        assertTrue(MyDate.alreadyExist(now, now));
        // The next day's midnight is not the same day as now, even though it can be less than 24
        // hours away.
        assertFalse(MyDate.alreadyExist(now, MyDate.getNextDate(now)));

        // 36 hours counts as 1 day in either order, so the count is whole days and its sign is
        // dropped.
        assertEquals(1, MyDate.daysBetween(0, 36 * 3600 * 1000L));
        assertEquals(1, MyDate.daysBetween(36 * 3600 * 1000L, 0));
        // 50 hours ahead counts as day 2.
        assertEquals(2, MyDate.getDay(now, now + 50 * 3600 * 1000L));
    }
}
