/*
 * Loads images into Sprite objects, either from a classpath resource at construction or from a
 * URL, and caches their width and height. The two static sprites load when the class is first
 * initialized.
 */
package net.sytatra.rr;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public class Sprite {
	private int width;
	private int height;
	private String path;
	private BufferedImage image;
	public static Sprite settings = new Sprite("/settings.png");
	public static Sprite icon = new Sprite("/icon.png");
	public Sprite(String path){
		this.path = path;
		load();
	}
	
	/**
	 * Leaves image null and both sizes zero, the state getImageFromURL starts from.
	 */
	public Sprite(){}
	
	private void load(){
		try {
			image = ImageIO.read(Sprite.class.getResource(path));
			width = image.getWidth();
			height = image.getHeight();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * MalformedURLException is an IOException, so a bad address or a failed read is printed and
	 * the returned Sprite keeps a null image and zero size. ImageIO.read also returns null when no
	 * reader handles the data, which leaves the same state.
	 */
	public static Sprite getImageFromURL(String s){
		Sprite sprite = new Sprite();
		try{
			URL url = new URL(s);

	        // read the url; the stream is closed when the block ends
	        try (InputStream input = new BufferedInputStream(url.openStream())) {
	        	// make a buffered image
	        	sprite.image = ImageIO.read(input);
	        }
	        if(sprite.image != null){
				sprite.width = sprite.image.getWidth();
				sprite.height = sprite.image.getHeight();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		return sprite;
	}
	
	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public String getPath(){
		return path;
	}
	
	public BufferedImage getImage(){
		return image;
	}
}
