package com.landalin.utilities;

import android.graphics.Bitmap;

public class Graphics {

    // Масштаб к заданной ширине с сохранением пропорций
    public static Bitmap widthScaledBitmap(Bitmap src, int width) {
        int height = Math.max(1, Math.round((float) src.getHeight() * width / src.getWidth()));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    // Масштаб к заданной высоте с сохранением пропорций
    public static Bitmap heightScaledBitmap(Bitmap src, int height) {
        int width = Math.max(1, Math.round((float) src.getWidth() * height / src.getHeight()));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Returns a copy of src in which every pixel of colour from is colour to.
     */
    public static Bitmap replacePixels(Bitmap src, int from, int to) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[out.getWidth() * out.getHeight()];
        out.getPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == from) {
                pixels[i] = to;
            }
        }
        out.setPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        return out;
    }
}
