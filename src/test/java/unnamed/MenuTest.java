/*
 * Checks that menu rows wrap at both ends, and that the Ready soft key is offered only on the
 * level rows and does nothing elsewhere.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends AppTest {
	@Test
	public void rowsWrapAndReadyIsOnLevelRowsOnly() throws Exception {
		MainMenu menu = menu();
		assertEquals("Ready|", softKeys(menu));
		// Up from row 0 wraps to the last row, 5, which has an empty left soft-key menu.
		press(UP);
		assertEquals(5, field(menu, "selectedIndex"));
		assertEquals("|", softKeys(menu));
		// With no Ready item, the left soft key leaves the menu as the current screen.
		press(SOFT_LEFT);
		assertSame(menu, screen());
		press(DOWN);
		assertEquals(0, field(menu, "selectedIndex"));
		press(DOWN, 3);
		assertEquals(3, field(menu, "selectedIndex"));
		press(UP);
		assertEquals("Ready|", softKeys(menu));
		// The default layout still takes -21 as the left soft key.
		press(-21);
		assertTrue(screen() instanceof TestScreen);
	}
}
