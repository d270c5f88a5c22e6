package net.sytatra.rr.menu;

import net.sytatra.rr.Screen;

/**
 * A tab's content. Screen calls update and render on the menu that is shown.
 */
public abstract class Menu {

	protected Screen screen;
	
	public Menu(Screen screen) {
		this.screen = screen;
	}
	
	public abstract void update();
	
	public abstract void render();
}
