package net.sytatra.rr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each task as a user does it: the window that Main builds, with mouse and key events sent to its
 * canvas and the loop's update and render run by hand. Needs a display; the browser stand-in in
 * stubs/browser records the addresses that the program opens in the file RR_BROWSED names.
 */
public class MainTest {
	private static final String API = "/api/programdata/getlatest";
	private static final String PAGE = "/sample-user/SampleRepo/file-list/master/RR";
	private static final String RAW = "/sample-user/SampleRepo/master/RR/";
	private static final long TIME = 1765810800000L;
	private final BufferedImage image = new BufferedImage(Main.WIDTH, Main.MAX_HEIGHT, BufferedImage.TYPE_INT_RGB);
	private Main main;
	
	@BeforeEach
	void start() throws IOException {
		Files.deleteIfExists(Path.of(System.getenv("RR_BROWSED")));
		TestServer.start();
		TestServer.put(API, plays(20, "Song"));
		TestServer.put("/rr/RRVersion.fps", "2.0\n");
		TestServer.put(PAGE, row("RR-1.0.jar") + row("RR-1.1.jar"));
		main = new Main();
		// The loop keeps this current from the window's focus.
		Main.hadFocus = true;
		waitFor(() -> main.screen.getListMenu().getList() != null);
		tick(21);
	}
	
	@AfterEach
	void stop() {
		Main.frame.dispose();
		Input.ML = Input.MR = false;
		Screen.defaultColor.setBorderColor(0xff0000);
	}
	
