/*
 * Holds a TokenParser and a StyleComputer together as a mutable pair.
 */
package app.layout;

public final class ColumnPair
{
    public TokenParser first;
    public StyleComputer second;

    public ColumnPair(final TokenParser first, final StyleComputer second) {
        this.first = first;
        this.second = second;
    }
}
