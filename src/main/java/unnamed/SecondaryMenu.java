/*
 * Option menu with item id 0 that passes each chosen command code to the owning screen's
 * handleCommand.
 */
package unnamed;

final class SecondaryMenu extends OptionMenu
{
    SecondaryMenu(BaseScreen screen, int id)
    {
        super(0);
        this.screen = screen;
    }

    public final void onSelect(int commandId)
    {
        screen.handleCommand(commandId);
    }

    private final BaseScreen screen;
}
