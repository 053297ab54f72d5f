/*
 * Adapts a Chart to positional and format accessors. Positions and sizes live in the bounds of a
 * StyleHolder3 built from the chart, while the text body, table, parent and format2 lookups go to
 * the chart and return null when none is set. dirty starts true and every setter clears it;
 * setNumberFormatId does not.
 */
package app.chart2;

public class StyleWrapper implements FormatHolder, ParentProvider {
    public Chart base;
    public ChartElements format;
    public StyleHolder3 metrics;
    public int mode;
    public boolean dirty = true;

    /**
     * Setters and getters share bounds fields crosswise. setX and getWidth use minHeight,
     * setRotation and getX use minWidth, setY and getY use maxWidth, and setSize and getHeight use
     * maxHeight.
     */
    @Override
    public final void setX(float val) {
        dirty = false;
        metrics.bounds.minHeight = val;
    }

    @Override
    public final void setY(float val) {
        dirty = false;
        metrics.bounds.maxWidth = val;
    }

    @Override
    public final void setRotation(float val) {
        dirty = false;
        metrics.bounds.minWidth = val;
    }

    @Override
    public final float getHeight() {
        return metrics.bounds.maxHeight;
    }

    @Override
    public final float getWidth() {
        return metrics.bounds.minHeight;
    }

    @Override
    public final StyleHost getTextBody4() {
        return base != null ? base.getTextBody4() : null;
    }

    @Override
    public final float getX() {
        return metrics.bounds.minWidth;
    }

    @Override
    public final float getY() {
        return metrics.bounds.maxWidth;
    }

    @Override
    public final SlideDocument getTable() {
        return base != null ? base.getTable() : null;
    }

    @Override
    public final void setSize(float val) {
        dirty = false;
        metrics.bounds.maxHeight = val;
    }

    public StyleWrapper(Chart base) {
        // The number format id starts at 1 until setNumberFormatId changes it.
        mode = 1;
        this.base = base;
        metrics = new StyleHolder3(base);
        format = new AnimationStateHolder(this);
    }

    @Override
    public final int getNumberFormatId() {
        return mode;
    }

    @Override
    public final ChartProperties getFormat2() {
        return base;
    }

    @Override
    public final void setNumberFormatId(int val) {
        mode = val;
    }

    public final boolean isDirty() {
        return dirty;
    }

    @Override
    public final ChartElements getFormat() {
        return format;
    }

    @Override
    public final ParentProvider getParent() {
        return base;
    }
}
