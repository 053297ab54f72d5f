package app.chart;

/**
 * Shape whose anchor is its own shape data bounds. It always reports itself as floating and
 * movable, and never as editable.
 */
public class ShapeObject extends ByteValue {
    public BytesFontSource shapeData;

    @Override
    public BytesFontSource getShapeData() {
        return this.shapeData;
    }

    @Override
    public ByteValue copyTo(int left, int top, WorksheetCollection sourceSheets, WorksheetCollection targetSheets, SheetMapper mapper) {
        // The copy gets a fresh BytesFontSource, so its bounds can be set without touching the
        // original's.
        ShapeObject copy = new ShapeObject(left, top, new BytesFontSource());
        copy.copyAttributes(this);
        copy.data = MethodRewriter.rewrite(this.data, -1, left, top, mapper, this);
        BytesFontSource target = copy.shapeData;
        BytesFontSource original = this.shapeData;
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
        // The tokens are assigned by reference, so the copy and the original share them.
        target.bytes = original.bytes;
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

    public ShapeObject(int left, int top, BytesFontSource shapeData) {
        super(left, top);
        this.shapeData = shapeData;
    }

    public ShapeObject(int left, int top, BytesFontSource shapeData, byte[] payload) {
        super(left, top, payload);
        this.shapeData = shapeData;
    }

    @Override
    public boolean isEditable(boolean flag) {
        return false;
    }
}
