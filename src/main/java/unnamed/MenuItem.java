package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class MenuItem {
	public BitmapFont font;
	public int scale;
	public int x;
	public int y;
	public int range;
	public int size;
	public boolean selected;
	public boolean visible;
	public int id;

	public MenuItem(int id) {
		this.font = Globals.font;
		this.scale = 1;
		this.x = 0;
		this.y = 0;
		this.range = 100;
		this.selected = false;
		this.visible = true;
		// size is fixed here from the line height, so Globals.font must be set before any item is
		// built, and later scale changes do not update it.
		this.size = this.font.getLineHeight() * this.scale;
		this.id = id;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public abstract void paint(Graphics g);

	public abstract boolean handleKey(int keyCode);

	public abstract boolean fire();

	public abstract void update();
}
