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

    public TextPanel(int id)
    {
        super(id);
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
        visibleHeight = 0;
        scrollOffset = 0;
        // One scroll step is one line of the regular font.
        scrollStep = 1 * Globals.font.getLineHeight();
        align = Graphics.LEFT;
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

    public final void setAlign(int alignment)
    {
        align = alignment;
    }

    /**
     * Replaces all text and lays it out again. useBold selects the bold font and is stored on
     * every produced line.
     */
    public final void setText(String value, boolean useBold)
    {
        text = value;
        bold = useBold;
        if(bold)
            font = Globals.boldFont;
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
     * Only more is laid out, appended after the existing lines with its own font and alignment. The
     * panel's previous bold and align are then restored, so a later setText uses them again.
     */
    public final void appendText(String more, boolean useBold, int alignment)
    {
        text = text.length() > 0 ? text + "\n" + more : more;
        boolean oldBold = bold;
        int oldAlign = align;
        bold = useBold;
        if(bold)
            font = Globals.boldFont;
        else
            font = Globals.font;
        align = alignment;
        layout(false, more);
        bold = oldBold;
        if(bold)
            font = Globals.boldFont;
        else
            font = Globals.font;
        align = oldAlign;
    }

    /**
     * Wraps rest into lines. clear true clears lines and height first; false appends. Lines that
     * end a paragraph are marked paragraphEnd, which justified painting uses to skip stretching.
     */
    private void layout(boolean clear, String rest)
    {
        if(clear)
        {
            lines.removeAllElements();
            contentHeight = 0;
        }
        // Blank input adds no lines and leaves visibleHeight and scrollOffset as they were.
        if(rest.trim().equals(""))
            return;
        // The trailing space makes the last word reachable through indexOf(' ').
        rest += " ";
        String indent = "";
        StringBuffer line = new StringBuffer();
        int lineWidth = 0;
        // Leading spaces are kept as an indent at the start of the first line.
        do
        {
            if(rest.charAt(0) != ' ')
                break;
            rest = rest.substring(1);
            indent = indent + " ";
        } while(true);
        if(indent.length() > 0)
            line.append(indent);
        lineWidth = font.stringWidth(indent);
        int breakAt = -1;
        if(rest.indexOf('\n') >= 0)
            breakAt = rest.indexOf('\n');
        // The next break is whichever of newline or space comes first.
        if(breakAt == -1 || (rest.indexOf(' ') >= 0 && rest.indexOf(' ') < breakAt))
            breakAt = rest.indexOf(' ');
        do
        {
            if(breakAt == -1)
                break;
            // Each word keeps its trailing space, so measured widths include the gap.
            String word = rest.substring(0, breakAt) + " ";
            int wordWidth = font.stringWidth(word);
            // A newline closes the current line as a paragraph end, with the word added first when
            // it fits.
            if(rest.charAt(breakAt) == '\n')
            {
                if(lineWidth + wordWidth <= width - 2 * padding)
                {
                    line.append(word);
                    lines.addElement(new Record(line.toString(), true, bold, align));
                    contentHeight += font.getLineHeight();
                } else
                {
                    if(line.toString().length() > 0)
                    {
                        lines.addElement(new Record(line.toString(), false, bold, align));
                        contentHeight += font.getLineHeight();
                    }
                    if(wordWidth <= width - 2 * padding)
                    {
                        lines.addElement(new Record(word, true, bold, align));
                        contentHeight += font.getLineHeight();
                    } else
                    {
                        // A word wider than a whole line is split by characters.
                        breakWord(word, width - 2 * padding);
                    }
                }
                line.setLength(0);
                lineWidth = 0;
            } else
            if(lineWidth + wordWidth <= width - 2 * padding)
            {
                line.append(word);
                lineWidth += wordWidth;
            } else
            {
                // The word does not fit, so the current line is flushed as a non-final line and
                // the word starts the next one.
                if(line.toString().length() > 0)
                {
                    lines.addElement(new Record(line.toString(), false, bold, align));
                    contentHeight += font.getLineHeight();
                    line.setLength(0);
                }
                if(wordWidth <= width - 2 * padding)
                {
                    line.append(word);
                    lineWidth = wordWidth;
                } else
                {
                    breakWord(word, width - 2 * padding);
                    lineWidth = 0;
                }
            }
            rest = rest.substring(breakAt + 1);
            breakAt = -1;
            if(rest.indexOf('\n') >= 0)
                breakAt = rest.indexOf('\n');
            if(breakAt == -1 || (rest.indexOf(' ') >= 0 && rest.indexOf(' ') < breakAt))
                breakAt = rest.indexOf(' ');
        } while(true);
        // Leftover words form the last line, which ends a paragraph.
        if(line.toString().length() > 0)
        {
            lines.addElement(new Record(line.toString(), true, bold, align));
            contentHeight += font.getLineHeight();
        }
        line.setLength(0);
        // The last line is always a paragraph end, even when it came from breakWord.
        if(lines.size() > 0)
            ((Record)lines.elementAt(lines.size() - 1)).paragraphEnd = true;
        // a height mode of -1 lets the panel grow to fit its text
        if(heightMode == -1)
            height = contentHeight;
        // visibleHeight is the smaller of panel and content height. Example: height 100
        // with content 240 gives 100, and down-scrolling is allowed while offset + 100 < 240.
        visibleHeight = height <= contentHeight ? height : contentHeight;
        // Every layout returns the view to the top.
        scrollOffset = 0;
    }

    /**
     * Splits word into pieces no wider than maxWidth, whole characters only; a single character
     * wider than maxWidth still gets its own line.
     */
    private void breakWord(String word, int maxWidth)
    {
        String piece = word.charAt(0) + "";
        for(int index = 0; index < word.length() - 1;)
        {
            index++;
            if(font.stringWidth(piece) + font.charWidth(word.charAt(index)) > maxWidth)
            {
                lines.addElement(new Record(piece, false, bold, align));
                contentHeight += font.getLineHeight();
                piece = word.charAt(index) + "";
                continue;
            }
            piece += word.charAt(index);
        }

        if(piece.length() > 0)
        {
            lines.addElement(new Record(piece, false, bold, align));
            contentHeight += font.getLineHeight();
        }
    }

    /**
     * Returns true only when the view moved. The limits are checked before stepping by scrollStep.
     */
    public final boolean handleKey(int key)
    {
        if(key == KeyCodes.UP)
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
        if(key == KeyCodes.DOWN && scrollOffset + visibleHeight < contentHeight)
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
                if(scrollOffset + scrollDir >= 0 && scrollOffset + visibleHeight < contentHeight)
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
        int bottom = 0;
        int lineHeight = 0;
        int index;
        // Finds the first line whose bottom reaches scrollOffset. bottom is the height up to that
        // bottom and lineHeight is that line's height.
        for(index = 0; index < lines.size(); index++)
        {
            if(lines.elementAt(index) instanceof Record)
                lineHeight = (((Record)lines.elementAt(index)).bold ? Globals.boldFont : Globals.font).getLineHeight();
            else
            if(lines.elementAt(index) instanceof ImageLine)
            {
                lines.elementAt(index);
                lineHeight = ((Image)null).getHeight();
            }
            bottom += lineHeight;
            if(bottom >= scrollOffset)
                break;
        }

        // Top of that line on screen, so a partly scrolled line is shifted up and clipped.
        // Example: line height 12 and offset 18 stop at index=1 with bottom=24, giving
        // lineY = y - 6.
        int lineY = y - (lineHeight - (bottom - scrollOffset));

        for(; index < lines.size(); index++)
        {
            if(lines.elementAt(index) instanceof Record)
            {
                String lineText = ((Record)lines.elementAt(index)).text;
                boolean paragraphEnd = ((Record)lines.elementAt(index)).paragraphEnd;
                int lineAlign = ((Record)lines.elementAt(index)).align;
                if(((Record)lines.elementAt(index)).bold)
                    lineFont = Globals.boldFont;
                else
                    lineFont = Globals.font;
                // The alignment codes are the Graphics anchors LEFT, RIGHT and HCENTER, OR'd with
                // TOP. Code 2 means justified.
                if(lineAlign == Graphics.LEFT)
                    lineFont.drawString(g, lineText, x + padding, lineY, Graphics.TOP | lineAlign);
                else
                if(lineAlign == Graphics.RIGHT)
                    lineFont.drawString(g, lineText, (x + width) - padding, lineY, Graphics.TOP | lineAlign);
                else
                if(lineAlign == Graphics.HCENTER)
                    lineFont.drawString(g, lineText, x + (width >> 1), lineY, Graphics.TOP | lineAlign);
                else
                if(lineAlign == 2)
                {
                    // Paragraph ends and lines with no inner space are drawn left aligned, which
                    // also keeps the gap count below from being zero.
                    if(paragraphEnd || lineText.trim().indexOf(" ") < 0)
                    {
                        lineFont.drawString(g, lineText, x + padding, lineY, Graphics.LEFT);
                    } else
                    {
                        int left = x + padding;
                        int lineWidth = width - 2 * padding;
                        int spare = lineWidth - lineFont.stringWidth(lineText.trim());
                        int gaps = 0;
                        for(int charIndex = 0; charIndex < lineText.trim().length(); charIndex++)
                            if(lineText.trim().charAt(charIndex) == ' ')
                                gaps++;
                        // Spare pixels are spread over the gaps. Example: 10 spare over 4 gaps
                        // gives step=3 and wideGaps=2, so the gaps widen by 2, 2, 3, 3.
                        int step = (spare + gaps - 1) / gaps;
                        int wideGaps = spare - gaps * (step - 1);
                        String rest = lineText.trim();
                        int wordX = left;
                        while(rest.length() > 0) 
                        {
                            int space;
                            String word;
                            if((space = rest.indexOf(' ')) < 0)
                            {
                                word = rest;
                                rest = "";
                            } else
                            {
                                word = rest.substring(0, space + 1);
                                rest = rest.substring(space + 1);
                            }
                            if(rest.equals(""))
                            {
                                // The last word is right-aligned to the edge, so rounding cannot
                                // leave a ragged margin.
                                lineFont.drawString(g, word, left + lineWidth, lineY, Graphics.RIGHT);
                            } else
                            {
                                lineFont.drawString(g, word, wordX, lineY, Graphics.LEFT);
                                int wordEnd = wordX + lineFont.stringWidth(word);
                                if(gaps == wideGaps)
                                    step++;
                                wordX = wordEnd + (step - 1);
                                gaps--;
                            }
                        }
                    }
                }
                lineY += lineFont.getLineHeight();
            } else
            if(lines.elementAt(index) instanceof ImageLine)
            {
                lines.elementAt(index);
                Image image = null;
                g.drawImage(image, x + (width >> 1), lineY, Graphics.TOP | Graphics.HCENTER);
                lineY += image.getHeight();
            }
            // Painting stops once the next line would start within 3 pixels of the bottom.
            if(lineY > y + height - 3)
                break;
        }

        // The scrollbar appears only when the content is taller than the view.
        if(visibleHeight < contentHeight)
            ImageUtil.drawProgressBar(g, (x + width) - Globals.borderWidth + 1, y, height, contentHeight, visibleHeight, scrollOffset, 1);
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
    private BitmapFont lineFont;
    private boolean bold;
    private int contentHeight;
    private int visibleHeight;
    private int scrollOffset;
    private int scrollStep;
    private int align;
    private int scrollDir;
    private int frameCounter;
    private int frameDelay;
}
