/*
 * Holds two separate sets of colour state: red, green, blue and alpha components, and a pair of
 * packed background and border RGB ints. Each constructor fills only one set, so the other stays
 * zero. getRGB and toString read only the components, while the background and border accessors
 * read only the packed pair. toRGB packs components as r*65536 + g*256 + b without alpha, and both
 * chooser methods fall back to (10, 10, 100) when the dialog is cancelled.
 */
package net.sytatra.rr.util;

import javax.swing.JColorChooser;

public class Color {

    /* RGB colors */
    private int red;
    private int green;
    private int blue;
    private int alpha;
    /* RGB codes. */
    private int background_color;
    private int border_color;

    /**
     * java.awt.Color(int) ignores the top byte and builds an opaque colour, so alpha is always 255
     * here; for example 0x102030 gives red 16, green 32, blue 48.
     */
    public Color(int rgb) {
        java.awt.Color c = new java.awt.Color(rgb);
        this.red = c.getRed();
        this.green = c.getGreen();
        this.blue = c.getBlue();
        this.alpha = c.getAlpha();
    }

    /**
     * x, y and z map to red, green and blue as given, with no range check.
     */
    public Color(Vector3i color) {
        red = color.x;
        green = color.y;
        blue = color.z;
        alpha = 255;
    }

    public Color(int r, int g, int b) {
        red = r;
        green = g;
        blue = b;
        alpha = 255;
    }

    public Color(int r, int g, int b, int a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    /**
     * The packed ints are stored as given; red, green, blue and alpha stay 0.
     */
    public Color(int bgcolor, int bcolor) {
        background_color = bgcolor;
        border_color = bcolor;
    }

    public Color(Vector3i bgcolor, Vector3i bcolor) {
        background_color = toRGB(bgcolor);
        border_color = toRGB(bcolor);
    }

    /**
     * Example: (255, 0, 0, 0, 0, 255) gives background 16711680 (0xFF0000) and border 255.
     */
    public Color(int r, int g, int b, int r1, int g1, int b1) {
        background_color = toRGB(r, g, b);
        border_color = toRGB(r1, g1, b1);
    }

    /**
     * Returns this so calls can be chained; alpha and the packed pair are left unchanged.
     */
    public Color setColor(int r, int g, int b) {
        red = r;
        green = g;
        blue = b;
        return this;
    }

    public void setColor(int bgcolor, int bcolor) {
        background_color = bgcolor;
        border_color = bcolor;
    }

    /**
     * Only each argument's components are used, through getRGB, so their alpha and their own
     * background and border values are ignored.
     */
    public void setColor(Color bgcol, Color bcol) {
        background_color = bgcol.getRGB();
        border_color = bcol.getRGB();
    }

    public int toRGB(Vector3i color) {
        return color.x * 65536 + color.y * 256 + color.z;
    }

    /**
     * Components are not masked, so each must lie in 0..255 or it spills into the next channel:
     * (0, 256, 0) gives 65536, the same as (1, 0, 0).
     */
    public int toRGB(int r, int g, int b) {
        return r * 65536 + g * 256 + b;
    }

    public int getBackgroundColor() {
        return background_color;
    }

    public void setBackgroundColor(int bgcolor) {
        background_color = bgcolor;
    }

    public int getBorderColor() {
        return border_color;
    }

    public void setBorderColor(int bcolor) {
        border_color = bcolor;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getAlpha() {
        return this.alpha;
    }

    /**
     * Uses the same packing as toRGB, so alpha is dropped.
     */
    public int getRGB() {
        return getRed() * 65536 + getGreen() * 256 + getBlue();
    }

    /**
     * showDialog blocks until the dialog closes and returns null on cancel, which gives toRGB(10,
     * 10, 100) = 658020.
     */
    public int chooseRGB() {
        java.awt.Color c = JColorChooser.showDialog(null, "BG Color Chooser",
                new java.awt.Color(0x66fc));
        if (c == null) {
            return toRGB(10, 10, 100);
        } else {
            int r = c.getRed();
            int g = c.getGreen();
            int b = c.getBlue();
            return toRGB(r, g, b);
        }
    }

    /**
     * Shows the same dialog but returns a new Color with alpha 255 and prints the chosen
     * components.
     */
    public static Color chooseColor() {
        java.awt.Color c = JColorChooser.showDialog(null, "BG Color Chooser",
                new java.awt.Color(0x66fc));
        if (c == null) {
            return new Color(10, 10, 100);
        } else {
            int r = c.getRed();
            int g = c.getGreen();
            int b = c.getBlue();
            System.out.println("r(" + r + ") g(" + g + ") b(" + b + ")");
            return new Color(r, g, b);
        }
    }

    @Override
    public String toString() {
        return "Color[r=" + red + ",g=" + green + ",b=" + blue + ",a=" + alpha
                + ",rgb=" + getRGB() + "]";
    }

}
