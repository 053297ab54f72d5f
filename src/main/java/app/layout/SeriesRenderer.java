/*
 * Draws line-type series into the layout context's brush slots. layoutChildren paints the cached
 * lines, then handles each series that has values. Special-type series get per-segment images in
 * slot 8. Other series push slot 16 onto the context stack, draw each unbroken run through
 * renderRange, add markers and labels, and pop the node again. After all series come the optional
 * passes, the range bodies and the trendlines, in that order; renderRange relies on reducePoints,
 * toLongArray and flushRun to thin the points and emit styled runs.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;
import app.codec2.GlyphList;
import app.codec2.LongArray;
import app.codec2.PathBuilder;
import app.codec2.Polyline;

/**
 * Lays out line-style series. 3-D line series are drawn segment by segment through ShapeRenderer2.
 * Other series are drawn as polylines or beziers split into runs by line style, then markers,
 * labels, range bodies and trendlines are added.
 */
public final class SeriesRenderer extends LayoutEngine3 {

    /**
     * The node given to the constructor, cast to FunctionCall, so a node of another type makes the
     * constructor throw ClassCastException.
     */
    public FunctionCall settings;

    public SeriesRenderer(PlotModel layoutNode) {
        super(layoutNode);
        this.settings = (FunctionCall)layoutNode;
    }

    /**
     * Copies the first count values, unboxed, into a new array in list order.
     */
    public static long[] toLongArray(GlyphList<Long> list) {
        long[] result = new long[list.count];
        for (int i = 0; i < list.count; i++) {
            result[i] = list.getValue(i).longValue();
        }
        return result;
    }

    // Keeps both end points plus every point whose line style changes or that lies far enough from the last kept one.
    public static GlyphList<Long> reducePoints(long[] points, Series series) {
        // A point is kept once its distance from the last kept point exceeds this many units;
        // points must be non-empty, since points[0] is read.
        final float SIMPLIFICATION_THRESHOLD = 12700f;
        GlyphList<Long> result = new GlyphList<>();
        ElementMap styles = series.styles;
        int lastColorIndex = 0;
        ComputedStyles lastStyle = styles.getElement(lastColorIndex);
        long lastPoint = points[0];
        // Both ends are stored with their original indices, so a series always keeps its first and
        // last points; the stored index later picks each point's style.
        result.add(0, points[0]);
        result.add(points.length - 1, points[points.length-1]);
        for (int i = 0; i < points.length; i++) {
            // Example with one line style: if distances from point 0 are 5000, 10000 and 15000,
            // only the third is kept, and distances then count from it.
            float dist = FontUtils.pointDistance(lastPoint, points[i]);
            ComputedStyles compareStyle = series.styles.getElement(i);
            // Line objects are compared with !=, by identity, so a different line object makes a
            // point kept even at a short distance.
            if (compareStyle.getLine() != lastStyle.getLine() || dist > SIMPLIFICATION_THRESHOLD) {
                result.add(i, points[i]);
                lastPoint = points[i];
                lastStyle = compareStyle;
            }
        }
        return result;
    }

    /**
     * Emits one run as an open polyline styled by astyle and adds it to brush.
     */
    public static void flushRun(Brush brush, Series series, ComputedStyles astyle, LayoutContext2 context, LongArray collector) throws Exception {
        Bitmap2 b = new Bitmap2();
        PathBuilder geom = new PathBuilder();
        geom.closed = false;
        geom.add(new Polyline(collector, true));
        b.add(geom);
        ChartUtil.applyLineFormat(b, astyle.getFormat(), astyle.getFont(), context.pathState.getImageLayout(), series.order);
        brush.add(b);
        // lineJoin 1 is set after formatting, and only when the bitmap has a stroke.
        ByteSource content = b.stroke;
        if (content != null) content.lineJoin = 1;
    }

