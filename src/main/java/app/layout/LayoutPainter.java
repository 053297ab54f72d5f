/*
 * Draws error bars for the current plot into the layout context's node tree. paintLines runs only
 * for one-dimension-pair planes and walks every series. For non-stacked bar charts it shifts each
 * series so its bars line up. For each point with both values present it hands each error-bar set
 * to paintSegment. paintSegment picks an anchor and calls paintLine for the upper and/or lower
 * value. paintLine then adds a plain line or a capped line to the current node. Points travel as
 * packed longs: the low 32 bits hold x as float bits, and FontUtils.getY reads y.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.helpers.Calculations;

public final class LayoutPainter {
    public PlotModel document;

    public LayoutPainter(PlotModel doc) {
        document = doc;
    }

    /**
     * Builds a point where one coordinate comes from startV and the other from endV or startK,
     * depending on mode. Callers pass the error or mean value as startV, the point's x as endV,
     * and the point's y as startK. Mode 0 then replaces x, mode 1 replaces y, and any other mode
     * returns the point itself.
     */
    public static long computeOffset(TextLayoutEngine sv, int mode, NumericValue startV, NumericValue endV, NumericValue startK) throws Exception {
        return sv.toPoint(mode == 0 ? startV.getValue() : endV.getValue(),
            mode == 1 ? startV.getValue() : startK.getValue());
    }

    public static void paintLine(TextLayoutEngine sv, ErrorBars errorBar, LayoutContext2 context, long startPt, NumericValue startV, NumericValue endV, NumericValue startK) throws Exception {
        long endPoint = computeOffset(sv, errorBar.valueSource, startK, startV, endV);
        float startX = Float.intBitsToFloat((int) startPt);
        float endX = Float.intBitsToFloat((int) endPoint);
        // When start and end share an x (a vertical bar), the cap is horizontal. Otherwise the cap
        // is centred on the end point along y. With d = 4 and a vertical bar ending at (10, 20),
        // the cap runs from (8, 20) to (12, 20).
        boolean xEndV = MathUtil2.isNearZero(startX - endX);
        float d = context.pathState.scaleFactor;

        // Path order for the capped form: start, end, then the two cap ends.
        long[] v = new long[4];
        v[0] = startPt;
        v[1] = endPoint;
        v[2] = FontUtils.packPoint(
            xEndV ? (Float.intBitsToFloat((int) endPoint) - (d / 2.0f)) : Float.intBitsToFloat((int) endPoint),
            xEndV ? FontUtils.getY(endPoint) : (FontUtils.getY(endPoint) - (d / 2.0f)));
        v[3] = xEndV
            ? FontUtils.packPoint(Float.intBitsToFloat((int) endPoint) + (d / 2.0f), FontUtils.getY(endPoint))
            : Calculations.packRatioLong(d, 2.0f, FontUtils.getY(endPoint), Float.intBitsToFloat((int) endPoint));

        // Enabled bars draw only the start-to-end line. Otherwise the four points above form the
        // path.
        Bitmap2 path = errorBar.enabled
            ? Bitmap2.fromLine(startPt, endPoint)
            : Bitmap2.fromPoints(v, false, false);
        ChartUtil.applyLineFormat(path, errorBar.getStyle(), null, context.pathState.getImageLayout(), 0);
        // The finished path goes under the node pushed for the current series.
        context.currentNode().add(path);
    }

    public final void paintLines(TextLayoutEngine sv, LayoutContext2 context) throws Exception {
        long offset;

        // Only cartesian planes (one dimension pair) paint anything.
        if (sv.getDimensionCount() != 1) {
            return;
        }

        // Pushes the slot-14 brush around all series. It is popped by the final popNode after the
        // loop.
        Brush brush = context.getSlot(14);
        context.stack.push(brush);

        for (int i = 0; i < this.document.getSeries().size(); i++) {
            Series series = this.document.getSeries().get(i);

            // Non-bar and stacked charts draw every series unshifted.
            if (!ChartUtil.isBarChart(this.document) || ChartUtil.isStackedChart(this.document)) {
                offset = 0;
            } else {
                ValueRecord boxStack = (ValueRecord) this.document;
                int count = boxStack.getSeries().size();
                float barWidth = sv.getBarWidth(count, boxStack.getGapWidth(), boxStack.getOverlap());
                // The shift depends on the series index, overlap, gap width and axis reversal, so
                // side-by-side bars each get their own error bars.
                float shift = ChartRenderer.getSeriesOffset(barWidth, count, i, boxStack.getOverlap(), boxStack.getAxis().isReversed()) + Calculations.quotientDiffProduct(count, barWidth, barWidth, 2.0f);
                // Direction 0 moves the series along y (negated shift); any other direction moves
                // it along x.
                offset = boxStack.getDirection() == 0 ? FontUtils.packPoint(0.0f, -shift) : FontUtils.packPoint(shift, 0.0f);
            }

            Brush node = new Brush();

            context.currentNode().add(node);
            // Each series gets its own node on the stack. It is popped when that series' points
            // run out, keeping pushes and pops paired.
            context.stack.push(node);
            // A translation transform is attached only when the shift is nonzero.
            if (!FontUtils.isZero(offset)) {
                Matrix2 matrix = new Matrix2();
                matrix.translate(Float.intBitsToFloat((int) offset), FontUtils.getY(offset));
                context.currentNode().transform = matrix;
            }
            int next = 0;
            while (true) {
                int point = next;
                if (point < series.getPointCount()) {
                    NumericValue startV = series.getXValues().get(point);
                    NumericValue endV = series.getYValues().get(point);
                    // Points missing either value are skipped; the loop still advances.
                    if (!NumericValue.isEmpty(startV) && !NumericValue.isEmpty(endV)) {
                        ErrorBars errorBars = series.errorBars;
                        if (errorBars != null) {
                            paintSegment(sv, errorBars, context, startV, endV);
                        }
                        ErrorBars errorBars2 = series.alternateErrorBars;
                        if (errorBars2 != null) {
                            paintSegment(sv, errorBars2, context, startV, endV);
                        }
                    }
                    next = point + 1;
                } else {
                    context.popNode();
                    break;
                }
            }
        }

        context.popNode();
    }

    public static void paintSegment(TextLayoutEngine sv, ErrorBars errorBar, LayoutContext2 context, NumericValue startV, NumericValue endV) throws Exception {
        // Error mode 3 anchors the bar at the mean, placed by valueSource the same way as in
        // computeOffset. Every other mode anchors at the data point.
        long point = errorBar.errorMode == 3
            ? computeOffset(sv, errorBar.valueSource, errorBar.getMeanPoint(), startV, endV)
            : sv.toPoint(startV.getValue(), endV.getValue());
        // seriesIndex 0 draws both directions, 2 only the upper and 1 only the lower; any other
        // value draws nothing. The value lists are computed on first need and indexed by the
        // point's start.
        if (errorBar.seriesIndex == 0 || errorBar.seriesIndex == 2) {
            if (errorBar.upperValues == null) {
                errorBar.computeErrorBars();
            }
            paintLine(sv, errorBar, context, point, startV, endV, errorBar.upperValues.get(startV.start));
        }
        if (errorBar.seriesIndex == 0 || errorBar.seriesIndex == 1) {
            if (errorBar.lowerValues == null) {
                errorBar.computeErrorBars();
            }
            paintLine(sv, errorBar, context, point, startV, endV, errorBar.lowerValues.get(startV.start));
        }
    }

}
