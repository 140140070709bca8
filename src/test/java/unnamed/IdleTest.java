/*
 * Advances the screen manager past its idle timeout so the screen paints black. It then checks
 * that the next key both wakes the screen and still moves the menu row.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class IdleTest extends AppTest {
	@Test
	public void idleScreenIsBlackUntilAKeyWhichIsHandled() throws Exception {
		MainMenu menu = menu();
		ScreenManager manager = manager();
		// One frame longer than the manager's default timeout is enough to reach the idle state.
		manager.update(((Integer) field(manager, "defaultTimeout")).intValue() + 1);
		assertEquals(0xFF000000, centrePixel());
		press(DOWN);
		assertEquals(1, field(menu, "selectedIndex"));
		assertTrue(centrePixel() != 0xFF000000);
	}

	/**
	 * Paints the canvas into an offscreen image and reads the opaque ARGB value of its centre
	 * pixel.
	 */
	static int centrePixel() {
		Image image = Image.createImage(Globals.screenWidth, Globals.screenHeight);
		canvas().paint(image.getGraphics());
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, Globals.screenWidth / 2, Globals.screenHeight / 2, 1, 1);
		return pixel[0];
	}
}
