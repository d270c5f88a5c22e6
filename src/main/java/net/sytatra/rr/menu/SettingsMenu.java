/*
 * Builds a settings screen with a 3 by 3 grid of buttons that move the main window to a corner, an
 * edge midpoint or the centre of the screen. It also has buttons to open a color chooser and to
 * write the current list to a file. The constructor reads the default display size once into
 * window, which Location() uses to place the frame. update() is polled each frame for hover colors
 * and clicks, with one shared delay counter so a click acts once per 20 calls. It also reads the
 * flags that the chooser's Swing buttons set on the event thread.
 */
package net.sytatra.rr.menu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import net.sytatra.rr.Button;
import net.sytatra.rr.Input;
import net.sytatra.rr.Main;
import net.sytatra.rr.Screen;
import net.sytatra.rr.util.Color;
import net.sytatra.rr.util.Text;
import net.sytatra.rr.util.Vector4i;

public class SettingsMenu extends Menu {

	private Dimension window;
	private Button[][] locations;
	private Button colorPicker;
	private Button save;
	
	private Name[][] names;
	private String[] lcr = {"Left", "Center", "Right"};
	private int w = 3;
	private int h = 3;
	public SettingsMenu(Screen screen) {
		super(screen);
		
		
	    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	    GraphicsDevice      gd = ge.getDefaultScreenDevice();
	    DisplayMode         dm = gd.getDisplayMode();
	    // These locals shadow the grid size fields, so w and h stay 3 while window takes the
	    // display width and height.
	    int                 w  = dm.getWidth();
	    int                 h  = dm.getHeight();
	    
	    window = new Dimension(w, h);
		Generate();
	}
	
	class Name {
		public String name;
		public String hideName;
		public Name(String name, String hideName) {
			this.name = name;
			this.hideName = hideName;
		}
		
		public String getName() {
			return name;
		}
		
		public String getHideName() {
			return hideName;
		}
	}
	
	/**
	 * names[x][y] is indexed column then row: x picks Left, Center or Right and y picks Top,
	 * Center or Bot. hideName holds the code that Location() switches on. Each button sits 112 px
	 * right of and 48 px below its neighbours, so cell x=2, y=1 is at (240, 144).
	 */
	public void Generate() {
		locations = new Button[w][h];
		names = new Name[w][h];
		String[] top = {"nw", "n", "ne"};
		String[] mid = {"w", "c", "e"};
		String[] bot = {"sw", "s", "se"};
		
		for(int x = 0; x < w; x++) {
			names[x][0] = new Name(lcr[x] + " Top", top[x]);
			if(x == 1) {
				names[x][1] = new Name("Center", "c");
			}else {
				names[x][1] = new Name(lcr[x] + " Center", mid[x]);
			}
			
			names[x][2] = new Name(lcr[x] + " Bot", bot[x]);
		}
		int xp = 16;
		int yp = 96;
		for(int y = 0; y < h; y++) {
			for(int x = 0; x < w; x++) {
				locations[x][y] = new Button(new ModText(names[x][y], 12, 7, 18), new Vector4i(xp + (x * 112), yp + (y * 48), 96, 32));
			}
		}
		colorPicker = new Button(new Text("Color Picker", 12, 12, 14), new Vector4i(16, 64, 96, 22));
		save = new Button(new Text("Save List", 12, 12, 14), new Vector4i(128, 64, 96, 22));
	}
	
	
	class ModText extends Text {

		private Name name;
		public ModText(Name name, int fsize, int x, int y) {
			super(name.name, fsize, x, y);
			this.name = name;
		}
		
		public Name getName() {
			return name;
		}
	}

