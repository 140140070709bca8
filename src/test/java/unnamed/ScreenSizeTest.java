package unnamed;

import static org.junit.Assert.*;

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
		assertEquals("/font/15RomanB.png", field(Globals.smallFont, "fileName"));
		press(UP, 2);
		press(SELECT);
		TextPanel text = (TextPanel) field(screen(), "textPanel");
		assertEquals(239, text.range);
		assertEquals(Globals.font.getLineHeight(), field(text, "scrollStep"));
		midlet.pauseApp();
		SplashScreen.setScreenSize(200, 300);
		assertEquals("/font/13Roman.png", field(Globals.font, "fileName"));
		assertEquals("/font/13RomanB.png", field(Globals.smallFont, "fileName"));
		assertEquals(Globals.font.getLineHeight(), Globals.menuHeight);
	}
}