    public static void renderRange(long[] values, boolean lastSelected, LayoutContext2 context, Series series, boolean singlePath, boolean smooth) throws Exception {
        // A run of zero or one point draws nothing and adds no brush.
        if (values.length <= 1) return;
        Brush brush;
        // With singlePath the whole run is one path in the series' default style; otherwise the
        // style can change between reduced points.
        if (singlePath) {
            long[] reducedValues = toLongArray(reducePoints(values, series));
            brush = new Brush();
            Bitmap2 result = new Bitmap2();
            PathBuilder geometry;
            // Either the smooth argument or the series' own smooth flag selects bezier curves
            // through the knots from smoothKnots.
            if (smooth || series.smooth) {
                long[] knots = app.layout.codec2.ArrayUtil.smoothKnots(reducedValues, false);
                geometry = PathBuilder.ofBezier(knots);
            } else {
                geometry = PathBuilder.ofPoints(reducedValues, lastSelected, false);
            }
            result.add(geometry);
            ComputedStyles boonStyle = series.getStyle();
            ChartUtil.applyLineFormat(result, boonStyle.getFormat(), boonStyle.getFont(), context.pathState.getImageLayout(), series.order);
            brush.add(result);
        }
        else {
            brush = new Brush();
            GlyphList<Long> reduced = reducePoints(values, series);
            if (smooth || series.smooth) {
                long[] knots = app.layout.codec2.ArrayUtil.smoothKnots(toLongArray(reduced), false);
                // Each bezier segment takes the style of the later of its two end points.
                for (int ki = 0, reducedIndex = 0; ki < knots.length - 3; ) {
                    Bitmap2 b = new Bitmap2();
                    int valueIdx0 = reduced.getIndex(reducedIndex);
                    // reducedIndex moves by one per segment, so segment n spans reduced points n
                    // and n+1.
                    reducedIndex++;
                    int valueIdx1 = reduced.getIndex(reducedIndex);
                    int i0 = series.indexOf(series.getMainValues().get(valueIdx0));
                    int i1 = series.indexOf(series.getMainValues().get(valueIdx1));
                    int colorIndex = Math.max(i0, i1);
                    ComputedStyles cstyle = series.styles.getElement(colorIndex);
                    // Each step takes four knots and moves ki on by three, so neighbouring
                    // segments share an end knot: 7 knots give segments 0 to 3 and 3 to 6, and the
                    // loop stops at ki 6.
                    long[] geom = new long[]{knots[ki++], knots[ki++], knots[ki++], knots[ki]};
                    b.add(PathBuilder.ofBezier(geom));
                    ChartUtil.applyLineFormat(b, cstyle.getFormat(), cstyle.getFont(), context.pathState.getImageLayout(), series.order);
                    brush.add(b);
                }
            }
            else {
                ComputedStyles lastStyle = series.getStyle(0);
                long lastPoint = reduced.getValue(0);
                LongArray segmentPoints = new LongArray();
                segmentPoints.add(lastPoint);
                for (int ri = 1; ri < reduced.count; ri++) {
                    int colorIndex = reduced.getIndex(ri);
                    long point = reduced.getValue(ri);
                    ComputedStyles pstyle = series.styles.getElement(colorIndex);
                    // On a line-style change the current run is flushed and the next one starts at
                    // the previous point so runs connect: points A, B, C with a new style at C
                    // give runs A-B and B-C.
                    if (lastStyle.getLine() != pstyle.getLine() && segmentPoints.size > 0) {
                        flushRun(brush, series, lastStyle, context, segmentPoints);
                        segmentPoints.clear();
                        segmentPoints.add(lastPoint);
                        lastStyle = series.getStyle(colorIndex);
                    }
                    segmentPoints.add(point);
                    lastPoint = point;
                }
                if (segmentPoints.size > 0) {
                    flushRun(brush, series, lastStyle, context, segmentPoints);
                }
            }
        }
        // Runs are clipped to context.bounds only when it is non-empty.
        if (!context.bounds.isEmpty()) {
            brush.clip = Bitmap2.fromBounds(context.bounds);
        }
        // The brush goes into whatever node is current; layoutChildren pushes the slot 16 brush
        // onto context.stack before calling this.
        Brush node = context.currentNode();
        node.add(brush);
    }

    @Override
    public final GridPoint buildRenderer(int type, ComputedStyles boon, TrendlineLabelLayout effect, LayoutContext2 context) throws Exception {
        // Special-type charts go through renderToImage; other types go through buildLayout with
        // property 24 passed on.
        if (settings.isSpecialType()) {
            return app.codec2.UnplacedHelpers.renderToImage(type, boon, effect.labelWidth, effect.getSourceValue(), context);
        }
        return app.codec2.UnplacedHelpers.buildLayout(true, (Boolean)settings.properties.get(24), type, boon, effect.labelWidth, effect.getSourceValue(), context);
    }

