/*
 * Lays out and paints one pie chart series. layout turns the stored values into PieSlice objects
 * with start angles, sweeps, colours and per-slice offsets. draw and drawSlices then paint those
 * slices, and layoutLabels places, clamps and draws each slice's data label, with a leader line in
 * some cases. layout must run before the other methods, because they all read the slices array it
 * fills; drawSlices splits and paints in the order layout leaves that array in. dispose releases
 * the slices once through finish, while finalize only marks the series finished.
 */
package app.chart;

import app.text.Disposable;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import f.g.a.mc.draw.StyleSource;
import app.helpers.Calculations;
import java.util.ArrayList;

public class PieSeries implements Disposable {

    /**
     * Null until layout runs, then holds one slice per value in paint order, which can differ from
     * value order; sliceOrder is filled in the same pass.
     */
    public PieSlice[] slices;
    /**
     * Splits each unit of height in unitSize and layout between the slice height and the fifth
     * PieSlice argument. A positive value also makes draw call drawSlices.
     */
    public float holeRatio = 0.0f;
    public float originX;
    public float originY;
    public float width;
    public float height;
    /**
     * Set by layout to the configured angle turned by -90 and brought into 0 to 360; the first
     * slice starts here.
     */
    public float startAngle = 0.0f;
    /**
     * One entry per data-set entry, each that entry's getAlpha value divided by 100, so 25 becomes
     * 0.25. layout reuses the last entry for values past its end.
     */
    public float[] fractions = {0.0f};
    /**
     * Raw list of value indices, built by layout next to the slices array.
     */
    public ArrayList sliceOrder = new ArrayList();
    /**
     * Each slice sweeps its value's share of the total times 360 degrees.
     */
    public double[] values = new double[0];
    public DataSet dataSet = null;
    /**
     * layout takes colours in turn, one per value, and wraps back to index 0 after the last one.
     * The constructor replaces this default array.
     */
    public Color2[] palette = {Color2.red(), Color2.green(), Color2.blue(), Color2.yellow(), Color2.purple(), Color2.olive(), Color2.navy(), Color2.aqua(), Color2.lime(), Color2.maroon(), Color2.teal(), Color2.fuchsia()};
    /**
     * lineWidth, opacity and labelMode are passed unchanged to every PieSlice that layout creates.
     */
    public int lineWidth = 1;
    public String[] labels;
    public float opacity = 1.0f;
    public int labelMode = 0;
    /**
     * When true, layout shifts and scales all slices so their combined bounds start at the origin
     * and fill width by height.
     */
    public boolean fitToBounds = true;
    /**
     * Index into values of the slice built with a brightened colour and no data point; -1 matches
     * none, since layout's indices start at 0.
     */
    public int highlightIndex = -1;
    /**
     * Makes finish act only on its first call.
     */
    public boolean finished = false;

    /**
     * Only stores the arguments; slices stays null until layout runs. labels is indexed by value
     * position in layout, so it needs at least as many entries as values.
     */
    public PieSeries(float f, float f2, float f3, float f4, double[] dArr, Color2[] color2Arr, float f5, String[] strArr, DataSet dataSet) {
        this.originX = f;
        this.originY = f2;
        this.width = f3;
        this.height = f4;
        this.values = dArr;
        this.holeRatio = f5;
        this.palette = color2Arr;
        this.labels = strArr;
        this.dataSet = dataSet;
    }

