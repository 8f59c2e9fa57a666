package com.landalin.utilities;

/**
 * Hit tests of the canvas controls; edges count as hits.
 */
public class Mathematic {

    public boolean inCircle(int radius, float center_x, float center_y, float x, float y) {
        return Math.hypot(x - center_x, y - center_y) <= radius;
    }

    // Кольцо между двумя радиусами
    public boolean onCircle(int minRadius, int maxRadius, float center_x, float center_y, float x, float y) {
        double distance = Math.hypot(x - center_x, y - center_y);
        return distance >= minRadius && distance <= maxRadius;
    }

    public boolean inRect(int left, int top, int right, int bottom, float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
