package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void introThenMenuWithWelcomeDialog() throws Exception {
		assertTrue(screen() instanceof TitleScreen);
		MainMenu menu = menu();
		assertNull(menu.dialog);
		assertEquals(0, menu.getSelectedId());
	}
}
