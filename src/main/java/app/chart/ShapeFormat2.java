package app.chart;

public class ShapeFormat2 extends RenderState {
    public boolean fillFlag;
    public boolean borderFlag;
    public boolean dirtyA;
    public boolean dirtyB;
    public boolean dirtyC;
    public boolean hidden;
    public byte[] secondaryData;
    public byte[] primaryData;
    public int leftOffset;
    public int topOffset;
    public int rightOffset;
    public int bottomOffset;

    /**
     * New shapes start shown, with zIndex 1, width 3574 and height 3270.
     */
    public ShapeFormat2(Chart chart) {
        super(chart);
        this.hidden = false;
        this.zIndex = 1;
        this.height = 3270;
        this.width = 3574;
    }

    @Override
    public void setWidth(int val) {
        this.width = val;
        this.stateValid = false;
        this.autoSize = false;
        this.setOverlay(false);
    }

    @Override
    public void setHeight(int val) {
        this.height = val;
        this.stateValid = false;
        this.autoSize = false;
        this.setOverlay(false);
    }

    /**
     * Copies the base state, then the offsets, secondaryData and hidden. When a source of engine
     * mode 1 goes to a book of the other mode, visible, enabledFlag and autoSize are also cleared
     * before falling through to the same copy. secondaryData shares the source array, and
     * primaryData is not copied.
     */
    public void copyShapeFrom(ShapeFormat2 source, SheetMapper point) {
        super.copyFrom(source, point);
        // As SheetGroupRecord.copyFrom: a source of engine mode 1 copied into the other mode.
        int sourceMode = point.source.engineMode;
        int targetMode = point.target.engineMode;
        if (sourceMode != targetMode) {
            switch(sourceMode) {
                case 1:
                    this.visible = false;
                    this.enabledFlag = false;
                    this.autoSize = false;
                default:
                    this.leftOffset = source.leftOffset;
                    this.topOffset = source.topOffset;
                    this.rightOffset = source.rightOffset;
                    this.bottomOffset = source.bottomOffset;
                    this.secondaryData = source.secondaryData;
                    this.hidden = source.hidden;
            }
        } else {
            this.leftOffset = source.leftOffset;
            this.topOffset = source.topOffset;
            this.rightOffset = source.rightOffset;
            this.bottomOffset = source.bottomOffset;
            this.secondaryData = source.secondaryData;
            this.hidden = source.hidden;
        }
    }

    /** The plot area's layout was set by hand: dirtyFlag, which the base class's minimum-size setters also set. */
    public void setDirty(boolean dirty) {
        this.dirtyFlag = dirty;
    }

    public boolean isChanged() {
        return this.dirtyFlag;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }
}
