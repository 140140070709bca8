/*
 * Starts with the welcome dialog showing and makes -20 the first key, which selects the L7 layout
 * and also acts as Select. The layout's own arrow and soft-key codes then drive the menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class L7KeysTest extends AppTest {
	@Test
	public void firstKeyMinus20SwitchesToTheL7Layout() throws Exception {
		waitFor(() -> screen() instanceof MainMenu && screen().dialog != null);
		MainMenu menu = (MainMenu) screen();
		press(-20);
		assertEquals("L7", KeyCodes.state);
		assertNull(menu.dialog);
		// In the L7 layout -2 is Left, so the row stays at 0; -6 is Down and moves it to 1.
		press(-2);
		assertEquals(0, field(menu, "selectedIndex"));
		press(-6);
		assertEquals(1, field(menu, "selectedIndex"));
		// -21 is the L7 left soft key, Ready, which opens the test screen; -22 goes back.
		press(-21);
		assertTrue(screen() instanceof TestScreen);
		waitFor(() -> softKeys(screen()).equals("Start|Back"));
		press(-22);
		assertSame(menu, screen());
	}
}
