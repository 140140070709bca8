/*
 * Single-button dialog for the main menu: confirming clears it and cancel does nothing.
 */
package unnamed;

final class InfoDialog extends MessageDialog {
	private final MainMenu parent;

	InfoDialog(MainMenu parent, int id, int kind, String title, String message, String buttonLabel) {
		super(0, 1, title, message, buttonLabel);
		this.parent = parent;
	}

	public final void onConfirm() {
		this.parent.clearDialog();
	}

	public final void onCancel() {
	}
}