    /**
     * Paints in three save/restore blocks: a per-slice pass, then drawSlices when holeRatio is
     * positive, then a second per-slice pass that checks the style's pen alpha first. Each block's
     * restoreState undoes the state changes made inside it.
     */
    public void draw(AbstractGraphicsContext abstractGraphicsContext) throws Exception {
        abstractGraphicsContext.saveState();
        for (PieSlice pieSlice : this.slices) {
            // Slices without a chart point are skipped in both sub-steps of this pass.
            if (pieSlice.chart != null) {
                Path2 path2D = new Path2();
                Bounds bounds = pieSlice.bounds;
                path2D.addArc(bounds.x, bounds.y, bounds.width, bounds.height, pieSlice.startAngle, pieSlice.sweepAngle);
                pieSlice.chart.ensureCache().renderTo(path2D, 1.0f, path2D);
            }
            SeriesPoint seriesPoint = pieSlice.chart;
            if (seriesPoint != null) {
                Path2 path2D2 = new Path2();
                float f = pieSlice.sweepAngle;
                Bounds bounds2 = pieSlice.bounds;
                // An exact float comparison: only a sweep of exactly 360 takes addFullArc, so a
                // sweep computed as 359.99 goes to addArc.
                if (f == 360.0f) {
                    path2D2.addFullArc(bounds2.x, bounds2.y, bounds2.width, bounds2.height, pieSlice.startAngle, f);
                } else {
                    path2D2.addArc(bounds2.x, bounds2.y, bounds2.width, bounds2.height, pieSlice.startAngle, f);
                }
                SeriesPoint seriesPoint2 = pieSlice.chart;
                seriesPoint2.ensureCache();
                seriesPoint2.style.drawPath(path2D2);
            }
        }
        abstractGraphicsContext.restoreState();
        abstractGraphicsContext.saveState();
        // drawSlices reads slices[0], so this call needs at least one slice.
        if (this.holeRatio > 0.0f) {
            drawSlices(abstractGraphicsContext);
        }
        abstractGraphicsContext.restoreState();
        abstractGraphicsContext.saveState();
        if (this.holeRatio > 0.0f) {
            drawSlices(abstractGraphicsContext);
        }
        // This loop runs inside the block opened just before the drawSlices call above, so it
        // shares that block's graphics state.
        for (PieSlice pieSlice2 : this.slices) {
            Brush brush;
            if (pieSlice2.chart != null) {
                Path2 path2D3 = new Path2();
                Bounds bounds3 = pieSlice2.bounds;
                path2D3.addArc(bounds3.x, bounds3.y, bounds3.width, bounds3.height, pieSlice2.startAngle, pieSlice2.sweepAngle);
                // buildGeometry is kept as brush for the zero-alpha branch below, and renderTo
                // still runs for every slice with a chart point.
                brush = pieSlice2.chart.ensureCache().buildGeometry(path2D3, 1.0f);
                pieSlice2.chart.ensureCache().renderTo(path2D3, 1.0f, path2D3);
            } else {
                brush = null;
            }
            SeriesPoint seriesPoint3 = pieSlice2.chart;
            if (seriesPoint3 != null) {
                Path2 path2D4 = new Path2();
                float f2 = pieSlice2.sweepAngle;
                Bounds bounds4 = pieSlice2.bounds;
                if (f2 == 360.0f) {
                    path2D4.addFullArc(bounds4.x, bounds4.y, bounds4.width, bounds4.height, pieSlice2.startAngle, f2);
                } else {
                    path2D4.addArc(bounds4.x, bounds4.y, bounds4.width, bounds4.height, pieSlice2.startAngle, f2);
                }
                SeriesPoint seriesPoint4 = pieSlice2.chart;
                seriesPoint4.ensureCache();
                // The style path is drawn only when its pen colour has a non-zero alpha.
                PageStyle alphaDrawable = (PageStyle) seriesPoint4.style.createDrawable(path2D4);
                int styleAlpha = alphaDrawable.getColor().getAlpha();
                // The drawable is only probed for its colour, so it is disposed before any drawing
                // happens.
                alphaDrawable.dispose();
                if (styleAlpha != 0) {
                    SeriesPoint seriesPoint5 = pieSlice2.chart;
                    seriesPoint5.ensureCache();
                    seriesPoint5.style.drawPath(path2D4);
                } else if (brush != null) {
                    // When the brush is a StyleSource, its style replaces it before the copy is
                    // made.
                    if (brush instanceof StyleSource) {
                        brush = ((StyleSource) brush).getStyle();
                    }
                    Brush copiedBrush = (Brush) brush.copy();
                    new Matrix2();
                }
            }
        }
        abstractGraphicsContext.restoreState();
    }

