package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Key codes the screens compare against. They start as the default device's codes;
 * useL7Layout() switches them to the L7 layout, whose select key sends -20.
 */
public final class KeyCodes {
	/**
	 * "" until the first key press, then "Default" or "L7".
	 */
	public static String state = "";
	public static int UP = -1;
	public static int DOWN = -2;
	public static int LEFT = -3;
	public static int RIGHT = -4;
	public static int FIRE = -5;
	public static int SOFT_LEFT = -6;
	public static int SOFT_RIGHT = -7;
	public static int KEY_NUM8 = Canvas.KEY_NUM8;

	public static void useL7Layout() {
		UP = -1;
		DOWN = -6;
		LEFT = -2;
		RIGHT = -5;
		FIRE = -20;
		SOFT_LEFT = -21;
		SOFT_RIGHT = -22;
	}
}
