/*
 * Lays out a "bar of pie" style chart: a main pie plus a secondary pie or stacked bar that breaks
 * out the small values, joined by two connector lines. layoutChildren splits the first series'
 * values into main and cut-off groups using isBelowThreshold, and adds one extra main slice that
 * carries the cut-off total. It then sizes and places both areas from the engine's layout bounds
 * and draws each group through layoutSegments or as stacked rectangles. Last, it finds the
 * connector end points with splitArc and intersectCircle. Points are packed into longs, with x in
 * the low 32 bits as float bits.
 */
package app.layout;

import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.helpers.Calculations;

public final class EnclosureLayout extends PieSeriesRenderer {

    /**
     * The constructor's element cast to ValueProperty; its numbered properties select the
     * threshold mode, orientation, sizes, spacing and connector line format.
     */
    public ValueProperty style;

    public EnclosureLayout(PlotModel element) {
        super(element);
        this.style = (ValueProperty) element;
    }

    /**
     * Gives the two points where lines drawn from startPoint and endPoint touch the circle
     * inscribed in boundingBox. The result goes into the two Ref holders. The start takes the
     * upper tangent point (smaller y) and the end takes the lower one (larger y).
     */
    public static void splitArc(FloatRect boundingBox, long startPoint, long endPoint,
            Ref<Long> arcStartOut, Ref<Long> arcEndOut) {

        // 1. Compute geometric center of bounding box
        float cx = (boundingBox.x + boundingBox.right()) / 2f;
        // The center is the middle of the box; the circle radius used below is half the box width.
        float cy = (boundingBox.y + boundingBox.bottom()) / 2f;
        // Packs the center so it can be passed to intersectCircle the same way as the other
        // points.
        long centerPoint = FontUtils.packPoint(cx, cy);

        // 2. Distance from the start point to its tangent points on the box's circle
        double radius = Math.sqrt(
                Math.pow(Math.sqrt(Math.pow(FontUtils.getY(startPoint) - FontUtils.getY(centerPoint), 2)
                + Math.pow(Float.intBitsToFloat((int) startPoint) - Float.intBitsToFloat((int) centerPoint), 2)), 2)
                - Math.pow(boundingBox.width / 2f, 2));

        // 3. Compute intersection points with start and end
        long[] startIntersections = intersectCircle(startPoint, radius, centerPoint, boundingBox.width / 2f);
        // Tangent length by Pythagoras, sqrt(d² − r²). For a 100-wide box centered at (50,50) and
        // a start at (150,50), d = 100 and r = 50, so the length is sqrt(7500) ≈ 86.6. A circle of
        // that radius around the point meets the box's circle at exactly the two tangent points.
        long[] endIntersections = intersectCircle(endPoint, radius, centerPoint, boundingBox.width / 2f);

        // 4. Choose appropriate arc points (top-bottom vs bottom-top)
        long bestStart = FontUtils.getY(startIntersections[0]) < FontUtils.getY(startIntersections[1])
                ? startIntersections[0] : startIntersections[1];

        // The end point uses the start's tangent length as its radius.
        long bestEnd = FontUtils.getY(endIntersections[0]) > FontUtils.getY(endIntersections[1])
                ? endIntersections[0] : endIntersections[1];

        arcStartOut.value = bestStart;
        arcEndOut.value = bestEnd;
    }

