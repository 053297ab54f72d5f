/*
 * Builds a pie or ring chart as a list of ArcSlice shapes and then draws each slice's label and,
 * for callout labels, a bent leader line. layout must run first: it derives the start angle and
 * explode ratios from the series node, gives each value its share of 360 degrees, reorders the
 * slices, and can rescale them to the box. draw reads the slices array that layout fills; if
 * layout has not run, that array is null and draw throws. maxExplodeRatio and getOffsetScale are
 * shared by both passes to shrink the pie so that exploded slices stay inside
 * left/top/width/height. finish releases the slices once, and complete and finalize both route
 * through it.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.text.Disposable;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import java.util.ArrayList;

/**
 * Holds the chart box, data and styling in public fields that layout and draw read directly, so
 * callers may change them between the two passes.
 */
public class PieChart implements Disposable
{
    /**
     * Raw slice values in data order; each slice's sweep is its value divided by the sum of all
     * values, times 360.
     */
    public double[] values;
    /**
     * Slice colors picked by data index, wrapping to the first color when the index reaches the
     * length, so it must not be empty.
     */
    public Color2[] palette;
    /**
     * Data points matched to slices by index; an index at or past its count leaves that slice
     * without a data point.
     */
    public ItemList23 series;
    /**
     * Slices in drawing order as built by layout, which can differ from data order.
     */
    public ArcSlice[] slices;
    /**
     * Label text per data index; layout reads one entry for every value, so it must be at least as
     * long as values.
     */
    public String[] labels;
    /**
     * Angle in degrees where the first slice starts, kept in [0, 360) by layout.
     */
    public float startAngle;
    /**
     * Splits the scaled height: (1 - ringRatio) of it becomes the ellipse height in
     * getOffsetScale, and ringRatio of it becomes the fifth ArcSlice constructor argument.
     */
    public float ringRatio;
    /**
     * Per-slice explode fractions; slices beyond the array's end reuse its last entry.
     */
    public float[] explodeRatios;
    /**
     * Data indices of the slices that layout moved to the front of the drawing order.
     */
    public ArrayList sliceOrder;
    public int layer;
    public float lineWidth;
    public int labelPosition;
    public boolean fitToBounds;
    /**
     * Data index of the slice drawn with a brightened color; -1 matches no index because data
     * indices start at 0.
     */
    public int selectedIndex;
    public float left, top, width, height;
    /**
     * Guards finish so slices are released at most once.
     */
    public boolean finished;

    /**
     * Only the box, values, palette, ringRatio, labels and series come from the arguments;
     * startAngle, explodeRatios and the slices stay at defaults until layout runs.
     */
    public PieChart(float left, float top, float width, float height, double[] values, Color2[] palette, float ringRatio, String[] labels, ItemList23 series) {
        this.startAngle = 0.0f;
        this.ringRatio = 0.0f;
        // A single zero entry lets maxExplodeRatio return 0 and explodeRatios[0] be read before
        // layout replaces the array.
        this.explodeRatios = new float[] { 0.0f };
        this.sliceOrder = new ArrayList();
        this.layer = 1;
        this.lineWidth = 1.0f;
        this.labelPosition = 0;
        this.fitToBounds = false;
        this.selectedIndex = -1;
        this.finished = false;
        this.values = new double[0];
        this.series = null;
        this.palette = new Color2[] { Color2.z(), Color2.s(), Color2.o(), Color2.C(), Color2.x(), Color2.w(), Color2.v(), Color2.l(), Color2.t(), Color2.u(), Color2.A(), Color2.p() };
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.values = values;
        this.ringRatio = ringRatio;
        this.palette = palette;
        this.labels = labels;
        this.series = series;
    }
    
