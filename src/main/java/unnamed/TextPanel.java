package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrollable text area. It wraps text into Record lines no wider than width minus twice the
 * padding, and paints them with per-line alignment and a scrollbar.
 */
public final class TextPanel extends MenuItem
{

    public TextPanel(int i)
    {
        super(i);
        padding = 4;
        marginTop = 0;
        borderColor = 0x7f9db9;
        highlightColor = 0xffc10f;
        backColor = 0xffffff;
        scrollable = false;
        fitted = false;
        text = "";
        bold = false;
        contentHeight = 0;
        maxScroll = 0;
        scrollOffset = 0;
        // One scroll step is one line of the regular font.
        scrollStep = 1 * Globals.font.getLineHeight();
        align = 4;
        scrollDir = 0;
        frameCounter = 0;
        frameDelay = 3;
        lines = new Vector();
        x = 0;
        y = 0;
        width = Globals.screenWidth;
        // A height mode of -1 means the height follows the content; setSize switches it to 0 so
        // the given height is kept.
        heightMode = -1;
    }

    public final String getText()
    {
        return text;
    }

    public final void setAlign(int i)
    {
        align = i;
    }

    /**
     * Replaces all text and lays it out again. The flag selects the small font and is stored on
     * every produced line.
     */
    public final void setText(String s, boolean flag)
    {
        text = s;
        bold = flag;
        if(bold)
            font = Globals.smallFont;
        else
            font = Globals.font;
        layout(true, text);
    }

