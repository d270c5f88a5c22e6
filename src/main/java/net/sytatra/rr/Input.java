package net.sytatra.rr;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * The keyboard and mouse state, read by every widget. MX and MY follow plain moves only, so during
 * a drag they keep the pressed point while DX and DY follow the pointer. SX and SY are on the
 * screen.
 */
public class Input implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {
	private static boolean[] keys = new boolean[65536];
	public static boolean ML, MR, MC;
	public static int MX, MY, DX, DY, SX, SY;
	/**
	 * 1 for a wheel notch down, -1 for up. The menus set it back to 0 when they use it.
	 */
	public static int SCROLL;
	
	public static boolean equalsKey(int code){
		return code >= 0 && code < keys.length && keys[code];
	}
	
	private void setKey(int code, boolean held){
		if(code >= 0 && code < keys.length){
			keys[code] = held;
		}
	}
	
	private void setButton(MouseEvent e, boolean held){
		switch(e.getButton()){
		case MouseEvent.BUTTON1:
			ML = held;
			break;
		case MouseEvent.BUTTON2:
			MC = held;
			break;
		case MouseEvent.BUTTON3:
			MR = held;
			break;
		}
	}
	
	@Override
	public void keyPressed(KeyEvent e){
		setKey(e.getKeyCode(), true);
	}
	
	@Override
	public void keyReleased(KeyEvent e){
		setKey(e.getKeyCode(), false);
	}
	
	@Override
	public void keyTyped(KeyEvent e){}
	
	@Override
	public void mousePressed(MouseEvent e){
		// A click gives the canvas the keyboard focus back.
		e.getComponent().requestFocus();
		MX = DX = e.getX();
		MY = DY = e.getY();
		SX = e.getXOnScreen();
		SY = e.getYOnScreen();
		setButton(e, true);
	}
	
	@Override
	public void mouseReleased(MouseEvent e){
		setButton(e, false);
	}
	
	@Override
	public void mouseClicked(MouseEvent e){}
	
	@Override
	public void mouseEntered(MouseEvent e){}
	
	@Override
	public void mouseExited(MouseEvent e){}
	
	@Override
	public void mouseMoved(MouseEvent e){
		MX = e.getX();
		MY = e.getY();
		SX = e.getXOnScreen();
		SY = e.getYOnScreen();
	}
	
	@Override
	public void mouseDragged(MouseEvent e){
		DX = e.getX();
		DY = e.getY();
		SX = e.getXOnScreen();
		SY = e.getYOnScreen();
	}
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e){
		SCROLL = Integer.signum(e.getWheelRotation());
	}
}
