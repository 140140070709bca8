package unnamed;

// Stores one checklist entry and its selection state.
final class CheckEntry
{
    public int value;
    public String label;
    /**
     * Entries start unchecked; CheckList toggles this field directly.
     */
    public boolean checked = false;

    // Constructs an unchecked entry.
    public CheckEntry(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