    /**
     * For each slice with label text, this measures the label, chooses an origin by label status,
     * and draws the label. Then, for status 9 on a snapToGrid series with a positive label mode,
     * it strokes a two-segment leader line from the label box to the slice.
     */
    public void draw(final AbstractGraphicsContext graphics, final Series seriesNode) throws Exception {
        PieLabelLayout.roundPercentages(seriesNode.links);
        final PlotContext diagram = this.series.owner;
        // The sum of the raw values is the denominator for each label's share below.
        double total = 0.0;
        for (final double value : this.values) {
            total += value;
        }
        // Adds the top and the depth-shifted bottom arc of every slice, so sceneBounds covers the
        // whole extruded pie; its center later decides which way the leader endpoint is nudged.
        Path2 boundsPath = new Path2();
        for (final ArcSlice slice : this.slices) {
            boundsPath.addArc(slice.bounds.x, slice.bounds.y, slice.bounds.width, slice.bounds.height, slice.startAngle, slice.sweepAngle);
            boundsPath.addArc(slice.bounds.x, slice.bounds.y + slice.depth, slice.bounds.width, slice.bounds.height, slice.startAngle, slice.sweepAngle);
        }
        final Bounds sceneBounds = CellsUtils.toBoundsFromRect(boundsPath);
        for (final ArcSlice slice : this.slices) {
            // The null check comes before labels is read; slices with empty label text get no
            // label or leader line.
            if (slice == null || slice.labels.length() < 1) {
                continue;
            }
            final DataPoint2 dataPoint = slice.dataPoint;
            final Series labelSeries = dataPoint.sheet.series;
            final LabelStyle labelSheet = dataPoint.label;
            double sliceRatio = 0.0;
            // A zero total leaves the share at 0 rather than dividing by zero; for example, an
            // angle of 25 with a total of 100 gives 0.25.
            if (total != 0.0) {
                sliceRatio = Math.abs(dataPoint.angle) / total;
            }
            float spacing;
            // Label padding is 0.175 chart units when the label frame is filled and 0.2 units
            // otherwise.
            if (diagram.options.flipped) {
                spacing = (labelSheet.core.frame.isFilled() ? (diagram.getUnit() * 0.175f) : (diagram.getUnit() * 0.2f));
            }
            else {
                spacing = (labelSheet.core.frame.isFilled() ? (diagram.getUnit() * 0.175f) : (diagram.getUnit() * 0.2f));
            }
            float textSize = diagram.getSpacing();
            Vector2F labelSize = PieLabelLayout.computeLabelSize(graphics, diagram.childList, labelSeries.indexInParent(), dataPoint.getIndex(), sliceRatio, spacing, textSize, 0.0);
            FloatPoint labelOrigin;
            float preciseAngle;
            // Status 3 anchors at mid-arc and pulls the box back toward the center, status 1
            // centers the box at a quarter point, status 9 is an offset callout, and any other
            // status uses positionLabel at mid-arc.
            switch (labelSheet.getStatus()) {
                case 3: {
                    float[] angleBox = { 0.0f };
                    // computeArcPoint writes the exact angle of the returned point into
                    // angleBox[0], which serves as an out parameter.
                    labelOrigin = slice.computeArcPoint(0.5f, angleBox);
                    preciseAngle = angleBox[0];
                    final double angleRad = preciseAngle * 3.141592653589793 / 180.0;
                    // On the right side (angle above 270 or below 90), x moves back by cos times
                    // the label width. Between 0 and 180, y moves back by sin times the label
                    // height. At 45 degrees, both shift by about 0.707 of the box size.
                    if (preciseAngle > 270.0f || preciseAngle < 90.0f) {
                        labelOrigin.x -= (float)(Math.cos(angleRad) * labelSize.x);
                    }
                    if (preciseAngle > 0.0f && preciseAngle < 180.0f) {
                        labelOrigin.y -= (float)(Math.sin(angleRad) * labelSize.y);
                    }
                    break;
                }
                case 1: {
                    float[] angleBox = { 0.0f };
                    // The box is centered on the arc point at fraction 0.25 instead of being
                    // placed beside it.
                    labelOrigin = slice.computeArcPoint(0.25f, angleBox);
                    preciseAngle = angleBox[0];
                    labelOrigin.x -= labelSize.x / 2.0f;
                    labelOrigin.y -= labelSize.y / 2.0f;
                    break;
                }
                case 9: {
                    // Scale factor from the chart text size that blends the two placements below
                    // and scales the depth push.
                    final float pastilleRatio = (float)Calculations.sinRatio(diagram.textSize, 3.141592653589793, 180.0);
                    // A manual X offset is added to the anchor angle in degrees, and a manual Y
                    // offset divided by 500 widens the anchor radius. The radius factor is
                    // arrowMidBase / 2 + 0.5: 0.5 of the bounds size when automatic, and 1.0 when
                    // the Y offset is 500.
                    final float arrowOffsetX = labelSheet.core.autoX ? 0.0f : ((float)labelSheet.core.getOffsetX());
                    final float arrowMidBase = labelSheet.core.autoY ? 0.0f : (labelSheet.core.getOffsetY() / 500.0f);
                    FloatPoint handleAnchor;
                    // For sweeps of 180 degrees or more, the chord midpoint lies at or past the
                    // center, so the angle is taken as start plus half the sweep. Smaller slices
                    // use the direction from the center to the midpoint of their outer chord.
                    if (slice.sweepAngle >= 180.0f) {
                        final float margin = slice.toCircleAngle(slice.startAngle);
                        preciseAngle = slice.sweepAngle / 2.0f + margin;
                        preciseAngle += arrowOffsetX;
                        handleAnchor = slice.pointOnCircle(slice.center.x, slice.center.y, slice.bounds.width * (arrowMidBase / 2.0f + 0.5f), slice.bounds.height * (arrowMidBase / 2.0f + 0.5f), preciseAngle);
                    }
                    else {
                        final float midX = (slice.startOuter.x + slice.endOuter.x) / 2.0f;
                        final float midY = (slice.startOuter.y + slice.endOuter.y) / 2.0f;
                        final float midAngle = (float)(Math.atan2(midY - slice.center.y, midX - slice.center.x) * 180.0 / 3.141592653589793);
                        preciseAngle = slice.toCircleAngle(midAngle);
                        preciseAngle += arrowOffsetX;
                        handleAnchor = slice.pointOnCircle(slice.center.x, slice.center.y, slice.bounds.width * (arrowMidBase / 2.0f + 0.5f), slice.bounds.height * (arrowMidBase / 2.0f + 0.5f), preciseAngle);
                    }
                    // Java's % keeps the sign of the dividend, so -30 stays -30 and the next step
                    // makes it 330, giving a range of [0, 360).
                    preciseAngle %= 360.0f;
                    if (preciseAngle < 0.0f) {
                        preciseAngle += 360.0f;
                    }
                    FloatPoint[] anchorBox = new FloatPoint[] { handleAnchor };
                    // positionLabel moves anchorBox[0] in place; the array only carries that point
                    // in and out.
                    this.positionLabel(slice, anchorBox, preciseAngle, labelSize);
                    labelOrigin = anchorBox[0];
                    // Both placements are made relative to the chart center, so the blend and the
                    // depth push below act outward from the center.
                    final float centerX = this.width / 2.0f + this.left;
                    final float centerY = this.height / 2.0f + this.top;
                    labelOrigin.x -= centerX;
                    labelOrigin.y -= centerY;
                    final float[] handleAngle = { 0.0f };
                    // A second placement at plain mid-arc, without the manual offsets, serves as
                    // the reference that the offset placement is blended with.
                    final FloatPoint midAnchor = slice.computeArcPoint(0.5f, handleAngle);
                    final float midPreciseAngle = handleAngle[0];
                    anchorBox = new FloatPoint[] { midAnchor };
                    this.positionLabel(slice, anchorBox, midPreciseAngle, labelSize);
                    final FloatPoint midLabel = anchorBox[0];
                    midLabel.x -= centerX;
                    midLabel.y -= centerY;
                    // Only x is blended from the two placements with pastilleRatio; y keeps the
                    // offset-driven placement.
                    labelOrigin.x = Calculations.affineProduct(labelOrigin.x, midLabel.x, pastilleRatio, midLabel.x);
                    // When the Y offset is negative and the slice is not exploded, y is pushed
                    // further from the center by depth times pastilleRatio: up if the label is
                    // above the center, down otherwise.
                    if (dataPoint.label.core.getOffsetY() < 0 && this.explodeRatios[slice.dataPoint.getIndex()] == 0.0f) {
                        if (labelOrigin.y < 0.0f) {
                            labelOrigin.y -= slice.depth * pastilleRatio;
                        }
                        else {
                            labelOrigin.y += slice.depth * pastilleRatio;
                        }
                    }
                    // Returns the origin to absolute coordinates after the center-relative math.
                    labelOrigin.x += centerX;
                    labelOrigin.y += centerY;
                    break;
                }
                default: {
                    float[] angleBox = { 0.0f };
                    final FloatPoint[] anchorBox = new FloatPoint[] { slice.computeArcPoint(0.5f, angleBox) };
                    preciseAngle = angleBox[0];
                    this.positionLabel(slice, anchorBox, preciseAngle, labelSize);
                    labelOrigin = anchorBox[0];
                    break;
                }
            }
            // The label box built here is also the box that the leader line attaches to.
            final Bounds pastilleBounds = new Bounds(labelOrigin, labelSize);
            PieLabelLayout.drawSliceLabel(graphics, diagram, labelSeries.indexInParent(), dataPoint.getIndex(), sliceRatio, pastilleBounds, 0.0);
            // Leader lines are drawn only for status 9 labels on a snapToGrid series; every other
            // label ends here.
            if (!slice.dataPoint.sheet.series.snapToGrid || slice.dataPoint.label.getStatus() != 9) {
                continue;
            }
            // The handle is the mid-arc point; when its angle is within 0 to 180 it drops by the
            // slice depth, matching the depth shift that positionLabel applies in the same range.
            final float[] lineBref = { preciseAngle };
            final FloatPoint handlePoint = slice.computeArcPoint(0.5f, lineBref);
            final float handleAngle = lineBref[0];
            if (handleAngle >= 0.0f && handleAngle <= 180.0f) {
                handlePoint.y += slice.depth;
            }
            final Cell6 labelMode = slice.dataPoint.sheet.series.labelPosition;
            // The whole leader-line step runs only when the series label mode reports isPositive.
            if (labelMode.isPositive()) {
                // The elbow stub is 5 percent of half the slice bounds width; a width of 200 gives
                // an inset of 5.
                final float inset = slice.bounds.width / 2.0f * 0.05f;
                final float plotCenterX = sceneBounds.width / 2.0f + sceneBounds.x;
                final float plotCenterY = sceneBounds.height / 2.0f + sceneBounds.y;
                // A copy of the handle nudged one unit away from the scene center on each axis; it
                // is the third point handed to the callout point list.
                final FloatPoint pastilleAlt = PointUtils.copy(handlePoint);
                pastilleAlt.x = (handlePoint.x < plotCenterX) ? (pastilleAlt.x - 1.0f) : (pastilleAlt.x + 1.0f);
                pastilleAlt.y = (handlePoint.y < plotCenterY) ? (pastilleAlt.y - 1.0f) : (pastilleAlt.y + 1.0f);
                // Midpoints of the label box's left, top, right and bottom edges, which are the
                // possible leader start points.
                final FloatPoint pastilleLeft = new FloatPoint(pastilleBounds.x, pastilleBounds.height / 2.0f + pastilleBounds.y);
                final FloatPoint pastilleTop = new FloatPoint(pastilleBounds.width / 2.0f + pastilleBounds.x, pastilleBounds.y);
                final FloatPoint pastilleRight = new FloatPoint(pastilleBounds.right(), pastilleBounds.height / 2.0f + pastilleBounds.y);
                final FloatPoint pastilleBottom = new FloatPoint(pastilleBounds.width / 2.0f + pastilleBounds.x, pastilleBounds.bottom());
                // Where the handle lies around the label box: 1/2/8 right, 4/5/6 left, 3/7/0 within its width
                final int horizontalCase = (pastilleBounds.right() < handlePoint.x) ? ((pastilleBounds.bottom() < handlePoint.y) ? 2 : ((pastilleBounds.y > handlePoint.y) ? 8 : 1)) : ((pastilleBounds.x > handlePoint.x) ? ((pastilleBounds.bottom() < handlePoint.y) ? 4 : ((pastilleBounds.y > handlePoint.y) ? 6 : 5)) : ((pastilleBounds.bottom() < handlePoint.y) ? 3 : ((pastilleBounds.y > handlePoint.y) ? 7 : 0)));
                // updateCellRefText fills calloutStyle, whose first entry is cast to PageStyle to
                // stroke the path; calloutPoints is refilled with three points before each call.
                ArrayList calloutStyle = new ArrayList();
                ArrayList calloutPoints = new ArrayList();
                // The labeled block lets every branch leave as soon as a line is stroked or the
                // case is exhausted.
                calloutBlock: {
                    FloatPoint bendPast2;
                    Path2 lightTrail;
                    // In each case, a bend point sits one inset beyond the edge facing the handle,
                    // and the line is drawn only if the bend does not pass the handle. Corner
                    // cases 2, 4, 6 and 8 fall back to the bottom or top edge when the side edge
                    // fails.
                    switch (horizontalCase) {
                        // Handle to the right: with a right edge of 100 and an inset of 5, the
                        // bend is at 105; a handle x of 120 draws 100 to 105 to 120, while a
                        // handle x of 103 draws nothing.
                        case 1: {
                            bendPast2 = new FloatPoint(pastilleRight.x + inset, pastilleRight.y);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleRight, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.x <= handlePoint.x) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleRight.x, pastilleRight.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            break calloutBlock;
                        }
                        // Handle to the right and below: tries the right edge first, then the
                        // bottom edge.
                        case 2: {
                            bendPast2 = new FloatPoint(pastilleRight.x + inset, pastilleRight.y);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleRight, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.x <= handlePoint.x) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleRight.x, pastilleRight.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            bendPast2 = new FloatPoint(pastilleBottom.x, pastilleBottom.y + inset);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleBottom, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.y <= handlePoint.y) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleBottom.x, pastilleBottom.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            break calloutBlock;
                        }
                        // Handle below and within the box width: starts from the bottom edge.
                        case 3: {
                            bendPast2 = new FloatPoint(pastilleBottom.x, pastilleBottom.y + inset);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleBottom, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.y <= handlePoint.y) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleBottom.x, pastilleBottom.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            break calloutBlock;
                        }
                        // Handle to the left and below: tries the left edge first, then the bottom
                        // edge.
                        case 4: {
                            bendPast2 = new FloatPoint(pastilleLeft.x - inset, pastilleLeft.y);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleLeft, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.x >= handlePoint.x) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleLeft.x, pastilleLeft.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            bendPast2 = new FloatPoint(pastilleBottom.x, pastilleBottom.y + inset);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleBottom, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.y <= handlePoint.y) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleBottom.x, pastilleBottom.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            break calloutBlock;
                        }
                        // Handle to the left and within the box height: starts from the left edge.
                        case 5: {
                            bendPast2 = new FloatPoint(pastilleLeft.x - inset, pastilleLeft.y);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleLeft, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.x >= handlePoint.x) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleLeft.x, pastilleLeft.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            break calloutBlock;
                        }
                        // Handle to the left and above: tries the left edge first, then the top
                        // edge.
                        case 6: {
                            bendPast2 = new FloatPoint(pastilleLeft.x - inset, pastilleLeft.y);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleLeft, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.x >= handlePoint.x) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleLeft.x, pastilleLeft.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            bendPast2 = new FloatPoint(pastilleTop.x, pastilleTop.y - inset);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleTop, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.y >= handlePoint.y) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleTop.x, pastilleTop.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            break calloutBlock;
                        }
                        // Handle above and within the box width: starts from the top edge.
                        case 7: {
                            bendPast2 = new FloatPoint(pastilleTop.x, pastilleTop.y - inset);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleTop, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.y >= handlePoint.y) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleTop.x, pastilleTop.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            break calloutBlock;
                        }
                        // Handle to the right and above: tries the right edge first, then the top
                        // edge.
                        case 8: {
                            bendPast2 = new FloatPoint(pastilleRight.x + inset, pastilleRight.y);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleRight, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.x <= handlePoint.x) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleRight.x, pastilleRight.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            bendPast2 = new FloatPoint(pastilleTop.x, pastilleTop.y - inset);
                            CellsCalculations.replaceWithThree(calloutPoints, pastilleTop, bendPast2, pastilleAlt);
                            ConnectorUtil.updateCellRefText(graphics, calloutPoints, labelMode, calloutStyle);
                            if (bendPast2.y >= handlePoint.y) {
                                lightTrail = new Path2();
                                lightTrail.addLine(pastilleTop.x, pastilleTop.y, bendPast2.x, bendPast2.y);
                                lightTrail.addLine(bendPast2.x, bendPast2.y, handlePoint.x, handlePoint.y);
                                graphics.strokePath((PageStyle)calloutStyle.get(0), lightTrail);
                                break calloutBlock;
                            }
                            break calloutBlock;
                        }
                        // Case 0 means the handle lies inside the label box, so no line is drawn.
                        default:
                            break calloutBlock;
                    }
                }
                // The guard covers case 0, where updateCellRefText never ran and calloutStyle
                // stays empty.
                if (calloutStyle.size() > 0 && calloutStyle.get(0) != null) {
                    ((PageStyle)calloutStyle.get(0)).apply();
                }
            }
        }
    }
    
    /**
     * Idempotent through finished; only a true argument releases the slices, and that path needs
     * layout to have filled slices. A later call with either argument does nothing.
     */
    public void finish(final boolean finishObjects) {
        if (!this.finished) {
            if (finishObjects) {
                for (final ArcSlice slice : this.slices) {
                    slice.release(true);
                }
            }
            this.finished = true;
        }
    }
    
    /**
     * Moves point[0] in place so the label box sits outside the arc at the given angle in degrees.
     * On x, the box is placed fully left for 112.5 to 247.5, interpolated through the helpers in
     * the 45 degree bands either side, and left extending right elsewhere. On y, the box drops by
     * depth for 0 to 180, is placed fully above for 225 to 315, and is interpolated between those
     * ranges. Angles outside [0, 360] leave y unchanged.
     */
    public final void positionLabel(final ArcSlice slice, final FloatPoint[] point, final float angle, final Vector2F labelSize) {
        if (angle > 67.5 && angle < 112.5) {
            final FloatPoint floatPoint = point[0];
            // The helper receives the angle's offset into the 67.5 to 112.5 band and the band
            // width of 45, so the x shift grows with the angle across the band.
            final double subtractRatioProduct = Calculations.subtractRatioProduct(angle - 67.5, labelSize.x, 45.0, point[0].x);
            floatPoint.x = (float)subtractRatioProduct;
        }
        else if (angle >= 112.5 && angle <= 247.5) {
            point[0].x = point[0].x - labelSize.x;
        }
        else if (angle > 247.5 && angle < 292.5) {
            final FloatPoint floatPoint2 = point[0];
            final double scaleAddPlus = Calculations.scaleAddPlus(angle - 247.5, labelSize.x, 45.0, point[0].x - labelSize.x);
            floatPoint2.x = (float)scaleAddPlus;
        }
        // 180 itself takes this branch, because the next test is strict.
        if (angle >= 0.0f && angle <= 180.0f) {
            final FloatPoint[] array = point;
            final int n = 0;
            array[n].y = array[n].y + slice.depth;
        }
        else if (angle < 225.0f && angle > 180.0f) {
            final FloatPoint floatPoint3 = point[0];
            // The offset is measured from 135, not from the band start of 180, and is divided over
            // 90 degrees.
            final float subtractQuotientProduct = Calculations.subtractQuotientProduct(angle - 135.0f, labelSize.y, 90.0f, point[0].y);
            floatPoint3.y = subtractQuotientProduct;
        }
        else if (angle >= 225.0f && angle <= 315.0f) {
            point[0].y = point[0].y - labelSize.y;
        }
        else if (angle > 315.0f && angle <= 360.0f) {
            final FloatPoint floatPoint4 = point[0];
            // Interpolates from the fully-above position at 315 as the angle approaches 360.
            final float affineQuotient = Calculations.affineQuotient(angle, 315.0f, labelSize.y, 90.0f, point[0].y - labelSize.y);
            floatPoint4.y = affineQuotient;
        }
    }
    
    /**
     * Rebuilds slices from values, labels and palette, which must cover every data index. The
     * series node's links must hold at least one item when values is not empty, because
     * explodeRatios[0] is read for the first slice.
     */
    public void layout(final Series seriesNode) {
        final ItemList23 labelList = seriesNode.links;
        final int faceAngle = seriesNode.document.angle;
        // Rotates the document angle back by 90 degrees: an angle of 0 gives -90 and then 270, 45
        // gives 315, and 200 gives 110.
        this.startAngle = (faceAngle % 360 - 90) % 360.0f;
        if (this.startAngle < 0.0f) {
            this.startAngle += 360.0f;
        }
        final float[] explodeBuf = new float[labelList.getCount()];
        for (int d = 0; d < labelList.getCount(); ++d) {
            // Explode ratios arrive as percentages, so 25 becomes 0.25.
            explodeBuf[d] = labelList.getItem(d).getRatio() / 100.0f;
        }
        this.explodeRatios = explodeBuf;
        final LabelStyle labelSheet = seriesNode.connector;
        labelSheet.core.getModel();
        final Color2 labelColor = labelSheet.core.textColor;
        double total = 0.0;
        for (final double number : this.values) {
            total += number;
        }
        // offset is the pie's own size after shrinking for explosion. offsetX and offsetY are the
        // margin reserved for exploded slices; a width of 300 with a maximum ratio of 0.5 gives
        // offset.x 200 and offsetX 100.
        Vector2F offset = this.getOffsetScale();
        final float maxExplodeRatio = this.maxExplodeRatio();
        float offsetX = this.getOffsetScale().x * maxExplodeRatio;
        float offsetY = this.getOffsetScale().y * maxExplodeRatio;
        // explodeIndex stops at this last entry, which is why extra slices reuse the final ratio.
        int lastExplodeIndex = this.explodeRatios.length - 1;
        this.maxExplodeRatio();
        final ArrayList sliceList = new ArrayList();
        this.sliceOrder.clear();
        double start = this.startAngle;
        int dataIndex = 0;
        int explodeIndex = 0;
        // Stays -1 until a slice crosses the 270 degree mark; after that it is the slot where the
        // next slice is inserted.
        int addPos = -1;
        int paletteIndex = 0;
        while (dataIndex < this.values.length) {
            // A zero total would give 0/0, which is NaN, so the sweep is forced to 0; values 1 and
            // 3 give sweeps of 90 and 270.
            double sweep = this.values[dataIndex] / total * 360.0;
            if (total == 0.0) {
                sweep = 0.0;
            }
            ArcSlice slice = null;
            float explodeX = this.explodeRatios[explodeIndex];
            float explodeY = this.explodeRatios[explodeIndex];
            // An exploded slice moves along its bisector, start plus half the sweep, by half the
            // offset scale times its ratio. With offset.x 200, a ratio of 0.5 and an angle of 0,
            // this gives a displacement of (50, 0).
            if (explodeX > 0.0f) {
                float angle = (float)(sweep / 2.0 + start);
                final float explodeRatio = this.explodeRatios[explodeIndex];
                Vector2F exp;
                if (explodeRatio == 0.0f) {
                    exp = Vector2F.zero();
                }
                else {
                    final float disX = this.getOffsetScale().x * explodeRatio / 2.0f;
                    final double rad = angle * 3.141592653589793 / 180.0;
                    final float x2 = (float)(disX * Math.cos(rad));
                    final float disY = this.getOffsetScale().y * explodeRatio / 2.0f;
                    final float y2 = (float)(disY * Math.sin(rad));
                    exp = new Vector2F(x2, y2);
                }
                explodeX = exp.x;
                explodeY = exp.y;
            }
            // The selected slice gets a brightness-adjusted palette color and keeps the default
            // pen; other slices take their pen from the data point's font when a data point
            // exists.
            if (dataIndex == this.selectedIndex) {
                DataPoint2 dp = null;
                dp = ((this.series != null && dataIndex < this.series.getCount()) ? this.series.getItemAt(dataIndex) : null);
                // The slice box's corner combines the explode margin, the chart's left and top
                // edges, and this slice's displacement.
                final float x3 = Calculations.sumQuotientOffsets(offsetX, 2.0f, this.left, explodeX);
                final float y3 = Calculations.sumQuotientOffsets(offsetY, 2.0f, this.top, explodeY);
                final float xDis = offset.x;
                final float yDis = offset.y;
                final float ratio = this.height / (this.maxExplodeRatio() + 1.0f) * this.ringRatio;
                final Color2 baseColor = this.palette[paletteIndex];
                final int position = this.labelPosition;
                final int layer = this.layer;
                final float lineSize = this.lineWidth;
                final Color2 highlightColor = ColorUtils.adjustBrightness(baseColor, 0.3f);
                // The start is reduced modulo 360 before the slice stores it.
                slice = new ArcSlice(x3, y3, xDis, yDis, ratio, (float)(start % 360.0) % 360.0f, (float)sweep, highlightColor, position, layer);
                slice.pen.stroke.width = lineSize;
                slice.dataPoint = dp;
            }
            else {
                DataPoint2 dp = null;
                dp = ((this.series != null && dataIndex < this.series.getCount()) ? this.series.getItemAt(dataIndex) : null);
                final float x3 = Calculations.sumQuotientOffsets(offsetX, 2.0f, this.left, explodeX);
                final float y3 = Calculations.sumQuotientOffsets(offsetY, 2.0f, this.top, explodeY);
                final float xDis = offset.x;
                final float yDis = offset.y;
                final float ratio = this.height / (this.maxExplodeRatio() + 1.0f) * this.ringRatio;
                final Color2 color2 = this.palette[paletteIndex];
                final int position2 = this.labelPosition;
                final int layer = this.layer;
                final float lineWidth = this.lineWidth;
                slice = new ArcSlice(x3, y3, xDis, yDis, ratio, (float)(start % 360.0) % 360.0f, (float)sweep, color2, position2, layer);
                slice.pen.stroke.width = lineWidth;
                slice.dataPoint = dp;
                if (dp != null) {
                    slice.pen = dp.font.createPen();
                }
            }
            slice.labels = this.labels[dataIndex];
            // From the first slice crossing the 270° mark on, slices are moved to the front of the order
            if (addPos <= -1 && (!(start <= 270.0) || !(start + sweep > 270.0)) && (!(start >= 270.0) || !(start + sweep > 630.0))) {
                sliceList.add(slice);
                ByteUtil.removeAt(this.sliceOrder, dataIndex);
            }
            else {
                sliceList.add(++addPos, slice);
                this.sliceOrder.add(addPos, dataIndex);
            }
            if (explodeIndex < lastExplodeIndex) {
                ++explodeIndex;
            }
            // Palette colors repeat once there are more slices than colors.
            if (++paletteIndex >= this.palette.length) {
                paletteIndex = 0;
            }
            start += sweep;
            // Wraps only above 360, so a start of exactly 360 is kept as is.
            if (start > 360.0) {
                start -= 360.0;
            }
            ++dataIndex;
        }
        this.slices = new ArcSlice[sliceList.size()];
        for (int s = 0; s < sliceList.size(); ++s) {
            this.slices[s] = (ArcSlice)sliceList.get(s);
        }
        // Needs at least one slice, because slices[0] seeds the union. The union of sweep bounds
        // is stretched to the chart box; for example, a union 250 wide in a 300-wide chart scales
        // by 1.2. The shift is taken from the union's unscaled corner.
        if (this.fitToBounds) {
            Bounds bounds2 = this.slices[0].getSweepBounds();
            for (int s = 1; s < this.slices.length; ++s) {
                bounds2 = Bounds.union(bounds2, this.slices[s].getSweepBounds());
            }
            final float scaleX = this.width / bounds2.width;
            final float scaleY = this.height / bounds2.height;
            final float shiftX = bounds2.x - this.left;
            final float shiftY = bounds2.y - this.top;
            for (final ArcSlice lslice : this.slices) {
                lslice.setGeometry(lslice.bounds.x - shiftX, lslice.bounds.y - shiftY, lslice.bounds.width * scaleX, lslice.bounds.height * scaleY, lslice.depth * scaleY);
            }
        }
    }
    
    /**
     * Release through Disposable always frees the slices.
     */
    @Override
    public void complete() {
        this.finish(true);
    }
    
    /**
     * Only the first min(explodeRatios.length, values.length) entries are checked, and the result
     * is never below 0.
     */
    public float maxExplodeRatio() {
        float max = 0.0f;
        for (int i = 0; i < this.explodeRatios.length && i < this.values.length; ++i) {
            if (this.explodeRatios[i] > max) {
                max = this.explodeRatios[i];
            }
        }
        return max;
    }
    
    /**
     * Shrinks the box by 1 plus the largest explode ratio and keeps (1 - ringRatio) of the height.
     * With 300 by 200, a ratio of 0.5 and a ringRatio of 0.25, this gives (200, 100).
     */
    public Vector2F getOffsetScale() {
        final float factor = this.maxExplodeRatio() + 1.0f;
        final float newWidth = this.width / factor;
        final float newHeight = this.height / factor;
        return new Vector2F(newWidth, (1.0f - this.ringRatio) * newHeight);
    }
    
    /**
     * Marks the chart finished without releasing the slices; after complete has already run, this
     * does nothing.
     */
    @Override
    public void finalize() throws Exception {
        this.finish(false);
    }
}