	private int delay = 20;
	private Picker picker = new Picker();
	@Override
	public void update() {
		if(delay > 0) {
			delay--;
		}
		
		for(int y = 0; y < h; y++) {
			for(int x = 0; x < w; x++) {
				if(locations[x][y] != null) {
					if(locations[x][y].isMouseOver()) {
						locations[x][y].setOverColor(0x00000000, locations[x][y].getOldB());
						// The ModText check recovers the Name attached to the button, since only
						// its hideName tells Location() where to go.
						if(Input.ML && delay == 0) {
							delay = 20;
							Text t = locations[x][y].getTextClass();
							if(t instanceof ModText) {
								ModText mt = (ModText) t;
								Location(mt.name.hideName);
							}
						}
					}else {
						locations[x][y].setOverColor(locations[x][y].getOldBG(), locations[x][y].getOldB());
					}
				}
			}
		}
		if(colorPicker.isMouseOver()) {
			colorPicker.setOverColor(0x00000000, colorPicker.getOldB());
			if(Input.ML && delay == 0) {
				delay = 20;
				// Returning here skips the rest of this update, so the same click cannot also
				// reach the save check.
				picker.setVisible(!picker.isVisible());
				return;
			}
		}else {
			colorPicker.setOverColor(colorPicker.getOldBG(), colorPicker.getOldB());
		}
		
		// okPressed is set by the Ok listener on the Swing thread. Clearing it here applies the
		// chosen color to the border of Screen.defaultColor once per press, and the chooser stays
		// open.
		if(picker.isOkPressed()) {
			picker.setOkPressed(false);
			int col = picker.getColor().getRGB();
			System.out.println("Color: " + col);
			Screen.defaultColor.setBorderColor(col);
		}
		if(picker.isCancelPressed()) {
			picker.setCancelPressed(false);
			picker.setVisible(false);
		}
		
		if(save.isPressed() && delay == 0) {
			delay = 20;
			SaveList();
		}
	}
	/**
	 * If createNewFile made the file, the method calls itself once; on that call the file exists,
	 * so it goes to the writing branch. Each button becomes a line '[index]: text', and FileWriter
	 * replaces any earlier content.
	 */
	private void SaveList() {
		try {
			File f = new File("List.fps");
			if(f.createNewFile()) {
				System.out.println("return SaveList!");
				SaveList();
			}else {
				BufferedWriter br = new BufferedWriter( new FileWriter(f));	
				ListMenu lm = screen.getListMenu();
				// With no list menu the file is still opened and closed, leaving it empty.
				if(lm != null) {
					List<Button> buttons = lm.getList();
					
					for(int i = 0; i < buttons.size(); i++) {
						Button b = buttons.get(i);
						if(b != null) {
							String text = b.getText();
							br.write("[" + i + "]: " + text + "\n");
						}
					}
				}
				br.close();
				System.out.println("List has saved!");
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps a Swing frame holding a JColorChooser with Ok and Cancel buttons. Closing it only
	 * hides it, and the volatile flags let the update loop see presses made on the event thread.
	 */
	class Picker {
		public JFrame f = new JFrame("Color Picker");
		public JColorChooser jcc = new JColorChooser();
		public JButton ok = new JButton("Ok!");
		public JButton cancel = new JButton("Cancel!");
		private JPanel panel = new JPanel();
		private volatile boolean okPressed = false;
		private volatile boolean cancelPressed = false;
		public Picker() {
			f.add(jcc, BorderLayout.CENTER);
			f.add(panel, BorderLayout.SOUTH);
			panel.add(ok);
			panel.add(cancel);
			f.pack();
		    f.setSize( new Dimension(640, 480) );
		    f.setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE );
		    f.setLocationRelativeTo(null);
		    f.setAlwaysOnTop(true);
		    
		    ok.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					okPressed = true;
				}
		    });
		    cancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					cancelPressed = true;
				}
		    });
		}
		public boolean isOkPressed() {
			return okPressed;
		}
		public void setOkPressed(boolean okPressed) {
			this.okPressed = okPressed;
		}
		public boolean isCancelPressed() {
			return cancelPressed;
		}
		public void setCancelPressed(boolean cancelPressed) {
			this.cancelPressed = cancelPressed;
		}
		public void setVisible(boolean visible) {
			f.setVisible(visible);
		}
		public boolean isVisible() {
			return f.isVisible();
		}
		
		public Color getColor() {
			return AWTColorToColor(jcc.getColor());
		}
	}
	/**
	 * A null chooser color becomes opaque black.
	 */
	private Color AWTColorToColor(java.awt.Color c) {
		if(c == null) {			
			return new Color(0, 0, 0, 255);
		}
		
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
	}
	
	@Override
	public void render() {
		for(int y = 0; y < h; y++) {
			for(int x = 0; x < w; x++) {
				if(locations[x][y] != null) {
					locations[x][y].render(screen);
				}
			}
		}
		colorPicker.render(screen);
		save.render(screen);
	}
	
	
	/**
	 * Places the frame 8 px from the screen edges, using the display size from the constructor
	 * when it was read, else Main.window. Example: a 1920 px wide screen and a 400 px wide frame
	 * give x = 960 - 200 = 760 for 'n'. Bottom positions subtract a further 38 px, and codes not
	 * in the switch leave the frame where it is.
	 */
	private void Location(String loc) {
		int fw = Main.frame.getWidth();
		int fh = Main.frame.getHeight();
		
		int ww = Main.window.width;
		int wh = Main.window.height;
		
		if(window != null) {
			ww = window.width;
			wh = window.height;
		}
		switch(loc) {
		case "n":
			setLocation(((ww / 2) - (fw / 2)), 8);
			break;
		case "w": 
			setLocation(8, (wh / 2) - (fh / 2));
			break;
		case "c":
			setLocation(((ww / 2) - (fw / 2)), ((wh / 2) - (fh / 2)));
			break;
		case "e":
			setLocation(((ww) - (fw) - 8), (wh / 2) - (fh / 2));
			break;
		case "s":
			setLocation(((ww / 2) - (fw / 2)), ((wh) - (fh) - 8 - 38));
			break;
		case "ne":
			setLocation(((ww) - (fw) - 8), 8);
			break;
		case "nw":
			setLocation(8, 8);
			break;
		case "se":
			setLocation(((ww) - (fw) - 8), ((wh) - (fh) - 8 - 38));
			break;
		case "sw":
			setLocation(8, ((wh) - (fh) - 8 - 38));
			break;
		}
	}
	/**
	 * The position is stored in Main.x and Main.y before the frame is moved there.
	 */
	private void setLocation(int x, int y) {
		Main.x = x;
		Main.y = y;
		Main.setLocationTo(Main.x, Main.y);
	}
}
