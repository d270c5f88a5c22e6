/*
 * Immediate-mode drawing helpers over an AWT Graphics that initGFX supplies each frame, and
 * initGFX must run before any other method. The button methods hit-test the static cursor fields
 * of Input against a rectangle, draw a filled box with an outline, then draw the label, and return
 * the press state found in that same call. A button is therefore drawn and polled once per frame.
 * Each helper ends by restoring the opaque white default color, so colors set in one call do not
 * leak into the next draw.
 */
package net.sytatra.rr;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import net.sytatra.rr.util.Text;
import net.sytatra.rr.util.Vector2f;
import net.sytatra.rr.util.Vector2i;
import net.sytatra.rr.util.Vector4i;

public class Bitmap {
	public int width, height;
	/**
	 * Replaced on every initGFX call; all draws go to whatever context was set last.
	 */
	public Graphics g;
	public int fsize = 12;
	/**
	 * java.awt.Color(int) keeps only the low 24 bits and uses full alpha, so the top byte has no
	 * effect and this is opaque white.
	 */
	private int defaultColor = 0xffffffff;
	public Bitmap(
			int width,
			int height
	){
		this.width = width;
		this.height = height;
	}
	
	public void initGFX(Graphics g){
		this.g = g;
	}
	
	/**
	 * Pressed means the cursor is inside vec while the left button is down. The edge tests are
	 * inclusive, so with x=10 and w=78 any MX from 10 to 88 counts, one pixel wider than the fill.
	 * A pressed label is drawn black, otherwise white, and the box uses fixed fill and border
	 * colors.
	 */
	public boolean button(String text, int fsize, Vector2i textposfix, Vector4i vec){
		boolean pressed = false;
		int col = 0xffffff;
		if(Input.MY >= vec.y && Input.MY <= vec.y + vec.h && Input.MX >= vec.x && Input.MX <= vec.x + vec.w && Input.ML){
			col = 0x000000;
			pressed = true;
		}
		g.setColor(new Color(0xffffff));
		drawBox(new Vector2i(0xff00ff,0xffffff), vec);
		g.setColor(new Color(col));
		g.setFont(new Font("Arial", Font.BOLD, fsize));
		g.drawString(text, vec.x + textposfix.x, vec.y + textposfix.y);
		setDefaultColor();
		return pressed;
	}
	
	/**
	 * Same test as the overload above, but the box takes its fill from color.x and its border from
	 * color.y.
	 */
	public boolean button(String text, int fsize, Vector2i color, Vector2i textposfix, Vector4i vec){
		boolean pressed = false;
		int col = 0xffffff;
		if(Input.MY >= vec.y && Input.MY <= vec.y + vec.h && Input.MX >= vec.x && Input.MX <= vec.x + vec.w && Input.ML){
			col = 0x000000;
			pressed = true;
		}
		setDefaultColor();
		drawBox(color, vec);
		g.setColor(new Color(col));
		g.setFont(new Font("Arial", Font.BOLD, fsize));
		g.drawString(text, vec.x + textposfix.x, vec.y + textposfix.y);
		setDefaultColor();
		return pressed;
	}
	
	/**
	 * The label color comes from the Text and turns yellow while pressed. The Text's x and y are
	 * offsets from the box's top-left corner, and its fsize sets the font.
	 */
	public boolean drawButton(Text text, Vector2i color, Vector4i vec){
		boolean pressed = false;
		int col = text.getColor();
		if(Input.MY >= vec.y && Input.MY <= vec.y + vec.h && Input.MX >= vec.x && Input.MX <= vec.x + vec.w &&
				Input.ML){
			col = 0xffff00;
			pressed = true;
		}
		setDefaultColor();
		drawBox(color, vec);
		g.setColor(new Color(col));
		g.setFont(new Font("Arial", Font.BOLD, text.fsize));
		g.drawString(text.getText(), vec.x + text.x, vec.y + text.y);
		setDefaultColor();
		return pressed;
	}
	