    /**
     * For each slice with a chart point and a non-empty label, sizes and places the label box,
     * clamps it, draws it and, for render level 9 with a leader enabled, strokes a leader line.
     * Needs layout to have run and this.dataSet to be non-null, since its owner supplies the size
     * and the clamping.
     */
    public void layoutLabels(AbstractGraphicsContext abstractGraphicsContext, ElementNode elementNode) throws Exception {
        ChartUtil.prepare(elementNode.dataSet);
        ChartContext4 widget = this.dataSet.owner;
        double[] dArr = this.values;
        // Total of all values. It turns each point's maxValue into a share below; a zero total
        // gives a share of 0 instead of a division.
        double d = 0.0d;
        for (double d2 : dArr) {
            d += d2;
        }
        // Adds each slice's arc plus the same arc moved by its depth along y. boundsFromRect then
        // covers the whole pie, and its centre decides which way the leader anchor is pushed.
        Path2 path2D = new Path2();
        for (PieSlice pieSlice : this.slices) {
            Bounds bounds = pieSlice.bounds;
            path2D.addArc(bounds.x, bounds.y, bounds.width, bounds.height, pieSlice.startAngle, pieSlice.sweepAngle);
            Bounds bounds2 = pieSlice.bounds;
            path2D.addArc(bounds2.x, bounds2.y + pieSlice.depth, bounds2.width, bounds2.height, pieSlice.startAngle, pieSlice.sweepAngle);
        }
        Bounds boundsFromRect = CellsUtils.toBoundsFromRect(path2D);
        for (PieSlice pieSlice2 : this.slices) {
            if (pieSlice2 != null && pieSlice2.chart != null && pieSlice2.label.length() >= 1) {
                SeriesPoint seriesPoint = pieSlice2.chart;
                ElementNode elementNode2 = seriesPoint.sheet.element;
                Annotation4 ensureShape = seriesPoint.ensureShape();
                // Labels whose shape does not need a line break, and excluded points, get no label
                // and no leader from this method.
                if (ensureShape.needsLineBreak() && !ChartUtil.isExcluded(pieSlice2.chart)) {
                    // Example: maxValue -30 with a total of 120 gives a share of 0.25, because the
                    // absolute value is used.
                    double abs = d != 0.0d ? Math.abs(pieSlice2.chart.maxValue) / d : 0.0d;
                    // The label width is 17.5% of the widget width for vertical content and 20%
                    // otherwise. For example, a widget 400 wide gives 70 or 80.
                    float labelWidth = ensureShape.content.vertical ? widget.getWidth() * 0.175f : widget.getWidth() * 0.2f;
                    widget.getHeight();
                    Vector2F e = ChartUtil.measureLabel(abstractGraphicsContext, widget.itemList, elementNode2.getIndexInParent(), pieSlice2.chart.indexInBook(), abs, labelWidth, 0.0d);
                    FloatPoint copyPoint = FloatPoint.zero();
                    int p = ensureShape.getRenderLevel();
                    // pointOnArc receives this one-element array, and its first element is read
                    // back afterwards as the angle that the nudge methods and the leader code
                    // compare against degree bands.
                    float[] fArr = new float[1];
                    // Runs its body exactly once.
                    for (int i = 0; i == 0; i = 1) {
                        // p selects the placement. Level 1 centres the box on pointOnArc(0.25); 3
                        // and any unlisted level start from pointOnArc(0.485) or (0.47) and use
                        // nudgeLabelAlongEdge. Level 4 starts at pointOnArc(0.5) and uses
                        // nudgeLabel; 9 does the same and then routes the box through the cell
                        // model.
                        if (p == 1) {
                            copyPoint = pieSlice2.pointOnArc(0.25f, fArr);
                            copyPoint.x -= e.x / 2.0f;
                            copyPoint.y -= e.y / 2.0f;
                        } else if (p != 3) {
                            if (p == 4) {
                                FloatPoint[] floatPointArr = {pieSlice2.pointOnArc(0.5f, fArr)};
                                nudgeLabel(pieSlice2, floatPointArr, fArr[0], e);
                                copyPoint = floatPointArr[0];
                            } else if (p == 9) {
                                FloatPoint[] floatPointArr2 = {pieSlice2.pointOnArc(0.5f, fArr)};
                                nudgeLabel(pieSlice2, floatPointArr2, fArr[0], e);
                                FloatPoint floatPoint = floatPointArr2[0];
                                // The box is snapped, clamped and rounded to whole pixels, stored
                                // as the cell's originalRect, and after syncRects the position is
                                // read back from currentRect. A level-9 label therefore ends up
                                // wherever the cell model puts it.
                                float snap = MathUtil2.snap(floatPoint.x);
                                float snap2 = MathUtil2.snap(floatPoint.y);
                                float snap3 = MathUtil2.snap(e.x);
                                float snap4 = MathUtil2.snap(e.y);
                                Bounds[] boundsArr = {new Bounds(snap, snap2, snap3, snap4)};
                                widget.clampBounds(boundsArr);
                                Bounds bounds3 = boundsArr[0];
                                CellModel cellModel = ensureShape.content;
                                IntRectangle roundFrom = IntRectangle.roundFrom(bounds3);
                                int i2 = roundFrom.x;
                                int i3 = roundFrom.y;
                                int i4 = roundFrom.width;
                                int i5 = roundFrom.height;
                                cellModel.originalRect = new IntRectangle(i2, i3, i4, i5);
                                ensureShape.content.syncRects();
                                IntRectangle intRectangle = ensureShape.content.currentRect;
                                float f2 = (float) intRectangle.x;
                                float f3 = (float) intRectangle.y;
                                copyPoint = new FloatPoint(f2, f3);
                            } else {
                                FloatPoint[] floatPointArr4 = {pieSlice2.pointOnArc(0.47f, fArr)};
                                nudgeLabelAlongEdge(floatPointArr4, fArr[0], e);
                                copyPoint = floatPointArr4[0];
                                float f = copyPoint.x;
                            }
                        } else {
                            FloatPoint[] floatPointArr3 = {pieSlice2.pointOnArc(0.485f, fArr)};
                            nudgeLabelAlongEdge(floatPointArr3, fArr[0], e);
                            copyPoint = floatPointArr3[0];
                        }
                    }
                    // Clamped a second time here, for every level, before drawing; bounds4 is also
                    // what the leader attaches to.
                    Bounds[] boundsArr2 = {new Bounds(copyPoint, e)};
                    widget.clampBounds(boundsArr2);
                    Bounds bounds4 = boundsArr2[0];
                    ChartUtil.drawLabel(abstractGraphicsContext, widget, elementNode2.getIndexInParent(), pieSlice2.chart.indexInBook(), abs, bounds4, 0.0d);
                    // Leader lines exist only for level-9 labels, and only when the element has
                    // one and the leader style is visible.
                    if (pieSlice2.chart.sheet.element.hasLeader && ensureShape.getRenderLevel() == 9) {
                        FloatPoint pointOnArc = pieSlice2.pointOnArc(0.5f, fArr);
                        float f5 = fArr[0];
                        // Anchors at angles 0 to 180 are moved by the slice depth, the same shift
                        // nudgeLabel applies to y in that angle range.
                        if (f5 >= 0.0f && f5 <= 180.0f) {
                            pointOnArc.y += pieSlice2.depth;
                        }
                        SeriesStyle painter = pieSlice2.chart.sheet.element.getLeaderStyle();
                        if (painter.isVisible()) {
                            // Stub length is 5% of the slice's half-width. For example, slice
                            // bounds 200 wide give 100 * 0.05 = 5.
                            float width = (pieSlice2.bounds.width / 2.0f) * 0.05f;
                            float width2 = (boundsFromRect.width / 2.0f) + boundsFromRect.x;
                            float f6 = boundsFromRect.y;
                            float f7 = (boundsFromRect.height / 2.0f) + f6;
                            FloatPoint copyPoint2 = MathUtil2.copyPoint(pointOnArc);
                            // Pushes a copy of the anchor one unit away from the pie centre on
                            // each axis. Example: centre (150, 150) and anchor (200, 120) give
                            // (201, 119). This copy is only used for the pen's points; leaderLine
                            // ends at the unshifted anchor.
                            copyPoint2.x = pointOnArc.x < width2 ? copyPoint2.x - 1.0f : copyPoint2.x + 1.0f;
                            copyPoint2.y = pointOnArc.y < f7 ? copyPoint2.y - 1.0f : copyPoint2.y + 1.0f;
                            float f8 = bounds4.x;
                            float f9 = bounds4.y;
                            // Attachment points on the box: left and right sides a third of the
                            // way down, top and bottom a third of the way across.
                            FloatPoint floatPoint2 = new FloatPoint(f8, (bounds4.height / 3.0f) + f9);
                            FloatPoint floatPoint3 = new FloatPoint((bounds4.width / 3.0f) + f8, f9);
                            FloatPoint floatPoint4 = new FloatPoint(bounds4.getRight(), (bounds4.height / 3.0f) + f9);
                            FloatPoint floatPoint5 = new FloatPoint((bounds4.width / 3.0f) + f8, bounds4.getBottom());
                            // Where the anchor point lies relative to the label box
                            int i6 = pointOnArc.x > bounds4.getRight() ? bounds4.getBottom() < pointOnArc.y ? 2 : bounds4.y > pointOnArc.y ? 8 : 1 : bounds4.x > pointOnArc.x ? bounds4.getBottom() < pointOnArc.y ? 4 : bounds4.y > pointOnArc.y ? 6 : 5 : bounds4.getBottom() < pointOnArc.y ? 3 : bounds4.y > pointOnArc.y ? 7 : 0;
                            // Example: a box spanning x 100 to 160 and y 50 to 70, with an anchor
                            // at (200, 60), lies right of the box and between its top and bottom,
                            // so region 1. Region 0 (anchor inside the box) has no case, so no
                            // leader is drawn for it.
                            ArrayList arrayList = new ArrayList();
                            ArrayList arrayList2 = new ArrayList();
                            Path2 leaderLine = null;
                            // Each case leaves the side facing the anchor, goes out by width to a
                            // stub point, and builds leaderLine only when the stub does not pass
                            // the anchor. Corner regions 2, 4, 6 and 8 fall back to the bottom (2
                            // and 4) or top (6 and 8) attachment when the side stub would pass it.
                            switch (i6) {
                                case 1:
                                    FloatPoint floatPoint7 = new FloatPoint(floatPoint4.x + width, floatPoint4.y);
                                    CellsCalculations.replaceWithThree(arrayList2, floatPoint4, floatPoint7, copyPoint2);
                                    addLeaderPen(arrayList2, painter, arrayList);
                                    if (floatPoint7.x <= pointOnArc.x) {
                                        leaderLine = new Path2();
                                        leaderLine.addLine(floatPoint4.x, floatPoint4.y, floatPoint7.x, floatPoint7.y);
                                        leaderLine.addLine(floatPoint7.x, floatPoint7.y, pointOnArc.x, pointOnArc.y);
                                        break;
                                    }
                                    break;
                                case 2:
                                    FloatPoint floatPoint8 = new FloatPoint(floatPoint4.x + width, floatPoint4.y);
                                    CellsCalculations.replaceWithThree(arrayList2, floatPoint4, floatPoint8, copyPoint2);
                                    // If the side stub passes the anchor, a second pen is added
                                    // for the bottom route, so the last pen in arrayList matches
                                    // the route that was tried last.
                                    addLeaderPen(arrayList2, painter, arrayList);
                                    if (floatPoint8.x <= pointOnArc.x) {
                                        leaderLine = new Path2();
                                        leaderLine.addLine(floatPoint4.x, floatPoint4.y, floatPoint8.x, floatPoint8.y);
                                        leaderLine.addLine(floatPoint8.x, floatPoint8.y, pointOnArc.x, pointOnArc.y);
                                        break;
                                    } else {
                                        FloatPoint floatPoint9 = new FloatPoint(floatPoint5.x, floatPoint5.y + width);
                                        CellsCalculations.replaceWithThree(arrayList2, floatPoint5, floatPoint9, copyPoint2);
                                        addLeaderPen(arrayList2, painter, arrayList);
                                        if (floatPoint9.y <= pointOnArc.y) {
                                            leaderLine = new Path2();
                                            leaderLine.addLine(floatPoint5.x, floatPoint5.y, floatPoint9.x, floatPoint9.y);
                                            leaderLine.addLine(floatPoint9.x, floatPoint9.y, pointOnArc.x, pointOnArc.y);
                                            break;
                                        }
                                    }
                                    break;
                                case 3:
                                    FloatPoint floatPoint10 = new FloatPoint(floatPoint5.x, floatPoint5.y + width);
                                    CellsCalculations.replaceWithThree(arrayList2, floatPoint5, floatPoint10, copyPoint2);
                                    addLeaderPen(arrayList2, painter, arrayList);
                                    if (floatPoint10.y <= pointOnArc.y) {
                                        leaderLine = new Path2();
                                        leaderLine.addLine(floatPoint5.x, floatPoint5.y, floatPoint10.x, floatPoint10.y);
                                        leaderLine.addLine(floatPoint10.x, floatPoint10.y, pointOnArc.x, pointOnArc.y);
                                        break;
                                    }
                                    break;
                                case 4:
                                    FloatPoint floatPoint11 = new FloatPoint(floatPoint2.x - width, floatPoint2.y);
                                    // Adds the attachment, stub and pushed anchor points directly;
                                    // arrayList2 is still empty at this point.
                                    arrayList2.add(floatPoint2);
                                    arrayList2.size();
                                    arrayList2.add(floatPoint11);
                                    arrayList2.size();
                                    arrayList2.add(copyPoint2);
                                    arrayList2.size();
                                    addLeaderPen(arrayList2, painter, arrayList);
                                    if (floatPoint11.x >= pointOnArc.x) {
                                        leaderLine = new Path2();
                                        leaderLine.addLine(floatPoint2.x, floatPoint2.y, floatPoint11.x, floatPoint11.y);
                                        leaderLine.addLine(floatPoint11.x, floatPoint11.y, pointOnArc.x, pointOnArc.y);
                                        break;
                                    } else {
                                        FloatPoint floatPoint12 = new FloatPoint(floatPoint5.x, floatPoint5.y + width);
                                        CellsCalculations.replaceWithThree(arrayList2, floatPoint5, floatPoint12, copyPoint2);
                                        addLeaderPen(arrayList2, painter, arrayList);
                                        if (floatPoint12.y <= pointOnArc.y) {
                                            leaderLine = new Path2();
                                            leaderLine.addLine(floatPoint5.x, floatPoint5.y, floatPoint12.x, floatPoint12.y);
                                            leaderLine.addLine(floatPoint12.x, floatPoint12.y, pointOnArc.x, pointOnArc.y);
                                            break;
                                        }
                                    }
                                    break;
                                case 5:
                                    FloatPoint floatPoint13 = new FloatPoint(floatPoint2.x - width, floatPoint2.y);
                                    CellsCalculations.replaceWithThree(arrayList2, floatPoint2, floatPoint13, copyPoint2);
                                    addLeaderPen(arrayList2, painter, arrayList);
                                    if (floatPoint13.x >= pointOnArc.x) {
                                        leaderLine = new Path2();
                                        leaderLine.addLine(floatPoint2.x, floatPoint2.y, floatPoint13.x, floatPoint13.y);
                                        leaderLine.addLine(floatPoint13.x, floatPoint13.y, pointOnArc.x, pointOnArc.y);
                                        break;
                                    }
                                    break;
                                case 6:
                                    FloatPoint floatPoint14 = new FloatPoint(floatPoint2.x - width, floatPoint2.y);
                                    CellsCalculations.replaceWithThree(arrayList2, floatPoint2, floatPoint14, copyPoint2);
                                    addLeaderPen(arrayList2, painter, arrayList);
                                    if (floatPoint14.x >= pointOnArc.x) {
                                        leaderLine = new Path2();
                                        leaderLine.addLine(floatPoint2.x, floatPoint2.y, floatPoint14.x, floatPoint14.y);
                                        leaderLine.addLine(floatPoint14.x, floatPoint14.y, pointOnArc.x, pointOnArc.y);
                                        break;
                                    } else {
                                        FloatPoint floatPoint15 = new FloatPoint(floatPoint3.x, floatPoint3.y - width);
                                        CellsCalculations.replaceWithThree(arrayList2, floatPoint3, floatPoint15, copyPoint2);
                                        addLeaderPen(arrayList2, painter, arrayList);
                                        if (floatPoint15.y >= pointOnArc.y) {
                                            leaderLine = new Path2();
                                            leaderLine.addLine(floatPoint3.x, floatPoint3.y, floatPoint15.x, floatPoint15.y);
                                            leaderLine.addLine(floatPoint15.x, floatPoint15.y, pointOnArc.x, pointOnArc.y);
                                            break;
                                        }
                                    }
                                    break;
                                case 7:
                                    FloatPoint floatPoint16 = new FloatPoint(floatPoint3.x, floatPoint3.y - width);
                                    CellsCalculations.replaceWithThree(arrayList2, floatPoint3, floatPoint16, copyPoint2);
                                    addLeaderPen(arrayList2, painter, arrayList);
                                    if (floatPoint16.y >= pointOnArc.y) {
                                        leaderLine = new Path2();
                                        leaderLine.addLine(floatPoint3.x, floatPoint3.y, floatPoint16.x, floatPoint16.y);
                                        leaderLine.addLine(floatPoint16.x, floatPoint16.y, pointOnArc.x, pointOnArc.y);
                                        break;
                                    }
                                    break;
                                case 8:
                                    FloatPoint floatPoint17 = new FloatPoint(floatPoint4.x + width, floatPoint4.y);
                                    CellsCalculations.replaceWithThree(arrayList2, floatPoint4, floatPoint17, copyPoint2);
                                    addLeaderPen(arrayList2, painter, arrayList);
                                    if (floatPoint17.x <= pointOnArc.x) {
                                        leaderLine = new Path2();
                                        leaderLine.addLine(floatPoint4.x, floatPoint4.y, floatPoint17.x, floatPoint17.y);
                                        leaderLine.addLine(floatPoint17.x, floatPoint17.y, pointOnArc.x, pointOnArc.y);
                                        break;
                                    } else {
                                        FloatPoint floatPoint18 = new FloatPoint(floatPoint3.x, floatPoint3.y - width);
                                        CellsCalculations.replaceWithThree(arrayList2, floatPoint3, floatPoint18, copyPoint2);
                                        addLeaderPen(arrayList2, painter, arrayList);
                                        if (floatPoint18.y >= pointOnArc.y) {
                                            leaderLine = new Path2();
                                            leaderLine.addLine(floatPoint3.x, floatPoint3.y, floatPoint18.x, floatPoint18.y);
                                            leaderLine.addLine(floatPoint18.x, floatPoint18.y, pointOnArc.x, pointOnArc.y);
                                            break;
                                        }
                                    }
                                    break;
                            }
                            if (leaderLine != null) {
                                // The style stroked is the last one added to arrayList by
                                // addLeaderPen. All are disposed right after, so none must
                                // be kept.
                                abstractGraphicsContext.strokePath((PageStyle) arrayList.get(arrayList.size() - 1), leaderLine);
                            }
                            // Every pen is disposed, including pens for routes that were not
                            // drawn; null entries are skipped.
                            for (Object pen : arrayList) {
                                if (pen != null) {
                                    ((PageStyle) pen).dispose();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds to pens the pen the leader style draws the polyline through points with; the path is
     * passed on because a gradient pen is shaped to it.
     */
    static void addLeaderPen(ArrayList points, SeriesStyle painter, ArrayList pens) {
        Path2 path = new Path2();
        // Starting at 1 joins point i-1 to point i, so n points give n-1 segments and zero or one
        // point gives an empty path.
        for (int i = 1; i < points.size(); i++) {
            path.addSegment((FloatPoint) points.get(i - 1), (FloatPoint) points.get(i));
        }
        // Whatever createDrawable returns is kept in pens; layoutLabels later casts these to
        // PageStyle and disposes them.
        pens.add(painter.createDrawable(path));
    }

    /**
     * z chooses whether the slices are released. Only the first call acts, so calling finish(true)
     * after finish(false) releases nothing.
     */
    public void finish(boolean z) {
        if (!this.finished) {
            if (z && this.slices != null) {
                int i = 0;
                while (true) {
                    PieSlice[] pieSliceArr = this.slices;
                    if (i >= pieSliceArr.length) {
                        break;
                    }
                    pieSliceArr[i].release(true);
                    i++;
                }
            }
            this.finished = true;
        }
    }

    /**
     * Repaints all slices, first splitting the first slice when it covers one of three angle
     * spans, then painting from both ends of the list. Requires at least one slice, since
     * slices[0] is read.
     */
    public void drawSlices(AbstractGraphicsContext abstractGraphicsContext) throws Exception {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (true) {
            PieSlice[] pieSliceArr = this.slices;
            if (i >= pieSliceArr.length) {
                break;
            }
            arrayList.add(pieSliceArr[i]);
            arrayList.size();
            i++;
        }
        // Three split cases by start and end angle. Start 200 with sweep 300 ends at 500 > 450, so
        // it splits at 0. Start 300 with sweep 200 also ends past 450, so it splits at 180. Start
        // 60 with sweep 250 ends at 310 > 270, so it splits at 180. A start of exactly 90 matches
        // none of the three.
        PieSlice[] pieSliceArr2 = this.slices;
        if (pieSliceArr2[0].startAngle > 90.0f && pieSliceArr2[0].startAngle <= 270.0f && pieSliceArr2[0].startAngle + pieSliceArr2[0].sweepAngle > 450.0f) {
            // The first part replaces the original, and the second part is inserted right after it
            // only when its sweep is positive.
            PieSlice[] splitAt = ((PieSlice) arrayList.get(0)).splitAt(0.0f);
            arrayList.set(0, splitAt[0]);
            if (splitAt[1].sweepAngle > 0.0f) {
                arrayList.add(1, splitAt[1]);
            }
        } else {
            PieSlice[] pieSliceArr4 = this.slices;
            if (pieSliceArr4[0].startAngle > 270.0f && pieSliceArr4[0].startAngle + pieSliceArr4[0].sweepAngle > 450.0f) {
                // Here the part at index 1 goes first, and the part at index 0 is appended at the
                // end only when the first-placed part has a positive sweep.
                PieSlice[] splitAt2 = ((PieSlice) arrayList.get(0)).splitAt(180.0f);
                arrayList.set(0, splitAt2[1]);
                if (splitAt2[1].sweepAngle > 0.0f) {
                    arrayList.add(splitAt2[0]);
                    arrayList.size();
                }
            } else {
                PieSlice[] pieSliceArr5 = this.slices;
                if (pieSliceArr5[0].startAngle < 90.0f && pieSliceArr5[0].startAngle + pieSliceArr5[0].sweepAngle > 270.0f) {
                    PieSlice[] splitAt3 = ((PieSlice) arrayList.get(0)).splitAt(180.0f);
                    arrayList.set(0, splitAt3[1]);
                    if (splitAt3[1].sweepAngle > 0.0f) {
                        arrayList.add(splitAt3[0]);
                        arrayList.size();
                    }
                }
            }
        }
        ((PieSlice) arrayList.get(0)).paintSlice(abstractGraphicsContext);
        int i2 = 1;
        int size = arrayList.size() - 1;
        // Paint the remaining slices from both ends of the list, ordered by angle
        while (i2 < size) {
            // Example: a tail slice starting at 200 gives 110, and a head slice ending at 300
            // gives (450 - 300) % 360 = 150. 150 >= 110, so the head is painted and i2 advances.
            // Values outside 0 to 180 count as 0, and ties go to the head.
            float f3 = ((PieSlice) arrayList.get(size)).startAngle - 90.0f;
            if (f3 > 180.0f || f3 < 0.0f) {
                f3 = 0.0f;
            }
            float f = (450.0f - ((PieSlice) arrayList.get(i2)).endAngle()) % 360.0f;
            if (f > 180.0f || f < 0.0f) {
                f = 0.0f;
            }
            if (f >= f3) {
                ((PieSlice) arrayList.get(i2)).paintSlice(abstractGraphicsContext);
                i2++;
            } else if (f < f3) {
                ((PieSlice) arrayList.get(size)).paintSlice(abstractGraphicsContext);
                size--;
            }
        }
        ((PieSlice) arrayList.get(size)).paintSlice(abstractGraphicsContext);
    }

    /**
     * Shifts the box origin held in the one-element array, so the caller sees the change, using
     * bands of the angle f in degrees. Example: angle 180, point (100, 100), size (40, 20) and
     * depth 10 give (60, 110), because x falls in the 112.5 to 247.5 band and y in the 0 to 180
     * band.
     */
    public final void nudgeLabel(PieSlice pieSlice, FloatPoint[] floatPointArr, float f, Vector2F vector2F) {
        float f2 = floatPointArr[0].x;
        float f3 = floatPointArr[0].y;
        float f4 = vector2F.x;
        float f5 = vector2F.y;
        double d = f;
        // Across the top and bottom 45-degree bands, x moves by an amount computed from the offset
        // into the band; angles outside all three x bands leave x unchanged.
        if (d > 67.5d && d < 112.5d) {
            floatPointArr[0].x = (float) Calculations.subtractRatioProduct(d - 67.5d, f4, 45.0d, f2);
        } else if (d >= 112.5d && d <= 247.5d) {
            floatPointArr[0].x = f2 - f4;
        } else if (d > 247.5d && d < 292.5d) {
            floatPointArr[0].x = (float) Calculations.scaleAddPlus(d - 247.5d, f4, 45.0d, f2 - f4);
        }
        // y bands are checked in float and the x bands in double. Angles below 0 or above 360
        // leave y unchanged.
        if (f >= 0.0f && f <= 180.0f) {
            floatPointArr[0].y = f3 + pieSlice.depth;
        } else if (f < 225.0f && f > 180.0f) {
            floatPointArr[0].y = Calculations.subtractQuotientProduct(f - 135.0f, f5, 90.0f, f3);
        } else if (f >= 225.0f && f <= 315.0f) {
            floatPointArr[0].y = f3 - f5;
        } else if (f > 315.0f && f <= 360.0f) {
            floatPointArr[0].y = Calculations.affineQuotient(f, 315.0f, f5, 90.0f, f3 - f5);
        }
    }

    /**
     * Same array-based shift as nudgeLabel, but with different angle bands and no depth term.
     * Example: angle 45, point (100, 100) and size (40, 20) give (60, 80). Angle 200 leaves x as
     * is and computes y from 202.5 - 200; angle 300 moves only x.
     */
    public final void nudgeLabelAlongEdge(FloatPoint[] floatPointArr, float f, Vector2F vector2F) {
        float f2 = floatPointArr[0].x;
        float f3 = floatPointArr[0].y;
        float f4 = vector2F.x;
        float f5 = vector2F.y;
        double d = f;
        // x moves a full width for angles up to 67.5 or from 292.5 on. Angles from 112.5 to 247.5
        // leave x unchanged.
        if (d > 67.5d && d < 112.5d) {
            floatPointArr[0].x = (float) Calculations.subtractRatioProduct(112.5d - d, f4, 45.0d, f2);
        } else if (d > 247.5d && d < 292.5d) {
            floatPointArr[0].x = (float) Calculations.subtractRatioProduct(d - 247.5d, f4, 45.0d, f2);
        } else if (d <= 67.5d || d >= 292.5d) {
            floatPointArr[0].x = f2 - f4;
        }
        // Near 0 and 360, y is computed from a base of y minus half the height. Angles from 202.5
        // to 337.5 leave y unchanged.
        if (d < 22.5d) {
            floatPointArr[0].y = Calculations.subtractQuotientProduct(f, f5, 45.0f, f3 - (f5 / 2.0f));
        } else if (d > 337.5d) {
            floatPointArr[0].y = Calculations.affineQuotient(360.0f, f, f5, 45.0f, f3 - (f5 / 2.0f));
        } else if (d > 157.5d && d < 202.5d) {
            floatPointArr[0].y = (float) Calculations.subtractRatioProduct(202.5d - d, f5, 45.0d, f3);
        } else if (d <= 157.5d && d >= 22.5d) {
            floatPointArr[0].y = f3 - f5;
        }
    }

    /**
     * Rebuilds startAngle, fractions, slices and sliceOrder from elementNode and the stored
     * values. The fitToBounds step reads slices[0], so values must not be empty when that flag is
     * set.
     */
    public void layout(ElementNode elementNode) {
        DataSet dataSet = elementNode.dataSet;
        // The first-slice angle is turned by -90° and brought into 0..360. Java's % keeps the
        // sign, so the negative case adds 360. Example: a setting of 30 gives -60, which becomes 300.
        float f = (elementNode.angle - 90) % 360.0f;
        this.startAngle = f;
        if (f < 0.0f) {
            this.startAngle = f + 360.0f;
        }
        float[] fArr = new float[dataSet.getCount()];
        int i = 0;
        while (i < dataSet.getCount()) {
            // Fractions come from elementNode's data set, not from this.dataSet, which is only
            // used for the data points.
            fArr[i] = dataSet.getEntry(i).getAlpha() / 100.0f;
            i++;
        }
        this.fractions = fArr;
        Annotation4 annotation = elementNode.labelCell;
        annotation.content.measure();
        annotation.content.arrange();
        double d = 0.0d;
        for (double d2 : this.values) {
            d += d2;
        }
        // Both the unit size and maxFraction cover only as many fractions as there are values.
        Vector2F unitSize = unitSize();
        float maxFraction = maxFraction();
        // The unit size times the largest fraction; it goes to sumQuotientOffsets with a divisor
        // of 2 for every slice's position.
        float f2 = unitSize.x * maxFraction;
        float f3 = unitSize.y * maxFraction;
        // Index of the last fraction. i3 stops there, so values beyond the fractions reuse the
        // last one.
        int length3 = this.fractions.length - 1;
        maxFraction();
        ArrayList arrayList = new ArrayList();
        this.sliceOrder.clear();
        double d3 = this.startAngle;
        int i2 = 0;
        int i3 = 0;
        int i4 = -1;
        for (int i5 = 0; i5 < this.values.length; i5++) {
            // Sweep is the value's share of 360. Example: values 1, 1 and 2 give 90, 90 and 180
            // degrees.
            double d4 = (this.values[i5] / d) * 360.0d;
            float f4 = this.fractions[i3];
            float f5 = this.fractions[i3];
            // A positive fraction offsets the slice along its middle angle by half the scaled unit
            // size. Example: unit width 200, fraction 0.2 and mid-angle 0 give an x offset of 20
            // and a y offset of 0. Otherwise both offsets keep the fraction itself, which is 0 for
            // a zero fraction.
            if (f4 > 0.0f) {
                float f6 = (float) ((d4 / 2.0d) + d3);
                float fraction = this.fractions[i3];
                Vector2F vector2F = fraction == 0.0f ? Vector2F.zero() : new Vector2F((float) (((unitSize.x * fraction) / 2.0f) * Math.cos((f6 * 3.141592653589793d) / 180.0d)), (float) (((unitSize.y * fraction) / 2.0f) * Math.sin((f6 * 3.141592653589793d) / 180.0d)));
                f4 = vector2F.x;
                f5 = vector2F.y;
            }
            float f7 = f5;
            float f8 = f4;
            // The fifth argument plus unitSize's height equals height / (maxFraction + 1).
            // Example: height 300, max 0.5 and holeRatio 0.2 give 160 and 40. The highlighted
            // slice gets its palette colour brightened by 0.3 and no data point; the others get a
            // data point only while i5 is within this.dataSet.
            PieSlice pieSlice = i5 == this.highlightIndex ? new PieSlice(Calculations.sumQuotientOffsets(f2, 2.0f, this.originX, f8), Calculations.sumQuotientOffsets(f3, 2.0f, this.originY, f7), unitSize.x, unitSize.y, (this.height / (maxFraction() + 1.0f)) * this.holeRatio, ((float) (d3 % 360.0d)) % 360.0f, (float) d4, ColorUtil.adjustBrightness(this.palette[i2], 0.3f), this.labelMode, this.lineWidth, this.opacity) : new PieSlice(Calculations.sumQuotientOffsets(f2, 2.0f, this.originX, f8), Calculations.sumQuotientOffsets(f3, 2.0f, this.originY, f7), unitSize.x, unitSize.y, (this.height / (maxFraction() + 1.0f)) * this.holeRatio, ((float) (d3 % 360.0d)) % 360.0f, (float) d4, this.palette[i2], this.labelMode, this.lineWidth, this.opacity, this.dataSet != null && i5 < this.dataSet.getCount() ? this.dataSet.getPoint(i5) : null);
            pieSlice.label = this.labels[i5];
            // Once a slice crosses 270 degrees, it and every later slice are inserted in turn at
            // the front. Example: three slices where the second crosses 270 end up ordered 1, 2,
            // 0, with the first slice moved to the end.
            if (i4 > -1 || ((d3 <= 270.0d && d3 + d4 > 270.0d) || (d3 >= 270.0d && d3 + d4 > 630.0d))) {
                i4++;
                arrayList.add(i4, pieSlice);
                this.sliceOrder.add(i4, Integer.valueOf(i5));
            } else {
                arrayList.add(pieSlice);
                arrayList.size();
                ByteUtil.addInt(this.sliceOrder, i5);
            }
            if (i3 < length3) {
                i3++;
            }
            i2++;
            // The palette wraps, so with 12 colours the 13th value reuses the first colour.
            if (i2 >= this.palette.length) {
                i2 = 0;
            }
            d3 += d4;
            // Only angles above 360 wrap; exactly 360 is kept, and the modulo when building the
            // next slice maps it to 0.
            if (d3 > 360.0d) {
                d3 -= 360.0d;
            }
        }
        this.slices = new PieSlice[arrayList.size()];
        for (int i6 = 0; i6 < arrayList.size(); i6++) {
            this.slices[i6] = (PieSlice) arrayList.get(i6);
        }
        // Each slice moves by the same amount, so the union's corner lands on the origin, and its
        // size and depth are scaled by width and height over the union's. Example: union x at 10
        // with originX 0 shifts by -10; width 400 over a union 500 wide scales widths by 0.8.
        if (this.fitToBounds) {
            PieSlice[] pieSliceArr = this.slices;
            Bounds buildBounds = pieSliceArr[0].buildBounds();
            for (int i7 = 1; i7 < this.slices.length; i7++) {
                buildBounds = Bounds.union(buildBounds, this.slices[i7].buildBounds());
            }
            float f9 = this.width / buildBounds.width;
            float f10 = this.height / buildBounds.height;
            float f11 = buildBounds.x - this.originX;
            float f12 = buildBounds.y - this.originY;
            for (PieSlice pieSlice2 : this.slices) {
                Bounds bounds = pieSlice2.bounds;
                pieSlice2.configure(bounds.x - f11, bounds.y - f12, bounds.width * f9, bounds.height * f10, f10 * pieSlice2.depth);
            }
        }
    }

    @Override
    public void dispose() {
        // Releases the slices, through finish, only if finish has not already run.
        finish(true);
    }

    @Override
    public void finalize() throws Exception {
        // Passes false, so a finalized series is only marked finished and its slices are not
        // released.
        finish(false);
    }

    /**
     * Largest fraction among the first min(fractions, values) entries. Starting from 0 means an
     * empty array or all-negative fractions return 0.
     */
    public float maxFraction() {
        float f = 0.0f;
        int i = 0;
        while (true) {
            float[] fArr = this.fractions;
            if (i >= fArr.length || i >= this.values.length) {
                return f;
            }
            if (fArr[i] > f) {
                f = fArr[i];
            }
            i++;
        }
    }

    /**
     * Divides width and height into maxFraction + 1 units, then keeps (1 - holeRatio) of the
     * height. Example: width 300, height 300, max 0.5 and holeRatio 0.2 give (200, 160).
     */
    public Vector2F unitSize() {
        float maxFraction = maxFraction() + 1.0f;
        float f = this.width / maxFraction;
        float f2 = this.height / maxFraction;
        return new Vector2F(f, (1.0f - this.holeRatio) * f2);
    }
}
