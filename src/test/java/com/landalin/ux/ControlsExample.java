/*
 * A runnable demo rather than an assertion. It builds an IntNumpad, a CirclePicker, a CircleTimer
 * and a Menu with one ColorTheme, and feeds the numpad, picker and menu simulated taps at fixed
 * coordinates. It prints the value, minutes and menu item those taps give. It then draws all four
 * controls onto one 480×860 bitmap with native graphics and writes it as a PNG. The numpad's OK
 * tap is checked only after the image is saved.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import com.landalin.pozitiv.R;
import com.landalin.timers.CirclePicker;
import com.landalin.timers.CircleTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lays out some canvas controls, feeds them taps, prints what they give and draws them into
 * target/controls.png: mvn -q test -Dtest=ControlsExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsExample {

    @Test
    public void run() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ColorTheme theme = new ColorTheme();
        Typeface font = Typeface.DEFAULT;

        // цифровая клавиатура: ряд результата, 4 ряда клавиш и ряд «отмена / ок», по 60 px
        IntNumpad numpad = new IntNumpad(context, font, 36, 240, 200, 300, 360, 3, 12, theme);
        numpad.setButtons(context, "Отмена", "Ок", font, 28, theme, R.drawable.delete);
        numpad.setKeys(context, R.drawable.delete, font, 32, theme, R.drawable.delete);
        // At most 3 digits and a value capped at 500 bound what the taps can enter.
        numpad.setDigLimit(3);
        numpad.setLimit(500);
        // Open is called before the taps are fed in.
        numpad.Open();
        numpad.setResult(340, 172);   // 4
        numpad.setResult(140, 232);   // 5
        // getValue returns a float, cast to int for printing.
        System.out.println("Набрано: " + (int) numpad.getValue());

        CirclePicker picker = new CirclePicker(10, 130, 540, 90, 12, font, 24, theme, true);
        picker.createPointer("", font, 24, 4, theme);
        float x = 130, y = 630;       // касание внизу круга
        if (picker.onCircle(x, y)) {
            // atan2 is taken about the picker centre (130, 540). For the tap (130, 630) that is
            // atan2(90, 0) = 90°, which points straight down because screen y grows downward.
            picker.movePointer((float) Math.toDegrees(Math.atan2(y - 540, x - 130)));
        }
        System.out.println("Минут на круге: " + picker.getTime());

        CircleTimer timer = new CircleTimer(720, 1080, 90, 32, 12, theme);
        timer.setTime(300);
        timer.setStrValue("5:00");
        timer.setAngle(120);
        timer.setCircleAngle(60);

        Menu menu = new Menu(40, 680, 400, 70, 12, theme.backColor, theme.softLightColor, theme.hilightText, 3);
        menu.addItem(context, "Звук", "вкл", null, 28, Color.WHITE, theme.lightColor, font, 0);
        menu.addItem(context, "Тема", "морская", null, 28, Color.WHITE, theme.lightColor, font, 0);
        System.out.println("Пункт меню: " + menu.onClick(240, 790));

        Bitmap bitmap = Bitmap.createBitmap(480, 860, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The theme's dark colour fills the whole bitmap first. The controls are then drawn in
        // order, so later ones cover earlier ones where they overlap.
        canvas.drawColor(theme.darkColor);
        numpad.Show(canvas);
        picker.Draw(canvas);
        timer.Draw(canvas);
        menu.Draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/controls.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image is already written, so the picture shows the numpad as it was before this OK
        // tap.
        System.out.println("Ок закрывает клавиатуру: " + numpad.okClicked(315, 350));
    }
}
