/*
 * Mutable holder grouping an index, a style, a depth and a pending value.
 */
package app.layout;

public final class CellState2 {
    public int index;
    public PositionedElement style;
    public int depth;
    public Version2 pending;
}
