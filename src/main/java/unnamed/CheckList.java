/*
 * Shows CheckEntry rows in as many columns as fit the width, with a cursor and a scroll window
 * over them, drawing square boxes with a check image or round boxes with a filled disc. layout()
 * runs after construction and after each addItem; it recomputes the column width, column count and
 * visible count, and puts the cursor and scroll back to the start. handleKey moves the cursor and
 * toggles entries, and update() repeats UP or DOWN moves while scrollDirection is set, until
 * fire() clears it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Checklist with square or round accessories and optional multiple columns.
public final class CheckList extends MenuItem
{
    /**
     * Half of padding sits left of the box, and the label starts at padding plus checkSize from
     * the cell's left edge.
     */
    private static int padding = 4;
    private static int checkedColor = 0x07111D;
    private static int borderColor = 0x9DB3C9;
    private static int backgroundColor = 0xFFFFFF;
    private static int highlightColor = 0xFE9200;
    private boolean dirty = false;
    private boolean wrapped = false;
    private Vector items;
    private Image checkImage;
    private int checkFillColor = 0x07111D;
    /**
     * With a 16 px line height the box is 10 px; paint draws it 3 px below the row top.
     */
    private int checkSize = font.getLineHeight() - 6;
    public boolean squareBoxes = true;
    public boolean fitWidth = false;
    private int columns = 1;
    /**
     * Width of one cell: the widest label plus padding, box and gap, set by layout().
     */
    private int columnWidth = 1;
    private int columnGap = 3;
    /**
     * Number of items drawn at once; cursor is -1 while the list is empty.
     */
    private int visibleCount = 0;
    private int cursor = 0;
    /**
     * Index of the first drawn item; it moves by a whole row (columns items) at a time.
     */
    private int scrollTop = 0;
    /**
     * Signed step in item indices set by UP or DOWN (plus or minus columns); zero stops repeating
     * in update().
     */
    private int scrollDirection = 0;
    private int scrollStep = 0;
    /**
     * Starts at 3 so the first repeat waits three updates, then drops to 1 so every later update
     * moves.
     */
    private int scrollDelay = 3;

    // Constructs a checklist.
    public CheckList(int id) {
        super(id);
        this.items = new Vector();
        this.checkImage = ImageUtil.loadImage("/checkbox/check12.png");
        x = 0;
        y = 0;
        width = 120;
        // A heightMode of -1 shows every row, and layout() grows height to match.
        heightMode = -1;
        height = font.getLineHeight();
        layout();
    }

    // Returns all checked values as an array.
    public final int[] getCheckedValues() {
        // The first pass gathers checked values into a buffer sized for every item, and the second
        // copies the first total into an exact-size array; checked values 5 and 9 among 5, 7, 9
        // give [5, 9] in insertion order.
        int[] values = new int[items.size()];
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            CheckEntry entry = (CheckEntry) items.elementAt(i);
            if (entry.checked) {
                values[total] = entry.value;
                total++;
            }
        }
        int[] result = new int[total];
        for (int i = 0; i < total; i++) {
            result[i] = values[i];
        }
        return result;
    }

    // Clears all checked entries.
    public final void uncheckAll(boolean refresh) {
        for (int i = 0; i < items.size(); i++) {
            CheckEntry entry = (CheckEntry) items.elementAt(i);
            entry.checked = false;
        }
    }

    // Adds a labeled checklist entry.
    public final void addItem(String label, int value) {
        // layout() puts the cursor back on item 0 and scrollTop to 0 after every add.
        items.addElement(new CheckEntry(value, label));
        layout();
    }

    private void layout() {
        // Example: widest label 40, padding 4, checkSize 10 and gap 3 give 57, so a width of 120
        // holds 2 columns.
        columnWidth = 1;
        for (int i = 0; i < items.size(); i++) {
            int labelWidth = font.stringWidth(((CheckEntry) items.elementAt(i)).label);
            if (columnWidth < labelWidth) {
                columnWidth = labelWidth;
            }
        }
        columnWidth += padding + checkSize + columnGap;
        if (fitWidth) {
            // fitWidth shrinks the control to exactly one column and shows every row.
            width = columnWidth;
            heightMode = -1;
        }
        columns = width / columnWidth;
        if (columns == 0) {
            // A label wider than the control still gets one column.
            columns = 1;
        }
        if (heightMode == -1) {
            visibleCount = items.size();
            // Rows are size divided by columns, rounded up: 5 items in 2 columns give 3 rows.
            height = font.getLineHeight() * ((items.size() + columns - 1) / columns);
        } else {
            // Otherwise heightMode counts rows: 3 rows of 2 columns over 10 items show 6, and
            // never more than the item count.
            visibleCount = heightMode * columns > items.size() ? items.size() : heightMode * columns;
        }
        if (visibleCount > 0) {
            cursor = 0;
        } else {
            cursor = -1;
        }
        scrollTop = 0;
    }

    // Handles checklist navigation and toggling.
    public final boolean handleKey(int key) {
        if (key == KeyCodes.FIRE) {
            // In round-box mode every entry is cleared first, so FIRE leaves only the focused
            // entry checked, even when it was already checked.
            if (!squareBoxes) {
                uncheckAll(false);
            }
            // With an empty list nothing toggles, but the key is still consumed.
            if (cursor >= 0) {
                CheckEntry entry = (CheckEntry) items.elementAt(cursor);
                entry.checked = !entry.checked;
            }
            return true;
        } else if (key == KeyCodes.LEFT) {
            // LEFT and RIGHT step one item and scroll a whole row once the cursor leaves the
            // window.
            if (cursor > 0) {
                cursor--;
                if (cursor < scrollTop) {
                    scrollTop -= columns;
                }
                return true;
            }
        } else if (key == KeyCodes.RIGHT) {
            if (cursor < items.size() - 1) {
                cursor++;
                if (cursor >= scrollTop + visibleCount) {
                    scrollTop += columns;
                }
                return true;
            }
        } else if (key == KeyCodes.UP) {
            if (cursor > 0) {
                // UP jumps one row, clamped to item 0, and arms held-key repeating.
                cursor -= columns;
                if (cursor < 0) {
                    cursor = 0;
                }
                if (cursor < scrollTop) {
                    scrollTop -= columns;
                }
                scrollDirection = -columns;
                return true;
            }
        } else if (key == KeyCodes.DOWN) {
            if (cursor < items.size() - 1) {
                cursor += columns;
                // DOWN is clamped to the last item: 5 items in 2 columns take cursor 3 to 5, then
                // back to 4.
                if (cursor >= items.size()) {
                    cursor = items.size() - 1;
                }
                if (cursor >= scrollTop + visibleCount) {
                    scrollTop += columns;
                }
                scrollDirection = columns;
                return true;
            }
        }
        return false;
    }

    // Stops continuous scrolling.
    public final boolean fire() {
        // Clears held-key state and restores the initial three-update delay.
        scrollDirection = 0;
        scrollStep = 0;
        scrollDelay = 3;
        return false;
    }

    // Advances scrolling while a direction key is held.
    public final void update() {
        if (scrollDirection != 0) {
            // scrollStep counts modulo scrollDelay; with delay 3 it reaches 0 on the third call,
            // after which delay 1 makes every call move.
            scrollStep = (scrollStep + 1) % scrollDelay;
            if (scrollStep % scrollDelay == 0) {
                scrollDelay = 1;
                // Repeats move only while the cursor is strictly inside the list, so they stop at
                // either end.
                if (cursor > 0 && cursor < items.size() - 1) {
                    cursor += scrollDirection;
                    if (cursor < 0) {
                        cursor = 0;
                    } else if (cursor >= items.size()) {
                        cursor = items.size() - 1;
                    }
                    if (cursor < scrollTop) {
                        scrollTop -= columns;
                    } else if (cursor >= scrollTop + visibleCount) {
                        scrollTop += columns;
                    }
                }
            }
        }
    }

    // Draws visible checklist rows and the scrollbar.
    public final void paint(Graphics graphics) {
        // The clip is one pixel larger so the right and bottom edges of drawRect are kept.
        graphics.setClip(this.x, this.y, this.width + 1, this.height + 1);
        int columnX = this.x;
        int left = columnX;
        int rowY = y;
        int rowHeight = font.getLineHeight();
        for (int i = scrollTop; i < scrollTop + visibleCount && i < items.size(); i++) {
            // The cell offset comes from the position inside the visible window and is added to
            // left.
            columnX = ((i - scrollTop) % columns) * columnWidth;
            // The outline appears only while the control is selected and this item is under the
            // cursor.
            if (i == cursor && selected) {
                graphics.setColor(highlightColor);
				
                // Outline the focused cell.
                graphics.drawLine(left + columnX, rowY + 1, left + columnX + columnWidth - 1, rowY + 1);
                graphics.drawLine(left + columnX, rowY + rowHeight - 1, left + columnX + columnWidth - 1, rowY + rowHeight - 1);
                graphics.drawLine(left + columnX, rowY + 2, left + columnX, rowY + rowHeight - 1);
                graphics.drawLine(left + columnX + columnWidth - 1, rowY + 1, left + columnX + columnWidth - 1, rowY + rowHeight - 1);
            }
            graphics.setColor(checkedColor);
            if (squareBoxes) {
                // The box sits padding/2 in from the cell edge and 3 px below the row top.
                graphics.drawRect((left + padding / 2) + columnX, rowY + 3, checkSize, checkSize);
            } else {
                graphics.drawArc((left + padding / 2) + columnX, rowY + 3, checkSize, checkSize, 0, 360);
            }
            if (((CheckEntry) items.elementAt(i)).checked) {
                if (squareBoxes) {
                    graphics.drawImage(checkImage, (left + padding / 2) + columnX, rowY + 3, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.setColor(checkFillColor);
                    // The disc is inset 2 px with diameter checkSize minus 3, so it stays inside
                    // the circle.
                    graphics.fillArc(((left + padding / 2) + columnX) + 2, (rowY + 3) + 2, checkSize - 3, checkSize - 3, 0, 360);
                }
            }
            font.drawString(graphics, ((CheckEntry) items.elementAt(i)).label, ((left + padding) + checkSize) + columnX, rowY, Graphics.TOP | Graphics.LEFT);
            // rowY moves down after the last column of each row is drawn.
            if ((i - scrollTop + 1) % columns == 0) {
                rowY += rowHeight;
            }
        }
        if (visibleCount < items.size()) {
            // The scrollbar works in rows: total rows rounded up, visible rows and the first
            // visible row.
            ImageUtil.drawProgressBar(graphics, (left + width) - Globals.borderWidth + 1, this.y, height, (items.size() + columns - 1) / columns, visibleCount / columns, scrollTop / columns, font.getLineHeight());
        }
        // Puts back the full-screen clip for the next painter.
        graphics.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
    }
}
