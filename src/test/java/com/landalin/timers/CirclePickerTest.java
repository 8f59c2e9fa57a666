/*
 * Robolectric tests of the two CirclePicker dials, the one in timers and the one in graphics,
 * built with the same arguments. They check angle-to-minute conversion in both directions, the
 * lower bound from setMinTime, the pointer position and its hit box, and which points count as on
 * the ring.
 */
package com.landalin.timers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Циферблаты timers/ и graphics/: минуты по углу и обратно, нижняя граница, попадания
@RunWith(RobolectricTestRunner.class)
public class CirclePickerTest {
    ColorTheme theme = new ColorTheme();

    @Test
    public void timersPickerTurnsAnglesIntoMinutesAndBack() {
        CirclePicker picker = new CirclePicker(15, 100, 100, 80, 10, Typeface.DEFAULT, 20, theme, true);
        assertEquals(0f, picker.getAngle(), 0.001f);
        picker.createPointer("", Typeface.DEFAULT, 20, 2, theme);
        assertEquals(180f, picker.pointer.getX(), 0.01f);

        picker.movePointer(90);
        assertEquals(30, picker.getTime());
        assertEquals(100f, picker.pointer.getX(), 0.01f);
        assertEquals(180f, picker.pointer.getY(), 0.01f);
        // The pointer's hit area is expected to cover (105, 185) near its spot but not the point
        // (100, 100).
        assertTrue(picker.pointer.Click(105, 185));
        assertFalse(picker.pointer.Click(100, 100));

        picker.setMinTime(10);
        // An angle below the minimum is clamped: setAngle(-90) with minimum 10 is expected to give
        // time 10 and angle -30, and setTime(5) gives the same.
        picker.setAngle(-90);
        assertEquals(10, picker.getTime());
        assertEquals(-30f, picker.getAngle(), 0.001f);
        picker.setTime(5);
        assertEquals(10, picker.getTime());
        assertEquals(-30f, picker.getAngle(), 0.001f);

        // The two hits lie 85 and 75 from (100, 100) and the misses lie 0 and 95 from it, as for a
        // ring rather than a disc.
        assertTrue(picker.onCircle(185, 100));
        assertTrue(picker.onCircle(100, 25));
        assertFalse(picker.onCircle(100, 100));
        assertFalse(picker.onCircle(195, 100));
    }

    @Test
    public void graphicsPickerScalesMinutesToItsMaximum() {
        com.landalin.graphics.CirclePicker picker =
                new com.landalin.graphics.CirclePicker(15, 100, 100, 80, 10, Typeface.DEFAULT, 20, theme, true);
        assertEquals(0f, picker.getAngle(), 0.001f);
        picker.createPointer(100, 20, 10, 2, theme);

        picker.movePointer(90);
        assertEquals(30, picker.getTime());
        assertTrue(picker.pointer.Click(100, 175));

        picker.setMaxTime(120);
        // Raising the maximum is expected to keep the angle at 0.
        assertEquals(0f, picker.getAngle(), 0.001f);
        picker.setAngle(180);
        assertEquals(90, picker.getTime());

        picker.setMinTime(20);
        picker.setTime(5);
        assertEquals(20, picker.getTime());
        assertEquals(-30f, picker.getAngle(), 0.001f);
        assertTrue(picker.onCircle(100, 185));
        assertFalse(picker.onCircle(100, 60));

        // максимум, на который 360 не делится: полный круг остаётся полным
        picker.setMinTime(0);
        picker.setMaxTime(7);
        picker.setTime(7);
        assertEquals(270f, picker.getAngle(), 0.001f);
    }

    @Test
    public void pickersWithoutATrailTakeATextPointer() {
        // Without a trail, both pickers take a text label for the pointer; the test only checks
        // that building one does not throw.
        new CirclePicker(15, 100, 100, 80, 10, Typeface.DEFAULT, 20, theme, false)
                .createPointer("15", Typeface.DEFAULT, 20, 2, theme);
        new com.landalin.graphics.CirclePicker(15, 100, 100, 80, 10, Typeface.DEFAULT, 20, theme, false)
                .createPointer("15", Typeface.DEFAULT, 20, 2, theme);
    }
}
