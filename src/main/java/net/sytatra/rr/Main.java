package net.sytatra.rr;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferStrategy;

import javax.swing.JFrame;

/**
 * The undecorated window and its loop. The canvas keeps the full height, and the short window
 * only shows its top.
 */
public class Main extends Canvas implements Runnable {
	private static final long serialVersionUID = 1L;
	public static String Version = "1.0";
	/**
	 * The last tab ends at x=446, so 16 px of margin gives 462. The Version tab's progress bar sits
	 * at height - 48, below its list of up to 180 px from y=32.
	 */
	public static final int WIDTH = 462;
	public static final int MAX_HEIGHT = 240;
	public static final int MIN_HEIGHT = 128;
	public static JFrame frame;
	public static Dimension window = Toolkit.getDefaultToolkit().getScreenSize();
	public static int x, y;
	public static boolean hadFocus = false;
	Screen screen;
	
	public Main(){
		setPreferredSize(new Dimension(WIDTH, MAX_HEIGHT));
		Input input = new Input();
		addKeyListener(input);
		addMouseListener(input);
		addMouseMotionListener(input);
		addMouseWheelListener(input);
		screen = new Screen(input, WIDTH, MAX_HEIGHT);
		
		frame = new JFrame("RR");
		frame.setUndecorated(true);
		frame.setIconImage(Sprite.icon.getImage());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(null);
		setBounds(0, 0, WIDTH, MAX_HEIGHT);
		frame.add(this);
		frame.setSize(WIDTH, MIN_HEIGHT);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		requestFocus();
	}
	
	public static void setLocationTo(int x, int y){
		frame.setLocation(x, y);
	}
	
	public static void setToMaxHeight(){
		if(frame.getHeight() != MAX_HEIGHT){
			frame.setSize(WIDTH, MAX_HEIGHT);
		}
	}
	
	public static void setToMinHeight(){
		if(frame.getHeight() != MIN_HEIGHT){
			frame.setSize(WIDTH, MIN_HEIGHT);
		}
	}
	
	/**
	 * About 60 updates a second, each followed by a frame.
	 */
	@Override
	public void run(){
		while(true){
			hadFocus = frame.isFocused();
			screen.update();
			render();
			try{
				Thread.sleep(1000 / 60);
			}catch(InterruptedException e){
				return;
			}
		}
	}
	
	private void render(){
		BufferStrategy bs = getBufferStrategy();
		if(bs == null){
			createBufferStrategy(2);
			return;
		}
		Graphics g = bs.getDrawGraphics();
		screen.render(g);
		g.dispose();
		bs.show();
	}
	
	public static void main(String[] args){
		new Main().run();
	}
}
