/*
 * Soft-key option menu whose items are (code, label) pairs: a single item is chosen straight from
 * its soft key, while several open a popup list. handleKey moves selectedIndex with wrap-around
 * and passes the chosen code to the subclass through onSelect. paint draws the soft-key caption
 * above the bottom menu bar and, while open, the popup box placed around (x, y) according to
 * layoutMask. update alternates blinkFrame for the centered layout's highlight image, and the list
 * layout's paint eases slideOffset back to zero to animate the highlight bar.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class OptionMenu extends MenuItem
{

    /**
     * Starts closed with layoutMask 4, the first item selected and width 30; each construction
     * reloads the shared static images.
     */
    public OptionMenu(int id)
    {
        super(id);
        expanded = false;
        labels = (new String[] {
            "T\371y ch\u1ECDn", "\u1EA8n"
        });
        layoutMask = 4;
        slideOffset = 0;
        blinkFrame = 0;
        selected = true;
        items = new Vector();
        open = false;
        selectedIndex = 0;
        rightImage = ImageUtil.loadImage("/menu/right.png");
        leftImage = ImageUtil.loadImage("/menu/left.png");
        itemImage = ImageUtil.loadImage("/menu/item.png");
        selectedItemImage = ImageUtil.loadImage("/menu/item1.png");
        focusedItemImage = ImageUtil.loadImage("/menu/item2.png");
        // Starting width, which addItem can only widen.
        width = 30;
    }

    public final void addItem(int code, String label)
    {
        items.addElement(new Pair(code, label));
        // height is one line per item, and width grows to the widest label plus padding on both
        // sides. For example, a 50 px label with padding 4 gives width 58 if that exceeds the
        // current width; neither value shrinks here.
        height = items.size() * font.getLineHeight();
        if(width < font.stringWidth(label) + 2 * padding)
            width = font.stringWidth(label) + 2 * padding;
    }

    public final void clearItems()
    {
        // width and height keep their old values.
        items.removeAllElements();
        // Keeps the selection in range once items are added again.
        selectedIndex = 0;
    }

    private Pair getItem(int index)
    {
        // Returns null past the end; callers pass 0 or selectedIndex only after handleKey has
        // checked that the list is not empty.
        return index >= items.size() ? null : (Pair)items.elementAt(index);
    }

    public final void setLayoutMask(int mask)
    {
        layoutMask = mask;
    }

    private void activateSelected()
    {
        items.elementAt(selectedIndex);
    }

    private void openMenu()
    {
        // Resets the selection only on the first call, while expanded is still false.
        if(!expanded)
        {
            selectedIndex = 0;
            expanded = true;
        }
    }

    public abstract void onSelect(int commandId);

    public final boolean fire()
    {
        return false;
    }

    public final void update()
    {
        // Counts 0, 1, 0, ... once per update; the centered paint shows selectedItemImage on 0 and
        // focusedItemImage on 1.
        blinkFrame = (blinkFrame + 1) % 2;
    }

    public final boolean handleKey(int key)
    {
        if(items.size() == 0)
            return false;
        // With one item there is no popup: the soft key on the configured side, or FIRE when
        // layoutMask is exactly 1, selects it at once.
        if(items.size() == 1)
        {
            if((layoutMask & 4) > 0 && key == KeyCodes.SOFT_LEFT)
            {
                onSelect(getItem(0).code);
                return true;
            }
            if((layoutMask & 8) > 0 && key == KeyCodes.SOFT_RIGHT)
            {
                onSelect(getItem(0).code);
                return true;
            }
            if(layoutMask == 1 && key == KeyCodes.FIRE)
            {
                onSelect(getItem(0).code);
                return true;
            }
            return false;
        }

        // With several items, the soft key on the configured side toggles open; the other soft key
        // is not consumed.
        if(key == KeyCodes.SOFT_LEFT)
        {
            if((layoutMask & 4) > 0)
            {
                open = !open;
                return true;
            }
            return false;
        }

        if(key == KeyCodes.SOFT_RIGHT)
        {
            if((layoutMask & 8) > 0)
            {
                open = !open;
                return true;
            }
            return false;
        }

         // Navigation keys are not consumed while the popup is closed.
         if(!open)
            return false;

        if(!selected)
            items.elementAt(selectedIndex);

        if(key == KeyCodes.UP)
        {
            // Moves up with wrap-around, so index 0 of 3 becomes 2. A positive slideOffset starts
            // the bar one line lower, and paint slides it up into place.
            selectedIndex--;
            if(selectedIndex < 0)
                selectedIndex = items.size() - 1;
            slideOffset = font.getLineHeight();
            return true;
        }

        if(key == KeyCodes.DOWN)
        {
            // Moves down with wrap-around, so index 2 of 3 becomes 0; a negative slideOffset makes
            // the bar slide down into place.
            selectedIndex++;
            if(selectedIndex >= items.size())
                selectedIndex = 0;
            slideOffset = -font.getLineHeight();
            return true;
        }

        // RIGHT and LEFT act according to the side the menu sits on; with neither bit 4 nor bit 8
        // set they are not consumed.
        if(key == KeyCodes.RIGHT)
        {
            if((layoutMask & 4) > 0)
                activateSelected();
            else
            if((layoutMask & 8) > 0)
                openMenu();
            else
                return false;
            return true;
        }

        if(key == KeyCodes.LEFT)
        {
            if((layoutMask & 4) > 0)
                openMenu();
            else
            if((layoutMask & 8) > 0)
                activateSelected();
            else
                return false;
            return true;
        }

         if(key == KeyCodes.FIRE)
        {
            // FIRE hands the highlighted item's code to the subclass.
            onSelect(getItem(selectedIndex).code);
            return true;
        }

        return false;
    }

    public final void paint(Graphics g)
    {
        if(items.size() == 0)
            return;
        // One item shows its own label as the caption; several show labels[0] while closed and
        // labels[1] while open.
        String label = items.size() != 1 ? labels[open ? 1 : 0] : ((Pair)items.elementAt(0)).label;
        int left = 0;
        int top = 0;



        // Bit 4 takes priority over bit 8, and bit 8 over bit 1, when choosing where the caption
        // is drawn.
        if((layoutMask & 4) > 0)
            Globals.boldFont.drawString(g, label, padding, Globals.screenHeight - Globals.menuHeight - 1, Graphics.TOP | Graphics.LEFT);
        else
        if((layoutMask & 8) > 0)
            Globals.boldFont.drawString(g, label, Globals.screenWidth - padding, Globals.screenHeight - Globals.menuHeight - 1, Graphics.TOP | Graphics.RIGHT);
        else
        if((layoutMask & 1) > 0)
            font.drawString(g, label, Globals.screenWidth >> 1, Globals.screenHeight - Globals.menuHeight - 1, Graphics.TOP | Graphics.HCENTER);

        if(items.size() <= 1)
            return;

        if(visible && open)
        {
            // Box placement from (x, y): bit 1 centers it, 36 extends right and up, 40 left and
            // up, 24 left and down, and 20 right and down. Any other mask leaves it at (0, 0).
            if((layoutMask & 1) > 0)
            {
                left = x - (width >> 1);
                top = y - (height >> 1);
            } else
            if(layoutMask == 36)
            {
                left = x;
                top = y - height;
            } else
            if(layoutMask == 40)
            {
                left = x - width;
                top = y - height;
            } else
            if(layoutMask == 24)
            {
                left = x - width;
                top = y;
            } else
            if(layoutMask == 20)
            {
                left = x;
                top = y;
            }
            // The clip is one pixel larger than the box so that the drawRect border at width and
            // height stays inside it; it is reset to the full screen at the end.
            g.setClip(left, top, width + 1, height + 1);
            if((layoutMask & 1) > 0)
            {
                // Centered layout: rows start half a line below top and are spaced by the item
                // image height minus 2, so the images overlap slightly. The selected row is drawn
                // last so it sits on top of its neighbours.
                int rowY = top + font.getLineHeight() / 2;
                int rowH = itemImage.getHeight() - 2;
                for(int k = 0; k < items.size(); k++)
                    if(k != selectedIndex)
                        g.drawImage(itemImage, x, rowY + k * rowH, Graphics.VCENTER | Graphics.HCENTER);

                for(int k = 0; k < items.size(); k++)
                    if(k != selectedIndex)
                    {
                        Pair item = (Pair)items.elementAt(k);
                        Globals.boldFont.drawString(g, item.label, x, rowY + k * rowH, Graphics.VCENTER | Graphics.HCENTER);
                    }

                g.drawImage(blinkFrame == 0 ? selectedItemImage : focusedItemImage, x, rowY + selectedIndex * rowH, Graphics.VCENTER | Graphics.HCENTER);
                Globals.boldFont.drawString(g, ((Pair)items.elementAt(selectedIndex)).label, x, rowY + selectedIndex * rowH, Graphics.VCENTER | Graphics.HCENTER);
            } else
            {
                // List layout: background, all labels, then the highlight bar, with the selected
                // label drawn again over the bar.
                int k = 0;
                int lineHeight = font.getLineHeight();
                g.setColor(backColor);
                g.fillRect(left, top, width, height);
                for(k = 0; k < items.size(); k++)
                {
                    Pair item = (Pair)items.elementAt(k);
                    // Labels align to the box's left edge when bit 4 is set, otherwise to its
                    // right edge.
                    font.drawString(g, item.label, (layoutMask & 4) > 0 ? left + padding / 2 + 1 : (left + width) - padding / 2 + 1, top + k * lineHeight, Graphics.TOP | ((layoutMask & 4) > 0 ? Graphics.LEFT : Graphics.RIGHT));
                }

                g.setColor(selectColor);
                // Shifted by slideOffset, the bar sits between rows until the easing below brings
                // it to zero.
                g.fillRect(left, top + selectedIndex * lineHeight + slideOffset, width, lineHeight);
                font.drawString(g, ((Pair)items.elementAt(selectedIndex)).label, (layoutMask & 4) > 0 ? left + padding / 2 + 1 : (left + width) - padding / 2 + 1, top + selectedIndex * lineHeight, Graphics.TOP | ((layoutMask & 4) > 0 ? Graphics.LEFT : Graphics.RIGHT));
                if((layoutMask & 1) <= 0)
                {
                    g.setColor(borderColor);
                    g.drawRect(left, top, width, height);
                }
                // Eases slideOffset 4 px per paint toward zero without crossing it, so 12 becomes
                // 8, 4, 0 over three paints.
                if(slideOffset < 0)
                {
                    slideOffset += 4;
                    if(slideOffset > 0)
                        slideOffset = 0;
                } else
                if(slideOffset > 0)
                {
                    slideOffset -= 4;
                    if(slideOffset < 0)
                        slideOffset = 0;
                }
            }
            g.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
        }
    }

    public boolean expanded;
    private static int padding = 4;
    private static int borderColor = 0x7f9db9;
    private static int backColor = 0xffffff;
    private static int selectColor = 0xcce7f8;
    private String labels[];
    private int layoutMask;
    private Vector items;
    private static Image rightImage = null;
    private static Image leftImage = null;
    private static Image itemImage = null;
    private static Image selectedItemImage = null;
    private static Image focusedItemImage = null;
    /**
     * Pixel offset of the highlight bar from its row; UP and DOWN set it to plus or minus one line
     * height.
     */
    private int slideOffset;
    private int blinkFrame;
    private int selectedIndex;
    /**
     * Toggled by the soft keys; the popup is painted and navigation keys are handled only while
     * this is true.
     */
    public boolean open;
}
