package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class MenuItem {
	public BitmapFont font;
	public int heightMode;
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean selected;
	public boolean visible;
	public int id;

	public MenuItem(int id) {
		this.font = Globals.font;
		this.heightMode = 1;
		this.x = 0;
		this.y = 0;
		this.width = 100;
		this.selected = false;
		this.visible = true;
		// height is fixed here from the line height, so Globals.font must be set before any item is
		// built, and later heightMode changes do not update it.
		this.height = this.font.getLineHeight() * this.heightMode;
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
