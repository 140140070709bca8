package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreenSizeTest extends AppTest {
	@BeforeClass
	public static void startEmulator() throws Exception {
		start("--resizableDevice", "240", "320");
	}

	@Test
	public void wideScreenUsesThe15FontsAndScreensLayOutFromIt() throws Exception {
		menu();
		assertEquals(240, Globals.screenWidth);
		assertEquals("/font/15Roman.png", field(Globals.font, "fileName"));
		assertEquals("/font/15RomanB.png", field(Globals.boldFont, "fileName"));
		press(UP, 2);
		press(SELECT);
		TextPanel text = (TextPanel) field(screen(), "textPanel");
		assertEquals(239, text.width);
		assertEquals(Globals.font.getLineHeight(), field(text, "scrollStep"));
		// Its bold first lines are a pixel shorter than the rest; a step down still moves the text
		// by one whole line.
		press(DOWN, 5);
		int[] before = rows(text, text.y + Globals.font.getLineHeight());
		press(DOWN);
		assertArrayEquals(before, rows(text, text.y));
		midlet.pauseApp();
		SplashScreen.setScreenSize(200, 300);
		assertEquals("/font/13Roman.png", field(Globals.font, "fileName"));
		assertEquals("/font/13RomanB.png", field(Globals.boldFont, "fileName"));
		assertEquals(Globals.font.getLineHeight(), Globals.menuHeight);
	}

	/** Three lines of the panel's text, left of its scrollbar, from the given screen row. */
	static int[] rows(TextPanel text, int top) {
		Image image = Image.createImage(240, 320);
		text.paint(image.getGraphics());
		int width = text.width - 10, height = 3 * Globals.font.getLineHeight();
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, text.x, top, width, height);
		return pixels;
	}
}
