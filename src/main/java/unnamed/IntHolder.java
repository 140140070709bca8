package unnamed;

// Holds one integer value.
final class IntHolder
{
    /**
     * Mutable int box; value starts at 0.
     */
    public int value;
}
