/*
 * Passes the drawing container twice to DrawingObject with the fixed values 1 and 4095, and copies
 * through DrawingObject.copyFrom.
 */
package app.chart;

public class ColumnStyleSet extends DrawingObject
{

    // 列样式集合
    public ColumnStyleSet(DrawingContainer drawingObjects)
    {
        super(drawingObjects, 1, 4095, drawingObjects);
    }

    public void copyColumn(ColumnStyleSet columnStyleSet, SheetMapper sheetMapper) throws Exception
    {
        super.copyFrom(columnStyleSet, sheetMapper);
    }

}
