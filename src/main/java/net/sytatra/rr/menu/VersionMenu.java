/*
 * Lists the .jar files found on a remote file page as buttons. A left click downloads one through
 * a Downloader, and a right click opens its link. LoadVersions() fills jars on a background thread
 * by replacing the whole volatile list, and render() reads it once per frame into a local.
 * update() clamps and moves the scroll offset y and shortens the visible area while a download
 * runs. render() shows the current and newest version, the visible rows and the progress bar.
 */
package net.sytatra.rr.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sytatra.rr.Button;
import net.sytatra.rr.Input;
import net.sytatra.rr.Main;
import net.sytatra.rr.Screen;
import net.sytatra.rr.util.Color;
import net.sytatra.rr.util.Text;
import net.sytatra.rr.util.Util;
import net.sytatra.rr.util.Vector4i;

public class VersionMenu extends Menu {

	private String current = "";
	private String newest = "";
	private final String url = "https://github.com/sample-user/SampleRepo/file-list/master/RR";
	
	private volatile List<Button> jars = new ArrayList<Button>();
	private Color color = new Color(0x666666, 0x00FF0000);
	private int delay = 20;
	private int h = 140;
	private int yp = 32;
	private float y = 32;
	private float max = 0;
	private float scrollspeed = 10;
	private Downloader dl;
	
	public VersionMenu(Screen screen) {
		super(screen);
		dl = new Downloader(screen);
		current = Main.Version;
		newest = Util.getNewestVersion();
	}
	
	public void LoadVersions() {
		// Loading runs in the background; jars stays as it was until the whole new list is in.
		Thread t = new Thread() {
			public void run() {
				long lastTime = System.currentTimeMillis();
				load();
				long now = System.currentTimeMillis();
				long elapsed = now - lastTime;
				System.out.println("Version's Loaded in: " + elapsed + "ms");
			}
		};
		t.start();
	}
	
	/**
	 * Each page line that holds the span marker is split on 'title="', and every piece after the
	 * first is cut at the next quote; names containing .jar are kept. For a piece
	 * 'RR-1.2.jar">...' the kept name is RR-1.2.jar. The list is reversed before it is published.
	 */
	private void load() {
		List<Button> loaded = new ArrayList<Button>();
		List<String> list = Util.getLinkData(Util.getHostLink(url));
		String line = "<span class=\"css-truncate css-truncate-target\">";
		
		for(int i = 0; i < list.size(); i++) {
			String str = list.get(i);
			if(str.contains(line)) {
				String[] split = str.split("title=\"");

				for(int j = 0; j < split.length; j++) {
					String ss = split[j].trim();
					if(j >= 1) {
						String[] sp = ss.split("\"");
						if(sp.length >= 0) {
							String s = sp[0].trim();
							if(s.contains(".jar")) {
								loaded.add(new Button(new Text(s, 12, 5, 12), color));
							}
						}
					}
				}
			}
		}
		Collections.reverse(loaded);
		jars = loaded;
	}

	@Override
	public void update() {
		if(delay > 0) {
			delay--;
		}
		
		// The scroll limit counts 22 px per row, as rows are drawn every 22 px.
		max = jars.size() * 22;
		
		if(-y > max - h) {
			y = -max + h;
		}
		if(y > 32) {
			y = 32;
		}
		if(Main.hadFocus) {
			if(Input.SCROLL == 1) {
				Input.SCROLL = 0;
				y -= scrollspeed;
			}
			if(Input.SCROLL == -1) {
				Input.SCROLL = 0;
				y+= scrollspeed;
			}
		}
		
		// Rows stop at 140 instead of 180 while dl.downloading is set, so fewer rows show while
		// the progress bar is drawn.
		if(dl.downloading) {
			h = 140;
		}else {
			h = 180;
		}
	}

	@Override
	public void render() {		
		// This local keeps one list for the whole frame even if load() swaps jars in the meantime.
		List<Button> jars = this.jars;
		screen.drawString("Current " + current, 14, 16, 58, 0x00FFFFFF); 
		screen.drawString("Newest " + newest, 14, screen.width / 2, 58, 0x00FFFFFF);
		
		if(jars.size() > 0) {
			for(int i = 0; i < jars.size(); i++) {
				int w = screen.width - 32;
				int y1 = (int) (y + (i * 22));
				if(y1 < h && y1 > 20) {
					Vector4i vec = new Vector4i(16, yp + y1, w, 16);
					jars.get(i).render(screen, vec);
					if(jars.get(i).isMouseOver()) {
						jars.get(i).setOverColor(0, 0x00FF0000);
					}else {
						jars.get(i).setOverColor(jars.get(i).getOldBG(), 0x00FF0000);
					}
					// Both kinds of press share the 20-call delay, so one click starts at most one
					// download or one link.
					if(jars.get(i).isLeftPressed() && delay == 0) {
						delay = 20;
						dl.CreateTask(jars.get(i).getText());
					}
					if(jars.get(i).isRightPressed() && delay == 0) {
						delay = 20;
						Util.LoadGithubLink(jars.get(i).getText());
					} 
				}
			}
		}
		
		dl.render(new Vector4i(16, screen.height - 48, screen.width - 32, 32));
	}

}
