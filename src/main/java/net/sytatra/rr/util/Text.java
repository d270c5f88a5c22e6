/*
 * Mutable holder for a text label or a sprite, with a font size, position, size and packed RGB
 * colour. Its fields are public and are also exposed through getters and setters.
 */
package net.sytatra.rr.util;

import net.sytatra.rr.Sprite;

public class Text {

    public Sprite sprite;
    public String text;
    public int color, fsize, x, y, w, h;

    public Text(String text, int fsize, int x, int y, int color) {
        this.text = text;
        this.fsize = fsize;
        this.color = color;
        this.x = x;
        this.y = y;
    }

    /**
     * Colour defaults to 0xffffff; w and h stay 0.
     */
    public Text(String text, int fsize, int x, int y) {
        this.text = text;
        this.fsize = fsize;
        this.color = 0xffffff;
        this.x = x;
        this.y = y;
    }

    /**
     * In this sprite form, text stays null and fsize stays 0.
     */
    public Text(Sprite sprite, int x, int y, int w, int h) {
        this.sprite = sprite;
        this.color = 0xffffff;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public Text(String text, Sprite sprite, int x, int y, int w, int h) {
        this.text = text;
        this.sprite = sprite;
        this.color = 0xffffff;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /**
     * Places the text at the origin (0, 0) in the default colour.
     */
    public Text(String text, int fsize) {
        this.text = text;
        this.fsize = fsize;
        this.color = 0xffffff;
        this.x = 0;
        this.y = 0;
    }

    /**
     * Builds the label as "artist - song - time". Unlike the other constructors, this one leaves
     * color at 0 instead of 0xffffff, and sprite, w and h stay unset.
     */
    public Text(Song song, int fsize, int x, int y) {
        this.text = song.getArtist() + " - " + song.getSong() + " - "
                + song.getTime();
        this.fsize = fsize;
        this.x = x;
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public int getFsize() {
        return fsize;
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

    public int getColor() {
        return color;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFontSize(int fsize) {
        this.fsize = fsize;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }
}
