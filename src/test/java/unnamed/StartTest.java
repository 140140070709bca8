/*
 * Checks start-up from the title screen to the menu with its welcome dialog. Pausing stops the
 * canvas loop, and starting again builds a new canvas and menu from the title screen; destroyApp
 * stops the loop too.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import Core.Core.MainCanvas;

public class StartTest extends AppTest {
	@Test
	public void introThenMenuAndAgainAfterAPause() throws Exception {
		assertTrue(screen() instanceof TitleScreen);
		MainMenu menu = menu();
		assertNull(menu.dialog);
		assertEquals(0, menu.getSelectedId());
		MainCanvas first = canvas();
		midlet.pauseApp();
		// The canvas's running flag is cleared by pauseApp, which ends its frame loop.
		assertEquals(Boolean.FALSE, field(first, "running"));
		midlet.startApp();
		assertNotSame(first, canvas());
		assertTrue(screen() instanceof TitleScreen);
		assertNotSame(menu, menu());
		midlet.destroyApp(true);
		assertEquals(Boolean.FALSE, field(canvas(), "running"));
	}
}
