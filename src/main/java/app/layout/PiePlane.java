package app.layout;

import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.Outline;

/**
 * The plane of the pie kinds (7, 8, 9 and 12), which have no axes: the pie is the largest circle
 * (an ellipse for 3-D pies) inside the plot bounds, and the plot bounds are the page bounds less
 * the insets. Coordinates are relative to the page bounds' origin.
 */
public final class PiePlane implements TextLayoutEngine {
    public ChartTitleBlock chart;
    public LayoutContext2 host;
    public FloatRect bounds;
    public FloatRect outerBounds;
    public boolean clipped;
    public float left;
    public float right;
    public float top;
    public float bottom;

    public PiePlane(ChartTitleBlock chart, LayoutContext2 context, FloatRect area, FloatRect outerArea, boolean clipArea) {
        this.chart = chart;
        this.host = context;
        this.bounds = area;
        this.outerBounds = outerArea;
        this.clipped = clipArea;
    }

    /** The first pie plot of the chart, or null. */
    public final PlotModel getPlot() {
        for (PlotModel plot : chart.chart.series) {
            if (BlockLayout.isInlineKind(plot.getKind()))
                return plot;
        }
        return null;
    }

    /** 3-D pies (kind 8) are seen from the view's elevation. */
    public final boolean isThreeD() {
        PlotModel plot = getPlot();
        return plot != null && plot.isSpecialType() && chart.legend != null;
    }

    @Override
    public void beginLayout() throws Exception {
        throw new UnsupportedOperationException("Text layout is not supported for this type of plane.");
    }

    @Override
    public void resetState() throws Exception {
    }

    @Override
    public void finishLayout() throws Exception {
    }

    @Override
    public void flushLayout() throws Exception {
        throw new UnsupportedOperationException("Text layout is not supported for this type of plane.");
    }

    /** Every point of a pie series is drawn: one run over the whole series. */
    @Override
    public int[] computeRuns(Series series) {
        return series.getCount() > 0 ? new int[] {0, series.getCount()} : new int[0];
    }

    @Override
    public int getStart() {
        throw new UnsupportedOperationException("Getting the text start is not supported for this type of plane.");
    }

    @Override
    public int getLineCount() {
        throw new UnsupportedOperationException("Getting the line count is not supported for this type of plane.");
    }

    @Override
    public int getSeriesCount() {
        PlotModel plot = getPlot();
        return plot == null ? 0 : plot.getSeries().size();
    }

    /** Every point sits at the centre. */
    @Override
    public long[] computeValues(Series series) throws Exception {
        long[] points = new long[series.getCount()];
        java.util.Arrays.fill(points, readPosition());
        return points;
    }

    /** The centre of the pie. */
    @Override
    public long readPosition() throws Exception {
        FloatRect area = getLayoutBounds();
        return FontUtils.packPoint(area.x + area.width / 2.0F, area.y + area.height / 2.0F);
    }

    @Override
    public long toPosition(double x, double y) throws Exception {
        return scaledPosition(x, y, true);
    }

    @Override
    public long getPackedBounds() {
        return bounds.packSize();
    }

    @Override
    public Matrix2 matrixForRange(int from, int to) {
        return new Matrix2();
    }

    @Override
    public Matrix2 matrixAt(int index) {
        return new Matrix2();
    }

    @Override
    public NumericValue[] getRuns() throws Exception {
        return new NumericValue[0];
    }

    @Override
    public FloatRect getBounds() {
        return bounds;
    }

    /** Insets only grow, as on the axis planes. */
    @Override
    public void updateExtents(float left, float right, float top, float bottom) {
        this.left = Math.max(this.left, left);
        this.right = Math.max(this.right, right);
        this.top = Math.max(this.top, top);
        this.bottom = Math.max(this.bottom, bottom);
    }

    @Override
    public float getOffset() {
        throw new UnsupportedOperationException("Getting the text offset is not supported for this type of plane.");
    }

    @Override
    public float getWidth() {
        return bounds.width - (left + right);
    }

    @Override
    public float getExtent() {
        throw new UnsupportedOperationException("Getting the text extent is not supported for this type of plane.");
    }

    @Override
    public float getLeading() {
        throw new UnsupportedOperationException("Getting the leading is not supported for this type of plane.");
    }

