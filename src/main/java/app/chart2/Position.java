/*
 * Immutable holder for an integer offset passed to its constructor.
 */
package app.chart2;

public class Position
{
    public final int offset;

    public Position(int x, int y, int offset)
    {
        this.offset = offset;
    }
}