	/**
	 * Same as the Vector2i version, but fill and border come from the color object's background
	 * and border colors.
	 */
	public boolean drawButton(Text text, net.sytatra.rr.util.Color color, Vector4i vec){
		boolean pressed = false;
		int col = text.getColor();
		if(Input.MY >= vec.y && Input.MY <= vec.y + vec.h && Input.MX >= vec.x && Input.MX <= vec.x + vec.w &&
				Input.ML){
			col = 0xffff00;
			pressed = true;
		}
		setDefaultColor();
		drawBox(color, vec);
		g.setColor(new Color(col));
		g.setFont(new Font("Arial", Font.BOLD, text.fsize));
		g.drawString(text.getText(), vec.x + text.x, vec.y + text.y);
		setDefaultColor();
		return pressed;
	}
	
	/**
	 * Returns the inverse of drawButton: true while the left button is not held inside the box,
	 * false while it is.
	 */
	public boolean drawToggleButton(Text text, net.sytatra.rr.util.Color color, Vector4i vec){
		boolean released = true;
		int col = text.getColor();
		if(Input.MY >= vec.y && Input.MY <= vec.y + vec.h &&
				Input.MX >= vec.x && Input.MX <= vec.x + vec.w && Input.ML){
			col = 0xffff00;
			released = false;
		}
		setDefaultColor();
		drawBox(color, vec);
		g.setColor(new Color(col));
		g.setFont(new Font("Arial", Font.BOLD, text.fsize));
		g.drawString(text.getText(), vec.x + text.x, vec.y + text.y);
		setDefaultColor();
		return released;
	}
	
	/**
	 * Each mouse button is tested separately inside the box, so several entries can be true at
	 * once. When more than one is held, the label takes the color of the last one tested, in the
	 * order left, right, center. The font size comes from this object's fsize field.
	 */
	public boolean[] drawMultiButton(Text text, Vector2i color, Vector4i vec){
		boolean pressed[] = new boolean[3];
		//0 --> ML	(LEFT)
		//1 --> MR	(RIGHT)
		//2 --> MC	(CENTER)
		int c = text.getColor();
		if(Input.MY >= vec.y && Input.MY <= vec.y + vec.h &&
				Input.MX >= vec.x && Input.MX <= vec.x + vec.w){
			if(Input.ML){
				c = 0xff00ff;
				pressed[0] = true;
			}
			if(Input.MR){
				c = 0xff0000;
				pressed[1] = true;
			}
			if(Input.MC){
				c = 0x00ffff;
				pressed[2] = true;
			}
		}
		setDefaultColor();
		drawBox(color, vec);
		g.setColor(new Color(c));
		g.setFont(new Font("Arial", Font.BOLD, fsize));
		g.drawString(text.getText(), vec.x + text.x, vec.y + text.y);
		setDefaultColor();
		return pressed;
	}
	
	public boolean[] drawMultiButton(Text text, net.sytatra.rr.util.Color color, Vector4i vec){
		boolean pressed[] = new boolean[3];
		//0 --> ML	(LEFT)
		//1 --> MR	(RIGHT)
		//2 --> MC	(CENTER)
		int c = text.getColor();
		if(Input.MY >= vec.y && Input.MY <= vec.y + vec.h &&
				Input.MX >= vec.x && Input.MX <= vec.x + vec.w){
			if(Input.ML){
				c = 0xff00ff;
				pressed[0] = true;
			}
			if(Input.MR){
				c = 0xff0000;
				pressed[1] = true;
			}
			if(Input.MC){
				c = 0x00ffff;
				pressed[2] = true;
			}
		}
		setDefaultColor();
		drawBox(color, vec);
		g.setColor(new Color(c));
		g.setFont(new Font("Arial", Font.BOLD, fsize));
		g.drawString(text.getText(), vec.x + text.x, vec.y + text.y);
		// Writing the default color directly has the same effect as setDefaultColor.
		g.setColor(new Color(defaultColor));
		return pressed;
	}
	