	@Test
	void dragBarMovesTheWindow() {
		mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, 100, 10);
		mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 100, 10);
		main.dispatchEvent(new MouseEvent(main, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 300, 200, 700, 500, 0, false, MouseEvent.NOBUTTON));
		tick(1);
		assertEquals(new Point(600, 490), Main.frame.getLocation());
	}
	
	@Test
	void tabsSwitchTheMenu() {
		click(MouseEvent.BUTTON1, 130, 34);
		assertEquals(main.screen.getVersionMenu(), main.screen.getMenu());
		click(MouseEvent.BUTTON1, 220, 34);
		assertEquals(main.screen.getSettingsMenu(), main.screen.getMenu());
		click(MouseEvent.BUTTON1, 50, 34);
		assertEquals(main.screen.getListMenu(), main.screen.getMenu());
	}
	
	@Test
	void expandAndCondenseSwitchTheListBetweenTheShortAndTallWindow() {
		assertEquals(Main.MIN_HEIGHT, Main.frame.getHeight());
		click(MouseEvent.BUTTON1, 400, 34);
		assertEquals(Main.MAX_HEIGHT, Main.frame.getHeight());
		assertTrue(shown().contains("\"Condense\""));
		click(MouseEvent.BUTTON1, 400, 34);
		assertEquals(Main.MIN_HEIGHT, Main.frame.getHeight());
		// The Version tab forces the tall window and hides the button.
		click(MouseEvent.BUTTON1, 130, 34);
		assertEquals(Main.MAX_HEIGHT, Main.frame.getHeight());
		assertFalse(shown().contains("\"Condense\""));
	}
	
	@Test
	void settingsGridMovesTheWindowToItsPlace() {
		click(MouseEvent.BUTTON1, 220, 34);
		click(MouseEvent.BUTTON1, 280, 208);
		java.awt.DisplayMode mode = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
		assertEquals(new Point(mode.getWidth() - Main.WIDTH - 8, mode.getHeight() - Main.MAX_HEIGHT - 8 - 38), Main.frame.getLocation());
	}
	
	@Test
	void colorPickerOkSetsTheBorderColourThatKeyGRebuildsTheButtonsWith() throws Exception {
		click(MouseEvent.BUTTON1, 220, 34);
		click(MouseEvent.BUTTON1, 40, 70);
		Frame picker = Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && f.getTitle().equals("Color Picker")).findFirst().get();
		Container content = ((javax.swing.JFrame) picker).getContentPane();
		SwingUtilities.invokeAndWait(() -> {
			((JColorChooser) content.getComponent(0)).setColor(new java.awt.Color(0x00ff00));
			((JButton) ((Container) content.getComponent(1)).getComponent(0)).doClick();
		});
		tick(1);
		assertEquals(0x00ff00, Screen.defaultColor.getBorderColor());
		assertEquals(0xff0000, image.getRGB(16, 96) & 0xffffff);
		main.dispatchEvent(new KeyEvent(main, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_G, 'g'));
		tick(1);
		main.dispatchEvent(new KeyEvent(main, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_G, 'g'));
		tick(1);
		assertEquals(0x00ff00, image.getRGB(16, 96) & 0xffffff);
		click(MouseEvent.BUTTON1, 40, 70);
		assertFalse(picker.isVisible());
	}
	
	@Test
	void saveListWritesEachSongToListFps() throws IOException {
		Path saved = Path.of("List.fps");
		Files.deleteIfExists(saved);
		try {
			click(MouseEvent.BUTTON1, 220, 34);
			click(MouseEvent.BUTTON1, 140, 70);
			assertEquals(IntStream.range(0, 20).mapToObj(i -> "[" + i + "]: Artist " + i + " - Song " + i + " - " + new Date(TIME + i * 1000)).toList(),
					Files.readAllLines(saved));
		} finally {
			Files.deleteIfExists(saved);
		}
	}
	
	@Test
	void listShowsTheSongsAndAClickSearchesForOne() {
		assertTrue(shown().contains("\"Artist 1 - Song 1 - " + new Date(TIME + 1000) + "\""));
		click(MouseEvent.BUTTON1, 100, 64);
		assertBrowsed("https://www.youtube.com/results?search_query=Artist%200%20Song%200");
	}
	
	@Test
	void listScrollsWithTheWheel() {
		String first = "\"Artist 0 - Song 0 - " + new Date(TIME) + "\"";
		assertTrue(shown().contains(first));
		wheel(1);
		wheel(1);
		assertFalse(shown().contains(first));
		wheel(-1);
		wheel(-1);
		assertTrue(shown().contains(first));
	}
	
	@Test
	void listReloadsOnItsTimer() {
		assertTrue(shown().contains("\"Next Update In: 100%\""));
		TestServer.put(API, plays(1, "Reloaded"));
		tick(3600);
		assertTrue(shown().contains("\"Artist 0 - Reloaded 0 - " + new Date(TIME) + "\""));
	}
	
	@Test
	void versionTabShowsTheNewestVersionAndTheJarsLastFirst() {
		versionTab();
		assertTrue(shown().contains("\"Current " + Main.Version + "\""));
		assertTrue(shown().contains("\"Newest 2.0\""));
	}
	
	@Test
	void versionListScrollsToItsLastRowAndNoFurther() {
		versionTab();
		TestServer.put(PAGE, IntStream.range(0, 20).mapToObj(i -> row("RR-" + i + ".jar")).collect(Collectors.joining()));
		main.screen.getVersionMenu().LoadVersions();
		waitForRows("RR-19.jar");
		for(int i = 0; i < 40; i++){
			wheel(1);
		}
		tick(1);
		// Rows are 22 px apart, so the last row stops at the bottom of the 180 px list.
		assertTrue(shown().contains("\"RR-0.jar\" at: java.awt.Point[x=21,y=202]"));
	}
	
	@Test
	void leftClickDownloadsAJarAndRefusesANameOutsideTheFolder() throws IOException {
		Path jar = Path.of("rr-test.jar");
		Path outside = Path.of("../rr-test.jar");
		try {
			versionTab();
			TestServer.put(PAGE, row("../rr-test.jar") + row("rr-test.jar"));
			TestServer.put(RAW + "rr-test.jar", "jar bytes");
			TestServer.put(RAW + "../rr-test.jar", "outside");
			main.screen.getVersionMenu().LoadVersions();
			waitForRows("rr-test.jar", "../rr-test.jar");
			click(MouseEvent.BUTTON1, 100, 70);
			waitFor(() -> !shown().matches("(?s).*\"\\d+%\".*"));
			assertEquals("jar bytes", Files.readString(jar));
			click(MouseEvent.BUTTON1, 100, 92);
			waitFor(() -> !shown().matches("(?s).*\"\\d+%\".*"));
			assertFalse(Files.exists(outside));
		} finally {
			Files.deleteIfExists(jar);
			Files.deleteIfExists(outside);
		}
	}
	
	@Test
	void rightClickOpensTheJarsLink() {
		versionTab();
		click(MouseEvent.BUTTON3, 100, 70);
		assertBrowsed("https://updates.example/rr/RR-1.1.jar");
	}
	
	private static String plays(int count, String song) {
		StringBuilder json = new StringBuilder("[");
		for(int i = 0; i < count; i++){
			json.append(i > 0 ? "," : "").append("{\"timestamp\":" + (TIME + i * 1000) + ",\"artist\":\"Artist " + i + "\",\"song\":\"" + song + " " + i + "\"}");
		}
		return json.append("]").toString();
	}
	
	private static String row(String name) {
		return "<span class=\"css-truncate css-truncate-target\"><a title=\"" + name + "\">" + name + "</a></span>\n";
	}
	
	/**
	 * Opens the Version tab and waits for the jars that the page lists, last first.
	 */
	private void versionTab() {
		click(MouseEvent.BUTTON1, 130, 34);
		waitForRows("RR-1.1.jar", "RR-1.0.jar");
	}
	
	/**
	 * Waits until these strings are drawn, in this order.
	 */
	private void waitForRows(String... rows) {
		String pattern = Arrays.stream(rows).map(row -> Pattern.quote("\"" + row + "\"")).collect(Collectors.joining(".*", "(?s).*", ".*"));
		waitFor(() -> shown().matches(pattern));
	}
	
	private void tick(int updates) {
		for(int i = 0; i < updates; i++){
			main.screen.update();
			main.screen.render(image.createGraphics());
		}
	}
	
	/**
	 * Renders once and returns the log of what was drawn, each string in quotes.
	 */
	private String shown() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		DebugGraphics.setLogStream(new PrintStream(log, true));
		DebugGraphics g = new DebugGraphics(image.createGraphics());
		g.setDebugOptions(DebugGraphics.LOG_OPTION);
		main.screen.render(g);
		return log.toString();
	}
	
	private void mouse(int id, int button, int x, int y) {
		main.dispatchEvent(new MouseEvent(main, id, 0, 0, x, y, Main.frame.getX() + x, Main.frame.getY() + y, 1, false, button));
	}
	
	private void click(int button, int x, int y) {
		mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, x, y);
		mouse(MouseEvent.MOUSE_PRESSED, button, x, y);
		tick(1);
		mouse(MouseEvent.MOUSE_RELEASED, button, x, y);
		tick(21);
	}
	
	private void wheel(int notch) {
		main.dispatchEvent(new MouseWheelEvent(main, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, notch));
		tick(1);
	}
	
	private static void assertBrowsed(String address) {
		Path log = Path.of(System.getenv("RR_BROWSED"));
		waitFor(() -> {
			try {
				return Files.exists(log) && Files.readString(log).contains("Browse: " + address + "\n");
			} catch (IOException e) {
				return false;
			}
		});
	}
	
	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while(!condition.getAsBoolean()){
			assertTrue(System.currentTimeMillis() < end, "timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
