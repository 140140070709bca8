package unnamed;

// Result dialog for answer review or leaving the test.
final class ResultDialog extends MessageDialog
{
    private final TestScreen screen;

    // Creates the dialog.
    ResultDialog(TestScreen screen, int id, int kind, String title, String message, String leftKey, String rightKey) {
        // The id and kind arguments are ignored; this is always a two-choice dialog.
        super(0, 0, title, message, leftKey, rightKey);
        this.screen = screen;
    }

    // Shows the answers.
    public final void onConfirm() {
        screen.clearDialog();
        screen.showAnswers();
    }

    // Returns to the previous screen.
    public final void onCancel() {
        screen.clearDialog();
        // Shows the previous screen before removing stack entry 1.
        screen.owner.setCurrent(screen.owner.previousScreen());
        screen.owner.removeScreen(1);
    }
}
