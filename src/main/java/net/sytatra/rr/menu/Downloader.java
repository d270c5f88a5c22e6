package net.sytatra.rr.menu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingWorker;

import net.sytatra.rr.Screen;
import net.sytatra.rr.util.Color;
import net.sytatra.rr.util.Util;
import net.sytatra.rr.util.Vector4i;

public class Downloader implements PropertyChangeListener {

	private Screen screen;
	
	class Task extends SwingWorker<Void, Void> {
		private String file;
		private boolean failed = false;
		public Task(String file) {
			this.file = file;
		}
		@Override
		protected Void doInBackground() throws Exception {
			try {
				// Both paths are canonical, so a name such as "../x" resolves outside the working
				// directory and is rejected, as is a name that resolves to the directory itself.
				File base = new File("").getCanonicalFile();
				File target = new File(base, file).getCanonicalFile();
				if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
					throw new IOException("Invalid file name: " + file);
				}

				// Only spaces are encoded for the URL; every other character of the name is used
				// as given.
				String jar = Util.getHostLink("https://raw.github.com/sample-user/SampleRepo/master/RR/" + (file.replaceAll(" ", "%20")));
				URL url = new URL(jar);

				URLConnection connection = url.openConnection();
				connection.connect();

				// this will be useful so that you can show a typical 0-100% progress bar
				int lengthOfFile = connection.getContentLength();

				// input stream to read file - with 8k buffer, and output stream to write file; both
				// are closed when the block ends, also on an error
				try (InputStream input = new BufferedInputStream(url.openStream());
						OutputStream output = new FileOutputStream(target)) {
					byte data[] = new byte[1024];

					long total = 0;
					int count;

					// Progress is computed in long, e.g. 512 of 2048 bytes gives 512 * 100 / 2048 =
					// 25. SwingWorker.setProgress accepts only 0 to 100.
					while ((count = input.read(data)) != -1) {
						total += count;
						// content length is unknown when the server does not send it
						if (lengthOfFile > 0) {
							setProgress((int) (total * 100 / lengthOfFile));
						}
						output.write(data, 0, count);
					}

					// flushing output
					output.flush();
				}
			} catch (Exception e) {
				// Every failure, including a rejected name, is printed and marks the task failed;
				// the worker still finishes normally and done() still runs.
				System.out.println("Error: " + e.getMessage());
				failed = true;
			}
			return null;
		}
		@Override
		protected void done() {
			// done() runs on the Swing event thread. Clearing task hides the progress bar in
			// render, and clearing downloading lets VersionMenu give the list its full height
			// again.
			task = null;
			downloading = false;
			System.out.println(file + (failed ? " has failed to download." : " has downloaded."));
	  }
	}
	
	private Color color = new Color(0x666666, 0x00FF0000);
	private volatile Task task;
	private volatile int progress = 0;
	public volatile boolean downloading = false;
	
	public Downloader(Screen screen) {
		this.screen = screen;
	}
	
	/**
	 * The download runs on a SwingWorker thread, and this object receives its progress events.
	 */
	public void CreateTask(String file) {
		task = new Task(file);
		task.addPropertyChangeListener(this);
		task.execute();
		downloading = true;
	}
	
	public void render(Vector4i pos) {
		if(task != null) {
			int prog = getProgress();
			// The progress percentage becomes the filled fraction of the bar, e.g. 40 gives 0.4 of
			// the width.
			double filled = prog / 100.0;
			String s = String.format("%d%%",task.getProgress());
			
			screen.drawBox(color, new Vector4i(pos.getX(), pos.getY(), pos.getW(), pos.getH()));
			screen.drawBox(new Color(0x0000FF00, 0x00FF0000), new Vector4i(pos.getX(), pos.getY(), (int) (pos.getW() * filled), pos.getH()));
			screen.drawString(s, 20, pos.getX() + ((pos.getW() / 2) - 8), pos.getY() + 24, 0x00FF0000);
		}

	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("progress" == evt.getPropertyName()) {
		    // This is the value passed to setProgress, always 0 to 100.
		    int progress = (int) evt.getNewValue();
		    setProgressValue(progress);
		    System.out.println(String.format("Completed %d%% of task.", task.getProgress()));
		}
	}
	
	private void setProgressValue(int progress) {
		this.progress = progress;
	}
	
	public int getProgress() {
		return progress;
	}
}