    /**
     * Standard circle–circle intersection. It returns both crossing points of the circle around
     * startPoint (radius1) and the circle around centerPoint (radius2). It returns an empty array
     * when the circles are too far apart or one lies inside the other.
     */
    public static long[] intersectCircle(long startPoint, double radius1,
            long centerPoint, double radius2) {
        double dx = (double) (Float.intBitsToFloat((int) centerPoint) - Float.intBitsToFloat((int) startPoint));
        double dy = FontUtils.getY(centerPoint) - FontUtils.getY(startPoint);
        double distance = Calculations.sqrtScaleOffset(dx, dx, dy * dy);

        // Separated circles have no intersection.
        if (distance > radius1 + radius2) {
            return new long[0];
        }

        // A circle nested inside the other has no intersection.
        if (distance < Math.abs(radius1 - radius2)) {
            return new long[0];
        }

        // a is the distance from the first circle's center to the chord joining the two crossings.
        // With d = 8 and r1 = r2 = 5, a = (64 + 25 − 25) / 16 = 4.
        double a = (distance * distance + (radius1 * radius1 - radius2 * radius2)) / (2.0 * distance);
        double x2 = Calculations.scaleAddPlus(dx, a, distance, (double) Float.intBitsToFloat((int) startPoint));
        double y2 = Calculations.scaleAddPlus(dy, a, distance, FontUtils.getY(startPoint));

        // Half the chord length divided by d. Multiplying dx and dy by this value gives a
        // perpendicular offset of the right length. In the example, sqrt(25 − 16) / 8 = 3/8, so
        // with dx = 8 and dy = 0 the offset is (0, 3).
        double h = Math.sqrt(radius1 * radius1 - a * a) / distance;

        double dx2 = -dy * h;
        double dy2 = dx * h;

        // The two crossings lie on either side of the chord midpoint along the perpendicular.
        long a1 = FontUtils.packPoint((float) (x2 + dx2), (float) (y2 + dy2));
        long a2 = FontUtils.packPoint((float) (x2 - dx2), (float) (y2 - dy2));

        return new long[]{a1, a2};
    }

    public static double sumWidths(NumericValue[] values) {
        double sum = 0;
        for (NumericValue value : values) {
            if (!NumericValue.isNullOrNaN(value)) {
                NumberValue4 numberValue = (NumberValue4) (NumberValue4.class.isInstance(value) ? value : null);
                sum += numberValue != null ? numberValue.value : value.toDouble();
            }
        }
        return sum;
    }

    /**
     * Draws one pie from values in bounds, starting at rotation. It builds a private copy of the
     * first series holding only these values so that labels can be built against it. Each non-zero
     * slice is drawn as a sector, and each slice gets a rotated label.
     */
    public final void layoutSegments(NumericValue[] values, FloatRect bounds, double rotation, TextLayoutEngine engine, ArcPathBuilder pathBuilder) throws Exception {
        // An empty group draws nothing. This also keeps the series copy from being built with no
        // items.
        if (values.length == 0) {
            return;
        }

        float radius = bounds.width / 2f;

        double total = sumWidths(values);
        Series series = getFirstSeries().copySeries();
        // Both run lists are created fresh with the original category source's capacity, so the
        // copy can be indexed by the original point indexes.
        series.getCategoryData().source = new RunList(getFirstSeries().getCategoryData().getSource().capacity, false);
        series.getValueData().source = new RunList(getFirstSeries().getCategoryData().getSource().capacity, false);
        int minStart = 0;
        for (NumericValue value : values) {
            series.getCategoryData().getRunList().addItem(value);
            series.getValueData().getRunList().addItem(value);
            minStart = Math.max(minStart, value.start);
        }
        // The count is set past the largest start index, not to the number of items, so lookups by
        // a value's original index stay in range.
        series.getValueData().getRunList().cachedCount = minStart + 1;
        series.getCategoryData().getRunList().cachedCount = minStart + 1;

        double[] sliceAngles = PieSeriesRenderer.computeSliceAngles(rotation,
                values,
                total,
                bounds);

        // Slice i pairs with values[i]. valueIndex is the point's original index and selects its
        // style, sector id and label.
        for (int seriesIndex = 0; seriesIndex < sliceAngles.length; seriesIndex++) {
            NumericValue val;

            val = values[seriesIndex];
            int valueIndex = val.start;
            ComputedStyles resolvedStyle = getFirstSeries().dataPoints.getElement(valueIndex);
            // The slice rectangle comes from the label position for this angle and the point's
            // explosion, mapped into bounds.
            FloatRect nodeBounds = PieSeriesRenderer.sliceLabelPosition(rotation,
                    sliceAngles[seriesIndex],
                    radius,
                    radius,
                    resolvedStyle.getExplosion(),
                    engine).transformRect(bounds);

            // Zero-angle slices get no sector, but they still get a label and advance the rotation
            // below.
            if (!MathUtil2.isZero(sliceAngles[seriesIndex])) {
                pathBuilder.drawSector(rotation,
                        sliceAngles[seriesIndex],
                        nodeBounds,
                        FloatRect.EMPTY,
                        valueIndex);
            }

            long dataPoint = FontUtils.centerPoint(nodeBounds);
            FloatRect labelBounds = new FloatRect(dataPoint, 0L);
            addItem(DataLabelLayout.createRotatedLabel(this.helper, valueIndex, series, nodeBounds, labelBounds, 0.0F, rotation, sliceAngles[seriesIndex]));

            // Each slice starts where the previous one ended.
            rotation += sliceAngles[seriesIndex];
        }
    }

