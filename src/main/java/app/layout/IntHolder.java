/*
 * Mutable box around a single public int, filled in by either constructor.
 */
package app.layout;

public final class IntHolder
{
    public int value;
    public IntHolder(TextCursor3 cursor, int value)
    {
        this.value = value;
    }

    public IntHolder(int value)
    {
        this.value = value;
    }
}
