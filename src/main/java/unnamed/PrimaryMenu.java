/*
 * Option menu with item id 1 that passes each chosen command code to the owning screen's
 * handleCommand.
 */
package unnamed;

final class PrimaryMenu extends OptionMenu
{
    PrimaryMenu(BaseScreen screen, int id)
    {
        super(1);
        this.screen = screen;
    }

    public final void onSelect(int commandId)
    {
        screen.handleCommand(commandId);
    }

    private final BaseScreen screen;
}
