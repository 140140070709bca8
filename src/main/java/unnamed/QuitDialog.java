/*
 * Behaves like ExitDialog: confirming destroys the MIDlet and then clears the dialog, cancelling
 * only clears it, and id and kind are ignored.
 */
package unnamed;

final class QuitDialog extends MessageDialog {
	private final MainMenu parent;

	QuitDialog(MainMenu parent, int id, int kind, String title, String message, String confirmLabel, String cancelLabel) {
		super(0, 0, title, message, confirmLabel, cancelLabel);
		this.parent = parent;
	}

	public final void onConfirm() {
		this.parent.owner.midlet.notifyDestroyed();
		this.parent.clearDialog();
	}

	public final void onCancel() {
		this.parent.clearDialog();
	}
}
