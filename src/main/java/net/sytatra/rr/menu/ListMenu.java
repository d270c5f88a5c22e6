/*
 * Shows a scrollable list of buttons fetched through Util, one row per entry, plus a countdown
 * button at the bottom right. The constructor starts a background thread for the first load. After
 * that, update() reloads the list itself every 3600 calls and turns the timer into the percentage
 * shown on the countdown. update() also clamps and moves the scroll offset y, which render() uses
 * to place rows and to skip those outside 20 < y1 < h. Clicking a visible row passes its artist
 * and song parts to Util.Youtube.
 */
package net.sytatra.rr.menu;

import java.util.List;

import net.sytatra.rr.Button;
import net.sytatra.rr.Input;
import net.sytatra.rr.Main;
import net.sytatra.rr.Screen;
import net.sytatra.rr.util.Color;
import net.sytatra.rr.util.Text;
import net.sytatra.rr.util.Util;
import net.sytatra.rr.util.Vector4i;

public class ListMenu extends Menu {

	private List<Button> list;
	private Button update;
	
	public ListMenu(Screen screen) {
		super(screen);
		// Field initialisers have already run, so time is 0 here and the first label reads 0%
		// until update() sets it.
		String msg = "Next Update In: " + time + "%";
		update = new Button(new Text(msg, 12, 5, 12, 0x00FFFFFF), new Color(0x666666, 0x00FF0000), new Vector4i(screen.width - 128, screen.height - 22, (msg.length() * 6) + 8, 16));
		LoadList();
	}
	
	/**
	 * The first load runs on its own thread so the constructor returns at once; list stays null,
	 * and no rows are drawn, until it finishes.
	 */
	public void LoadList() {
		Thread t = new Thread() {
			public void run() {
				long lastTime = System.currentTimeMillis();
				updateList();
				long now = System.currentTimeMillis();
				long elapsed = now - lastTime;
				System.out.println("List Loaded in: " + elapsed + "ms");
			}
		};
		t.start();
	}
	
	private int xp = 0;
	private int yp = 0;
	private int h = 160;
	private int delay = 20;
	private int timer = 0;
	private int time = 0;
	private float y = 32;
	private float max = 0.0F;
	private float scroll = 0.0F;
	private float scrollspeed = 10;
	
	private void updateList() {
		list = Util.getRRDecoderWithButtons();
	}

	@Override
	public void update() {
		if(screen.isExtended()) {
			Main.setToMaxHeight();
		}else {
			Main.setToMinHeight();
		}
		if(delay > 0) {
			delay--;
		}
		// Example: after 900 calls t is 900 * 100 / 3600 = 25, so the label shows 75%. At 3600 the
		// timer wraps and the list is reloaded on the calling thread.
		timer++;
		if(timer >= 3600) {
			timer = 0;
			updateList();
		}
		this.h = screen.height - 44;
		int t = (timer * 100) / 3600;
		this.time = 100 - t; 
		this.scroll = (-y * 100) / max;
		
		if(list != null) {
			max = list.size() * 17;
		}
		// Stops the list's end from scrolling above h: with 20 rows max is 340, and if h is 300
		// then y cannot go below -40. The next check caps y at 32, which wins when max < h.
		if(-y > max - h) {
			y = -max + h;
		}
		if(y > 32) {
			y = 32;
		}
		if(Main.hadFocus) {
			// Resetting Input.SCROLL consumes the wheel step, so one notch moves the list only
			// once.
			if(Input.SCROLL == 1) {
				Input.SCROLL = 0;
				y -= scrollspeed;
			}
			if(Input.SCROLL == -1) {
				Input.SCROLL = 0;
				y+= scrollspeed;
			}
		}
		
		String msg = "Next Update In: " + time + "%";
		update.setText(msg);
	}
	
	@Override
	public void render() {
		if(list != null) {
			for(int i = 0; i < list.size(); i++) {
				int y1 = (int) ( y + (i * screen.fsize) + (i * 5));
				
				if(y1 < h && y1 > 20) {
					String str = "" + list.get(i).getText();
					// Row text is split on '-' into artist, song and an optional time. Text
					// without a dash is shown whole, and its artist and song stay empty.
					String[] split = str.split("-");
					String song = "";
					String artist = "";
					String time = "";
					String full = "";
					if(split.length >= 2) {
						artist = split[0].trim();
						song = split[1].trim();
						time = split.length > 2 ? split[2].trim() : "";
						full = format(artist, song, time, 0).trim();
					}else{
						full = "" + list.get(i);
						System.out.println("Full: " + full);
					}
					
					int w1 = screen.width - 32;
					Vector4i pos = new Vector4i(xp + 16, yp + y1 + 26, w1, screen.fsize + 2);
					Text text = new Text(full, 12, 5, 12);
					list.get(i).render(screen, text, pos);
					
					if(list.get(i).isMouseOver()) {
						list.get(i).setOverColor(0, 0x00FF0000);
					}else {
						list.get(i).setOverColor(list.get(i).getOldBG(), 0x00FF0000);
					}
					// The 30-call delay and clearing Input.ML keep one click from firing again on
					// the following frames.
					if(list.get(i).isPressed() && delay == 0) {
						
						delay = 30;
						Input.ML = false;
						if(Main.hadFocus) {
							Util.Youtube(artist, song);
						}
					}
				}
			}
		}
		update.render(screen);
	}
	
	/**
	 * Codes 0 to 6 pick which parts to join; any other code returns an empty string.
	 */
	public String format(String artist, String song, String time, int format) {
		String full = "";
		switch(format) {
		case 0:
			full = artist + " - " + song + " - " + time;
			break;
		case 1:
			full = artist + " - " + song;
			break;
		case 2:
			full = artist + " - " + time;
			break;
		case 3:
			full = "" + artist;
			break;
		case 4:
			full = song + " - " + time;
			break;
		case 5:
			full = "" + song;
			break;
		case 6:
			full = "" + time;
			break;
		}
		return full;
	}
	
	public float getScroll() {
		return scroll;
	}

	public List<Button> getList() {
		return list;
	}
}
