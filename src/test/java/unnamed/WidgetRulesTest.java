/*
 * Tests the widgets on their own, outside the frame loop, by calling handleKey, fire and update
 * directly. It covers the drop-down, the check list, text wrapping and scrolling, the soft-key
 * menus and the message dialogs. The anonymous subclasses write their callbacks into log, so each
 * order of events can be checked as one string.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class WidgetRulesTest extends AppTest {
	/**
	 * Left is not among the key codes that AppTest defines.
	 */
	static final int LEFT = -3;
	/**
	 * JUnit builds a new instance for each test method, so log starts empty in each test.
	 */
	String log = "";

	@Test
	public void dropDownPaintsEmptyClampsKeepsItsWindowSwapsKeysUpwardAndRepeatsFromTheThirdUpdate() {
		int line = Globals.font.getLineHeight();
		ComboBox box = new ComboBox(0);
		// Painting before any size or item is set must not fail.
		box.paint(Image.createImage(176, 220).getGraphics());
		box.setSize(60, 3 * line);
		for (int i = 0; i < 6; i++) {
			box.addItem("Test" + (i + 1), i);
		}
		// Down on the closed box is not handled; Select opens it.
		assertFalse(box.handleKey(DOWN));
		assertTrue(box.handleKey(SELECT));
		box.handleKey(UP);
		assertEquals(0, box.getSelectedValue());
		// Six steps down from 0 stop at the last value, 5. A three-line window then starts at
		// index 3, so rows 3 to 5 are shown.
		for (int i = 0; i < 6; i++) {
			box.handleKey(DOWN);
		}
		assertEquals(5, box.getSelectedValue());
		assertEquals(3, field(box, "topIndex"));
		box.fire();
		box.handleKey(UP);
		box.update();
		box.update();
		// Two updates after Up the value is 4; from the third update on, each update steps once
		// more, and topIndex follows the selection up to 2.
		assertEquals(4, box.getSelectedValue());
		box.update();
		assertEquals(3, box.getSelectedValue());
		box.update();
		assertEquals(2, box.getSelectedValue());
		assertEquals(2, field(box, "topIndex"));
		box.fire();
		box.update();
		box.update();
		box.update();
		// After the second fire() three updates leave the value at 2, so the repeat has stopped.
		assertEquals(2, box.getSelectedValue());

		ComboBox low = new ComboBox(1);
		// Placed two lines above the screen bottom, the list opens upward and the arrow keys swap,
		// so Up moves 0 to 1.
		low.setPosition(0, Globals.screenHeight - 2 * line);
		low.addItem("Test1", 0);
		low.addItem("Test2", 1);
		low.handleKey(SELECT);
		low.handleKey(UP);
		assertEquals(1, low.getSelectedValue());
	}

	@Test
	public void optionListMovesByRowsChecksOneRoundEntryAndRepeatsToTheEnd() {
		CheckList list = new CheckList(0);
		// Round boxes allow a single check, so the second Select, after Left, leaves only value 0
		// checked.
		list.squareBoxes = false;
		for (int i = 0; i < 4; i++) {
			list.addItem("answer " + i, i);
		}
		list.handleKey(DOWN);
		list.handleKey(SELECT);
		list.handleKey(LEFT);
		list.handleKey(SELECT);
		assertArrayEquals(new int[] {0}, list.getCheckedValues());
		// Up on the first row is not handled.
		assertFalse(list.handleKey(UP));
		list.handleKey(DOWN);
		list.update();
		list.update();
		// Two updates after Down the cursor is 1; the next two updates bring it to 3, and the
		// fifth cannot go past the last row.
		assertEquals(1, field(list, "cursor"));
		list.update();
		list.update();
		list.update();
		assertEquals(3, field(list, "cursor"));
		assertFalse(list.handleKey(DOWN));
		// Square boxes allow many checks, so Select adds 3 and keeps 0.
		list.squareBoxes = true;
		list.handleKey(SELECT);
		assertArrayEquals(new int[] {0, 3}, list.getCheckedValues());
	}

	@Test
	public void textPanelWrapsToItsWidthAndMarksParagraphEnds() {
		TextPanel panel = new TextPanel(0);
		panel.setSize(80, 100);
		panel.setText("one two three four five six\nsupercalifragilisticexpialidocious", false);
		Vector lines = (Vector) field(panel, "lines");
		String text = "";
		for (int i = 0; i < lines.size(); i++) {
			Record line = (Record) lines.elementAt(i);
			text += "[" + line.text + "]" + (line.paragraphEnd ? "$" : "");
			// Each line must fit within the width less 8 pixels.
			assertTrue(line.text, Globals.font.stringWidth(line.text) <= 80 - 8);
		}
		// Lines break after a word and keep its trailing space; a word wider than a line is split
		// by characters, and $ marks the last line of each paragraph.
		assertEquals("[one two ][three four ][five six ]$[supercalifr][agilisticexpi][alidocious ]$", text);
		// Setting text leaves the height given to setSize.
		assertEquals(100, panel.height);
	}

	@Test
	public void textPanelScrollsWithinItsTextAndRepeatsUntilTheTop() {
		int line = Globals.font.getLineHeight();
		TextPanel panel = new TextPanel(0);
		panel.setSize(176, 2 * line);
		panel.setText("1\n2\n3\n4\n5", false);
		// Five lines in a two-line view can scroll at most three lines, so the third Down still
		// returns true and the fourth returns false.
		assertFalse(panel.handleKey(UP));
		assertTrue(panel.handleKey(DOWN));
		panel.handleKey(DOWN);
		assertTrue(panel.handleKey(DOWN));
		assertFalse(panel.handleKey(DOWN));
		assertEquals(3 * line, field(panel, "scrollOffset"));
		panel.fire();
		panel.handleKey(UP);
		panel.update();
		panel.update();
		// As with the drop-down, the first step back comes on the second update, and three more
		// updates reach the top.
		assertEquals(2 * line, field(panel, "scrollOffset"));
		panel.update();
		panel.update();
		panel.update();
		assertEquals(0, field(panel, "scrollOffset"));
	}

	@Test
	public void softKeyMenusRunOneItemAtOnceAndToggleAListOfMany() {
		// The null manager is enough here because only the soft-key menus are exercised.
		BaseScreen screen = new BaseScreen(null) {
			public void handleCommand(int commandId) {
				log += commandId;
			}
		};
		screen.leftKey.addItem(7, "Ready");
		// A one-item left menu takes only the left soft key and runs item 7 at once, without
		// opening.
		assertFalse(screen.leftKey.handleKey(SOFT_RIGHT));
		assertFalse(screen.leftKey.handleKey(SELECT));
		assertTrue(screen.leftKey.handleKey(SOFT_LEFT));
		OptionMenu menu = screen.rightKey;
		menu.addItem(1, "one");
		menu.addItem(2, "two");
		menu.addItem(3, "three");
		// Down is not handled while the three-item menu is closed.
		assertFalse(menu.handleKey(DOWN));
		assertTrue(menu.handleKey(SOFT_RIGHT));
		assertTrue(menu.open);
		// Up from the first item wraps to "three" and Down wraps back to "one", so the log grows
		// by 3 then 1.
		menu.handleKey(UP);
		menu.handleKey(SELECT);
		menu.handleKey(DOWN);
		menu.handleKey(SELECT);
		assertEquals("731", log);
		// The list stays open across both selections, and the screen's right soft key closes it.
		assertTrue(screen.handleKey(SOFT_RIGHT));
		assertFalse(menu.open);
		OptionMenu left = new OptionMenu(3) {
			public void onSelect(int commandId) {
				log += commandId;
			}
		};
		left.addItem(4, "four");
		left.addItem(5, "five");
		left.handleKey(SOFT_LEFT);
		// Left leaves the cursor on the first item, so Select logs 4.
		left.handleKey(LEFT);
		left.handleKey(SELECT);
		assertEquals("7314", log);
	}

	@Test
	public void twoChoiceDialogsTakeSoftKeysAndOkDialogsTakeSelect() {
		MessageDialog choice = new MessageDialog(0, 0, "", "Line one\nline two", "Có", "Không") {
			public void onConfirm() {
				log += "y";
			}

			public void onCancel() {
				log += "n";
			}
		};
		// A two-choice dialog ignores Select: the right soft key cancels and the left one
		// confirms, logging n then y.
		assertFalse(choice.handleKey(SELECT));
		assertTrue(choice.handleKey(SOFT_RIGHT));
		assertTrue(choice.handleKey(SOFT_LEFT));
		MessageDialog ok = new MessageDialog(0, 1, "", "Line one\nline two", "OK") {
			public void onConfirm() {
				log += "o";
			}

			public void onCancel() {
			}
		};
		// A one-button dialog ignores the soft keys and confirms on Select.
		assertFalse(ok.handleKey(SOFT_LEFT));
		assertTrue(ok.handleKey(SELECT));
		assertEquals("nyo", log);
		// The message view is sized to its text, two lines here.
		assertEquals(2 * Globals.font.getLineHeight(), ((TextPanel) field(ok, "messageView")).height);
	}
}
