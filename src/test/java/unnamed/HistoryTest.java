/*
 * Stores two history records, restarts and opens the history screen. It checks that only the last
 * record is listed under the header, that Delete and Back are offered, that Up and Down scroll one
 * line at a time, and that Back returns to the same menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class HistoryTest extends AppTest {
	/**
	 * Column header that the history screen puts above the stored lines.
	 */
	static final String HEADER = "Ngày | Cấp.Đề | thời gian | Điểm";

	@Test
	public void historyShowsTheLastRecordAfterARestartAndScrolls() throws Exception {
		menu();
		String text = "01/12/26 | A.01 | 03:25 | 15/20";
		// Adds eight more lines, days 2 to 9, for nine lines in all, enough to scroll.
		for (int i = 2; i <= 9; i++) {
			text += "\n0" + i + "/12/26 | B.0" + i + " | 04:02 | 12/20";
		}
		// Only this later record must appear; the earlier "older" one is not shown.
		new RmsStore("his", 1, "older");
		new RmsStore("his", 1, text);
		MainMenu menu = restart();
		press(DOWN, 3);
		press(SELECT);
		TextPanel list = HighScoreScreen.getList((HighScoreScreen) screen());
		assertEquals(HEADER + "\n" + text, list.getText());
		assertEquals("Delete|Back", softKeys(screen()));
		press(DOWN, 2);
		assertEquals(2 * Globals.font.getLineHeight(), field(list, "scrollOffset"));
		press(UP);
		assertEquals(Globals.font.getLineHeight(), field(list, "scrollOffset"));
		press(SOFT_RIGHT);
		assertSame(menu, screen());
	}
}
