/*
 * Base for menu screens that holds MenuItem widgets, three soft-key option menus and an optional
 * modal MessageDialog, and routes painting, keys, fire and per-frame updates among them. When
 * active is false, painting, keys, fire and updates all do nothing. A set dialog takes over all
 * four. Otherwise paint shows an open option menu over the background, and keys are offered to the
 * left, right and menu option menus in that order before the selected item. Subclasses register
 * items with addItem, mark the one that receives keys with selectItem, and implement
 * handleCommand.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen {
	/**
	 * Colour passed to setColor for the soft-key bar fill and the frame outline.
	 */
	public int backgroundColor = 7059761;
	public ScreenManager owner;
	private Vector items;
	public boolean active = true;
	public OptionMenu leftKey;
	public OptionMenu rightKey;
	private OptionMenu menuKey;
	public MessageDialog dialog;

	/**
	 * The option menus are positioned from Globals.screenWidth, screenHeight and menuY, so those
	 * must be set before any screen is constructed.
	 */
	public BaseScreen(ScreenManager owner) {
		this.leftKey = new SecondaryMenu(this, 0);
		this.rightKey = new PrimaryMenu(this, 1);
		this.menuKey = new MenuCommand(this, 2);
		this.dialog = null;
		this.owner = owner;
		ImageUtil.loadImage("/logo.png");
		this.items = new Vector();
		this.leftKey.expanded = true;
		this.leftKey.setPosition(Globals.screenWidth >> 1, Globals.screenHeight >> 1);
		this.leftKey.setLayoutMask(5);
		this.rightKey.expanded = true;
		this.rightKey.setPosition(Globals.screenWidth - 1, Globals.menuY);
		this.rightKey.setLayoutMask(24);
		this.menuKey.expanded = true;
		this.menuKey.setPosition(Globals.screenWidth - 1, Globals.menuY);
		this.menuKey.setLayoutMask(1);
	}

	public final void addItem(MenuItem item) {
		this.items.addElement(item);
	}

	/**
	 * Returns the id of the first item flagged selected in insertion order, or -1 when none is.
	 */
	public final int getSelectedId() {
		for (int i = 0; i < this.items.size(); ++i) {
			MenuItem item;
			if ((item = (MenuItem) this.items.elementAt(i)).selected) {
				return item.id;
			}
		}

		return -1;
	}

	/**
	 * Selects every item whose id matches and deselects all others; an id with no item leaves
	 * nothing selected.
	 */
	public final void selectItem(int id) {
		for (int i = 0; i < this.items.size(); ++i) {
			MenuItem item;
			if ((item = (MenuItem) this.items.elementAt(i)).id == id) {
				item.selected = true;
			} else {
				item.selected = false;
			}
		}

	}

	private void updateItems() {
		for (int i = this.items.size() - 1; i > -1; --i) {
			this.items.elementAt(i);
		}

	}

	public void paintScreen(Graphics g) {
		if (!this.active) {
		} else if (this.dialog != null) {
			g.setColor(this.backgroundColor);
			// With a dialog showing, only the soft-key bar strip is refilled under it, not the
			// whole background.
			g.fillRect(1, Globals.screenHeight - Globals.menuHeight + 1, Globals.screenWidth - 2, Globals.menuHeight - 1);
			this.dialog.paint(g);
		} else if (this.leftKey.open) {
			this.drawBackground(g);
			this.leftKey.paint(g);
		} else if (this.rightKey.open) {
			this.drawBackground(g);
			this.rightKey.paint(g);
		} else if (this.menuKey.open) {
			this.drawBackground(g);
			this.menuKey.paint(g);
		} else {
			this.drawBackground(g);
			int index = 0;

			MenuItem item;
			// Finds the first selected item; item ends as null when none is selected.
			while (true) {
				if (index >= this.items.size()) {
					item = null;
					break;
				}

				if ((item = (MenuItem) this.items.elementAt(index)).selected) {
					break;
				}

				++index;
			}

			// The selected item is painted last so it stays on top
			MenuItem selectedItem = item;

			// Items are painted in reverse insertion order and skipped by id, so any other item
			// sharing the selected id is also left out.
			for (int k = this.items.size() - 1; k > -1; --k) {
				item = (MenuItem) this.items.elementAt(k);
				if (item.visible && (selectedItem == null || item.id != selectedItem.id)) {
					item.paint(g);
				}
			}

			if (selectedItem != null && selectedItem.visible) {
				selectedItem.paint(g);
			}

			this.leftKey.paint(g);
			this.rightKey.paint(g);
			this.menuKey.paint(g);
		}
	}

	public boolean handleKey(int keyCode) {
		if (!this.active) {
			return false;
		} else if (this.dialog != null) {
			// A key consumed by the dialog closes all three option menus.
			if (this.dialog.handleKey(keyCode)) {
				this.updateItems();
				this.rightKey.open = false;
				this.leftKey.open = false;
				this.menuKey.open = false;
				return true;
			} else {
				return false;
			}
		} else if (this.leftKey.handleKey(keyCode)) {
			this.rightKey.open = false;
			this.menuKey.open = false;
			// FIRE closes the menu that consumed it; any other consumed key leaves it open, while
			// the other two menus are always closed.
			if (keyCode == KeyCodes.FIRE) {
				this.leftKey.open = false;
			}

			this.updateItems();
			return true;
		} else if (this.rightKey.handleKey(keyCode)) {
			this.leftKey.open = false;
			this.menuKey.open = false;
			if (keyCode == KeyCodes.FIRE) {
				this.rightKey.open = false;
			}

			this.updateItems();
			return true;
		} else if (this.menuKey.handleKey(keyCode)) {
			this.leftKey.open = false;
			this.rightKey.open = false;
			if (keyCode == KeyCodes.FIRE) {
				this.menuKey.open = false;
			}

			this.updateItems();
			return true;
		} else {
			MenuItem item;
			for (int i = 0; i < this.items.size(); ++i) {
				// Only a visible, selected item is offered the key, and the first one that
				// consumes it ends the search.
				if ((item = (MenuItem) this.items.elementAt(i)).visible && item.selected && item.handleKey(keyCode)) {
					return true;
				}
			}
		}
		return false;
	}

	private void drawBackground(Graphics g) {
		g.setColor(5284657);
		g.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
		// The bar strip is filled only when the menu height leaves room inside the 1-pixel border.
		if (Globals.menuHeight > 2) {
			g.setColor(this.backgroundColor);
			g.fillRect(1, Globals.screenHeight - Globals.menuHeight + 1, Globals.screenWidth - 2, Globals.menuHeight - 1);
		}

		g.setColor(this.backgroundColor);
		g.drawRect(0, 0, Globals.screenWidth - 1, Globals.screenHeight - 1);
		g.drawRoundRect(2, 2, Globals.screenWidth - 5, Globals.screenHeight - 5, 6, 6);
	}

	/**
	 * With a dialog, fire always goes to it and counts as handled; otherwise every visible
	 * selected item fires, and false is returned either way.
	 */
	public final boolean handleFire(int keyCode) {
		if (!this.active) {
			return false;
		} else if (this.dialog != null) {
			this.dialog.fire();
			return true;
		} else {
			MenuItem item;
			for (int i = 0; i < this.items.size(); ++i) {
				if ((item = (MenuItem) this.items.elementAt(i)).visible && item.selected) {
					item.fire();
				}
			}

			return false;
		}
	}

	/**
	 * While a dialog is set, items and option menus stop updating and only the dialog advances.
	 */
	public void update(long deltaTime) {
		if (!this.active) {
		} else if (this.dialog == null) {
			for (int i = 0; i < this.items.size(); ++i) {
				MenuItem item;
				if ((item = (MenuItem) this.items.elementAt(i)).visible) {
					item.update();
				}
			}

			this.leftKey.update();
			this.rightKey.update();
			this.menuKey.update();
		} else {
			this.dialog.update();
		}
	}

	public abstract void handleCommand(int commandId);

	public final void setDialog(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void clearDialog() {
		this.dialog = null;
	}
}
