package app.layout;

/**
 * The automatic label and tick-mark skips of a category axis: labels are thinned out so that each
 * shown label gets at least one text line of room along the axis.
 */
public final class AutoScale {
    public LayoutBox4 axis;
    public double labelSpacing = 1.0;
    public double markSpacing = 1.0;

    /** The axis needs its plot area, its geometry (the plot bounds) and its layout context set. */
    public AutoScale(LayoutBox4 axis) {
        this.axis = axis;
        int count = axis.plotArea != null ? axis.plotArea.getMaxDepth() : 0;
        if (count <= 0 || axis.geometry == null || axis.chart == null) {
            return;
        }
        float length = axis.isAnchored() ? axis.geometry.height : axis.geometry.width;
        float slot = ChartUtil.getLabelHeight(axis.getTextProperties(), axis.chart);
        // Example: 40 categories with 12 high labels on a 240 long axis need 480, so every second
        // label is shown.
        if (length > 0.0F && count * slot > length) {
            labelSpacing = Math.ceil(count * slot / length);
        }
    }

    public double getLabelSpacing() {
        return labelSpacing;
    }

    public double getMarkSpacing() {
        return markSpacing;
    }
}
