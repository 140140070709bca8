/*
 * Checks that the top menu row asks before exiting: the right soft key dismisses the question and
 * keeps the MIDlet, while Select followed by the left soft key ends it.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends AppTest {
	@Test
	public void exitAsksAndYesEndsTheMidlet() throws Exception {
		MainMenu menu = menu();
		press(UP);
		press(SELECT);
		assertTrue(menu.dialog instanceof ExitDialog);
		press(SOFT_RIGHT);
		assertNull(menu.dialog);
		assertSame(menu, screen());
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		// Select reopens the exit dialog, and the left soft key answers yes, after which the
		// bridge no longer holds this MIDlet.
		press(SELECT);
		press(SOFT_LEFT);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
