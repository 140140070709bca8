/*
 * Checks that Delete on the history screen asks first. Cancelling keeps both the list and
 * Globals.history; confirming empties both and stores an empty record, so after a restart the list
 * shows only the header line.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ClearHistoryTest extends AppTest {
	@Test
	public void deleteAsksThenEmptiesMemoryAndStore() throws Exception {
		menu();
		// Appending to the "his" store before the restart is what lets the restarted app load this
		// record as its history.
		new RmsStore("his", 1, "01/12/26 | A.01 | 03:25 | 15/20");
		restart();
		press(DOWN, 3);
		press(SELECT);
		BaseScreen history = screen();
		TextPanel list = HighScoreScreen.getList((HighScoreScreen) history);
		String shown = list.getText();
		press(SOFT_LEFT);
		assertTrue(history.dialog instanceof ClearHistoryDialog);
		// The right soft key cancels the dialog and leaves the shown text untouched.
		press(SOFT_RIGHT);
		assertNull(history.dialog);
		assertEquals(shown, list.getText());
		assertEquals("01/12/26 | A.01 | 03:25 | 15/20", Globals.history);
		press(SOFT_LEFT);
		// The first Left opens the dialog again and the second confirms it.
		press(SOFT_LEFT);
		assertNull(history.dialog);
		assertEquals("", Globals.history);
		assertEquals(HistoryTest.HEADER, list.getText());
		RmsStore store = new RmsStore("his", 0);
		assertEquals("", store.readLast());
		store.close();
		restart();
		press(DOWN, 3);
		press(SELECT);
		// After a restart the list is built as header, newline and stored text, so the empty
		// record leaves a trailing newline that the in-memory clear does not.
		assertEquals(HistoryTest.HEADER + "\n", HighScoreScreen.getList((HighScoreScreen) screen()).getText());
	}
}
