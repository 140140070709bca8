/*
 * Static state shared across classes: screen and soft-key bar metrics, fonts, item images, a text
 * table and the history string; the screen sizes stay 0 until assigned.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Globals {
	public static int borderWidth = 2;
	public static int textColor = 7182328;
	public static int backColor = 14209473;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int menuY;
	public static int menuHeight;
	public static BitmapFont font;
	public static BitmapFont boldFont;
	public static Image[] itemImages = new Image[6];
	public static String[] texts = new String[50];
	public static String history = "?";
}
