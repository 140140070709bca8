/*
 * Opens the drop-down on the second main-menu row with Select and steps it by single presses. It
 * checks that a held Down key keeps stepping through the frame loop until released, and that
 * Select closes the list, keeping both the menu row and the chosen value.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ChooseTestTest extends AppTest {
	@Test
	public void dropDownMovesRepeatsWhileHeldAndKeepsTheChoice() throws Exception {
		MainMenu menu = menu();
		press(DOWN);
		press(SELECT);
		ComboBox box = ((ComboBox[]) field(menu, "menuItems"))[1];
		assertTrue(box.expanded);
		press(DOWN, 2);
		press(UP);
		assertEquals(1, box.getSelectedValue());
		canvas().keyPressed(DOWN);
		waitFor(() -> box.getSelectedValue() >= 4);
		canvas().keyReleased(DOWN);
		// The 200 ms pause lets the frame loop settle after the release; the following 400 ms must
		// bring no further step.
		Thread.sleep(200);
		int released = box.getSelectedValue();
		Thread.sleep(400);
		assertEquals(released, box.getSelectedValue());
		press(SELECT);
		assertFalse(box.expanded);
		assertEquals(1, field(menu, "selectedIndex"));
		assertEquals(released, box.getSelectedValue());
	}
}
