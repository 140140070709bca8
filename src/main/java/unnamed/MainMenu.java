/*
 * Shows one row per image in Globals.itemImages: the first three hold combo boxes offering Test1
 * to Test30, and the last three open the high-score screen, the title screen or an exit dialog.
 * The constructor lays out the rows, builds the combo boxes and loads the last "his" record into
 * Globals.history. UP and DOWN move the focus with wraparound while the focused combo box is
 * closed. The "Ready" soft key (command 1) appears only on combo rows and starts a TestScreen;
 * FIRE on an action row runs that action directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Main menu screen.
public final class MainMenu extends BaseScreen
{
    /**
     * One menu row per image in Globals.itemImages; rows 0 to 2 are combo boxes, and the last
     * three rows are actions.
     */
    private int itemCount = Globals.itemImages.length;
    /**
     * Row with focus; selectItem passes it to the base screen.
     */
    private int selectedIndex = 0;
    private int itemX;
    private int firstItemY;
    private int itemHeight;
    private int labelWidth;
    private Image titleImage = null;
    /**
     * Only slots 0 to 2 are filled; the rest stay null, so access is guarded by an index below 3.
     */
    private ComboBox[] menuItems = new ComboBox[itemCount];
    private int animFrame = 0;
    /**
     * Cleared on the first paint with no dialog open, so the welcome shows once.
     */
    private boolean showWelcome = true;

    // Creates the main menu and reads the stored record.
    public MainMenu(ScreenManager owner) {
        super(owner);
        // Focus starts on row 0, a combo row, so "Ready" is offered.
        leftKey.addItem(1, "Ready");

        this.titleImage = ImageUtil.loadImage("/title.png");
        itemHeight = Globals.itemImages[0].getHeight();
        // Width of a sample label, also used as each combo box's width.
        labelWidth = Globals.boldFont.stringWidth("Test99   ");
        // Centres icon plus label: a 240 px screen, 80 px icon and 60 px label give 50.
        itemX = (Globals.screenWidth - Globals.itemImages[0].getWidth() - labelWidth) >> 1;
        // A third of the height left after the title and menu bar: 320, 100 and 20 give 66.
        firstItemY = (Globals.screenHeight - titleImage.getHeight() - Globals.menuHeight) / 3;
		
        createMenuItem(0, 30);
        createMenuItem(1, 30);
        createMenuItem(2, 30);
        // Focus goes to row 0 only after the combo boxes are registered.
        selectItem(selectedIndex);
    
        // RmsStore errors only empty the history; the menu still opens.
        try {
            // The last stored record becomes the history; null or any exception leaves an
            // empty string.
            RmsStore store = new RmsStore("his", 0);
            Globals.history = store.readLast();
            store.close();
            if (Globals.history == null) {
                Globals.history = "";
            }
        } catch (Exception e) {
            Globals.history = "";
        }
    }

    /**
     * Places the combo box right of its row icon; the height passed is the space below the row
     * minus the menu bar and a 20 px margin, which ComboBox.setSize turns into a row count.
     */
    private void createMenuItem(int category, int count) {
        menuItems[category] = new ComboBox(category);
        menuItems[category].setPosition(itemX + Globals.itemImages[category].getWidth(), firstItemY + category * itemHeight);
        menuItems[category].setSize(labelWidth, Globals.screenHeight - (firstItemY + category * itemHeight + Globals.menuHeight + 20));
        // Adds count entries labelled Test1..TestN with codes 0..N-1.
        for (int i = 0; i < count; i++) {
            menuItems[category].addItem("Test" + (i + 1), i);
        }
        // Registers the combo box with the base screen so selectItem and getSelectedId can reach
        // it.
        addItem(menuItems[category]);
    }

    public final boolean handleKey(int key) {
        int selectedId = getSelectedId();
        // Focus moves between rows only while the focused combo box is closed; the selectedId < 3
        // test guards the array access.
        if (selectedId >= 3 || selectedId < 0 || (selectedId < 3 && !menuItems[selectedId].expanded)) {
            if (key == KeyCodes.UP) {
                selectedIndex--;
                if (selectedIndex < 0) {
                    // UP from row 0 wraps to the last row, and DOWN from the last wraps to 0.
                    selectedIndex = itemCount - 1;
                }
                selectItem(selectedIndex);
                // The soft key is rebuilt on every move, keeping "Ready" only on combo rows.
                leftKey.clearItems();
                if (selectedIndex < itemCount - 3) {
                    leftKey.addItem(1, "Ready");
                }
            } else if (key == KeyCodes.DOWN) {
                selectedIndex++;
                if (selectedIndex >= itemCount) {
                    selectedIndex = 0;
                }
                selectItem(selectedIndex);
                leftKey.clearItems();
                if (selectedIndex < itemCount - 3) {
                    leftKey.addItem(1, "Ready");
                }
            }
        }
        if (key == KeyCodes.FIRE) {
            // Action rows run at once on FIRE; every key is still passed to super.handleKey
            // afterwards.
            if (selectedIndex == itemCount - 3) {
                HighScoreScreen highScoreScreen = new HighScoreScreen(owner);
                owner.push(highScoreScreen);
                owner.setCurrent(highScoreScreen);
            } else if (selectedIndex == itemCount - 2) {
                TitleScreen titleScreen = new TitleScreen(owner);
                owner.push(titleScreen);
                owner.setCurrent(titleScreen);
            } else if (selectedIndex == itemCount - 1) {
                setDialog(new ExitDialog(this, 0, 0, "Thoát", "Bạn có chắc chắn muốn thoát?", "Có", "Không"));
            }
        }
        return super.handleKey(key);
    }

    public final void handleCommand(int code) {
        switch (code) {
            // Code 1 is the "Ready" entry put on leftKey.
            case 1:
                if (selectedIndex == itemCount - 3) {
                    HighScoreScreen highScoreScreen = new HighScoreScreen(owner);
                    owner.push(highScoreScreen);
                    owner.setCurrent(highScoreScreen);
                } else if (selectedIndex == itemCount - 2) {
                    TitleScreen titleScreen = new TitleScreen(owner);
                    owner.push(titleScreen);
                    owner.setCurrent(titleScreen);
                } else if (selectedIndex == itemCount - 1) {
                    setDialog(new QuitDialog(this, 0, 0, "Thoát", "Bạn có chắc chắn muốn thoát?", "Có", "Không"));
                } else if (selectedIndex < itemCount - 3) {
                    // The test gets the row index and the combo box's selected code, which is 0
                    // for Test1.
                    TestScreen testScreen = new TestScreen(owner, selectedIndex, menuItems[selectedIndex].getSelectedValue());
                    owner.push(testScreen);
                    owner.setCurrent(testScreen);
                }
                break;
        }
    }

    public final void update(long delta) {
        super.update(delta);
        // animFrame alternates 0 and 1 on each update.
        animFrame = (animFrame + 1) % 2;
    }

    // Draws the title and menu items.
    public final void paintScreen(Graphics graphics) {
        super.paintScreen(graphics);
        if (dialog == null) {
			
            // Draw the title image.
            graphics.drawImage(titleImage, Globals.screenWidth >> 1, 6, Graphics.TOP | Graphics.HCENTER);
			
            // Draw menu icons and labels.
            for (int i = 0; i < itemCount; i++) {
                // The focused icon is rotated by (animFrame << 2) - 2, that is -2 then 2, so it
                // wobbles between frames.
                if (i == selectedIndex) {
					
                    // Draw the selected item with animation.
                    if (i < 3) {
                        // Combo rows are left-anchored at itemX; other rows are centered on the
                        // screen.
                        graphics.drawImage(ImageUtil.rotateImage(Globals.itemImages[i], (animFrame << 2) - 2), itemX, firstItemY + i * itemHeight, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(ImageUtil.rotateImage(Globals.itemImages[i], (animFrame << 2) - 2), Globals.screenWidth >> 1, firstItemY + i * itemHeight, Graphics.TOP | Graphics.HCENTER);
                    }
                } else if (i < 3) {
                    graphics.drawImage(Globals.itemImages[i], itemX, firstItemY + i * itemHeight, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.drawImage(Globals.itemImages[i], Globals.screenWidth >> 1, firstItemY + i * itemHeight, Graphics.TOP | Graphics.HCENTER);
                }
            }
            // Shown once, on the first paint while no dialog is open.
            if (showWelcome) {
                showWelcome = false;
                setDialog(new InfoDialog(this, 0, 1, "Xin chào", "Chào mừng bạn đến với phần mềm Trắc nghiệm tiếng Anh\ntrình độ A B C", "OK"));
            }
        }
    }
}
