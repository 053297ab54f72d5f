/*
 * Lays out and draws a polar plot. The first axis is spread as angles around a circle and the
 * second as distance from its centre, inside the rectangle inherited from AbstractPlane.
 * prepareBounds sizes the margins so angle labels fit and the circle stays centred. createLayout
 * draws lines at second-axis ticks, buildForward labels radial ticks, and buildReverse draws
 * spokes and angle labels. Points come from polarToPacked as a long with the float bits of x in
 * its low half; FontUtils.getY reads y back. Depth, bar width and data table calls throw.
 */
package app.layout;

import app.codec2.ArcBuilder;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;

public final class PolarPlane extends AbstractPlane {


    public PolarPlane(TwinProvider axesProvider, LayoutContext2 host, FloatRect bounds, boolean traverseColumns) {
        // The provider's secondary axis is passed ahead of its primary.
        super(axesProvider.getSecondary(), axesProvider.getPrimary(), host, bounds, traverseColumns);
    }

    @Override
    public void initialize() {
    }

    @Override
    public int getDimensionCount() {
        return 2;
    }

    @Override
    public long readPosition() {
        // Centre of the plot area; polarToPacked also returns this point when the radius is zero.
        float x = this.left + this.getWidth() / 2.0F;
        float y = this.top + this.getHeight() / 2.0F;
        return FontUtils.packPoint(x, y);
    }

    @Override
    public int getSeriesCount() {
        return this.second.plotArea.getSeries().size();
    }

    @Override
    public float computeStep(int index, int seriesIndex, int categoryCount) {
        throw new UnsupportedOperationException("Getting bar width is not supported for this type of plane.");
    }

    @Override
    public float getDepthStart() {
        throw new UnsupportedOperationException("Z axis is not available for polar plane.");
    }

    @Override
    public float getDepthEnd() {
        throw new UnsupportedOperationException("Z axis is not available for polar plane.");
    }

    @Override
    public int getDepthCount() {
        throw new UnsupportedOperationException("Z axis is not available for polar plane.");
    }

    public float getAngleStep() throws Exception {
        // Degrees per axis unit: a span of 12 gives 30. A zero span gives infinity under float
        // division.
        return 360.0F / (float) this.first.getLayout().getSpan();
    }

    public float getRadius() {
        // Half the shorter side, so the circle fits: a 300 by 200 area gives 100.
        return (this.getWidth() > this.getHeight() ? this.getHeight() : this.getWidth()) / 2.0F;
    }

    @Override
    public long scaledPosition(double x, double y, boolean canExtendLabels) throws Exception {
        // When reversed, y is the angle and x the radius. A NaN in either becomes 0, so no NaN
        // reaches the arc.
        double angleValue = this.reversed ? y : x;
        double radiusValue = this.reversed ? x : y;
        return this.polarToPacked(Double.isNaN(angleValue) ? 0.0D : angleValue, Double.isNaN(radiusValue) ? 0.0D : radiusValue);
    }

    public long polarToPacked(double x, double y) throws Exception {
        // Values are taken relative to each axis minimum, so a minimum maps to angle zero or to
        // the centre.
        x -= this.first.getLayout().getMin();
        y -= this.second.getLayout().getMin();
        // A zero radius, or a non-positive one on a horizontal second axis, lands on the centre
        // without building an arc.
        if (MathUtil2.isZero(y)) {
            return this.readPosition();
        } else if (this.second.isHorizontal() && y <= 0.0D) {
            return this.readPosition();
        } else {
            // With a first-axis minimum of 0 and a span of 4, the step is 90 degrees, so x = 1
            // gives 90.
            float angle = (float) x * this.getAngleStep();
            float radius = AbstractPlane.scaleByAxis(y, this.getRadius() / (float) this.second.getLayout().getSpan(), this.second);
            long centerPacked = this.readPosition();
            // This is a square of side 2r centred on the plot centre. The arc starts at -90
            // degrees and sweeps angle, and its end point is the result.
            FloatRect bounds = new FloatRect(Float.intBitsToFloat((int)centerPacked) - radius, FontUtils.getY(centerPacked) - radius, radius * 2.0F, radius * 2.0F);
            ArcBuilder arc = new ArcBuilder(bounds, -90.0D, angle);
            return arc.getEndPoint();
        }
    }

