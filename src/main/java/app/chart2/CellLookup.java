package app.chart2;

import app.registry.ObjectConverter;

public class CellLookup implements CellLookupType
{
    public WorksheetPart2 owner;
    
    public final CellRange2 createCell(final ValueResolver valueResolver) {
        return valueResolver.createFrom(new ChartResolver(this.owner.sheetRows));
    }
    
    /**
     * Takes the 1-based column and row, e.g. (1, 1) reads cell (0, 0). If the cell is not a
     * StyledCell, the access throws NullPointerException.
     */
    public final LabelSource cellAt(final int column, final int row) {
        return ObjectConverter.castOrNull(this.owner.cellQueue.getCell(row - 1, column - 1), StyledCell.class).cellData;
    }
    
    public final Tagged5 rootStyle() {
        return this.owner.owner.owner.sheetReader;
    }
    
    public CellLookup(final WorksheetPart2 owner) {
        this.owner = owner;
    }
}