    @Override
    public float getTrailing() {
        throw new UnsupportedOperationException("Getting the trailing is not supported for this type of plane.");
    }

    @Override
    public float getMaxWidth() {
        throw new UnsupportedOperationException("Getting the maximum text width is not supported for this type of plane.");
    }

    @Override
    public FloatRect getLayoutBounds() {
        return new FloatRect(left, top, getWidth(), bounds.height - (top + bottom));
    }

    @Override
    public float computeStep(int start, int end, int mode) throws Exception {
        throw new UnsupportedOperationException("Bar widths are not supported for this type of plane.");
    }

    @Override
    public void layoutContent() throws Exception {
    }

    @Override
    public void buildTable() throws Exception {
    }

    @Override
    public float getDepthStart() {
        throw new UnsupportedOperationException("Getting Z axis is not supported for this type of plane.");
    }

    @Override
    public float getDepthEnd() {
        throw new UnsupportedOperationException("Getting Z axis is not supported for this type of plane.");
    }

    @Override
    public int getDepthCount() {
        throw new UnsupportedOperationException("Getting Z axis is not supported for this type of plane.");
    }

    /** No axes. */
    @Override
    public int getDimensionCount() {
        return 0;
    }

    @Override
    public int getAxisId() {
        throw new UnsupportedOperationException("Getting the axis is not supported for this type of plane.");
    }

    @Override
    public float getAscent() {
        throw new UnsupportedOperationException("Getting the ascent is not supported for this type of plane.");
    }

    @Override
    public float getBaseline() {
        throw new UnsupportedOperationException("Getting the baseline is not supported for this type of plane.");
    }

    @Override
    public float getLineHeight() {
        throw new UnsupportedOperationException("Getting the line height is not supported for this type of plane.");
    }

    @Override
    public float getSpacing() {
        return 0.0F;
    }

    /** The labels fit when they lie inside the chart area. */
    @Override
    public boolean containsRect(FloatRect rect) {
        float width = Float.intBitsToFloat((int) host.baseAdvance);
        float height = FontUtils.getY(host.baseAdvance);
        return rect.x >= -bounds.x && rect.y >= -bounds.y && rect.right() <= width - bounds.x
                && rect.y + rect.height <= height - bounds.y;
    }

    @Override
    public Outline getOutline() {
        throw new UnsupportedOperationException("Getting the text outline is not supported for this type of plane.");
    }

    /** Values have no position on a pie: every value maps to the centre. */
    @Override
    public long scaledPosition(double x, double y, boolean normalize) throws Exception {
        return readPosition();
    }

    @Override
    public float getLeft() {
        return left;
    }

    @Override
    public float getTop() {
        return top;
    }

    @Override
    public float getRight() {
        return right;
    }

    @Override
    public float getBottom() {
        return bottom;
    }

    /** The pie's vertical radius (the renderers' outer height). */
    @Override
    public float getHeight() {
        return getVerticalRadius();
    }

    /** Half the shorter side of the plot bounds. */
    @Override
    public float getHorizontalRadius() {
        FloatRect area = getLayoutBounds();
        return Math.max(0.0F, Math.min(area.width, area.height) / 2.0F);
    }

    /**
     * A 3-D pie seen from elevation rotX is flattened to sin(rotX) of its radius; a flat pie is
     * round.
     */
    @Override
    public float getVerticalRadius() {
        float radius = getHorizontalRadius();
        if (!isThreeD())
            return radius;
        return radius * (float) Math.sin(chart.legend.rotX * 0.017453292519943295);
    }

    /**
     * The thickness of a 3-D pie: a fifth of the radius at 100 percent height, seen at cos(rotX);
     * 0 for flat pies.
     */
    @Override
    public float getOffsetValue() {
        if (!isThreeD())
            return 0.0F;
        return getHorizontalRadius() * (float) Math.cos(chart.legend.rotX * 0.017453292519943295)
                * chart.legend.hPercent / 500.0F;
    }

    /** The first slice angle the view sets (c:rotY). */
    @Override
    public PieRotation getState() {
        View3D view = chart.legend;
        return view == null ? new PieRotation(false, 0) : new PieRotation(view.rotYSet, view.rotY);
    }

    @Override
    public void layout() throws Exception {
    }

    @Override
    public void release() throws Exception {
    }

    @Override
    public Label getTheme() {
        return host.root.border;
    }
}
