/*
 * Checks the core helpers apart from the screens. It verifies bitmap-font glyph widths against the
 * font's own data file, appending to the record store and reading back its last record, and how
 * the screen stack moves its active flag on push, switch and back.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Test;

public class CoreRulesTest extends AppTest {
	@Test
	public void fontFindsEveryGlyphWidthAndFallsBackToTheSpace() throws Exception {
		BitmapFont font = new BitmapFont("/font/13RomanB.png", "/font/13RomanB.dat");
		// The data file holds a short glyph count, then a char and a short width per glyph; its
		// first entry is taken as the space.
		DataInputStream data = new DataInputStream(getClass().getResourceAsStream("/font/13RomanB.dat"));
		int count = data.readShort();
		int spaceWidth = 0;
		for (int i = 0; i < count; i++) {
			char c = data.readChar();
			int width = data.readShort();
			if (i == 0) {
				spaceWidth = width;
			}
			assertEquals("width of " + c, width, font.charWidth(c));
		}
		// A character the font lacks, such as the euro sign, is measured as a space.
		assertEquals(spaceWidth, font.charWidth('\u20AC'));
		// A string's width is the sum of its glyph widths: here two letters plus a space.
		assertEquals(font.charWidth('Đ') + font.charWidth('ề') + spaceWidth, font.stringWidth("Đề "));
		assertEquals(15, font.getLineHeight());
	}

	@Test
	public void storeAppendsRecordsAndReadsTheLastAdded() {
		// Mode 0 opens the store without writing, and an empty store reads back null.
		RmsStore empty = new RmsStore("rules", 0);
		assertNull(empty.readLast());
		empty.close();
		for (int i = 1; i <= 12; i++) {
			// Each construction with mode 1 and a text adds one record, so twelve records exist
			// afterwards.
			new RmsStore("rules", 1, "record " + i);
		}
		RmsStore store = new RmsStore("rules", 0);
		assertEquals("record 12", store.readLast());
		store.close();
	}

	@Test
	public void screenStackGoesBackBelowAndRemovesOnlyWhatExists() {
		ScreenManager stack = new ScreenManager();
		BaseScreen menu = screen(stack);
		BaseScreen history = screen(stack);
		stack.push(menu);
		stack.push(history);
		assertTrue(menu.active);
		assertSame(history, stack.previousScreen());
		stack.setCurrent(history);
		assertFalse(menu.active);
		stack.goBack();
		assertTrue(menu.active);
		assertFalse(history.active);
		// Indexes 2 and -1 lie outside the two-screen stack and change nothing; index 1 removes
		// the history screen, so the menu becomes the screen previousScreen returns.
		stack.removeScreen(2);
		stack.removeScreen(-1);
		stack.removeScreen(1);
		assertSame(menu, stack.previousScreen());
	}

	/**
	 * The anonymous subclass only fills in handleCommand, so the stack can be tested without real
	 * screens.
	 */
	static BaseScreen screen(ScreenManager owner) {
		return new BaseScreen(owner) {
			public void handleCommand(int commandId) {
			}
		};
	}
}
