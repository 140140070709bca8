package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Drop-down selector.
public final class ComboBox extends MenuItem
{
    // Layout and color defaults shared by all combo boxes.
    private static int padding = 4;
    /**
     * Colors are 0xRRGGBB values passed straight to Graphics.setColor.
     */
    private static int borderColor = 0x7F9DB9;
    private static int focusBorderColor = 0x9DB3C9;
    private static int backgroundColor = 0xFFFFFF;
    private static int selectedColor = 0xCCE7F8;

    /**
     * Holds Pair entries in insertion order; indexes into this vector are the row indexes used
     * everywhere below.
     */
    private Vector items;
    private Image arrowImage;
    private int visibleRows = 0;
    private int selectedIndex = -1;
    private int topIndex = 0;
    public boolean expanded = false;
    private boolean openUpward = false;
    private int arrowColor = 0xC0D2FB;
    private int scrollDirection = 0;
    private int scrollStep = 0;
    private int scrollDelay = 3;

    // Constructs a combo box.
    public ComboBox(int id) {
        super(id);
        this.items = new Vector();
        this.arrowImage = ImageUtil.loadImage("/combobox/down.png");
        x = 0;
        y = 0;
        width = 120;
		
        // Up to four rows are listed when expanded.
        heightMode = 4;
        // One line for the collapsed box plus heightMode list rows; with a 16 px line height and
        // heightMode 4 this is 80.
        height = font.getLineHeight() * (heightMode + 1);

        // Any later addItem or setSize runs layout(), which resets this to 0 or -1.
        selectedIndex = -1;
    }

    // Returns the selected item's code, or -1 when the list is empty.
    public final int getSelectedValue() {
        if (items.size() > 0) {
            return ((Pair) items.elementAt(selectedIndex)).code;
        }
        return -1;
    }

    // Updates size and row visibility.
    public final void setSize(int width, int height) {
        this.width = width;
        // Rows that fit in the given height, rounded down; height 70 with a 16 px line gives 4.
        heightMode = height / font.getLineHeight();
        this.height = font.getLineHeight() * (heightMode + 1);
        layout();
    }

    // Adds an item with the given display text and result code.
    public final void addItem(String label, int code) {
        items.addElement(new Pair(code, label));
        layout();
    }

    private void layout() {
        // A heightMode of -1 shows every item and grows height to hold them all.
        if (heightMode == -1) {
            visibleRows = items.size();
            height = font.getLineHeight() * (items.size() + 1);
        } else {
            // Never lists more rows than there are items.
            visibleRows = heightMode > items.size() ? items.size() : heightMode;
        }
        // Every addItem resets the selection to the first item, so selection should be set after
        // the list is filled.
        if (visibleRows > 0) {
            selectedIndex = 0;
        } else {
            selectedIndex = -1;
        }
        topIndex = 0;
        openUpward = false;
        // Opens upward when the box plus all its rows would reach the soft-key bar; y 200, 4 rows
        // and a 16 px line need 280 px.
        if (y + (visibleRows + 1) * font.getLineHeight() >= Globals.screenHeight - Globals.menuHeight) {
			
            // Open above the box when little space remains.
            openUpward = true;
        }
    }

    // Handles key input and returns true when the key was consumed.
    public final boolean handleKey(int key) {
        // Upward lists draw higher indexes further up, so UP must step to the next index.
        if (expanded && openUpward) {
			
            // Reverse directions while the list opens upward.
            if (key == KeyCodes.UP) {
                key = KeyCodes.DOWN;
            } else if (key == KeyCodes.DOWN) {
                key = KeyCodes.UP;
            }
        }
        // FIRE only toggles the list; the highlighted index stays selected after closing.
        if (key == KeyCodes.FIRE) {
            expanded = !expanded;
            return true;
        } else if (key == KeyCodes.UP) {
            // Arrow keys are not consumed while collapsed, leaving them to the owning screen.
            if (expanded) {
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                // Keeps the selection inside the window topIndex .. topIndex + visibleRows - 1.
                if (selectedIndex < topIndex) {
                    topIndex = selectedIndex;
                }
                // Starts auto-repeat in update() until fire() stops it.
                scrollDirection = -1;
                return true;
            }
        } else if (key == KeyCodes.DOWN) {
            if (expanded) {
                selectedIndex++;
                if (selectedIndex >= items.size()) {
                    selectedIndex = items.size() - 1;
                }
                if (selectedIndex >= topIndex + visibleRows) {
                    // With 4 visible rows, selecting index 4 moves the window to start at 1.
                    topIndex = selectedIndex - visibleRows + 1;
                }
                scrollDirection = 1;
                return true;
            }
        }
        return false;
    }

    // Stops any active scrolling.
    public final boolean fire() {
        // Restoring a delay of 3 makes the next held key wait three ticks before repeating.
        scrollDirection = 0;
        scrollStep = 0;
        scrollDelay = 3;
        return false;
    }

