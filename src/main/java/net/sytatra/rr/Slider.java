/*
 * Implements a horizontal slider: a full-size button acts as the track, and a 40-pixel knob drawn
 * at offset xp follows Input.DX while pressed.
 */
package net.sytatra.rr;

import net.sytatra.rr.util.Color;
import net.sytatra.rr.util.Text;
import net.sytatra.rr.util.Vector4i;

public class Slider {
	public Screen screen;
	private Vector4i size;
	private int xp = 2;
	private int delay = 20;
	private Button drag;
	private Color color = new Color(0x666666, 0xff0000);
	
	public Slider(Screen screen, Vector4i size) {
		this.screen = screen;
		this.size = size;
		drag = new Button(null, color, size);
	}
	
	public void update() {
		if(delay > 0) {
			delay--;
		}
		
		if(drag.isPressed()) {
			xp = Input.DX - 38;
		}
		
		// Clamps xp to the range 2 through w-42 so the 40-pixel knob keeps a 2-pixel margin; with
		// w=200 the range is 2 to 158.
		if(xp >= size.w - 42) {
			xp = size.w - 42;
		}
		
		if(xp < 2) {
			xp = 2;
		}
		
	}
	
	public void render() {
		drag.render(screen);
		screen.drawTextBox(new Text("Slider", 12, 5, 12), color, new Vector4i(size.x + xp, size.y + 2, 40, size.h - 4));
	}
	
	public int getSlideX() {
		return xp;
	}
	
	public boolean Sliding() {
		return drag.isPressed();
	}
}
