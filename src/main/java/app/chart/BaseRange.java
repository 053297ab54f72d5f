/*
 * Models a single-cell range view: both corner accessors and containsCell are answered from the
 * one bounds cell, and the boolean accessors map onto the stored flags.
 */
package app.chart;

public abstract class BaseRange extends AbstractMatrixView {

    public int baseOffset;
    public int lastIndex;
    public boolean locked;
    public Formattable bounds;
    public int startIndex;
    public boolean visible;
    public boolean dirty = false;

    @Override
    public Formattable getCornerCell() {
        return this.bounds;
    }

    @Override
    public Formattable getLastCell() {
        return this.bounds;
    }

    @Override
    public boolean isFormula() {
        return this.visible;
    }

    @Override
    public boolean isContiguous() {
        return this.dirty;
    }

    /**
     * getRowCount reports the stored startIndex rather than a count derived from bounds.
     */
    @Override
    public int getRowCount() {
        return this.startIndex;
    }

    /**
     * dirty is the one flag changed through the interface: setInverted writes it and isContiguous
     * reads it back.
     */
    @Override
    public void setInverted(boolean inverted) {
        this.dirty = inverted;
    }

    /**
     * Membership is judged by AbstractMatrixView.isSameCell against bounds.
     */
    @Override
    public boolean containsCell(Formattable cell) {
        return AbstractMatrixView.isSameCell(cell, this.bounds);
    }

    public BaseRange(int startIndex, Formattable bounds, int baseOffset, int lastIndex, boolean locked, boolean visible) {
        this.startIndex = startIndex;
        this.bounds = bounds;
        this.baseOffset = baseOffset;
        this.lastIndex = lastIndex;
        this.locked = locked;
        this.visible = visible;
    }

    @Override
    public boolean isEditable() {
        return this.locked;
    }
}
