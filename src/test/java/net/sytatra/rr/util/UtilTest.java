package net.sytatra.rr.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.sytatra.rr.Button;
import net.sytatra.rr.Main;
import net.sytatra.rr.TestServer;

public class UtilTest {
	
	@Test
	void radioParseSkipsChunksMissingAFieldAndCleansTheText() throws IOException {
		TestServer.start();
		TestServer.put("/api/programdata/getlatest", "[{\"timestamp\":1000,\"artist\":\"Rock &amp;amp; Roll\",\"song\":\"One\"},"
				+ "{\"timestamp\":2000,\"song\":\"No Artist\"},{\"timestamp\":3000,\"artist\":\"B\",\"song\":\"Two\"}]");
		List<Button> rows = Util.getRRDecoderWithButtons();
		assertEquals(List.of("Rock  Roll - One - " + new Date(1000), "B - Two - " + new Date(3000)), rows.stream().map(Button::getText).toList());
	}
	
	@Test
	void newestVersionFallsBackToTheCurrentOneWhenTheRequestFails() throws IOException {
		TestServer.start();
		assertEquals(Main.Version, Util.getNewestVersion());
		TestServer.put("/rr/RRVersion.fps", "2.0\nnotes\n");
		assertEquals("2.0", Util.getNewestVersion());
	}
	
	@Test
	void formStripsQuotesEntitiesAndSemicolons() {
		assertEquals("Rock  Roll Ä", Util.form("\"Rock &amp;amp; Roll\"; Ã„"));
	}
	
	@Test
	void fileDataSplitsAtCommasAndFallsBackWhenUnreadable() {
		assertArrayEquals(new String[] {"Tab List(Lista)", " Tab Version(Versio)", " Tab Settings(Asetukset)", " Close(Sulje)", " Expand(Laajenna)"},
				Util.getFileData("res/fin.lang"));
		assertArrayEquals(new String[] {"Class( DATA )Class( DATA )"}, Util.getFileData("res/missing.lang"));
	}
	
	@Test
	void colorPacksAndUnpacksRgb() {
		Color color = new Color(0x80102030);
		assertEquals(255, color.getAlpha());
		assertEquals(0x102030, color.getRGB());
		assertEquals(0x102030, color.toRGB(16, 32, 48));
	}
}
