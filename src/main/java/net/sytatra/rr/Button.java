/*
 * Wraps a rectangle, a Text and a color pair into a clickable control that is polled against the
 * static cursor fields of Input. Each hit test records the cursor position from the last time it
 * was found inside, and callers read that back as the press point. setOverColor swaps in a new
 * color object for hover highlighting, while oldBG and oldB keep the original colors so the caller
 * can restore them.
 */
package net.sytatra.rr;

import net.sytatra.rr.util.Color;
import net.sytatra.rr.util.Text;
import net.sytatra.rr.util.Vector4i;

public class Button {
	private Vector4i size;
	private Text text;
	private Color color;
	/**
	 * Every constructor overwrites these defaults with the colors passed in.
	 */
	private int oldBG = 0x666666;
	private int oldB = 0xff0000;
	private int mx = 0;
	private int my = 0;
	
	public Button(Text text, Color color, Vector4i size){
		this.text = text;
		this.color = color;
		this.size = size;
		oldBG = color.getBackgroundColor();
		oldB = color.getBorderColor();
	}
	
	/**
	 * Leaves size null, so a rectangle must be supplied through a render overload before any
	 * position getter or hit test runs.
	 */
	public Button(Text text, Color color){
		this.text = text;
		this.color = color;
		oldBG = color.getBackgroundColor();
		oldB = color.getBorderColor();
	}
	
	public Button(Text text, Vector4i size){
		this(text, Screen.defaultColor, size);
	}
	
	/**
	 * Either the left or the right button counts. isMouseOver has already stored the cursor, so
	 * storing it again here keeps the same values.
	 */
	public boolean isPressed(){
		boolean pressed = false;
		if(isMouseOver()){
			if(Input.ML || Input.MR){
				mx = Input.MX;
				my = Input.MY;
				pressed = true;
			}
		}
		return pressed;
	}
	
	public boolean isLeftPressed(){
		boolean pressed = false;
		if(isMouseOver()){
			if(Input.ML){
				mx = Input.MX;
				my = Input.MY;
				pressed = true;
			}
		}
		return pressed;
	}
	
	public boolean isRightPressed(){
		boolean pressed = false;
		if(isMouseOver()){
			if(Input.MR){
				mx = Input.MX;
				my = Input.MY;
				pressed = true;
			}
		}
		return pressed;
	}
	
	/**
	 * Edges are inclusive on all four sides, so a box at x=16 with w=78 matches MX from 16 through
	 * 94.
	 */
	public boolean isMouseOver(){
		boolean over = false;
		if(Input.MY >= getY() && Input.MY <= getY() + getH() &&
				Input.MX >= getX() && Input.MX <= getX() + getW()){
			mx = Input.MX;
			my = Input.MY;
			over = true;
		}
		return over;
	}
	
	/**
	 * When the Text carries a sprite, the sprite is drawn instead of the string, scaled to the
	 * Text's width and height. A null Text leaves only the box.
	 */
	public void render(Screen screen){
		screen.drawBox(color, size);
		if(text != null){
			if(getSprite() != null){
				screen.drawImage(getSprite(), getX() + getTextX(), getY() + getTextY(), getTextW(), getTextH());
			}else{
				if(getText() != null){
					screen.drawString(getText(), getFontSize(), getX() + getTextX(), getY() + getTextY(), getTextColor());
				}
			}
		}
		screen.setDefaultColor();
	}
	
	/**
	 * Stores the rectangle, so later hit tests use it too.
	 */
	public void render(Screen screen, Vector4i size){
		this.size = size;
		render(screen);
	}
	
	public void render(Screen screen, Text text, Vector4i size){
		this.size = size;
		this.text = text;
		render(screen);
	}
	
	public int getX(){
		return size.getX();
	}
	
	public void setX(int x){
		size.x = x;
	}
	
	public int getY(){
		return size.getY();
	}
	
	public void setY(int y){
		this.size.y = y;
	}
	
	public int getW(){
		return size.getW();
	}
	
	public void setW(int w){
		size.w = w;
	}
	
	public int getH(){
		return size.getH();
	}
	
	public void setH(int h){
		size.h = h;
	}
	
	/**
	 * These text accessors require a non-null Text.
	 */
	public int getTextX(){
		return text.getX();
	}
	
	public int getTextY(){
		return text.getY();
	}
	
	public int getTextW(){
		return text.getW();
	}
	
	public int getTextH(){
		return text.getH();
	}
	
	public Sprite getSprite(){
		return text.getSprite();
	}
	
	public int getFontSize(){
		return text.getFsize();
	}
	
	public int getTextColor(){
		return text.getColor();
	}
	
	public void setTextColor(int color){
		text.setColor(color);
	}
	
	public String getText(){
		return text.getText();
	}
	
	public Text getTextClass(){
		return text;
	}
	
	public void setText(String text){
		this.text.setText(text);
	}
	
	public int getPressedY(){
		return my;
	}
	
	public int getPressedX(){
		return mx;
	}
	
	public Color getColor() {
		return color;
	}
	
	public int getOldBG() {
		return oldBG;
	}
	
	public void setOldBG(int oldBG) {
		this.oldBG = oldBG;
	}
	
	public int getOldB() {
		return oldB;
	}
	
	public void setOldB(int oldB) {
		this.oldB = oldB;
	}
	
	/**
	 * Builds a new color object on each call and leaves the original untouched, so oldBG and oldB
	 * still hold its values.
	 */
	public void setOverColor(int bgcolor, int bcolor){
		color = new Color(bgcolor, bcolor);
	}
}