	/**
	 * Hit-tests Input.DX and Input.DY instead of the cursor fields MX and MY, and still requires
	 * the left button down.
	 */
	public boolean dragButton(String text, int fsize, Vector2i color, Vector2i textposfix,Vector4i vec){
		boolean pressed = false;
		int col = 0xffffff;
		if(Input.DY >= vec.y && Input.DY <= vec.y + vec.h && Input.DX >= vec.x && Input.DX <= vec.x + vec.w && Input.ML){
			col = 0x000000;
			pressed = true;
		}
		setDefaultColor();
		drawBox(color, vec);
		g.setColor(new Color(col));
		g.setFont(new Font("Arial", Font.BOLD, fsize));
		g.drawString(text, vec.x + textposfix.x, vec.y + textposfix.y);
		setDefaultColor();
		return pressed;
	}
	
	/**
	 * Draws two boxes: the label box at pos in the given colors, and a second box at vec in fixed
	 * colors. Only vec is hit-tested, while the label is placed relative to pos.
	 */
	public boolean button(String text, int fsize, Vector2i color, Vector2i textposfix, Vector4i pos, Vector4i vec){
		boolean pressed = false;
		int col = 0xffffff;
		if(Input.MY >= vec.y && Input.MY <= vec.y + vec.h && Input.MX >= vec.x && Input.MX <= vec.x + vec.w && Input.ML){
			col = 0x000000;
			pressed = true;
		}
		g.setColor(new Color(0xffffff));
		drawBox(color, pos);
		g.setColor(new Color(0xffffff));
		drawBox(new Vector2i(0xff,0xffffff), vec);
		g.setColor(new Color(col));
		g.setFont(new Font("Arial", Font.BOLD, fsize));
		g.drawString(text,  pos.x + textposfix.x, pos.y + textposfix.y);
		setDefaultColor();
		return pressed;
	}
	
	/**
	 * The label is always white, bold 12, inset 2 pixels from the left and 12 down. The return
	 * value only reports a left press inside vec.
	 */
	public boolean Search(String text, Vector2i color, Vector4i vec){
		boolean pressed = false;
		if(Input.MY >= vec.y && Input.MY <= vec.y + vec.h && Input.MX >= vec.x && Input.MX <= vec.x + vec.w && Input.ML){
			pressed = true;
		}
		g.setColor(new Color(0xffffff));
		drawBox(color, vec);
		g.setColor(new Color(0xffffff));
		g.setFont(new Font("Arial", Font.BOLD, 12));
		g.drawString(text, vec.x + 2, vec.y + 12);
		setDefaultColor();
		return pressed;
	}
	
	/**
	 * fillRect covers w by h pixels, while drawRect's outline spans w+1 by h+1. The border
	 * therefore lies on the fill's top and left edges and one pixel past its right and bottom
	 * edges.
	 */
	public void drawBox(Vector2i color,Vector4i vec){
		setDefaultColor();
		g.setColor(new Color(color.x));
		g.fillRect(vec.x, vec.y, vec.w, vec.h);
		g.setColor(new Color(color.y));
		g.drawRect(vec.x, vec.y, vec.w, vec.h);
		setDefaultColor();
	}
	
	public void drawBox(net.sytatra.rr.util.Color color, Vector4i vec){
		setDefaultColor();
		g.setColor(new Color(color.getBackgroundColor()));
		g.fillRect(vec.x, vec.y, vec.w, vec.h);
		g.setColor(new Color(color.getBorderColor()));
		g.drawRect(vec.x, vec.y, vec.w, vec.h);
		setDefaultColor();
	}
	
	public void drawTextBox(Text text, net.sytatra.rr.util.Color color, Vector4i vec){
		setDefaultColor();
		drawBox(color, vec);
		drawString(text.getText(), text.getFsize(), vec.x + text.getX(), vec.y + text.getY(), text.getColor());
		setDefaultColor();
	}
	