    @Override
    public void prepareBounds() throws Exception {
        float maximum = this.first.getMaximum();
        // top starts as the first axis label width plus its maximum, and this local value also
        // feeds the bottom margin below.
        float top = this.top = this.first.getLayoutWidth() + maximum;

        for (NumericValue unitMin : this.first.getLayout().getAllTicks()) {
            float i = (float) (unitMin.toDouble() - this.first.getLayout().getMin());
            float angle = i * this.getAngleStep();
            double angle1 = (double) angle * (Math.PI / 180.0D);
            // Each tick label is measured with the same call renderItem uses to draw it.
            BoxBuilder labelSize = UnplacedHelpers.layoutWithMinWidth(unitMin, this.host.computeOffset(), 0.0F, 22, this.first.getChart(), this.first.getShapeProperties(), this.host);
            float currentLabelWidth = labelSize.bounds.width + this.first.getLayoutWidth();
            // Labels at 0 and 180 degrees are centred, so half their width beyond the radius is
            // needed on each side.
            if (angle == 0.0F || angle == 180.0F) {
                this.left = Math.max(this.left, currentLabelWidth / 2.0F - this.getRadius());
                this.right = Math.max(this.right, currentLabelWidth / 2.0F - this.getRadius());
            }

            // At this angle the circle leaves r minus r times |sin| of horizontal room. The
            // label's excess over that becomes the right margin for angles in (0, 180) and the
            // left margin for (180, 360).
            float diff = currentLabelWidth - (this.getRadius() - this.getRadius() * (float) Math.abs(Math.sin(angle1)));
            if (angle > 0.0F && angle < 180.0F) {
                this.right = Math.max(this.right, diff);
            } else if (angle > 180.0F && angle < 360.0F) {
                this.left = Math.max(this.left, diff);
            }

            // bottom grows by top minus the circle's vertical reach at this angle, r + r
            // cos(angle).
            diff = top - (this.getRadius() + this.getRadius() * (float) Math.cos(angle1));
            this.bottom = Math.max(this.bottom, diff);
        }

        // A negative radius means the area is too small, so all margins reset to zero.
        if (this.getRadius() < 0.0F) {
            this.left = 0.0F;
            this.right = 0.0F;
            this.top = 0.0F;
            this.bottom = 0.0F;
        }

        // Half the width the circle does not use: a 400 wide area with radius 150 gives 50. When
        // both side margins are smaller than this they are raised to it, so the circle stays
        // centred; the same applies vertically.
        float doubleDefaultPaddingX = (this.bounds.width - this.getRadius() * 2.0F) / 2.0F;
        float doubleDefaultPaddingY = (this.bounds.height - this.getRadius() * 2.0F) / 2.0F;
        if (this.left < doubleDefaultPaddingX && this.right < doubleDefaultPaddingX) {
            this.left = doubleDefaultPaddingX;
            this.right = doubleDefaultPaddingX;
        }

        if (this.top < doubleDefaultPaddingY && this.bottom < doubleDefaultPaddingY) {
            this.top = doubleDefaultPaddingY;
            this.bottom = doubleDefaultPaddingY;
        }

    }

    @Override
    public void finishLayout() throws Exception {
        this.adjustForBounds();
    }

    /** The polar plane's content pass is its margin pass: the tick labels around the circle. */
    @Override
    public void layoutContent() throws Exception {
        this.finishLayout();
    }

    @Override
    public void buildTable() throws Exception {
        throw new UnsupportedOperationException("Data table is not available for polar plane.");
    }

    @Override
    public int getAxisId() {
        return this.second.getId();
    }

    @Override
    public void createLayout() throws Exception {
        // Lines for the leading and trailing label sets are drawn only when that label is present.
        if (this.second.getLeadingLabel() != null) {
            this.drawSeriesLines(false);
        }

        if (this.second.getTrailingLabel() != null) {
            this.drawSeriesLines(true);
        }

    }

    @Override
    public Brush buildForward() throws Exception {
        Brush gc = this.host.getSlot(3);

        for (int i = 0; i < this.second.getLayout().getAllTicks().length; ++i) {
            // Only every step-th radial tick is labelled. ChartUtil computes the step from the
            // radius divided by the number of gaps between ticks.
            if (i % ChartUtil.computeStep(this.getRadius() / (float) (this.second.getLayout().getAllTicks().length - 1), this.second.getChart(), this.host) == 0) {
                this.applyItem(this.second.getLayout().getAllTicks()[i], true);
            }
        }

        return gc;
    }

