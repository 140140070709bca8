package unnamed;

// Confirmation dialog shown by a test screen.
final class RetryDialog extends MessageDialog
{
    private final TestScreen screen;

    // Creates the dialog.
    RetryDialog(TestScreen screen, int id, int kind, String title, String message, String leftKey, String rightKey) {
        // The id and kind arguments are ignored; this is always a two-choice dialog.
        super(0, 0, title, message, leftKey, rightKey);
        this.screen = screen;
    }

    // Updates the screen's items, then closes the dialog.
    public final void onConfirm() {
        // Unlike the other dialogs, items are updated before the dialog closes.
        screen.updateItems();
        screen.clearDialog();
    }

    // Returns to the test screen.
    public final void onCancel() {
        screen.clearDialog();
    }
}