    /**
     * A fixed height stops layout from growing the panel. Layout is redone because the wrap width
     * depends on width.
     */
    public final void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
        heightMode = 0;
        layout(true, text);
    }

    /**
     * Only s is laid out, appended after the existing lines with its own font and alignment. The
     * panel's previous bold and align are then restored, so a later setText uses them again.
     */
    public final void appendText(String s, boolean flag, int i)
    {
        text = text.length() > 0 ? text + "\n" + s : s;
        boolean flag1 = bold;
        int j = align;
        bold = flag;
        if(bold)
            font = Globals.smallFont;
        else
            font = Globals.font;
        align = i;
        layout(false, s);
        bold = flag1;
        if(bold)
            font = Globals.smallFont;
        else
            font = Globals.font;
        align = j;
    }

    /**
     * Wraps s into lines. flag true clears lines and height first; false appends. Lines that end a
     * paragraph are marked enabled, which justified painting uses to skip stretching.
     */
    private void layout(boolean flag, String s)
    {
        if(flag)
        {
            lines.removeAllElements();
            contentHeight = 0;
        }
        // Blank input adds no lines and leaves maxScroll and scrollOffset as they were.
        if(s.trim().equals(""))
            return;
        // The trailing space makes the last word reachable through indexOf(' ').
        s += " ";
        String s2 = "";
        StringBuffer stringbuffer = new StringBuffer();
        int i = 0;
        // Leading spaces are kept as an indent at the start of the first line.
        do
        {
            if(s.charAt(0) != ' ')
                break;
            s = s.substring(1);
            s2 = s2 + " ";
        } while(true);
        if(s2.length() > 0)
            stringbuffer.append(s2);
        i = font.stringWidth(s2);
        int j = -1;
        if(s.indexOf('\n') >= 0)
            j = s.indexOf('\n');
        // The next break is whichever of newline or space comes first.
        if(j == -1 || (s.indexOf(' ') >= 0 && s.indexOf(' ') < j))
            j = s.indexOf(' ');
        do
        {
            if(j == -1)
                break;
            // Each word keeps its trailing space, so measured widths include the gap.
            String s3 = s.substring(0, j) + " ";
            int k = font.stringWidth(s3);
            // A newline closes the current line as a paragraph end, with the word added first when
            // it fits.
            if(s.charAt(j) == '\n')
            {
                if(i + k <= width - 2 * padding)
                {
                    stringbuffer.append(s3);
                    lines.addElement(new Record(stringbuffer.toString(), true, bold, align));
                    contentHeight += font.getLineHeight();
                } else
                {
                    if(stringbuffer.toString().length() > 0)
                    {
                        lines.addElement(new Record(stringbuffer.toString(), false, bold, align));
                        contentHeight += font.getLineHeight();
                    }
                    if(k <= width - 2 * padding)
                    {
                        lines.addElement(new Record(s3, true, bold, align));
                        contentHeight += font.getLineHeight();
                    } else
                    {
                        // A word wider than a whole line is split by characters.
                        breakWord(s3, width - 2 * padding);
                    }
                }
                stringbuffer.setLength(0);
                i = 0;
            } else
            if(i + k <= width - 2 * padding)
            {
                stringbuffer.append(s3);
                i += k;
            } else
            {
                // The word does not fit, so the current line is flushed as a non-final line and
                // the word starts the next one.
                if(stringbuffer.toString().length() > 0)
                {
                    lines.addElement(new Record(stringbuffer.toString(), false, bold, align));
                    contentHeight += font.getLineHeight();
                    stringbuffer.setLength(0);
                }
                if(k <= width - 2 * padding)
                {
                    stringbuffer.append(s3);
                    i = k;
                } else
                {
                    breakWord(s3, width - 2 * padding);
                    i = 0;
                }
            }
            s = s.substring(j + 1);
            j = -1;
            if(s.indexOf('\n') >= 0)
                j = s.indexOf('\n');
            if(j == -1 || (s.indexOf(' ') >= 0 && s.indexOf(' ') < j))
                j = s.indexOf(' ');
        } while(true);
        // Leftover words form the last line, which ends a paragraph.
        if(stringbuffer.toString().length() > 0)
        {
            lines.addElement(new Record(stringbuffer.toString(), true, bold, align));
            contentHeight += font.getLineHeight();
        }
        stringbuffer.setLength(0);
        // The last line is always a paragraph end, even when it came from breakWord.
        if(lines.size() > 0)
            ((Record)lines.elementAt(lines.size() - 1)).enabled = true;
        // a height mode of -1 lets the panel grow to fit its text
        if(heightMode == -1)
            height = contentHeight;
        // maxScroll is the visible height: the smaller of panel and content. Example: height 100
        // with content 240 gives 100, and down-scrolling is allowed while offset + 100 < 240.
        maxScroll = height <= contentHeight ? height : contentHeight;
        // Every layout returns the view to the top.
        scrollOffset = 0;
    }

    /**
     * Splits s into pieces no wider than i, whole characters only; a single character wider than i
     * still gets its own line.
     */
    private void breakWord(String s, int i)
    {
        int j = 0;
        String s2 = s.charAt(j) + "";
        for(int k = 0; k < s.length() - 1;)
        {
            k++;
            if(font.stringWidth(s2) + font.charWidth(s.charAt(k)) > i)
            {
                lines.addElement(new Record(s2, false, bold, align));
                contentHeight += font.getLineHeight();
                s2 = s.charAt(k) + "";
                continue;
            }
            s2 += s.charAt(k);
        }

        if(s2.length() > 0)
        {
            lines.addElement(new Record(s2, false, bold, align));
            contentHeight += font.getLineHeight();
        }
    }

    /**
     * Returns true only when the view moved. The limits are checked before stepping by scrollStep.
     */
    public final boolean handleKey(int i)
    {
        if(i == KeyCodes.UP)
        {
            if(scrollOffset > 0)
            {
                scrollOffset -= scrollStep;
                // The direction is kept so update() repeats the scroll while it is set; fire()
                // clears it.
                scrollDir = -scrollStep;
                return true;
            }
        } else
        if(i == KeyCodes.DOWN && scrollOffset + maxScroll < contentHeight)
        {
            scrollOffset += scrollStep;
            scrollDir = scrollStep;
            return true;
        }
        return false;
    }

    /**
     * Stops the repeat and restores the initial delay of 3 frames.
     */
    public final boolean fire()
    {
        scrollDir = 0;
        frameCounter = 0;
        frameDelay = 3;
        return false;
    }

    public final void update()
    {
        if(scrollDir != 0)
        {
            // Example: with frameDelay 3 the counter runs 1, 2, 0, so the first repeat comes on
            // the third update. frameDelay 1 then repeats on every update.
            frameCounter = (frameCounter + 1) % frameDelay;
            if(frameCounter % frameDelay == 0)
            {
                frameDelay = 1;
                // Repeats stop at the top, and at the bottom once the view reaches the end of the
                // content.
                if(scrollOffset + scrollDir >= 0 && scrollOffset + maxScroll < contentHeight)
                    scrollOffset += scrollDir;
            }
        }
    }

    /**
     * The +1 keeps the right and bottom edge pixels inside the clip.
     */
    public final void paint(Graphics g)
    {
        g.setClip(x, y, width + 1, height + 1);
        int i = 0;
        int j = 0;
        int k;
        // Finds the first line whose bottom reaches scrollOffset. i is the height up to that
        // bottom and j is that line's height.
        for(k = 0; k < lines.size(); k++)
        {
            if(lines.elementAt(k) instanceof Record)
                j = (((Record)lines.elementAt(k)).highlighted ? Globals.smallFont : Globals.font).getLineHeight();
            else
            if(lines.elementAt(k) instanceof ImageLine)
            {
                lines.elementAt(k);
                j = ((Image)null).getHeight();
            }
            i += j;
            if(i >= scrollOffset)
                break;
        }

        // Top of that line on screen, so a partly scrolled line is shifted up and clipped.
        // Example: line height 12 and offset 18 stop at k=1 with i=24, giving l = y - 6.
        int l = y - (j - (i - scrollOffset));

        for(; k < lines.size(); k++)
        {
            if(lines.elementAt(k) instanceof Record)
            {
                String s = ((Record)lines.elementAt(k)).text;
                boolean flag = ((Record)lines.elementAt(k)).enabled;
                int j1 = ((Record)lines.elementAt(k)).value;
                if(((Record)lines.elementAt(k)).highlighted)
                    font2 = Globals.smallFont;
                else
                    font2 = Globals.font;
                // The alignment codes match Graphics anchors (LEFT 4, RIGHT 8, HCENTER 1), OR'd
                // with TOP 0x10. Code 2 means justified.
                if(j1 == 4)
                    font2.drawString(g, s, x + padding, l, 0x10 | j1);
                else
                if(j1 == 8)
                    font2.drawString(g, s, (x + width) - padding, l, 0x10 | j1);
                else
                if(j1 == 1)
                    font2.drawString(g, s, x + (width >> 1), l, 0x10 | j1);
                else
                if(j1 == 2)
                {
                    // Paragraph ends and lines with no inner space are drawn left aligned, which
                    // also keeps the gap count below from being zero.
                    if(flag || s.trim().indexOf(" ") < 0)
                    {
                        font2.drawString(g, s, x + padding, l, 4);
                    } else
                    {
                        int k1 = x + padding;
                        int l1 = width - 2 * padding;
                        int i2 = l;
                        int j2 = k1;
                        String s1 = s;
                        int k2 = l1 - font2.stringWidth(s1.trim());
                        int l2 = 0;
                        for(int i3 = 0; i3 < s1.trim().length(); i3++)
                            if(s1.trim().charAt(i3) == ' ')
                                l2++;
                        // Spare pixels are spread over the gaps. Example: 10 spare over 4 gaps
                        // gives i4=3 and j4=2, so the gaps widen by 2, 2, 3, 3.
                        int i4 = (k2 + l2 - 1) / l2;
                        int j4 = k2 - l2 * (i4 - 1);
                        String s2 = s1.trim();
                        int k4 = j2;
                        while(s2.length() > 0) 
                        {
                            int j3;
                            String s3;
                            if((j3 = s2.indexOf(' ')) < 0)
                            {
                                s3 = s2;
                                s2 = "";
                            } else
                            {
                                s3 = s2.substring(0, j3 + 1);
                                s2 = s2.substring(j3 + 1);
                            }
                            if(s2.equals(""))
                            {
                                // The last word is right-aligned to the edge, so rounding cannot
                                // leave a ragged margin.
                                font2.drawString(g, s3, j2 + l1, i2, 8);
                            } else
                            {
                                font2.drawString(g, s3, k4, i2, 4);
                                int k3 = k4 + font2.stringWidth(s3);
                                if(l2 == j4)
                                    i4++;
                                k4 = k3 + (i4 - 1);
                                l2--;
                            }
                        }
                    }
                }
                l += font2.getLineHeight();
            } else
            if(lines.elementAt(k) instanceof ImageLine)
            {
                lines.elementAt(k);
                Image image = null;
                g.drawImage(image, x + (width >> 1), l, 17);
                l += image.getHeight();
            }
            // Painting stops once the next line would start within 3 pixels of the bottom.
            if(l > y + height - 3)
                break;
        }

        // The scrollbar appears only when the content is taller than the view.
        if(maxScroll < contentHeight)
            ImageUtil.drawProgressBar(g, (x + width) - Globals.borderWidth + 1, y, height, contentHeight, maxScroll, scrollOffset, 1);
        // Restores the full-screen clip for whatever is drawn next.
        g.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
    }

    private int padding;
    private int marginTop;
    private int borderColor;
    private int highlightColor;
    private int backColor;
    private boolean scrollable;
    private boolean fitted;
    private Vector lines;
    private String text;
    private BitmapFont font2;
    private boolean bold;
    private int contentHeight;
    private int maxScroll;
    private int scrollOffset;
    private int scrollStep;
    private int align;
    private int scrollDir;
    private int frameCounter;
    private int frameDelay;
}
