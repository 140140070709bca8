/*
 * Yes/no dialog for the main menu: confirming asks the MIDlet to be destroyed and then clears the
 * dialog, and cancelling only clears it.
 */
package unnamed;

final class ExitDialog extends MessageDialog {
	private final MainMenu parent;

	ExitDialog(MainMenu parent, int id, int kind, String title, String message, String confirmLabel, String cancelLabel) {
		// The id and kind arguments are ignored.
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
