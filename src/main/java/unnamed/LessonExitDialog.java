package unnamed;

// Single-button dialog shown by the title screen.
final class LessonExitDialog extends MessageDialog
{
    private final TitleScreen screen;

    // Creates the dialog.
    LessonExitDialog(TitleScreen screen, int id, int type, String title, String message, String okText) {
        // The id and type arguments are ignored; this is always an OK-only dialog.
        super(0, 1, title, message, okText);
        this.screen = screen;
    }

    // Closes the dialog through the title screen.
    public final void onConfirm() {
        // Only closes the dialog; no other state changes.
        screen.clearDialog();
    }

    // Not reachable for a single-button dialog.
    public final void onCancel() {
    }
}
