/*
 * Lays out and draws a plot in an oblique 3D projection where each series takes one depth row,
 * shifted by (depthX, -depthY) per row. updateScale turns the rotation angles, depth percent and
 * current plot size into those per-row offsets. The layout steps then add or remove the total
 * depth, plus the widest series-name width, on the left/right/top/bottom values. adjustBottom and
 * adjustDepthNegative undo what applyDepthShift and adjustDepthPositive add, so layout code
 * removes margins, recomputes depth and reapplies them. The build and finish methods draw the
 * walls as quads moved to the back plane by the cached offset vector, along with wall lines, depth
 * ticks and series labels.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PathNode;
import app.codec2.FontUtils;
import app.helpers.Calculations;

public class PerspectiveChart extends AxisLabels {

    /**
     * Horizontal shift of one depth row, in the same units as the bounds; its sign picks whether
     * depth grows to the right or the left.
     */
    public float depthX;
    /**
     * Vertical shift of one depth row; translations use -depthY, so a positive value moves later
     * rows up on screen.
     */
    public float depthY;
    /**
     * Set once skewScale holds a real value, either the clamp ratio from updateProjection or the
     * default 1 from getScaleFactor.
     */
    public boolean scaleReady;
    /**
     * Ratio that both depth offsets were multiplied by when the vertical depth exceeded
     * getSpacingLimit.
     */
    public float skewScale;
    /**
     * Cached result of getMaxLabelWidth; it is only valid while hasMaxLabel is true.
     */
    public float maxLabelWidth;
    public boolean hasMaxLabel;
    /**
     * Lazily built translation to the back plane, covering all rows; getOffsetVector creates it on
     * first use and never rebuilds it.
     */
    public Matrix2 offsetVector;

    public PerspectiveChart(ChartTitleBlock titleBlock, PlotModel plotModel, LayoutContext2 context, FloatRect area, boolean reversed) {
        super(titleBlock, plotModel, context, area, reversed);
        // When the legend's rAngAx flag is false, the constructor reports a message through the
        // sheet context's default format and still finishes building the object.
        if (!this.chart.legend.rAngAx) {
            ((SheetContext2) this.host.mode).getDefaultFormat().report(1, 2, "Perspective view of 3D charts is not supported.");
        }

    }

    /**
     * Widens the area for depth. The widest series name is added on the right when front-facing
     * and on the left otherwise. Then |depthX| times the series count is added on the side that
     * depthX points to. Example: depthX -4 with 5 series gives left += 20.
     */
    private void applyDepthShift() throws Exception {
        float labelWidth = 0.0F;
        if (this.showsSeriesLabels()) {
            labelWidth = this.getMaxLabelWidth();
        }

        if (this.isFrontFacing()) {
            this.right += labelWidth;
        } else {
            this.left += labelWidth;
        }

        if (this.depthX > 0.0F) {
            this.right += this.depthX * this.getSeriesCount();
        } else {
            this.left -= this.depthX * this.getSeriesCount();
        }

    }

    /**
     * Grows the plain area to include the projected back plane. Example: left 100, top 50, width
     * 200, height 100, depthX -3, depthY 2 and 4 series give x 88, y 42, width 212 and height 108.
     */
    @Override
    public final FloatRect getLayoutBounds() {
        float x = this.left;
        if (this.depthX < 0.0F) {
            x += this.depthX * this.getSeriesCount();
        }

        float y = this.top;
        if (this.depthY > 0.0F) {
            y -= this.depthY * this.getSeriesCount();
        }

        float width = Math.abs(this.depthX) * this.getSeriesCount() + this.getWidth();
        float height = Math.abs(this.depthY) * this.getSeriesCount() + this.getHeight();
        return new FloatRect(x, y, width, height);
    }

    @Override
    public final long[] computeValues(Series series) throws Exception {
        // Array slots for skipped points stay 0L.
        long[] positions = new long[series.getPointCount()];

        for (int index = 0; index < series.getPointCount(); ++index) {
            NumericValue category = series.getCategories().get(index);
            NumericValue value = series.getValues().get(index);
            // A point is skipped when its value is null, or when its category is null or NaN.
            if (value != null && !NumericValue.isNullOrNaN(category)) {
                positions[index] = this.scaledPosition(category.toDouble(), value.toDouble(), true);
            }
        }

        return positions;
    }

    @Override
    public final void layoutLabels() throws Exception {
        // The base layout changes the size, so the old depth margins are removed using the old
        // depth before updateScale recomputes it. The new depth is then reapplied. Reversing this
        // order would remove margins that were never added.
        super.layoutLabels();
        this.adjustBottom();
        this.updateScale();
        this.applyDepthShift();
        this.adjustDepthPositive();
    }

    @Override
    public final void initBounds() throws Exception {
        // Derives the depth from the initial bounds and widens horizontally once; the vertical
        // depth is not applied here.
        super.initBounds();
        this.updateScale();
        this.applyDepthShift();
    }

    /**
     * Any transform already on the brush is discarded and replaced by a fresh matrix carrying only
     * the back-plane offset.
     */
    public final void attachOffset(Brush brush) {
        brush.transform = new Matrix2();
        brush.transform.multiply(this.getOffsetVector());
    }

    public final app.layout.BoxBuilder createLabelLayout(Series series) throws Exception {
        // baseAdvance is stored as raw float bits in an integral field, so it is turned back into
        // a float with intBitsToFloat.
        StyledShape shape = new StyledShape(this.getPlot().getChart(), this.getPlot().getShapeProperties(), this.host.getDefaultRunProperties(), this.host.getDefaultParagraphProperties(), this.host.pathState.getChartStyle(), Float.intBitsToFloat((int) this.host.baseAdvance));
        return BoxBuilder.buildLayout(ChartUtil.toRuns(series.getName()), shape, this.host, false);
    }

    /**
     * Builds a filled polygon from four packed corners. buildTable passes shade 100 for the back
     * wall, 50 for the secondaryAxis wall and 75 for the remaining side faces.
     */
    public final void addFaceQuad(long corner1, long corner2, long corner3, long corner4, ElementProperties properties, FormatSettings2 format, int shade, boolean isSideFace) throws Exception {
        Bitmap2 quad = Bitmap2.fromPoints(new long[]{corner1, corner2, corner3, corner4}, false, true);
        // Side faces and the back wall use different fill helpers. Each helper is created once and
        // cached on the shared host pathState.
        if (isSideFace) {
            final PartFactory parts = host.pathState;
            if (parts.sdtLayout == null)
                parts.sdtLayout = new SdtLayout(parts.context);
            ChartUtil.applyFill(quad, properties, format, parts.sdtLayout, 0);
        } else {
            final PartFactory parts = host.pathState;
            if (parts.matrixOps == null)
                parts.matrixOps = new BorderStyles(parts.context);
            ChartUtil.applyFill(quad, properties, format, parts.matrixOps, 0);
        }
        // The quad is added to layer 0 before its fill is replaced, so the layer holds the same
        // object that receives the shaded fill.
        host.getLayer(0).add(quad);
        quad.fill = ShapeRenderer2.applyPercentScale(quad.fill, shade);
    }

    // Draws grid lines repeated along the depth direction
    public final void drawWallLines(ElementProperties elements, double pixels, boolean atTop) throws Exception {
        if(elements == null) {
            return;
        }

        // One step moves a line forward by `pixels` depth rows.
        Matrix2 step = new Matrix2();
        float distance = (float) pixels;
        step.setTranslation(this.depthX * distance, -this.depthY * distance);

        // The two base lines are drawn through each axis's scale (crossing) value and span the
        // other axis from min to max.
        long start1 = this.toAxisPosition(this.first.getLayout().getMin(), this.second.getLayout().getScaleValue());
        long end1 = this.toAxisPosition(this.first.getLayout().getMax(), this.second.getLayout().getScaleValue());
        long start2 = this.toAxisPosition(this.first.getLayout().getScaleValue(), this.second.getLayout().getMin());
        long end2 = this.toAxisPosition(this.first.getLayout().getScaleValue(), this.second.getLayout().getMax());

        // Truncated count of steps. Example: 6 series with pixels 2 gives count 3, so lines are
        // drawn at rows 0, 2, 4 and 6.
        int count = (int) (this.getSeriesCount() / pixels);

        for (int index = 0; index <= count; ++index) {
            this.drawRange(start1, end1, elements, atTop);
            this.drawRange(start2, end2, elements, atTop);

            start1 = step.transform(start1);
            end1 = step.transform(end1);
            start2 = step.transform(start2);
            end2 = step.transform(end2);
        }

    }

    @Override
    public void onReset() throws Exception {
        if(this.getSeriesCount() > 1) {
            // Takes back on each side half the width lost to the scale factor. Example: width 400
            // and scale 0.75 shift both left and right by 50.
            float shift = (this.getWidth() - this.getScaleFactor() * this.getWidth()) / 2.0F;
            this.right += shift;
            this.left += shift;
        }

        this.layoutLabels2();
    }

    /**
     * Converts the angles from degrees to radians (pi/180) and takes their sine: depthX comes from
     * rotY and depthY from rotX, each times the per-row pixel depth.
     */
    public final void updateProjection(float pixels) {
        this.depthX = (float) Math.sin((double) this.chart.legend.rotY * 0.017453292519943295D) * pixels;
        this.depthY = (float) Math.sin((double) this.getDepthIndex() * 0.017453292519943295D) * pixels;
        // Clamps the total vertical depth to three quarters of the height. Example: height 400
        // with 4 series gives a limit of 75. If depthY is 100, skewScale becomes 0.75, so depthY
        // ends at 75 and depthX is scaled by the same ratio.
        if(Math.abs(this.getSpacingLimit()) < Math.abs(this.depthY)) {
            this.skewScale = this.getSpacingLimit() / Math.abs(this.depthY);
            this.scaleReady = true;
            this.depthY *= this.getScaleFactor();
            this.depthX *= this.getScaleFactor();
        }

    }

    public final Matrix2 getOffsetVector() {
        if(this.offsetVector == null) {
            this.offsetVector = new Matrix2();
            // Total shift across all rows. Because the vector is cached, depth changes made after
            // the first call do not affect it.
            this.offsetVector.setTranslation(this.depthX * this.getSeriesCount(), -this.depthY * this.getSeriesCount());
        }

        return this.offsetVector;
    }

    public final LayoutBox4 getPlot() {
        return ((Providable) this.settings).getProvider();
    }

    /**
     * Removes the total vertical depth that adjustDepthPositive added. It works on top when depthY
     * is positive and on bottom otherwise, so depthY must be unchanged between the two calls.
     */
    public final void adjustDepthNegative() {
        if (this.depthY > 0.0F) {
            this.top -= this.depthY * this.getSeriesCount();
        } else {
            this.bottom += this.depthY * this.getSeriesCount();
        }
    }

    /**
     * Adds the total vertical depth to top for a positive depthY, or to bottom for a negative one.
     * Because depthY is negative in that case, bottom -= depthY*n grows bottom.
     */
    public final void adjustDepthPositive() {
        if (this.depthY > 0.0F) {
            this.top += this.depthY * this.getSeriesCount();
        } else {
            this.bottom -= this.depthY * this.getSeriesCount();
        }
    }

    @Override
    public final void postInit() throws Exception {
        // Wall lines are drawn only when a plot exists and its isEnabled flag is false.
        if(this.getPlot() != null && !this.getPlot().isEnabled()) {
            double trailingStep;
            // When isMinFixed is true the trailing step is 1 row, and when isMaxFixed is true the
            // leading step is half the trailing step. Example: both fixed gives 1 and 0.5.
            if(!this.getPlot().isMinFixed()) {
                trailingStep = this.getPlot().getMin();
            } else {
                trailingStep = 1.0D;
            }

            double leadingStep;
            if(!this.getPlot().isMaxFixed()) {
                leadingStep = this.getPlot().getMax();
            } else {
                leadingStep = trailingStep / 2.0D;
            }

            if(this.getPlot().getLeadingLabel() != null) {
                this.drawWallLines(this.getPlot().getLeadingLabel().state, leadingStep, false);
            }

            if(this.getPlot().getTrailingLabel() != null) {
                this.drawWallLines(this.getPlot().getTrailingLabel().state, trailingStep, true);
            }
        }

    }

    /**
     * Exact reverse of applyDepthShift for the same label width and depthX. Example: depthX 4 with
     * 5 series gives right -= 20.
     */
    public final void adjustBottom() throws Exception {
        float labelWidth = 0.0F;
        if (this.showsSeriesLabels()) {
            labelWidth = this.getMaxLabelWidth();
        }

        if(this.isFrontFacing()) {
            this.right -= labelWidth;
        } else {
            this.left -= labelWidth;
        }

        if(this.depthX > 0.0F) {
            this.right -= this.depthX * this.getSeriesCount();
        } else {
            this.left += this.depthX * this.getSeriesCount();
        }

    }

    @Override
    public final Brush buildForward() throws Exception {
        Brush brush = super.buildForward();
        // Only for the second axis's alignment 1 with rotY of 180 or more, or alignment 2 with
        // rotY below 180, are the returned brush and layer 22 moved to the back plane.
        if(this.chart.legend.rotY >= 180 && this.second.getAlignment() == 1 || this.chart.legend.rotY < 180 && this.second.getAlignment() == 2) {
            Brush layer = this.host.getLayer(22);
            this.attachOffset(brush);
            this.attachOffset(layer);
        }

        return brush;
    }

    //Calculates the scaling for this plot
    public void updateScale() {
        float size;
        if(this.reversed) {
            size = this.getWidth();
        } else {
            size = this.getHeight();
        }

        // The per-category size along the category direction is the width when reversed and the
        // height otherwise. It is the base for the depth pixels.
        size /= this.settings.getCategoryCount();
        this.updateProjection(ChartUtil.depthPixels(this.settings, size, this.chart.legend.depthPercent));
    }

    @Override
    public final Brush buildReverse() throws Exception {
        Brush brush = super.buildReverse();
        // With a negative rotX and first-axis alignment 0, the base output and layer 23 are
        // emptied.
        if(this.getDepthIndex() < 0 && this.first.getAlignment() == 0) {
            brush.children.clear();
            this.host.getLayer(23).children.clear();
        }

        // For alignment 3 the brush's first child is copied into layer 11 at the front, then the
        // brush and layer 23 move to the back. This requires the brush to have at least one child.
        if(this.first.getAlignment() == 3) {
            PathNode node = brush.get(0).copy();
            this.host.getLayer(11).add(node);
            Brush layer = this.host.getLayer(23);
            this.attachOffset(brush);
            this.attachOffset(layer);
        }

        return brush;
    }

    // Shrinks and recenters the plot area to make room for the depth projection
    public void layoutLabels2() throws Exception {
        // Nothing is adjusted unless the second axis layout has more than one entry, a plot exists
        // and at least one series is present.
        if (this.second.getLayout().getCount() <= 1 || this.getPlot() == null || this.getSeriesCount() == 0) {
            return;
        }
        // Removes both depth margins with the old depth, recomputes the depth, then reapplies both
        // with the new depth.
        adjustBottom();
        adjustDepthNegative();
        updateScale();
        applyDepthShift();
        adjustDepthPositive();

        // When the first axis layout count is 2, the vertical depth is removed again and the depth
        // is recomputed without adding it back.
        if (this.first.getLayout().getCount() == 2) {
            this.adjustDepthNegative();
            this.updateScale();
        }

        //Shift the chart to compensate for adjustments
        float fraction = this.getSeriesCount() == 1 ? 0.33333334F : 0.5F;
        float shift = Calculations.centerOffset(this.bounds.height, fraction, this.getHeight(), 2.0F);
        this.top += shift;
        this.bottom += shift;

        float lineWidth = ByteUtil.widthOf(this.getCachedWidth());
        // limit is the room the first axis needs: its layout width plus the cached line width.
        float limit = this.first.getLayoutWidth() + lineWidth;
        float edge;
        float excess;

        // Labels outside check the bottom edge and labels inside check the top edge.
        if (this.first.isLabelOutside()) {
            edge = this.bottom;
            excess = edge - limit;
        } else {
            edge = this.top;
            excess = limit - edge;
        }

        // The checked edge ends at exactly limit while the other edge gives up the same amount.
        // Example: inside labels with top 10 and limit 25 give excess 15, so top becomes 25 and
        // bottom drops by 15.
        if(edge < limit) {
            this.top += excess;
            this.bottom -= excess;
        }

        // A non-positive bottom passes its deficit to top and is clamped at 0, then the depth is
        // recomputed. Example: top 30 and bottom -5 become 25 and 0.
        if(this.bottom <= 0.0F) {
            this.top += this.bottom;
            this.bottom = 0.0F;
            this.updateScale();
        }

    }

    public final boolean showsSeriesLabels() {
        // True only for a non-negative rotX, a present plot that is not the special axis type and
        // whose isEnabled flag is false.
        return this.getDepthIndex() >= 0 && this.getPlot() != null && !this.getPlot().isSpecialAxisType() && !this.getPlot().isEnabled();
    }

    public final float getSpacingLimit() {
        // Example: height 400 with 4 series gives 75 per row.
        return this.getHeight() * 3.0F / 4.0F / this.getSeriesCount();
    }

    public final boolean isFrontFacing() {
        // An angle of exactly 180 counts as facing away.
        return this.chart.legend.rotY < 180;
    }

    public final float getScaleFactor() {
        // Defaults to 1 when no clamp has been computed; once scaleReady is set, the stored value
        // is returned unchanged.
        if(!this.scaleReady) {
            this.skewScale = 1.0F;
            this.scaleReady = true;
        }

        return this.skewScale;
    }

    // Width of the widest series label, computed once
    public final float getMaxLabelWidth() throws Exception {
        if(!this.hasMaxLabel) {
            float widest = 0.0F;

            // Lays out every series name and keeps the widest; an empty series list gives 0. The
            // cache is not refreshed if the series change later.
            for (Series series : this.settings.getSeriesList()) {
                widest = Math.max(widest, this.createLabelLayout(series).bounds.width);
            }
            this.maxLabelWidth = widest;
            this.hasMaxLabel = true;
        }

        return this.maxLabelWidth;
    }

    //Draws the surface of the plot box
    @Override
    public final void buildTable() throws Exception {
        // Front corners at every min/max pairing of the two axes; names read first-axis value,
        // then second-axis value.
        long minMin = this.toAxisPosition(this.first.getLayout().getMin(), this.second.getLayout().getMin());
        long maxMin = this.toAxisPosition(this.first.getLayout().getMax(), this.second.getLayout().getMin());
        long minMax = this.toAxisPosition(this.first.getLayout().getMin(), this.second.getLayout().getMax());
        long maxMax = this.toAxisPosition(this.first.getLayout().getMax(), this.second.getLayout().getMax());
        // The same four corners moved by the full offset vector to the back plane.
        long farMinMin = this.getOffsetVector().transform(minMin);
        long farMaxMin = this.getOffsetVector().transform(maxMin);
        long farMinMax = this.getOffsetVector().transform(minMax);
        long farMaxMax = this.getOffsetVector().transform(maxMax);

        // Back wall, drawn only when primaryAxis is present, at full shade using the non-side fill
        // helper.
        ChartProps chartProps = this.chart.primaryAxis;
        if(chartProps != null) {
            addFaceQuad(farMinMin, farMaxMin, farMaxMax, farMinMax, chartProps.getRunProps(), this.chart.primaryAxis.paraProps, 100, false);
        }

        // Wall along the first-axis minimum edge, spanning front to back, drawn at half shade.
        chartProps = this.chart.secondaryAxis;
        if(chartProps != null) {
            addFaceQuad(minMin, minMax, farMinMax, farMinMin, chartProps.getRunProps(), this.chart.secondaryAxis.paraProps, 50, true);
        }

        // In reversed mode an extra face runs along the second axis's max when isNoDirection is
        // true, otherwise along its min.
        if(this.reversed) {
            if(this.second.isNoDirection()) {
                addFaceQuad(minMax, maxMax, farMaxMax, farMinMax, this.getSideStyle().getRunProps(), this.getSideStyle().paraProps, 75, true);
            } else {
                addFaceQuad(minMin, maxMin, farMaxMin, farMinMin, this.getSideStyle().getRunProps(), this.getSideStyle().paraProps, 75, true);
            }
        }

        // Adds a face along the axis crossing line. It is skipped only when reversed and the
        // second axis's scale value equals its min, where the face drawn just above already lies.
        if(!this.reversed || !MathUtil2.areEqual(this.second.getLayout().getScaleValue(), this.second.getLayout().getMin())) {
            long edgeStart;
            if(this.reversed) {
                edgeStart = this.toAxisPosition(this.first.getLayout().getMin(), this.second.getLayout().getScaleValue());
            } else {
                edgeStart = this.toAxisPosition(this.first.getLayout().getScaleValue(), this.second.getLayout().getMin());
            }

            long edgeEnd;
            if(this.reversed) {
                edgeEnd = this.toAxisPosition(this.first.getLayout().getMax(), this.second.getLayout().getScaleValue());
            } else {
                edgeEnd = this.toAxisPosition(this.first.getLayout().getScaleValue(), this.second.getLayout().getMax());
            }

            long farEdgeStart = this.getOffsetVector().transform(edgeStart);
            long farEdgeEnd = this.getOffsetVector().transform(edgeEnd);
            addFaceQuad(edgeStart, edgeEnd, farEdgeEnd, farEdgeStart, this.getSideStyle().getRunProps(), this.getSideStyle().paraProps, 75, true);
        }

    }

    public final ChartProps getSideStyle() {
        // When tertiaryAxis is absent, a new default ChartProps is returned on each call and not
        // stored.
        ChartProps style = this.chart.tertiaryAxis;
        if(style == null) {
            style = new ChartProps();
        }

        return style;
    }

    @Override
    public final void finishForward() throws Exception {
        // The base outline is added to layer 10 only when the chart layout has a textSpec.
        if(this.chart.chart.getLayout().textSpec != null) {
            Brush layer = this.host.getLayer(10);
            layer.add(super.buildOutline());
        }

    }

    // Draws the depth axis ticks and series labels
    @Override
    public final void finishReverse() throws Exception {
        // No depth ticks or labels are drawn for a negative rotX, or when the plot is absent or
        // enabled.
        if(this.getDepthIndex() < 0) {
            return;
        }

        if(this.getPlot() == null || this.getPlot().isEnabled()) {
            return;
        }

        // Ends of the first-axis line at the second axis's scale value. A packed point keeps the x
        // float bits in its low 32 bits.
        long p1 = this.toAxisPosition(this.first.getLayout().getMin(), this.second.getLayout().getScaleValue());
        long p2 = this.toAxisPosition(this.first.getLayout().getMax(), this.second.getLayout().getScaleValue());
        float xPos1 = Float.intBitsToFloat((int) p1);
        float xPos2 = Float.intBitsToFloat((int) p2);
        // The walk starts at the right end when front-facing and at the left end otherwise.
        long leftmost = xPos1 < xPos2 ? p1 : p2;
        long start = xPos1 > xPos2 ? p1 : p2;

        if(!this.isFrontFacing()) {
            start = leftmost;
        }

        float direction;
        if(this.isFrontFacing()) {
            // Front-facing charts draw ticks toward smaller x; tick types 1 and 2 flip this sign.
            direction = -1.0F;
        } else {
            direction = 1.0F;
        }

        Matrix2 step = new Matrix2();
        step.setTranslation(this.depthX, -this.depthY);
        Brush ticks = this.host.getLayer(13);

        int row = 0;
        long current = start;
        long last = current;

        // Runs seriesCount + 1 times, once per row boundary, from the front row to the back plane.
        while (row <= this.getSeriesCount()) {
            float x = Float.intBitsToFloat((int) current);
            float tickEnd = x;
            int tickType = this.getPlot().getTickMarkType();

            float tickStart;
            // Type 0 spans one second-axis step on both sides of x. Type 1 goes toward direction
            // and other types the opposite way. Type 3 computes a tick but skips drawing it.
            if (tickType == 0) {
                tickStart = x + this.second.getStep();
                tickEnd -= this.second.getStep();
            } else if (tickType != 1) {
                tickStart = x - this.second.getStep() * direction;
            } else {
                tickStart = x + this.second.getStep() * direction;
            }

            if (this.getPlot().getTickMarkType() != 3)
                AbstractPlane.addSegment(FontUtils.pack(tickStart, FontUtils.getY(current)), FontUtils.pack(tickEnd, FontUtils.getY(current)), this.getPlot().getTextMetrics(), ticks);
            // next is computed first because non-stacked labels are centered between this row and
            // the next.
            long next = step.transform(current);
            // Labels are only placed on every labelInterval-th row.
            if (row % ChartUtil.labelInterval(this.depthY, this.getPlot().getChart(), this.host) == 0) {
                int seriesIndex;
                // Priority 0 numbers series from the back, so row 0 shows the last series. The
                // final row maps to -1 and is filtered out, and other priorities drop row == size
                // the same way.
                if (this.getPlot().getStyle().priority == 0) {
                    seriesIndex = this.settings.getSeriesList().size() - (row + 1);
                } else {
                    seriesIndex = row;
                }

                if (this.showsSeriesLabels() && seriesIndex >= 0 && seriesIndex < this.settings.getSeriesList().size()) {
                    app.layout.BoxBuilder boxBuilder = this.createLabelLayout(this.settings.getSeriesList().get(seriesIndex));
                    float labelOffset;
                    // Front-facing labels start at the offset to the right of the point;
                    // back-facing labels end at that offset to the left, shifted by their own
                    // width.
                    if (this.isFrontFacing()) {
                        labelOffset = this.getPlot().getLabelOffset();
                    } else {
                        float labelWidth = boxBuilder.bounds.width;
                        labelOffset = -(this.getPlot().getLabelOffset() + labelWidth);
                    }

                    long anchor;
                    // Stacked mode anchors at the boundary point itself. Otherwise the anchor is
                    // built around the midpoint between this row and the next.
                    if (this.isStackedMode()) {
                        anchor = FontUtils.pack(Float.intBitsToFloat((int) current) + labelOffset, FontUtils.getY(current));
                    } else {
                        float currentX = Float.intBitsToFloat((int) current);
                        float center = (Float.intBitsToFloat((int) next) + currentX) / 2.0F + labelOffset;
                        anchor = Calculations.packLongRatio(next, FontUtils.getY(current), 2.0F, center);
                    }

                    boxBuilder.add.transform = new Matrix2();
                    // The label box is moved so that its vertical middle sits on the anchor's y.
                    boxBuilder.add.transform.setTranslation(Float.intBitsToFloat((int) anchor), FontUtils.getY(anchor) - boxBuilder.bounds.height / 2.0F);
                    this.host.getLayer(21).add(boxBuilder.add);
                }
            }

            ++row;
            last = current;
            current = next;
        }

        // The depth axis line runs from the first boundary to the last one visited, which is row
        // seriesCount.
        AbstractPlane.addSegment(start, last, this.getPlot().getTextMetrics(), ticks);
    }

    public boolean isStackedMode() {
        // Always false here; this method is neither final nor in a final class, so subclasses may
        // switch to anchoring at the row point.
        return false;
    }

    @Override
    public final void finishLayout() throws Exception {
        // Each side gets a floor. The side that depth extends to needs at least the full depth,
        // the other side gets the default. Example: depthX 3 with 4 series needs right of at least
        // 12 and left of at least defaultExtent().
        this.adjustForBounds();
        this.left = Math.max(this.left, this.depthX > 0.0F ? this.defaultExtent() : Math.abs(this.depthX * this.getSeriesCount()));
        this.right = Math.max(this.right, this.depthX < 0.0F ? this.defaultExtent() : Math.abs(this.depthX * this.getSeriesCount()));
        this.top = Math.max(this.top, this.depthY < 0.0F ? this.halfExtentX() : Math.abs(this.depthY * this.getSeriesCount()));
        this.bottom = Math.max(this.bottom, this.depthY > 0.0F ? this.halfExtentX() : Math.abs(this.depthY * this.getSeriesCount()));
    }

    @Override
    public final float getDepthStart() {
        return this.depthX;

    }

    @Override
    public final float getDepthEnd() {
        return this.depthY;
    }

    // Vertical view angle of the 3D view, in degrees
    public int getDepthIndex() {
        return this.chart.legend.rotX;
    }

    // Returns the number of series (rows) to be displayed
    public int getSeriesCount() {

        // One row without a plot keeps the depth arithmetic working. With a plot an empty series
        // list gives 0.
        if(this.getPlot() == null){
            return 1;
        }

        return this.settings.getSeriesList().size();
    }

    @Override
    public final int getDepthCount() {
        // Requires a plot; it returns the plot style's priority value.
        return this.getPlot().getStyle().priority;
    }

    @Override
    public final Matrix2 matrixForRange(int index, int percent) {
        // Integer division gives whole hundreds, so divisor is 1 for 0–99 and 2 for 100–199.
        // Example: index 2, percent 150 gives fraction 0.75 and divisor 2, so x = 2.375·depthX and
        // y = -2.375·depthY.
        int group = percent / 100;
        float fraction = percent / 200.0F;
        float divisor = group + 1;
        Matrix2 offset = new Matrix2();
        offset.setTranslation(this.depthX * index + this.depthX / divisor * fraction, -(this.depthY * index + this.depthY / divisor * fraction));
        return offset;
    }

    @Override
    public final Matrix2 matrixAt(int percent) {
        // One row divided by (percent/100 + 1). Example: 50 keeps the full row, 150 gives half and
        // 250 gives a third.
        int group = percent / 100;
        float divisor = group + 1;
        float offsetY = this.depthY / divisor;
        Matrix2 offset = new Matrix2();
        offset.setTranslation(this.depthX / divisor, -offsetY);
        return offset;
    }

    @Override
    public final void drawLabel(long start, long end, ElementProperties properties, boolean flag, boolean backSide) throws Exception {
        long farStart = this.getOffsetVector().transform(start);
        long farEnd = this.getOffsetVector().transform(end);
        long[] points;
        // Draws front start, back start, back end. Back-side lines with rotY above 180 instead
        // draw back start, back end, front end. Exactly 180 takes the first branch.
        if(!backSide || this.chart.legend.rotY <= 180) {
            points = new long[]{start, farStart, farEnd};
        } else {
            points = new long[]{farStart, farEnd, end};
        }

        this.drawSegments(points, properties, flag);
    }
}
