/*
 * Acts as the top-level panel: it owns three menus, a drag bar that moves the window and a row of
 * five tab buttons, and is updated then rendered each frame. update polls input through the
 * buttons, switches the active menu, and sets the window height through Main from the extended
 * flag. That flag is forced on for the settings and version menus. A shared delay counter
 * debounces every action, so one held click does not fire repeatedly.
 */
package net.sytatra.rr;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import net.sytatra.rr.menu.ListMenu;
import net.sytatra.rr.menu.Menu;
import net.sytatra.rr.menu.SettingsMenu;
import net.sytatra.rr.menu.VersionMenu;
import net.sytatra.rr.util.Color;
import net.sytatra.rr.util.Language;
import net.sytatra.rr.util.Text;
import net.sytatra.rr.util.Vector4i;

public class Screen extends Bitmap{
	private Input input;
	private List<Button> buttons = new ArrayList<>();
	private Button drag = null;
	private Menu menu;
	private ListMenu listmenu;
	private VersionMenu versionmenu;
	private SettingsMenu settingsmenu;
	public static Color defaultColor = new Color(0x666666, 0xff0000);
	/**
	 * The menus are built before versions are loaded because they take this screen. The list menu
	 * is active first. Generate then builds the buttons using the width set by the superclass.
	 */
	public Screen(Input input, int width, int height){
		super(width, height);
		this.input = input;
		listmenu = new ListMenu(this);
		versionmenu = new VersionMenu(this);
		settingsmenu = new SettingsMenu(this);
		
		getVersionMenu().LoadVersions();
		
		menu = listmenu;
		
		Generate();
	}
	
	/**
	 * Buttons sit at x = 16 + i*88 with width 78, leaving 10-pixel gaps, so the fifth starts at
	 * 368. Calling this again rebuilds the list from scratch. The drag bar's null Text means it
	 * draws only its box.
	 */
	private void Generate() {
		drag = new Button(null, new Vector4i(8, 4, width - 16, 16));
		buttons.clear();
		String[] names = new String[] {"Tab List", "Tab Version", "Tab Settings", "Close", "Expand" };
		int by = 26;
		for(int i = 0; i < names.length; i++) {
			buttons.add(new Button(new Text(names[i], 12, 5, 12), new Color(0x666666, 0xffffff), new Vector4i(16 + i * 88, by, 78, 16)));
		}
		
		String[] trans = Language.FIN.getTranslation();
		for (int i = 0; i < trans.length; i++) {
			System.out.println("Translation[" + i + "]: " + trans[i]);
		}
	}
	
	/**
	 * Shared debounce counted in update calls. After any tab action or key G, every action waits
	 * 20 updates. It starts at 20, so nothing fires during the first 20 updates.
	 */
	private int delay = 20;
	public void update(){
		if(delay > 0){
			delay--;
		}
		if(menu != null){
			menu.update();
		}
		if(drag.isMouseOver()){
			drag.setOverColor(0, 0xff0000);
			if(Input.ML){
				// Subtracts the cursor position inside the bar, which isMouseOver recorded just
				// above, from SX and SY to get the location passed to Main, so the grabbed point
				// stays under the cursor.
				int x = Input.SX - drag.getPressedX();
				int y = Input.SY - drag.getPressedY();
				Main.setLocationTo(x, y);
			}
		}else{
			drag.setOverColor(drag.getOldBG(), 0xff0000);
		}
		
		if(Input.equalsKey(KeyEvent.VK_G)){
			if(delay == 0){
				delay = 20;
				System.out.println("Generate!");
				Generate();
				getSettingsMenu().Generate();
			}
		}
		
		// Actions are matched by substring of the label, so renaming a button changes which branch
		// it triggers.
		for(int i = 0; i < buttons.size(); i++){
			String text = buttons.get(i).getText();
			if(buttons.get(i).isMouseOver()){
				buttons.get(i).setOverColor(0, 0xff0000);
				if(text.contains("Tab List") && Input.ML){
					if(delay == 0){
						delay = 20;
						setMenu(getListMenu());
					}
				}
				
				if(text.contains("Tab Version") && Input.ML){
					if(delay == 0){
						delay = 20;
						setMenu(getVersionMenu());
					}
				}
				
				if(text.contains("Tab Settings") && Input.ML){
					if(delay == 0){
						delay = 20;
						setMenu(getSettingsMenu());
					}
				}
				
				if(text.contains("Close") && Input.ML){
					if(delay == 0){
						delay = 20;
						System.exit(1);
					}
				}
				
				if(text.contains("Expand") && Input.ML){
					if(delay == 0){
						delay = 20;
						extended = true;
					}
				}
				
				if(text.contains("Condense") && Input.ML){
					if(delay == 0){
						delay = 20;
						extended = false;
					}
				}
			}else{
				buttons.get(i).setOverColor(buttons.get(i).getOldBG(), buttons.get(i).getOldB());
			}
			// The expand button's label follows extended on every update. After a click it reads
			// Condense, and the next click, once delay reaches zero, matches the Condense branch.
			if(text.contains("Expand") || text.contains("Condense")) {
				if(isExtended()) {
					buttons.get(i).setText("Condense");
				}else {
					buttons.get(i).setText("Expand");
				}
			}
		}
		if(getMenu() == getSettingsMenu() || getMenu() == getVersionMenu()) {
			extended = true;
		}
		if(isExtended()) {
			Main.setToMaxHeight();
		}else {
			Main.setToMinHeight();
		}
	}

	public void render(Graphics g){
		initGFX(g);
		// Drawn at width-1 by height-1 because drawRect spans one extra pixel, so the outline
		// lands on the last column and row.
		drawBox(new Color(0x444444, 0xff0000), new Vector4i(0, 0, width - 1, height - 1));
		if(menu != null){
			menu.render();
		}
		drag.render(this);
		if(getMenu() == getListMenu()) {
			String s = String.format("%.2f",  getListMenu().getScroll());
			drawString(s + "% / 100%", 12, width - 96, 16, 0xffff00);
		}
		for(int i = 0; i < buttons.size(); i++){
			String text = buttons.get(i).getText();
			// the expand button, labelled Expand or Condense, is only shown on the list menu
			if(!(text.contains("Expand") || text.contains("Condense")) || getMenu() == getListMenu()) {
				buttons.get(i).render(this);
			}
		}
	}
	
	private boolean extended = false;
	
	public boolean isExtended() {
		return extended;
	}

	public Input getInput() {
		return input;
	}

	public ListMenu getListMenu() {
		return listmenu;
	}

	public VersionMenu getVersionMenu() {
		return versionmenu;
	}
	
	public SettingsMenu getSettingsMenu() {
		return settingsmenu;
	}

	public void setMenu(Menu menu){
		this.menu = menu;
	}

	public Menu getMenu() {
		return menu;
	}
}
