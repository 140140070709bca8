/*
 * Drives the About entry, the fifth main-menu row, to a title screen with only a Back key. It
 * checks that a step down scrolls the text by one font line, and that the sixth press of key 56
 * opens a notice only the first time.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class AboutTest extends AppTest {
	@Test
	public void aboutScrollsAndSixEightsShowTheNoticeOnce() throws Exception {
		MainMenu menu = menu();
		press(DOWN, 4);
		press(SELECT);
		BaseScreen about = screen();
		assertTrue(about instanceof TitleScreen);
		assertEquals("|Back", softKeys(about));
		TextPanel text = (TextPanel) field(about, "textPanel");
		assertTrue(text.getText().startsWith("Phần mềm giúp bạn luyện thi"));
		press(DOWN);
		assertEquals(Globals.font.getLineHeight(), field(text, "scrollOffset"));
		// Key 56 is the MIDP code for the 8 key; five presses are not enough to open the notice.
		press(56, 5);
		assertNull(about.dialog);
		press(56);
		assertTrue(about.dialog instanceof LessonExitDialog);
		press(SELECT);
		assertNull(about.dialog);
		// Once the notice has been opened and closed, six more presses leave the screen without a
		// dialog.
		press(56, 6);
		assertNull(about.dialog);
		press(SOFT_RIGHT);
		assertSame(menu, screen());
	}
}
