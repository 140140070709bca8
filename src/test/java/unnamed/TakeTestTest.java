/*
 * Picks a test in the second row's drop-down, then presses Ready to open the test screen. It
 * checks the intro header text, the soft keys that appear a little later, and that Back returns to
 * the menu with only it left on the stack.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class TakeTestTest extends AppTest {
	@Test
	public void readyShowsTheTestIntroAndBackReturns() throws Exception {
		MainMenu menu = menu();
		press(DOWN);
		press(SELECT);
		// Two steps down in the opened drop-down choose the third test, which the header shows as
		// "Đề số 3".
		press(DOWN, 2);
		press(SELECT);
		press(SOFT_LEFT);
		BaseScreen test = screen();
		assertTrue(test instanceof TestScreen);
		String header = ((TextPanel) field(test, "headerItem")).getText();
		assertTrue(header, header.startsWith("  Bài kiểm tra trắc nghiệm tiếng Anh trình độ B\n  - Đề số 3\n  - Số câu: 20\n"));
		assertTrue(header, header.endsWith("10 câu Tìm lỗi (Find the mistakes)\n\nARE YOU READY!"));
		// The soft keys are set after the screen shows, so the test polls for them.
		waitFor(() -> softKeys(test).equals("Start|Back"));
		press(SOFT_RIGHT);
		assertSame(menu, screen());
		assertEquals(1, ((Vector) field(manager(), "screens")).size());
	}
}
