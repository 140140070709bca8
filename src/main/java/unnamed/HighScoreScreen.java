/*
 * Shows the title image above a centered text panel that lists Globals.history under a header
 * line. The right soft key issues command 0, which goes back and calls removeScreen(1). The left
 * soft key issues command 1, which opens a ClearHistoryDialog.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HighScoreScreen extends BaseScreen {
	private TextPanel list;
	private Image titleImage = null;

	public HighScoreScreen(ScreenManager owner) {
        super(owner);
		this.titleImage = ImageUtil.loadImage("/title.png");
		this.list = new TextPanel(0);
		// The panel sits 10 pixels below the title and reaches the soft-key bar; x -1 with width
		// +1 pushes its left edge just off-screen.
		this.list.setPosition(-1, this.titleImage.getHeight() + 10);
		this.list.setSize(Globals.screenWidth + 1, Globals.screenHeight - Globals.menuHeight - this.titleImage.getHeight() - 10);
		this.list.setAlign(Graphics.HCENTER);
		this.addItem(this.list);
		this.selectItem(0);
		this.rightKey.addItem(0, "Back");
		this.leftKey.addItem(1, "Delete");
		// Header line followed by the history text kept in Globals.history.
		this.list.setText("Ngày | Cấp.Đề | thời gian | Điểm\n" + Globals.history, true);
	}
	public final void paintScreen(Graphics g) {
		super.paintScreen(g);
		// The title is drawn over the base painting only while no dialog is shown.
		if (this.dialog == null) {
			g.drawImage(this.titleImage, Globals.screenWidth >> 1, 6, Graphics.TOP | Graphics.HCENTER);
		}

	}

	public final void handleCommand(int commandId) {
		if (commandId == 0) {
			this.owner.goBack();
			this.owner.removeScreen(1);
		} else if (commandId == 1) {
			this.setDialog(new ClearHistoryDialog(this, 0, 0, "Delete", "Xóa hết các ghi nhớ?", "Có", "Không"));
		}

	}

	/**
	 * Gives ClearHistoryDialog access to the private list.
	 */
	static TextPanel getList(HighScoreScreen screen) {
		return screen.list;
	}
}