	/**
	 * colors must have exactly two entries to match the two stop fractions, or RadialGradientPaint
	 * throws IllegalArgumentException. The first color holds up to 8% of the radius and blends
	 * into the second at the radius. REFLECT mirrors that ramp beyond the radius.
	 */
	public void drawGradient(Color[] colors, Vector2f f, float radius, Vector4i vec){
		Point2D center = new Point2D.Float(f.x, f.y);
	    float[] dist = {0.08f, 1.0f};
	    RadialGradientPaint rgp = new RadialGradientPaint(center, radius, dist, colors, MultipleGradientPaint.CycleMethod.REFLECT);
	    Graphics2D g2 = (Graphics2D)g;
	    g2.setPaint(rgp);
	    g2.fillRect(vec.x, vec.y, vec.w, vec.h);
	    // On a Graphics2D, setColor also replaces the current paint, so this reset drops the
	    // gradient before the next draw.
	    setDefaultColor();
	}
	
	/**
	 * The image is scaled to vec's width and height and then outlined in the given color. Because
	 * the observer is null, nothing is notified if the image is still loading.
	 */
	public void drawBox(int color,BufferedImage img, Vector4i vec){
		setDefaultColor();
		g.drawImage(img,
				vec.x,
				vec.y,
				vec.w,
				vec.h,
				null);
		g.setColor(new Color(color));
		g.drawRect(vec.x, vec.y, vec.w, vec.h);
		setDefaultColor();
	}
	
	public void drawBufferedImage(BufferedImage img, int x, int y){
		g.drawImage(img,
				x,
				y,
				null);
	}
	
	public void drawBufferedImage(BufferedImage img, int x, int y, int w, int h){
		g.drawImage(img,
				x,
				y,
				w,
				h,
				null);
	}
	
	public void drawImage(Image img, int x, int y){
		g.drawImage(img,
				x,
				y,
				null);
	}
	
	public void drawImage(Image img, int x, int y, int w, int h){
		g.drawImage(img,
				x,
				y,
				w,
				h,
				null);
	}
	
	/**
	 * Passes the sprite's BufferedImage through the Image overload, scaled to w by h.
	 */
	public void drawImage(Sprite sprite, int x, int y, int w, int h){
		drawImage(sprite.getImage(),x,y,w,h);
	}
	
	/**
	 * Does the same fill and outline as drawBox, then draws the Text's label in its own color and
	 * size at its offsets, all in one call.
	 */
	public void drawBoxWithString(Text text, Vector2i color, Vector4i vec){
		setDefaultColor();
		g.setColor(new Color(color.x));
		g.fillRect(vec.x, vec.y, vec.w, vec.h);
		g.setColor(new Color(color.y));
		g.drawRect(vec.x, vec.y, vec.w, vec.h);
		
		g.setColor(new Color(text.getColor()));
		g.setFont(new Font("Arial", Font.BOLD, text.fsize));
		g.drawString(text.getText(), vec.x + text.x, vec.y + text.y);
		setDefaultColor();
	}
	
	/**
	 * Uses whatever color and font are currently set on g, since nothing is reset here.
	 */
	public void drawString(String text, int x, int y){
		g.drawString(text, x, y);
	}
	
	/**
	 * The label comes out in the default white because the color is reset before the font is set.
	 */
	public void drawString(String text, int fsize, int x, int y){
		setDefaultColor();
		g.setFont(new Font("Arial", Font.BOLD, fsize));
		g.drawString(text, x, y);
		setDefaultColor();
	}
	
	public void drawString(String text, int fsize, int x, int y, int color){
		setDefaultColor();
		g.setColor(new Color(color));
		g.setFont(new Font("Arial", Font.BOLD, fsize));
		g.drawString(text, x, y);
		setDefaultColor();
	}
	
	public void setDefaultColor(){
		g.setColor(new Color(defaultColor));
	}
}
