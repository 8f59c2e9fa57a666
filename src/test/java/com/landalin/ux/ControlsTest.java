/*
 * Robolectric tests for the controls drawn on a canvas. Each test builds a control at fixed pixel
 * coordinates, feeds it taps as x, y points and checks the text, value, item id or button code the
 * control gives back. The numpad test also checks that its digit limit and value limit hold, and
 * the time selector test checks that a time survives a round trip through its offset.
 */
package com.landalin.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.landalin.pozitiv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

// Элементы на холсте: цифровая клавиатура, меню, выбор времени
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test object for each test method, so no test sees a theme that another
     * test has changed.
     */
    ColorTheme theme = new ColorTheme();

    @Test
    public void numpadEntersDigitsWithinItsLimits() {
        // клавиши по 100x60 от (90, 82); «ок» справа внизу
        IntNumpad numpad = new IntNumpad(context, Typeface.DEFAULT, 36, 240, 200, 300, 360, 3, 12, theme);
        numpad.setButtons(context, "Отмена", "Ок", Typeface.DEFAULT, 28, theme, R.drawable.delete);
        numpad.setKeys(context, R.drawable.delete, Typeface.DEFAULT, 32, theme, R.drawable.delete);
        numpad.setDigLimit(3);
        numpad.setLimit(300);
        numpad.Open();

        // With the keys 100 wide and 60 tall from (90, 82), the point (340, 172) is in the third
        // column of the second row: (340 - 90) / 100 = 2 and (172 - 82) / 60 = 1.
        assertEquals("4", numpad.getStrValue(340, 172));
        assertEquals("45", numpad.getStrValue(140, 232));
        // A tap in the third column of the first row is expected to drop the last digit, so "45"
        // goes back to "4".
        assertEquals("4", numpad.getStrValue(340, 112));
        // The point (20, 20) lies left of the first column at x 90, so the text stays "4".
        assertEquals("4", numpad.getStrValue(20, 20));
        numpad.setResult(140, 232);
        numpad.setResult(240, 292);
        // At this point three digits are already entered, so with the digit limit of 3 this
        // further tap is expected to leave "459" as it is.
        assertEquals("459", numpad.getStrValue(140, 172));
        // The typed 459 is above the limit of 300 set earlier, so the value is expected to be
        // clamped to 300.
        assertEquals(300f, numpad.getValue(), 0);

        assertFalse(numpad.okClicked(140, 350));
        assertTrue(numpad.isOpened());
        assertTrue(numpad.okClicked(315, 350));
        assertFalse(numpad.isOpened());
    }

    @Test
    public void menuReturnsTheIdOfTheItemHit() {
        // Taps at y 700 and 790 hit the two rows. Both y 754, between the rows, and x 20 miss, and
        // the menu reports a miss as -20.
        Menu menu = new Menu(40, 680, 400, 70, 12, Color.BLACK, Color.GRAY, Color.YELLOW, 3);
        menu.addItem(context, "Звук", "вкл", null, 28, Color.WHITE, Color.GRAY, Typeface.DEFAULT, 0);
        menu.addItem(context, "Тема", null, null, 28, Color.WHITE, Color.GRAY, Typeface.DEFAULT, 0);
        assertEquals(1, menu.onClick(240, 790));
        assertEquals(0, menu.onClick(240, 700));
        assertEquals(-20, menu.onClick(240, 754));
        assertEquals(-20, menu.onClick(20, 700));

        // центр сохраняется при новом тексте; черта стоит в ячейке перед картинкой
        Item item = menu.getItem(0);
        item.setAlign(Paint.Align.CENTER);
        item.setText("Музыка", 28, Color.WHITE, Typeface.DEFAULT);
        assertEquals(Paint.Align.CENTER, item.txtPaint.getTextAlign());
        // 240 is the middle of the item, 40 + 400 / 2, which is where centred text is expected to
        // start.
        assertEquals(240, item.txtX);
        item.setImg(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        item.setSeparator(2, Color.GRAY);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        item.Draw(canvas);
        // The cast only works while the canvas is shadowed by the legacy shadow, which records
        // each line drawn.
        float x = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnLine(0).startX;
        assertTrue(x > 40 && x < item.imgX);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void controlsWithoutTheirOptionalPartsStillDraw() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        Button icon = new Button(context, 10, 10, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), R.drawable.delete);
        icon.Draw(canvas);
        assertTrue(icon.Click(30, 30));
        Title title = new Title("Таймер", Typeface.DEFAULT, 30, Color.WHITE, 480, 80);
        title.setColors(theme);
        title.setBackColor(Color.BLACK);
        title.Draw(canvas);
    }

    @Test
    public void timeSelectorTurnsMinutesIntoAnOffsetAndBack() {
        TimeSelector selector = new TimeSelector(theme, Typeface.DEFAULT, 30, 40, 480, 800);
        selector.setValue(135);
        assertEquals(135, selector.getTime());
        selector.setOffset(selector.getOffset());
        assertEquals(2, selector.getHours());
        assertEquals(15, selector.getMinutes());
        assertEquals(135, selector.getTime());

        // «OK» 240..440 x 640..720, будильник 360..440 x 480..560
        selector.setButtons(context, Color.DKGRAY, Color.WHITE, Color.BLUE);
        selector.Draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertEquals(1, selector.buttonClick(340, 680));
        assertEquals(3, selector.buttonClick(400, 520));
        // (100, 520) is outside both button areas named above, so it is expected to give 0.
        assertEquals(0, selector.buttonClick(100, 520));
    }
}
