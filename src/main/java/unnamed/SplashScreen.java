package unnamed;

import javax.microedition.midlet.MIDlet;

// Startup controller that chooses fonts and owns the screen stack.
public final class SplashScreen extends ScreenManager {
	/**
	 * Counts down by the delta passed to update().
	 */
	private long splashTimer = 300L;
	private boolean splashActive = true;
	// Creates the controller for the initial screen size.
	public SplashScreen(MIDlet midlet, int width, int height) {
		super.midlet = midlet;
		setScreenSize(width, height);
		push(new TitleScreen(this));
	}
	// Replaces the intro screen with the menu.
	public final void update(long delta) {
		if (splashActive) {
			splashTimer -= delta;
			if (splashTimer <= 0L) {
				splashActive = false;
				// Runs once: the intro is removed before the menu is pushed.
				removeScreen(0);
				push(new MainMenu(this));
			}
		}
		// The new menu is updated in the same tick it was pushed.
		super.update(delta);
	}
	// Selects fonts and icons for the current screen size.
	public static void setScreenSize(int width, int height) {
		// Resources reload only when the size changes.
		if (width != Globals.screenWidth || height != Globals.screenHeight) {
			Globals.screenWidth = width;
			Globals.screenHeight = height;
			String basePath;
			// Screens 200 px wide or less use the smaller font set.
			if (Globals.screenWidth <= 200) {
				basePath = "/font/13Roman";
			} else {
				basePath = "/font/15Roman";
			}
			try {
				Globals.font = new BitmapFont(basePath + ".png", basePath + ".dat");
				Globals.boldFont = new BitmapFont(basePath + "B.png", basePath + "B.dat");
			} catch (Exception ex) {
			}
			// Menu metrics come from the fonts, so they are set after loading.
			Globals.menuY = 2 * Globals.boldFont.getLineHeight();
			Globals.menuHeight = Globals.font.getLineHeight();
			for (int i = 0; i < Globals.itemImages.length; i++) {
				// Each slot i loads /item<i>.png.
				Globals.itemImages[i] = ImageUtil.loadImage("/item" + i + ".png");
			}
		}
	}
}
