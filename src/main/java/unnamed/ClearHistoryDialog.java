/*
 * Confirmation dialog for the high-score screen. Confirming empties Globals.history, appends it as
 * a record to the "his" store, resets the list to its header line and closes the dialog;
 * cancelling only closes it.
 */
package unnamed;

final class ClearHistoryDialog extends MessageDialog {
	private final HighScoreScreen screen;

	ClearHistoryDialog(HighScoreScreen parent, int id, int kind, String title, String message, String confirmLabel, String cancelLabel) {
		// The id and kind arguments are ignored; the superclass always gets 0, 0.
		super(0, 0, title, message, confirmLabel, cancelLabel);
		this.screen = parent;
	}

	public final void onConfirm() {
		try {
			Globals.history = "";
			// A failed store write is ignored, so the list still resets.
			new RmsStore("his", 1, Globals.history);
		} catch (Exception e) {
		}
		HighScoreScreen.getList(this.screen).setText("Ngày | Cấp.Đề | thời gian | Điểm", true);
		this.screen.clearDialog();
	}

	public final void onCancel() {
		this.screen.clearDialog();
	}
}
