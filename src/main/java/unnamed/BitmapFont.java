/*
 * Renders text from one font strip image, using per-glyph widths and x offsets read from a data
 * resource. load reads the glyph table, picks per-row x shifts from the two characters at index 6
 * and 7 of the data path and its B or BI suffix, and sorts the characters for binary search.
 * drawString clips to each glyph's cell and draws the whole strip shifted so only that glyph
 * shows; glyphs are laid out 60 per image row across four rows.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	private int spaceWidth;
	private int currentLine;
	private int lineHeight;
	private int[] pageShifts = new int[]{0, 0, 0, 0};
	/**
	 * Per-row x corrections for data paths whose digits read 13 or 15; load points pageShifts at
	 * one of them, and row r uses entry r.
	 */
	private int[] shifts13 = new int[]{0, 653, 1322, 2018};
	private int[] shifts13B = new int[]{0, 683, 1337, 2043};
	private int[] shiftsBI = new int[]{0, 678, 1352, 2072};
	private int[] shifts15 = new int[]{0, 726, 1449, 2246};
	private int[] shifts15B = new int[]{0, 769, 1521, 2338};
	private Image[] pageImages;
	private String fileName;
	private Image image;
	private int glyphCount;
	private int[] glyphWidths;
	private int[] glyphOffsets;
	private char[] glyphChars;
	private int[] glyphIndex;

	public BitmapFont(String imagePath, String dataPath) {
		int[] zeroShifts = new int[]{0, 0, 0, 0};
		int[] extraShiftsA = new int[]{0, 736, 1442, 2234};
		int[] extraShiftsB = new int[]{4, 746, 1475, 2293};
		this.pageImages = new Image[this.pageShifts.length];
		this.fileName = imagePath;
		this.image = ImageUtil.loadImage(this.fileName);
		this.load(dataPath);
	}

	private void load(String dataPath) {
		// Characters 6 and 7 must be digits or parseInt throws outside the try below. For example,
		// for "/font_13B.dat" they read 13, giving shifts13B; any other number keeps the all-zero
		// shifts.
		switch (Integer.parseInt(dataPath.substring(6, 8))) {
			case 13:
				this.pageShifts = this.shifts13;
				if (dataPath.endsWith("B.dat")) {
					this.pageShifts = this.shifts13B;
				}

				// A name ending in BI.dat never ends in B.dat, so at most one of the two suffix
				// checks matches.
				if (dataPath.endsWith("BI.dat")) {
					this.pageShifts = this.shiftsBI;
				}
				break;
			case 15:
				this.pageShifts = this.shifts15;
				if (dataPath.endsWith("B.dat")) {
					this.pageShifts = this.shifts15B;
				}

				if (dataPath.endsWith("BI.dat")) {
					this.pageShifts = this.shiftsBI;
				}
				break;
			default:
				break;
		}

		try {
			InputStream in = this.getClass().getResourceAsStream(dataPath);
			DataInputStream stream = new DataInputStream(in);
			// Data layout: a short glyph count, then for each glyph a UTF-16 char and a short
			// width.
			this.glyphCount = stream.readShort();
			this.glyphWidths = new int[this.glyphCount];
			this.glyphChars = new char[this.glyphCount];
			this.glyphOffsets = new int[this.glyphCount];
			this.glyphIndex = new int[this.glyphCount];
			this.glyphOffsets[0] = 0;

			for (int i = 0; i < this.glyphCount; ++i) {
				this.glyphIndex[i] = i;
				this.glyphChars[i] = stream.readChar();
				this.glyphWidths[i] = stream.readShort();
				if (i > 0) {
					// Each glyph starts 4 pixels after the previous one ends; for widths 5 then 7,
					// the offsets are 4, 13 and 24.
					this.glyphOffsets[i] = this.glyphOffsets[i - 1] + this.glyphWidths[i - 1] + 4;
				} else {
					this.glyphOffsets[i] = 4;
				}
			}

			// The image height is split evenly into one row per shift entry, which is four rows
			// for every table.
			this.lineHeight = this.image.getHeight() / this.pageShifts.length;
			// The width of the first glyph in file order serves as the space width.
			this.spaceWidth = this.glyphWidths[0];
			this.currentLine = 0;

			// Sort characters so findGlyph can binary-search them
			for (int i = 0; i < this.glyphCount - 1; ++i) {
				for (int j = i + 1; j < this.glyphCount; ++j) {
					if (this.glyphChars[i] > this.glyphChars[j]) {
						char tmpChar = this.glyphChars[i];
						this.glyphChars[i] = this.glyphChars[j];
						this.glyphChars[j] = tmpChar;
						int tmpIndex = this.glyphIndex[i];
						this.glyphIndex[i] = this.glyphIndex[j];
						this.glyphIndex[j] = tmpIndex;
					}
				}
			}

			stream.close();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Binary search over the sorted characters that returns the glyph's file-order index; an
	 * unknown character maps to glyph 0, so -1 is never returned.
	 */
	private int findGlyph(char ch) {
		int low = 0;
		int high = this.glyphCount;
		int result = -1;

		// low stays at or below any match and the loop stops once low and high are adjacent, so
		// the check after the loop catches a match at low, including index 0.
		while (low < high - 1) {
			int mid = (high + low) / 2;
			if (this.glyphChars[mid] > ch) {
				high = mid;
			} else {
				if (this.glyphChars[mid] >= ch) {
					result = this.glyphIndex[mid];
					break;
				}

				low = mid;
			}
		}

		if (result == -1 && this.glyphChars[low] == ch) {
			result = this.glyphIndex[low];
		}

		if (result == -1) {
			result = 0;
		}

		return result;
	}

	public final int charWidth(char ch) {
		int glyph;
		return (glyph = this.findGlyph(ch)) == -1 ? this.spaceWidth : this.glyphWidths[glyph];
	}

	public final int stringWidth(String str) {
		int width = 0;
		int length = str.length();

		for (int i = 0; i < length; ++i) {
			width += this.charWidth(str.charAt(i));
		}

		return width;
	}

	public final int getLineHeight() {
		return this.lineHeight;
	}

	/**
	 * HCENTER or RIGHT moves x left by half or all of the string width, and VCENTER or BOTTOM
	 * moves y up by half or all of the line height; otherwise x,y is the top-left corner.
	 */
	public final void drawString(Graphics g, String str, int x, int y, int anchor) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		int clipRight = clipX + clipWidth;
		int clipBottom = clipY + clipHeight;
		int drawX = x;
		int drawY = y;
		if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
			drawX = x - (this.stringWidth(str) >> 1);
		} else if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
			drawX = x - this.stringWidth(str);
		}

		if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
			drawY = y - (this.lineHeight >> 1);
		} else if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
			drawY = y - this.lineHeight;
		}

		for (int i = 0; i < str.length(); ++i) {
			int glyph = this.findGlyph(str.charAt(i));
			int glyphWidth = this.glyphWidths[glyph];
			int glyphOffset = this.glyphOffsets[glyph];
			int left = Math.max(clipX, drawX);
			int top = Math.max(clipY, drawY);
			int right = Math.min(drawX + glyphWidth, clipRight);
			int bottom = Math.min(drawY + this.lineHeight, clipBottom);
			// The clip becomes the glyph's cell intersected with the caller's clip; a cell outside
			// it yields an empty or negative size.
			g.setClip(left, top, right - left, bottom - top);
			// Glyphs are stored 60 per row of the font image
			int page = glyph / 60;
			// For example, glyph 75 lies on row 1, so the strip is drawn one line height higher
			// and shifted left by its offset minus pageShifts[1].
			int srcOffset = glyphOffset - this.pageShifts[page];
			int imageY = drawY - this.lineHeight * page;
			if (this.image != null) {
				g.drawImage(this.image, drawX - srcOffset, imageY, 0);
			} else {
				g.drawImage(this.pageImages[page], drawX - srcOffset, drawY, 0);
			}

			drawX += glyphWidth;
		}

		// Restores the caller's clip, which each glyph overwrote.
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