    /**
     * Decides whether values[index] goes to the secondary area, based on the mode in property 31.
     * Mode 1 matches the value's start against the index list in property 27. Mode 2 tests whether
     * its share of total, in percent, is below getAngle(). Mode 4 tests whether the raw value is
     * below getAngle(). Any other mode takes the last N values.
     */
    public final boolean isBelowThreshold(NumericValue[] values, int index, double total) {
        boolean belowThreshold = false;
        switch ((Integer) this.style.properties.getValue(31)) {
            default:
                int defaultN;
                int count = values.length;
                if (Double.isNaN(this.style.getAngle())) {
                    // With no number set, N is 1 for three or fewer values, otherwise 2. For
                    // example, five values give N = 2, so indexes 3 and 4 are cut off.
                    defaultN = (count <= 3) ? 1 : 2;
                } else {
                    defaultN = (int) this.style.getAngle();
                }
                belowThreshold = (index >= count - defaultN);
                break;

            case 1:
                int[] list = (int[]) this.style.properties.getValue(27);
                int start = values[index].start;
                boolean exists = false;
                for (int i : list) {
                    if (start == i) {
                        exists = true;
                        break;
                    }
                }
                belowThreshold = exists;
                break;
            case 2:
                // Example: a value of 4 out of a total of 100 is 4 percent, which is below a
                // setting of 5.
                belowThreshold = values[index].toDouble() / total * 100 < this.style.getAngle();
                break;
            case 4:
                belowThreshold = values[index].toDouble() < this.style.getAngle();
                break;
        }
        return belowThreshold;
    }

    /**
     * Property 28 equal to 1 selects the side-by-side pie layout. Any other value gives the
     * vertical stacked bar.
     */
    public final boolean isHorizontal() {
        return (Integer) this.style.properties.getValue(28) == 1;
    }

