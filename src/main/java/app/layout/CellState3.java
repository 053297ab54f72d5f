/*
 * Mutable per-cell layout state linked to the next and merged cells. A new cell starts at one
 * width unit, zero padding, zero span and unmerged.
 */
package app.layout;

public final class CellState3
{
    public ListStyleType nextCell;
    public ListStyleType mergeCell;
    public int columnIndex;
    public boolean isMerged;
    public boolean isVisible;
    public int widthUnits;
    public int spanCount;
    public int paddingValue;
    public Font cellData;

    public CellState3(int columnIndex, boolean visible) {
        this.columnIndex = columnIndex;
        this.isVisible = visible;
        this.widthUnits = 1;
        this.paddingValue = 0;
    }
}