    // Advances automatic scrolling while a direction is active.
    public final void update() {
        if (scrollDirection != 0) {
            // scrollStep cycles 0..scrollDelay-1 and a move happens when it returns to 0: the
            // first repeat comes on the third tick, then the delay drops to 1 and every tick
            // moves.
            scrollStep = (scrollStep + 1) % scrollDelay;
            if (scrollStep % scrollDelay == 0) {
                scrollDelay = 1;
                selectedIndex += scrollDirection;
                // Same clamping and window rules as handleKey.
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                if (selectedIndex >= items.size()) {
                    selectedIndex = items.size() - 1;
                }
                if (selectedIndex < topIndex) {
                    topIndex = selectedIndex;
                }
                if (selectedIndex >= topIndex + visibleRows) {
                    topIndex = selectedIndex - visibleRows + 1;
                }
            }
        }
    }

    // Draws the selected value, arrow, and optional drop-down list.
    public final void paint(Graphics graphics) {
        // The clip reaches two box heights above and below y so the list can draw in either
        // direction.
        graphics.setClip(x, y - 2 * height, width + 1, 4 * height + 1);
        // Draw the collapsed box.
        graphics.setColor(backgroundColor);
        graphics.fillRect(x, y, width, font.getLineHeight());
        if (selected && selectedIndex >= 0) {
            graphics.setColor(selectedColor);
            // The highlight only covers the label plus padding, not the full box width.
            graphics.fillRect(x, y, padding + font.stringWidth(((Pair) items.elementAt(selectedIndex)).label), font.getLineHeight());
        }
        graphics.setColor(borderColor);
        graphics.drawRect(x, y, width, font.getLineHeight());
        if (selectedIndex >= 0) {
            font.drawString(graphics, ((Pair) items.elementAt(selectedIndex)).label, padding + x, y, Graphics.TOP | Graphics.LEFT);
        }
        if (selected) {
            graphics.setColor(focusBorderColor);
            graphics.drawRect(x + 1, y + 1, width - 1, font.getLineHeight() - 1);
        }
        // Draw the arrow button.
        graphics.setColor(arrowColor);
        // The arrow button is a square inset 3 px from the right and top of the box.
        graphics.fillRect(x + width - font.getLineHeight() + 3, y + 2, font.getLineHeight() - 3, font.getLineHeight() - 3);
        // The arrow is centred in its square.
        graphics.drawImage(arrowImage, x + width - font.getLineHeight() + 3 + ((font.getLineHeight() - 3) >> 1), y + 2 + ((font.getLineHeight() - 3) >> 1), Graphics.VCENTER | Graphics.HCENTER);
		
        // Draw the drop-down list.
        if (expanded) {
            if (!openUpward) {
                // Draw downward when enough space is below.
                int itemY = y + font.getLineHeight();
                graphics.setColor(backgroundColor);
                graphics.fillRect(x, itemY, width, font.getLineHeight() * visibleRows);
                // Draws at most visibleRows rows starting at topIndex.
                for (int i = topIndex; i < topIndex + visibleRows && i < items.size(); i++) {
                    if (i == selectedIndex) {
                        graphics.setColor(selectedColor);
                        graphics.fillRect(x, itemY, width, font.getLineHeight());
                    }
                    font.drawString(graphics, ((Pair) items.elementAt(i)).label, padding + x, itemY, Graphics.TOP | Graphics.LEFT);
                    itemY += font.getLineHeight();
                }
                graphics.setColor(borderColor);
                graphics.drawRect(x, y + font.getLineHeight(), width, font.getLineHeight() * visibleRows);
                if (visibleRows < items.size()) {
					
                    // Draw the scrollbar when items are hidden.
                    ImageUtil.drawProgressBar(graphics, (x + width) - Globals.borderWidth + 1, y + font.getLineHeight() + 1, height - font.getLineHeight(), items.size(), visibleRows, topIndex, font.getLineHeight());
                }
            } else {
				
                // Draw upward when little space remains.
                int itemY = y - font.getLineHeight();
                graphics.setColor(backgroundColor);
                // Fill starts visibleRows lines above the box so it ends at the box top.
                graphics.fillRect(x, itemY - font.getLineHeight() * visibleRows + font.getLineHeight(), width, font.getLineHeight() * visibleRows);
                for (int j = topIndex; j < topIndex + visibleRows && j < items.size(); j++) {
                    if (j == selectedIndex) {
                        graphics.setColor(selectedColor);
                        // Row offset counts upward: the row just above the box is topIndex.
                        graphics.fillRect(x, y - font.getLineHeight() * ((selectedIndex - topIndex) + 1), width, font.getLineHeight());
                    }
                    font.drawString(graphics, ((Pair) items.elementAt(j)).label, padding + x, itemY, Graphics.TOP | Graphics.LEFT);
                    itemY -= font.getLineHeight();
                }
                graphics.setColor(borderColor);
                graphics.drawRect(x, y - font.getLineHeight() * visibleRows, width, font.getLineHeight() * visibleRows);
                if (visibleRows < items.size()) {
					
                    // Draw the scrollbar when items are hidden.
                    ImageUtil.drawProgressBar(graphics, (x + width) - Globals.borderWidth + 1, (y - font.getLineHeight() * visibleRows) + 1, height - font.getLineHeight(), items.size(), visibleRows, (items.size() - topIndex) - visibleRows, font.getLineHeight());
                }
            }
        }
        // Restores the full-screen clip for later painting.
        graphics.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
    }
}