    @Override
    public final void layoutChildren(TextLayoutEngine engine, LayoutContext2 layoutCtx) throws Exception {
        Brush poly;
        long arcStartPoint1;
        long arcEndPoint1;
        long arcStartPoint2;
        long arcEndPoint2;
        ArcPathBuilder pathBuilder;

        poly = layoutCtx.getSlot(4);
        layoutCtx.stack.push(poly);

        if (getFirstSeries() == null) {
            layoutCtx.popNode();
            return;
        }

        NumericValue[] values;
        values = getFirstSeries().getValueData().getItems();
        double total = sumWidths(values);
        int cutOffAmount = 0;

        // The threshold is evaluated twice, once to size the arrays and again to fill them, so
        // both passes must agree.
        for (int i = 0; i < values.length; i++) {
            if (isBelowThreshold(values, i, total)) {
                cutOffAmount++;
            }
        }

        NumericValue[] mainValues;
        NumericValue[] cutOffValues;
        // With nothing cut off, the main pie keeps every value and the secondary group gets one
        // zero placeholder. Otherwise the main array has one spare slot for the aggregate slice.
        if (cutOffAmount == 0) {
            mainValues = new NumericValue[values.length];
            cutOffValues = new NumericValue[1];
        } else {
            mainValues = new NumericValue[(values.length - cutOffAmount) + 1];
            cutOffValues = new NumericValue[cutOffAmount];
        }

        int position = 0, position2 = 0;
        for (int i = 0; i < values.length; i++) {
            if (isBelowThreshold(values, i, total)) {
                cutOffValues[position2++] = values[i];
            } else {
                mainValues[position++] = values[i];
            }
        }

        // The placeholder and the aggregate both take values.length as their index, one past the
        // real points. Example: values 40, 30, 20, 6, 4 with N = 2 give main 40, 30, 20, 10 and
        // secondary 6, 4.
        if (cutOffAmount == 0) {
            cutOffValues[0] = new NumberValue4(values.length, 0.0, null);
        } else {
            mainValues[mainValues.length - 1] = new NumberValue4(values.length, sumWidths(cutOffValues), null);
        }

        float radius1 = engine.getDescent();
        radius1 = scaleValue(radius1);
        // Small area 
        float smallAreaSize = ((Integer) this.style.properties.getValue(29)).intValue() / 100f * radius1;

        float spacingBetwenParcels = ((Integer) this.style.properties.getValue(11)).intValue() / 100f * radius1;

        // The vertical bar uses half the size here and doubles it again for its width below.
        if (!isHorizontal()) {
            smallAreaSize /= 2f;
        }

        float ringSpacing = Calculations.productSumTwo(smallAreaSize, 2f,
                radius1 * 2f, spacingBetwenParcels);
        // The scale is the fraction of the available width that the combined layout needs. In the
        // vertical case it is also limited so that four times the small size fits the height.
        float ringScale = engine.getLayoutBounds().width / ringSpacing;

        if (!isHorizontal()) {
            ringScale = Math.min(ringScale, engine.getLayoutBounds().height / (4f * smallAreaSize));
        }

        // The layout only ever shrinks to fit; it is never enlarged.
        if (ringScale < 1f) {
            radius1 *= ringScale;
            smallAreaSize *= ringScale;
            ringSpacing *= ringScale;
        }

        long currentPoint = engine.readPosition();

        float ring1X;
        if (isHorizontal()) {
            ring1X = smallAreaSize;
        } else {
            ring1X = smallAreaSize * 2;
        }

        // Both centers share the engine's current y. The main ring sits left of the middle and the
        // secondary area sits right of it.
        long ring1CenterPoint = FontUtils.packPoint(Calculations.affineQuotientPlus(engine.getLayoutBounds().width, ringSpacing, 2f, radius1), FontUtils.getY(currentPoint));
        long ring2CenterPoint = FontUtils.packPoint((engine.getLayoutBounds().width + ringSpacing) / 2f - ring1X, FontUtils.getY(currentPoint));

        FloatRect ring1 = PieSeriesRenderer.boundsAround(ring1CenterPoint, radius1, radius1);
        FloatRect ring2 = PieSeriesRenderer.boundsAround(ring2CenterPoint, ring1X, smallAreaSize);

        pathBuilder = new ArcPathBuilder(getFirstSeries(), layoutCtx);

        // The aggregate slice is the last main value, so half its angle is used as the starting
        // rotation for both areas.
        double[] doubles = PieSeriesRenderer.computeSliceAngles(0.0, mainValues, (float) sumWidths(mainValues), ring1);
        double rotation = doubles.length == 0 ? 0.0 : doubles[doubles.length - 1] / 2.0;
        layoutSegments(mainValues, ring1, rotation, engine, pathBuilder);
        if (isHorizontal()) {
            // The secondary pie uses the same starting rotation as the main pie.
            layoutSegments(cutOffValues, ring2, rotation, engine, pathBuilder);
        } else {
            double areaAngle = sumWidths(cutOffValues);
            float[] ringAngles = new float[cutOffValues.length];
            // Bar heights are proportional to the values. For values 6 and 4 in a 100-high bar,
            // the ratio is 10, giving heights 60 and 40. A zero total gives every bar a height of
            // 0.
            double ratio = areaAngle == 0 ? 0 : ring2.height / areaAngle;

            for (int i = 0; i < cutOffValues.length; i++) {
                double v = NumericValue.isNullOrNaN(cutOffValues[i]) ? 0 : cutOffValues[i].toDouble();

                ringAngles[i] = (float) (v * ratio);
            }

            float y = ring2.y;
            int valueIndex;
            for (int i = 0; i < cutOffValues.length; i++) {
                valueIndex = cutOffValues[i].start;
                ComputedStyles seriesStyle = getFirstSeries().dataPoints.getElement(valueIndex);
                // Segments stack downward from the top of ring2, each one starting where the
                // previous one ended.
                FloatRect angleBounds = FloatRect.fromLTRB(ring2.x, y, ring2.right(), ringAngles[i] + y);
                ChartUtil.applyPointFill(Bitmap2.rectangle(angleBounds),
                        layoutCtx.currentNode(),
                        seriesStyle,
                        layoutCtx.pathState.getImageLayout(), // the per-point data style table, as ChartRenderer uses
                        valueIndex);

                long labelOriginPoint = FontUtils.centerPoint(angleBounds);

                long labelPoint1 = FontUtils.packPoint(Float.intBitsToFloat((int) labelOriginPoint), angleBounds.bottom());
                long labelPoint2 = FontUtils.packPoint(Float.intBitsToFloat((int) labelOriginPoint), angleBounds.y);

                // The label gets the segment's bottom-center, top-center and center points.
                addItem(DataLabelLayout.createLabel(this.helper, valueIndex, getFirstSeries(), angleBounds, labelPoint1, labelPoint2, labelOriginPoint));
                y += ringAngles[i];
            }
        }

        // When the starting rotation is under 90, the connectors start at the two ends of the
        // aggregate slice's arc on ring1. They end at the tangent points on the secondary pie, or
        // at the bar's top-left and bottom-left corners.
        if (rotation < 90) {
            ArcBuilder arcLeft = new ArcBuilder(ring1, -rotation, rotation * 2);
            arcStartPoint2 = arcLeft.getStartPoint();
            arcEndPoint2 = arcLeft.getEndPoint();

            if (isHorizontal()) {
                Ref<Long> startHolder = new Ref<Long>(0L);
                Ref<Long> endHolder = new Ref<Long>(0L);
                splitArc(ring2, arcStartPoint2, arcEndPoint2, startHolder, endHolder);
                arcStartPoint1 = startHolder.value;
                arcEndPoint1 = endHolder.value;
            } else {
                arcStartPoint1 = FontUtils.packPoint(ring2.x, ring2.y);

                arcEndPoint1 = FontUtils.packPoint(ring2.x, ring2.bottom());
            }
        } else if (isHorizontal()) {
            FloatRect arcLeft;
            if (ring1.height > ring2.height) {
                arcLeft = ring2;
            } else {
                arcLeft = ring1;
            }
            FloatRect arcRight;
            if (ring1.height > ring2.height) {
                arcRight = ring1;
            } else {
                arcRight = ring2;
            }
            arcStartPoint2 = FontUtils.packPoint((arcLeft.right() + arcLeft.x) / 2f,
                    arcLeft.y);
            arcEndPoint2 = FontUtils.packPoint((arcLeft.right() + arcLeft.x) / 2f,
                    arcLeft.bottom());

            Ref<Long> startHolder = new Ref<Long>(0L);
            Ref<Long> endHolder = new Ref<Long>(0L);
            splitArc(arcRight, arcStartPoint2, arcEndPoint2, startHolder, endHolder);
            arcStartPoint1 = startHolder.value;
            arcEndPoint1 = endHolder.value;
        } else {
            arcStartPoint2 = FontUtils.packPoint(ring2.x, ring2.y);
            arcEndPoint2 = FontUtils.packPoint(ring2.x, ring2.bottom());

            if (ring1.height > ring2.height) {
                Ref<Long> startHolder = new Ref<Long>(0L);
                Ref<Long> endHolder = new Ref<Long>(0L);
                splitArc(ring1, arcStartPoint2, arcEndPoint2, startHolder, endHolder);
                arcStartPoint1 = startHolder.value;
                arcEndPoint1 = endHolder.value;
            } else {
                arcStartPoint1 = FontUtils.packPoint((ring1.right() + ring1.x) / 2f,
                        ring1.y);
                arcEndPoint1 = FontUtils.packPoint((ring1.right() + ring1.x) / 2f,
                        ring1.bottom());
            }
        }
        // Connector lines between the main chart and the secondary chart
        drawLine(arcStartPoint2, arcStartPoint1, layoutCtx);
        drawLine(arcEndPoint2, arcEndPoint1, layoutCtx);

        // Pops the node pushed at the start.
        layoutCtx.popNode();
    }

    /**
     * Adds a straight line to the current node, styled with the line format from property 8.
     */
    public final void drawLine(long startPoint, long endPoint, LayoutContext2 layoutCtx) throws Exception {
        Bitmap2 line;
        line = Bitmap2.line(startPoint, endPoint);
        ChartUtil.applyLineFormat(line, (ElementProperties) this.style.properties.getValue(8), null, layoutCtx.pathState.getImageLayout(), 0);
        layoutCtx.currentNode().add(line);
    }
}