    @Override
    public Brush buildReverse() throws Exception {
        long center = this.readPosition();
        Brush gc = this.host.getSlot(3);

        for (NumericValue unitMin1 : this.first.getLayout().getAllTicks()) {
            // Draws a spoke from the centre to the outer ring at each angle tick, then that tick's
            // label.
            long gp = this.polarToPacked(unitMin1.toDouble(), this.second.getLayout().getMax());
            AbstractPlane.addSegment(center, gp, this.second.getTextMetrics(), this.host.getSlot(3));
            this.applyItem(unitMin1, false);
        }

        return gc;
    }

    @Override
    public void renderItem(NumericValue unit, boolean canLabel) throws Exception {
        // Ticks whose text is #N/A get no label.
        if ("#N/A".equals(unit.toText())) {
            return;
        }

        LayoutBox4 axis = canLabel ? this.second : this.first;
        // Radial labels sit at the angle of the first axis maximum; angle labels sit on the outer
        // ring at their own angle.
        long query =
                canLabel ?
                        this.polarToPacked(this.first.getLayout().getMax(), unit.toDouble()) :
                        this.polarToPacked(unit.toDouble(), this.second.getLayout().getMax());

        BoxBuilder b = UnplacedHelpers.layoutWithMinWidth(unit, this.host.computeOffset(), 0.0F, 22, axis.getChart(), axis.getShapeProperties(), this.host);
        if (canLabel) {
            // A radial label ends left of its point, with a gap of the axis label width, and is
            // centred vertically.
            float dx = Float.intBitsToFloat((int)query) - b.bounds.width - this.second.getLayoutWidth();
            float dy = FontUtils.getY(query) - b.bounds.height / 2.0F;
            query = FontUtils.packPoint(dx, dy);
        } else {
            float value = (float) (unit.toDouble() - this.first.getLayout().getMin());
            float angle = value * this.getAngleStep();
            float dx;
            float dy;
            // Angle labels are placed by quadrant: near 0 centred above the point, in (0, 180) to
            // its right, near 180 centred below, and in (180, 360) to its left. Any other angle
            // keeps the ring point unchanged.
            if (MathUtil2.approxEquals((double) angle, 0.0D)) {
                dx = Float.intBitsToFloat((int)query) - b.bounds.width / 2.0F;
                dy = FontUtils.getY(query) - b.bounds.height - this.first.getLayoutWidth();
                query = FontUtils.packPoint(dx, dy);
            } else if (angle > 0.0F && angle < 180.0F) {
                dx = Float.intBitsToFloat((int)query) + this.first.getLayoutWidth();
                dy = FontUtils.getY(query) - b.bounds.height / 2.0F;
                query = FontUtils.packPoint(dx, dy);
            } else if (MathUtil2.approxEquals((double) angle, 180.0D)) {
                dx = Float.intBitsToFloat((int)query) - b.bounds.width / 2.0F;
                dy = FontUtils.getY(query) + this.first.getLayoutWidth();
                query = FontUtils.packPoint(dx, dy);
            } else if (angle > 180.0F && angle < 360.0F) {
                dx = Float.intBitsToFloat((int)query) - b.bounds.width - this.first.getLayoutWidth();
                dy = FontUtils.getY(query) - b.bounds.height / 2.0F;
                query = FontUtils.packPoint(dx, dy);
            }
        }

        // The label is moved into place by a translation and added to host slot 21.
        b.add.transform = new Matrix2();
        b.add.transform.translate(
                Float.intBitsToFloat((int)query),
                FontUtils.getY(query));
        this.host.getSlot(21).addChild(b.add);
    }

    public void drawSeriesLines(boolean last) throws Exception {
        AxisScale intervals = this.second.getLayout();
        // Trailing lines use every tick and leading lines use getTicks. Each line joins the points
        // at every angle tick for that radius.
        NumericValue[] lines = last ? intervals.getAllTicks() : intervals.getTicks();
        CopyableState caption = last ? this.second.getTrailingLabel() : this.second.getLeadingLabel();
        ElementProperties options = caption.state;

        for (NumericValue line : lines) {
            long[] points = new long[this.first.getLayout().getAllTicks().length];

            for (int i = 0; i < this.first.getLayout().getAllTicks().length; ++i) {
                NumericValue hValue = this.first.getLayout().getAllTicks()[i];
                // scaledPosition applies the reversed swap, which a direct call to polarToPacked
                // would not.
                points[i] = this.scaledPosition(hValue.toDouble(), line.toDouble(), true);
            }

            this.drawSegments(points, options, last);
        }

    }

    @Override
    public NumericValue[] getRuns() throws Exception {
        return this.second.getLayout().getAllTicks();
    }
}
