package unnamed;

// Option menu that forwards the chosen command to a screen.
final class MenuCommand extends OptionMenu {
	private final BaseScreen screen;
	// Creates the menu.
	MenuCommand(BaseScreen screen, int id) {
		super(2);
		this.screen = screen;
	}
	// Passes the selected command to the screen.
	public final void onSelect(int index) {
		// The chosen index is passed unchanged as the screen's command code.
		screen.handleCommand(index);
	}
}
