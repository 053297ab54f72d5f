package app.chart;

/**
 * A cell of a data table formula, anchored to the table's area. It always reports itself as
 * floating and movable, and never as editable.
 */
public class ShapeObject extends ByteValue {
    public DataTableInputs shapeData;

    @Override
    public DataTableInputs getShapeData() {
        return this.shapeData;
    }

    @Override
    public ByteValue copyTo(int left, int top, WorksheetCollection sourceSheets, WorksheetCollection targetSheets, SheetMapper mapper) {
        // The copy gets a fresh DataTableInputs, so its bounds can be set without touching the
        // original's.
        ShapeObject copy = new ShapeObject(left, top, new DataTableInputs());
        copy.copyAttributes(this);
        copy.data = MethodRewriter.rewrite(this.data, -1, left, top, mapper, this);
        DataTableInputs target = copy.shapeData;
        DataTableInputs original = this.shapeData;
        // move the anchor to the new position, keeping its size
        CellRect bounds = new CellRect();
        target.rect = bounds;
        bounds.firstRow = left;
        CellRect originalBounds = original.rect;
        // The original width and height carry over. For example, an original 2..5 copied to left
        // 10 becomes 10..13.
        bounds.lastRow = left + originalBounds.lastRow - originalBounds.firstRow;
        bounds.firstCol = top;
        bounds.lastCol = top + originalBounds.lastCol - originalBounds.firstCol;
        // The flags and the input cells carry over unchanged.
        target.flags = original.flags;
        target.beginRow = original.beginRow;
        target.beginCol = original.beginCol;
        target.endRow = original.endRow;
        target.endCol = original.endCol;
        return copy;
    }

    @Override
    public boolean isShape() {
        return true;
    }

    @Override
    public CellRect getAnchor() {
        return this.shapeData.rect;
    }

    @Override
    public boolean isFloating() {
        return true;
    }

    @Override
    public boolean isMovable(boolean flag) {
        return true;
    }

    public ShapeObject(int left, int top, DataTableInputs shapeData) {
        super(left, top);
        this.shapeData = shapeData;
    }

    public ShapeObject(int left, int top, DataTableInputs shapeData, byte[] payload) {
        super(left, top, payload);
        this.shapeData = shapeData;
    }

    @Override
    public boolean isEditable(boolean flag) {
        return false;
    }
}
