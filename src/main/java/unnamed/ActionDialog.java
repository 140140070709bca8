package unnamed;

// Confirmation dialog before finishing a test.
final class ActionDialog extends MessageDialog
{
    private final TestScreen screen;

    // Creates the dialog.
    ActionDialog(TestScreen screen, int id, int kind, String title, String message, String leftKey, String rightKey) {
        // The id and kind arguments are ignored; this is always a two-choice dialog.
        super(0, 0, title, message, leftKey, rightKey);
        this.screen = screen;
    }

    // Finishes the test.
    public final void onConfirm() {
        screen.clearDialog();
        // The dialog closes before the test is finished.
        screen.finishTest();
    }

    // Keeps the current state.
    public final void onCancel() {
        screen.clearDialog();
    }
}
