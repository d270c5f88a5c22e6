package net.sytatra.rr.util;

/**
 * A rectangle: x and y place it, w and h size it.
 */
public class Vector4i {

    public int x, y, w, h;

    public Vector4i(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
