package app.chart;

/**
 * Display units of a value axis: the power of ten its tick values are scaled by when labelled, and
 * the frame of the units label (labelModel), which the label drawing places and then finishes.
 */
public class DrawContext implements SheetSettings {
    public CellModel labelModel;
    public SheetStyle style;
    public int exponent;
    public int index;
    public int count;
    public boolean hidden;
    public String name;
    public int width;
    public int height;
    public boolean locked;
    public int offset;
    public boolean visible;
    public int span;
    public boolean disposed;

    protected DrawContext() {
    }

    public DrawContext(ChartContext4 styleContainer, AxisModel axis) {
        // Kind 13 is the units label, as the value-axis twin's label box (RenderContext2).
        this.labelModel = new CellModel(styleContainer, axis, 13, 15);
    }

    // Tick values are multiplied by 10 to this power before formatting.
    public int getExponent() {
        return this.exponent;
    }

    // Draws the units label frame once the label pass has placed it; a hidden label draws nothing.
    public void finish() throws Exception {
        if (this.visible && this.labelModel != null) {
            this.labelModel.flush();
        }
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            if (this.labelModel != null) {
                this.labelModel.finish(true);
            }
            this.disposed = true;
        }
    }

    @Override public void setIndex(int index) { this.index = index; }
    @Override public void setCount(int count) { this.count = count; }
    @Override public SheetStyle getStyle() { return this.style; }
    @Override public int getLevel() { return this.exponent; }
    @Override public void setHidden(boolean hidden) { this.hidden = hidden; }
    @Override public void setName(String name) { this.name = name; }
    @Override public void setWidth(int width) { this.width = width; }
    @Override public void setLocked(boolean locked) { this.locked = locked; }
    @Override public void setOffset(int offset) { this.offset = offset; }
    @Override public void setVisible(boolean visible) { this.visible = visible; }
    @Override public void setHeight(int height) { this.height = height; }
    @Override public void setSpan(int span) { this.span = span; }
}