    @Override
    public final void layoutChildren(TextLayoutEngine sv, LayoutContext2 context) throws Exception {
        this.getCache().paintLines(sv, context);
        for (Series ser : settings.getSeriesList()) {
            // Series without values are skipped entirely and get no brush, markers or labels.
            if (!ser.hasValues()) continue;
            long[] values = sv.computeValues(ser);
            if (settings.isSpecialType()) {
                ShapeRenderer2 jd = new ShapeRenderer2(sv, ser, context, ser.order, (Integer)settings.properties.get(10));
                Brush seriesBrush = new Brush();
                // Each series' brush is inserted at index 0 of slot 8, so a later series comes
                // earlier in that slot's child list.
                Brush leadLayer = context.getSlot(8);
                leadLayer.insertChild(0, seriesBrush);
                long[] xImgCoords = jd.transformX(values);
                long[] yPageCoords = jd.transformY(xImgCoords);
                float[] angleTable = ShapeRenderer2.computeSegmentAngles(values);
                for (int i = 0; i < values.length - 1; i++) {
                    // Segment i uses the page y and image x coordinates of points i and i+1,
                    // giving values.length-1 segments, each with its own precomputed angle.
                    long[] segmentCoords = new long[]{yPageCoords[i], xImgCoords[i], xImgCoords[i + 1], yPageCoords[i + 1]};
                    Bitmap2 img = jd.buildImage(segmentCoords, false, i, angleTable[i]);
                    seriesBrush.add(img);
                }

                // Properties 5, 7 and 25 are unboxed, so they must hold non-null Booleans.
                if ((Boolean)settings.properties.get(5)) {
                    long sourceValue = jd.mapCoordinate(sv.readPosition());
                    long[] zeroXImgCoords = jd.transformX(values);
                    this.emitSelected(zeroXImgCoords, sourceValue, context, seriesBrush);
                }

                long[] xPageCoords = jd.transformX(values);
                this.addAll(DataLabelLayout.createAllLabels(this.helper, ser, xPageCoords));
            }
            else {
                Brush brush = context.getSlot(16);
                context.stack.push(brush);
                // The gap indices from computeRuns split values into pieces that are rendered
                // separately, so the line breaks at each gap.
                int[] gaps = sv.computeRuns(ser);
                boolean smooth = (Boolean) settings.properties.get(25) || ser.smooth;
                long[][] finite = ChartUtil.splitByIndices(values, gaps);
                for (long[] fseg : finite) {
                    renderRange(fseg, false, context, ser, false, smooth);
                }

                Brush geom = ChartUtil.createGroup(context, ser);
                for (int k = 0; k < values.length; k++) {
                    NumericValue x = ser.getMainValues().get(k);
                    NumericValue y = ser.getAltValues().get(k);
                    // Points that cannot be shown (missing, or not positive on a log axis) get no marker.
                    boolean isNull = NumericValue.isNullOrNaN(x);
                    isNull = isNull || NumericValue.isNullOrNaN(y);
                    isNull = isNull || settings.getSecondary().isHorizontal() && x.toDouble() <= 0.0;
                    isNull = isNull || settings.getPrimary().isHorizontal() && y.toDouble() <= 0.0;
                    if (!isNull && y.isValid()) {
                        // The marker style is looked up by the index of the x value within the
                        // series.
                        int astyleIndex = ser.indexOf(x);
                        ComputedStyles boon = ser.styles.getElement(astyleIndex);
                        StateHolder spec = boon.getBorder();
                        ChartUtil.writeMarker(values[k], spec, ser.order, context, geom);
                    }
                }
                this.addAll(DataLabelLayout.createAllLabels(this.helper, ser, values));
                // Called once per 2-D series, matching the single stack.push at the start of this
                // branch.
                context.popNode();
            }
        }
        // Both passes run once after all series, B before A.
        if ((Boolean) settings.properties.get(5)) {
            runPassB(sv, context);
        }
        if ((Boolean) settings.properties.get(7)) {
            runPassA(sv, context);
        }
        // Range bodies are drawn only for 2-D charts with at least two series, between the
        // first and the last series.
        if (settings.getRange() != null && settings.getRange().useAlternate && !settings.isSpecialType() && settings.getSeriesList().size() > 1) {
            Series sa = settings.getSeriesList().get(0);
            Series sb = settings.getSeriesList().get(settings.getSeriesList().size()-1);
            // One body width is computed from the range threshold and used for every point.
            float width = sv.computeBarWidth(1, settings.getRange().threshold, 0);
            for (int i = 0; i < sa.pointCount(); i++) {
                NumericValue xa = sa.getMainValues().get(i);
                NumericValue ya = sa.getAltValues().get(i);
                NumericValue xb = sb.getMainValues().get(i);
                NumericValue yb = sb.getAltValues().get(i);
                // A point is skipped when any of its four coordinates is null or NaN.
                if (NumericValue.isNullOrNaN(xa) || NumericValue.isNullOrNaN(ya) || NumericValue.isNullOrNaN(xb) || NumericValue.isNullOrNaN(yb)) {
                    continue;
                }
                long pa = sv.toPoint(xa.toDouble(), ya.toDouble());
                long pb = sv.toPoint(xb.toDouble(), yb.toDouble());
                StockChartRenderer.drawCandleBody(pa, pb, width, settings.getRange(), context);
            }
        }
        // Trendlines are drawn last, after markers, labels and range bodies.
        TrendlineBuilder.drawTrendlines(this.settings, sv, context);
    }
}
