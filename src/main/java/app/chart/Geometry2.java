/*
 * Lays out and draws charts through static helpers that read and write fields of the chart
 * context, its axes, series, points and legend. layout splits the series into axis group 1 and the
 * rest, sizes the legend and title boxes, scales the value axes with computeAxisScale and the
 * category axes with layoutSeriesData, then trims the plot area with adjustEndEdge,
 * adjustStartEdge, overhang checks and clampToBounds. layoutSeries draws from those axis values:
 * it collects shapes into buckets, draws axes, grids and labels, then paints the buckets in a
 * fixed order. styleCells applies theme colors, and the tick and range helpers feed
 * computeAxisScale.
 */
package app.chart;

import app.layout.ListUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.graphics.path.PathData;
import app.helpers.Calculations;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import java.util.ArrayList;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.RuntimeCalculations;
import app.chart.MathUtil;
import app.layout.model.Font;
import app.layout.model.Vector2F;
import text.format.TickFormat;
import app.chart.StringUtil;
import java.util.Collections;
import java.util.List;
import java.util.Iterator;
import static app.chart.AxisTicks.computeDataExtents;
import static app.chart.AxisTicks.updateAxisFlags;
import static app.chart.AxisTicks.isSecondaryOnly;
import static app.chart.AxisTicks.isCompatibleKind;
import static app.chart.AxisTicks.insertSortedMarker;

/**
 * Static layout helpers for charts, holding no state of their own: they convert values to pixel
 * coordinates, pick tick marks and axis labels, lay out axes, series labels, legend and plot
 * rectangles, and write every result back into the widget. rect arguments are one-element arrays
 * so callers see the moved or resized rectangle; step is a one-element in/out value.
 */
public final class Geometry2 {

    /**
     * Reserves a title box of size brand with 4 pixels of padding on each side. The box position
     * goes into gridLines.pageContext.originalRect, and rect loses w+8 in width or h+8 in height.
     * A side box is chosen for orientation 1 or 3 when not flipped, or for any other orientation
     * when flipped. For a side box, reversed puts it at the left edge and moves rect right,
     * otherwise at the right edge. For a top or bottom box, reversed puts it at the bottom,
     * otherwise at the top, and rect moves down past it.
     */
    public static void placeBox(AxisModel axis, IntRectangle[] rect,
                                boolean isFlipped, IntDimension brand) {
        int w = brand.width;
        int h = brand.height;

        ChartContext4 ch_ = axis.axisStyle;
        int dir = axis.orientation;

        // Example: a side box 60 by 20, reversed, with rect x 10 and width 400. The box x becomes
        // 14, rect x becomes 78 and its width 332, so 4 pixels separate the box from the outer
        // edge and 4 from the plot.
        if(dir == 1 || dir == 3 ? !isFlipped : isFlipped) {
            if(axis.reversed) {
                axis.gridLines.pageContext.originalRect.x = rect[0].x+4;
                rect[0].x += w+8;
                rect[0].width -= w+8;
            }
            else {
                // An unreversed side box leaves rect x alone and only narrows rect, so the freed
                // strip is on the right, where the box is placed 4 pixels in from the old right
                // edge.
                axis.gridLines.pageContext.originalRect.x =
                    rect[0].getRight()-w-4;
                rect[0].width -= w+8;
            }
        }
        else {
            if(axis.reversed) {
                // A bottom box sits h+4 above the old bottom edge; rect keeps its y and only gets
                // shorter by h+8.
                axis.gridLines.pageContext.originalRect.y =
                    rect[0].getBottom()-h-4;
                rect[0].height -= h+8;
            }
            else {
                // A top box starts 4 pixels below the rect top, then the rect top moves down past
                // the box and both paddings.
                axis.gridLines.pageContext.originalRect.y = rect[0].y+4;
                rect[0].y += h+8;
                rect[0].height -= h+8;
            }
        }
        // Width and height always take the measured size, whichever branch ran; only the
        // coordinate along the reserved direction was written above, and the other coordinate
        // keeps its earlier value.
        axis.gridLines.pageContext.originalRect.width = w;
        axis.gridLines.pageContext.originalRect.height = h;
    }


    /**
     * Colors every series from the theme palette, then its points, then runs extra passes for
     * chart types 78, 76 and 77, and 75. Label color, label style index, marker line width and
     * marker fill depend on whether the series is scatter-like and on ctx.layer, through the fixed
     * ranges tested below. A layer outside every range keeps the black label set first, and no
     * style index is applied to it. Any exception from the theme lookups propagates to the caller.
     */
    public static void styleCells(ChartContext4 ctx)
        throws Exception {
        ItemCollection5 eng = ctx.itemList;
        int nser = eng.getCount();
        int items = eng.computeRowCount();
        // One palette entry per row. ser.index and ser.secondaryIndex both index it, so they
        // must stay below computeRowCount().
        var colors = ctx.layout.theme.paletteFor(
            ctx.layer, items);
        // lt1 and dk1 are fetched once and reused: lt feeds balanceRgb for layers 9 to 16 and the
        // light outlines of the type 76/77 pass, and dk is darkened for layer 33.
        Color2 lt = ctx.layout.theme.namedColor("lt1");
        Color2 dk = ctx.layout.theme.namedColor("dk1");
        for(int s = 0; s < nser; s++) {
            ElementNode ser = eng.getItemAt(s);
            // nitems holds the series' index, not a count. It selects the series color from the
            // row palette and, for scatter-like series, the marker shape through spanForIndex,
            // both for the series and for its unselected points.
            int nitems = ser.index;
            // Series of kind 77 get nothing in this loop, neither series nor point styling; only
            // the chart-type passes after the loop can reach them.
            if(!(ser.kind == 77)) {

                // clr is also the fill of every point that does not qualify for per-point palette
                // colors, so those points match their series.
                Color2 clr = colors[nitems];
                Color2 black = Color2.black();

                //set fill for series

                ser.shapeFormat.applyFill(clr);
                // cf records that the series format took the preset-style path; unselected points
                // then also take applyPresetStyle instead of commit, whatever their own edit or
                // lock state.
                boolean cf = false;

                // A format that is being edited or is locked gets the preset style numbered by the
                // series position s; any other format is committed. Both ways end with a level 1,
                // black label style.
                if(ser.shapeFormat.isEditing() ||
                    ser.shapeFormat.locked) {
                    ser.shapeFormat.applyPresetStyle(s);
                    ser.labelStyle.setLevel(1);
                    ser.labelStyle.applyColor(black);
                    cf = true;
                }
                else {
                    ShapeFormat p = ser.shapeFormat;
                    p.commit();
                    ser.labelStyle.setLevel(1);
                    ser.labelStyle.applyColor(black);
                }

                // Scatter-like series: label style index 3 up to layer 8, 5 for layers 9 to 24 and
                // 33 to 48, 7 for layers 25 to 32. The branches test 25 to 32 before 9 to 24, but
                // the ranges do not overlap, so the order does not change the result.
                if(ser.isScatterLike()) {
                    ser.labelStyle.applyColor(black);
                    if(ctx.layer <= 8) {
                        AxisTicks.setStyleIndex(ser.labelStyle, 3);
                    }
                    else if(ctx.layer > 24 && ctx.layer <= 32) {
                        AxisTicks.setStyleIndex(ser.labelStyle, 7);
                    }
                    else if(ctx.layer >= 9 && ctx.layer <= 24) {
                        AxisTicks.setStyleIndex(ser.labelStyle, 5);
                    }
                    else if(ctx.layer > 32 && ctx.layer <= 48) {
                        AxisTicks.setStyleIndex(ser.labelStyle, 5);
                    }
                }
                else {
                    // Other series: layers 9 to 16 use balanceRgb of lt1 at full alpha, layer 33
                    // uses dk1 darkened by 0.925, layer 34 uses black lightened by 0.5, each with
                    // style index 1.
                    if(ctx.layer >= 9 && ctx.layer <= 16) {
                        ser.labelStyle.applyColor(
                            Color2.withAlpha(255, balanceRgb(lt)));
                        AxisTicks.setStyleIndex(ser.labelStyle, 1);
                    }
                    else if(ctx.layer == 33) {
                        Color2 dkL = ctx.layout.theme.darken(dk, 0.925);
                        ser.labelStyle.applyColor(
                            Color2.withAlpha(255, dkL));
                        AxisTicks.setStyleIndex(ser.labelStyle, 1);
                    }
                    else if(ctx.layer == 34) {
                        Color2 lgt = ctx.layout.theme.lighten(black, .5);
                        ser.labelStyle.applyColor(
                            Color2.withAlpha(255, lgt));
                        AxisTicks.setStyleIndex(ser.labelStyle, 1);
                    }
                    // This is a separate if rather than an else, but layers 35 to 40 lie outside
                    // every earlier range, so at most one of these blocks recolors the label.
                    if(ctx.layer >= 35 && ctx.layer <= 40) {
                        // n2 runs from 1 for layer 35 to 6 for layer 40; with "accent" it selects
                        // the theme color that is then lightened by 0.5 for the label.
                        int n2 = ctx.layer-34;
                        Color2 ac1 = CellsCalculations.lookupConcatKey("accent", n2,
                            ctx.layout.theme);
                        Color2 lgt = ctx.layout.theme.lighten(ac1, .5);
                        ser.labelStyle.applyColor(
                            Color2.withAlpha(255, lgt));
                        AxisTicks.setStyleIndex(ser.labelStyle, 1);
                    }
                }

                // Scatter-like marker lines: 7 points up to layer 8, 13 for layers 25 to 32, 9 for
                // layers 9 to 24 and 33 to 48. Other layers keep whatever width the marker already
                // had.
                if(ser.isScatterLike()) {
                    ser.textProps.lineFormat.applyColor(black);
                    if(ctx.layer <= 8) {
                        ser.textProps.setLineWidthInPoints(7);
                    }
                    else if(ctx.layer > 24 && ctx.layer <= 32) {
                        ser.textProps.setLineWidthInPoints(13);
                    }
                    else if(ctx.layer >= 9 && ctx.layer <= 24) {
                        ser.textProps.setLineWidthInPoints(9);
                    }
                    else if(ctx.layer > 32 && ctx.layer <= 48) {
                        ser.textProps.setLineWidthInPoints(9);
                    }
                    // The marker shape comes from the series index. Shape types 0x05, 0x06 and
                    // 0x08 take a freshly constructed Color2 as fill and skip the preset and
                    // commit steps that the other shapes go through.
                    ser.textProps.initShapeType(
                        ChartLabelLayout.spanForIndex(ser, nitems));
                    int prst = ser.textProps.getShapeType();
                    if(prst == 0x05 ||
                        prst == 0x06 ||
                        prst == 0x08)
                    {
                        Color2 c = new Color2();
                        ser.textProps.fillFormat.applyFill(c);
                    }
                    else {
                        // Other marker shapes are filled black, then either preset-styled by s
                        // when the fill is edited or locked, or committed, in which case the
                        // marker outline is also set to level 1 and black.
                        ser.textProps.fillFormat.applyFill(black);
                        if(ser.textProps.fillFormat.isEditing() ||
                            ser.textProps.fillFormat.locked) {
                            ser.textProps.fillFormat.applyPresetStyle(s);
                        }
                        else {
                            ser.textProps.fillFormat.commit();
                            ser.textProps.lineFormat.setLevel(1);
                            ser.textProps.lineFormat.applyColor(black);
                        }
                    }
                }

                //apply to bars in the series

                DataSet bars = ser.dataSet;
                int np = bars.getCount();
                // dc is a second palette sized by the point count; it is read only by points that
                // get their own color in the selected branch.
                var dc = ctx.layout.theme.paletteFor(
                    ctx.layer, np);
                boolean ptlines = false;
                // ptlines holds for kinds 0x23, 0x24 and 0x2C to 0x31. For these kinds a selected
                // series gives every point its own palette color, even when the chart has several
                // series.
                if(ser.kind == 0x2C ||
                    ser.kind == 0x2D ||
                    ser.kind == 0x30 ||
                    ser.kind == 0x31 ||
                    ser.kind == 0x2F ||
                    ser.kind == 0x2E ||
                    ser.kind == 0x23 ||
                    ser.kind == 0x24)
                {
                    ptlines = true;
                }

                // npoints is read again from the same data set, so it equals np, and dc was
                // requested with one entry per index below it.
                int npoints = bars.getCount();
                for(int i = 0; i < npoints; i++) {
                    SeriesPoint dp = bars.getPoint(i);
                    // Null points are skipped, so gaps in the data set keep whatever format they
                    // had.
                    if(dp != null) {
                        // Per-point palette colors need a selected series that is either a ptlines
                        // kind or the only series; every other point falls to the else branch and
                        // takes the series color.
                        if((ptlines && ser.selected) ||
                            (!ptlines && ser.selected && nser == 1)) {
                            Color2 cd = dc[i];
                            Color2 blk = Color2.black();
                            dp.ensureCache().applyFill(cd);
                            // The point format follows the same edited-or-locked test as the
                            // series, but its preset style is numbered by the point index i;
                            // otherwise it is committed. The point label then goes to level 1 and
                            // black.
                            if(dp.ensureCache().isEditing() ||
                                dp.ensureCache().locked) {
                                dp.ensureCache().applyPresetStyle(i);
                                dp.initStyle();
                                dp.style.setLevel(1);
                                dp.initStyle();
                                dp.style.applyColor(blk);
                            }
                            else {
                                ShapeFormat p = dp.ensureCache();
                                p.commit();
                                dp.initStyle();
                                dp.style.setLevel(1);
                                dp.initStyle();
                                dp.style.applyColor(black);
                            }

                            // Point labels repeat the series label rules: scatter-like series use
                            // the same layer ranges for style indexes 3, 5 and 7.
                            if(ser.isScatterLike()) {
                                dp.initStyle();
                                dp.style.applyColor(blk);
                                if(ctx.layer <= 8) {
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 3);
                                }
                                else if(ctx.layer > 24 && ctx.layer <= 32) {
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 7);
                                }
                                else if(ctx.layer >= 9 && ctx.layer <= 24) {
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 5);
                                }
                                else if(ctx.layer > 32 && ctx.layer <= 48) {
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 5);
                                }
                            }
                            else {
                                // Non-scatter points use the same layer cases as the series
                                // labels: 9 to 16, 33, 34, then the separate 35 to 40 block.
                                if(ctx.layer >= 9 && ctx.layer <= 16) {
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, balanceRgb(lt)));
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 1);
                                }
                                else if(ctx.layer == 33) {
                                    Color2 dkL = ctx.layout.theme.darken(dk, 0.925);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, dkL));
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 1);
                                }
                                else if(ctx.layer == 34) {
                                    Color2 lgt = ctx.layout.theme.lighten(black, .5);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, lgt));
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 1);
                                }
                                if (ctx.layer >= 35 && ctx.layer <= 40) {
                                    int n2 = ctx.layer - 34;
                                    Color2 ac1 = CellsCalculations.lookupConcatKey("accent", n2,
                                        ctx.layout.theme);
                                    Color2 lgt = ctx.layout.theme.lighten(ac1, .5);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, lgt));
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 1);
                                }
                            }

                            // Point markers repeat the series marker rules, except that the shape
                            // is chosen by the point index i rather than the series index.
                            if(ser.isScatterLike()) {
                                dp.initTickStyle();
                                dp.tickStyle.lineFormat.applyColor(blk);
                                if(ctx.layer <= 8) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(7);
                                }
                                else if(ctx.layer > 24 && ctx.layer <= 32) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(13);
                                }
                                else if(ctx.layer >= 9 && ctx.layer <= 24) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(9);
                                }
                                else if(ctx.layer > 32 && ctx.layer <= 48) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(9);
                                }
                                dp.initTickStyle();
                                dp.tickStyle.initShapeType(
                                    ChartLabelLayout.spanForIndex(ser, i));
                                dp.initTickStyle();
                                int prst = dp.tickStyle.getShapeType();
                                if(prst == 0x05 ||
                                    prst == 0x06 ||
                                    prst == 0x08)
                                {
                                    Color2 c = new Color2();
                                    dp.initTickStyle();
                                    dp.tickStyle.fillFormat.applyFill(c);
                                }
                                else {
                                    dp.initTickStyle();
                                    dp.tickStyle.fillFormat.applyFill(blk);
                                    dp.initTickStyle();
                                    if(dp.tickStyle.fillFormat.isEditing() ||
                                        dp.tickStyle.fillFormat.locked) {
                                        dp.initTickStyle();
                                        // The marker fill's preset style is numbered by the series
                                        // position s, unlike the point format above, which used i.
                                        dp.tickStyle.fillFormat.applyPresetStyle(s);
                                    }
                                    else {
                                        dp.initTickStyle();
                                        dp.tickStyle.fillFormat.commit();
                                        dp.initTickStyle();
                                        dp.tickStyle.lineFormat.setLevel(1);
                                        dp.initTickStyle();
                                        dp.tickStyle.lineFormat.applyColor(black);
                                    }
                                }
                            }
                        }
                        else {
                            // Points without their own palette color take the series color, then a
                            // preset style or a commit according to cf, the decision made for the
                            // series, not the point's own edit or lock state.
                            dp.ensureCache().applyFill(clr);
                            ShapeFormat p = dp.ensureCache();
                            if(cf) {
                                p.applyPresetStyle(s);
                                dp.initStyle();
                                dp.style.setLevel(1);
                            }
                            else {
                                p.commit();
                                dp.initStyle();
                                dp.style.setLevel(1);
                            }
                            dp.initStyle();
                            dp.style.applyColor(black);
                            // The point label follows the same scatter and layer rules as in the
                            // selected branch.
                            if(ser.isScatterLike()) {
                                dp.initStyle();
                                dp.style.applyColor(black);
                                if(ctx.layer <= 8) {
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 3);
                                }
                                else if(ctx.layer > 24 && ctx.layer <= 32) {
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 7);
                                }
                                else if(ctx.layer >= 9 && ctx.layer <= 24) {
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 5);
                                }
                                else if(ctx.layer > 32 && ctx.layer <= 48) {
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 5);
                                }
                            }
                            else {
                                if(ctx.layer >= 9 && ctx.layer <= 16) {
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, balanceRgb(lt)));
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 1);
                                }
                                else if(ctx.layer == 33) {
                                    Color2 dkL = ctx.layout.theme.darken(dk, 0.925);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, dkL));
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 1);
                                }
                                else if(ctx.layer == 34) {
                                    Color2 lgt = ctx.layout.theme.lighten(black, .5);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, lgt));
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 1);
                                }
                                if (ctx.layer >= 35 && ctx.layer <= 40) {
                                    int n2 = ctx.layer -34;
                                    Color2 ac1 = CellsCalculations.lookupConcatKey("accent", n2,
                                        ctx.layout.theme);
                                    Color2 lgt = ctx.layout.theme.lighten(ac1, .5);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, lgt));
                                    dp.initStyle();
                                    AxisTicks.setStyleIndex(dp.style, 1);
                                }
                            }
                            // Here the marker shape comes from the series index nitems, so every
                            // unselected point of a series gets the same shape.
                            if(ser.isScatterLike()) {
                                dp.initTickStyle();
                                dp.tickStyle.lineFormat.applyColor(black);
                                if(ctx.layer <= 8) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(7);
                                }
                                else if(ctx.layer > 24 && ctx.layer <= 32) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(13);
                                }
                                else if(ctx.layer >= 9 && ctx.layer <= 24) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(9);
                                }
                                else if(ctx.layer > 32 && ctx.layer <= 48) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(9);
                                }
                                dp.initTickStyle();
                                dp.tickStyle.initShapeType(
                                    ChartLabelLayout.spanForIndex(ser, nitems));
                                dp.initTickStyle();
                                int prst = dp.tickStyle.getShapeType();
                                if(prst == 0x05 ||
                                    prst == 0x06 ||
                                    prst == 0x08)
                                {
                                    Color2 c = new Color2();
                                    dp.initTickStyle();
                                    dp.tickStyle.fillFormat.applyFill(c);
                                }
                                else {
                                    dp.initTickStyle();
                                    dp.tickStyle.fillFormat.applyFill(black);
                                    dp.initTickStyle();
                                    if(dp.tickStyle.fillFormat.isEditing() ||
                                        dp.tickStyle.fillFormat.locked) {
                                        dp.initTickStyle();
                                        dp.tickStyle.fillFormat.applyPresetStyle(s);
                                    }
                                    else {
                                        dp.initTickStyle();
                                        dp.tickStyle.fillFormat.commit();
                                        dp.initTickStyle();
                                        dp.tickStyle.lineFormat.setLevel(1);
                                        dp.initTickStyle();
                                        dp.tickStyle.lineFormat.applyColor(black);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Type 78: points are colored by the sign of their value,
        // locked points take the third palette color.
        if(ctx.type == 78)
        {
            // dPal holds three colors: [0] for points whose maxValue is zero or above, [1] for
            // negative ones, [2] for locked points.
            var dPal = ctx.layout.theme.paletteFor(ctx.layer, 3);
            for(int s = 0; s < nser; s++) {
                ElementNode ser = eng.getItemAt(s);
                // Each series format is committed and its label color refreshed before its points
                // are recolored.
                ser.shapeFormat.commit();
                ser.labelStyle.refreshColor();

                DataSet bar = ser.dataSet;
                int len = bar.getCount();
                for(int j = 0; j < len; j++) {

                    SeriesPoint point = bar.getPoint(j);
                    if(point != null){

                        // A maxValue of exactly 0 falls into the else branch and takes dPal[0].
                        if(point.maxValue < 0){
                            point.initStyle();
                            point.style.applyColor(dPal[1]);
                            point.ensureCache().applyFill(dPal[1]);
                        } else {
                            point.initStyle();
                            point.style.applyColor(dPal[0]);
                            point.ensureCache().applyFill(dPal[0]);
                        }

                        // The locked color is applied after the sign color, so a locked negative
                        // point still ends with dPal[2] for both label and fill.
                        if(point.locked){

                            point.initStyle();
                            point.style.applyColor(dPal[2]);
                            point.ensureCache().applyFill(dPal[2]);
                        }

                        // Commit and refreshColor run for every non-null point after its colors
                        // are set, so the last applied color is the one kept.
                        point.ensureCache().commit();

                        point.initStyle();
                        point.style.refreshColor();
                    }

                }
            }
        }


        // Types 76 and 77: one palette color per point, light outlines
        if(ctx.type == 77 ||
            ctx.type == 76)
        {

            // This pass covers every series, including kind 77, and sizes the palette per series
            // by its point count, so point j takes dPal[j] and each series starts again at the
            // first color.
            for(int s = 0; s < nser; s++)
            {
                ElementNode ser = eng.getItemAt(s);

                // The lt1 color goes on the series label and, below, on each point label before
                // the refresh.
                ser.labelStyle.applyColor(lt);
                ser.labelStyle.refreshColor();

                DataSet bar = ser.dataSet;
                int len = bar.getCount();
                var dPal = ctx.layout.theme.paletteFor(ctx.layer, len);
                for(int j = 0; j < len; j++)
                {
                    SeriesPoint point = bar.getPoint(j);
                    if(point != null)
                    {
                        Color2 fillclr = dPal[j];

                        point.ensureCache().applyFill(fillclr);

                        point.initStyle();
                        point.style.applyColor(lt);

                        point.ensureCache().commit();

                        point.initStyle();
                        point.style.refreshColor();
                    }
                }
            }
        }

        // Type 75: a series' secondary line takes its palette color
        if(ctx.type == 75)
        {
            // Only series with a secondary line recolor fillEffectStyle, using
            // colors[secondaryIndex] from the row palette; every series is committed and refreshed
            // whether or not it has one.
            for(int s = 0; s < nser; s++)
            {
                ElementNode ser = eng.getItemAt(s);

                if(ser.hasSecondaryLine)
                {
                    Color2 fillclr = colors[ser.secondaryIndex];
                    ser.fillEffectStyle.applyColor(fillclr);
                    ser.fillEffectStyle.refreshColor();
                }
                ser.shapeFormat.commit();
                ser.labelStyle.refreshColor();
            }
        }
    }


    /**
     * Moves a plot edge so an axis crossing inside the value range keeps room for its labels. The
     * crossing is rawBase, or rawMax when crossMode is 1, clamped into rawMin to rawMax; on a log
     * axis all three go through applyLogScale first. Its distance from the low end, scaled to the
     * rect height (width when isFlipped), is shft. The label size plus shift, less shft, is taken
     * from rect when the header is visible, otherwise it moves the context insets.
     */
    public static void shiftBounds(AxisModel axis, IntRectangle[] rect,
                                   boolean isFlipped, IntDimension brand, int shift) {
        var w = brand.width;
        var h= brand.height;

        ChartContext4 ch_ = axis.axisStyle;
        // shift is added to both label sizes; adjustStartEdge passes the axis line width here, so
        // the line is covered as well.
        w += shift;
        h += shift;

        int oy = rect[0].y;
        float cy = rect[0].height;

        if(isFlipped) {
            int ox = rect[0].x;
            cy = rect[0].width;
        }

        double sclCross = axis.logScale ? axis.applyLogScale(axis.rawBase) : axis.rawBase;
        double sclMax = axis.logScale ? axis.applyLogScale(axis.rawMax) : axis.rawMax;
        double sclMin = axis.logScale ? axis.applyLogScale(axis.rawMin) : axis.rawMin;

        // crossMode 1 pins the crossing to the maximum; the two tests that follow clamp any other
        // crossing into the range.
        if(axis.crossMode == 1) {
            sclCross = sclMax;
        }

        if(sclCross > sclMax) {
            sclCross = sclMax;
        }

        if(sclCross < sclMin) {
            sclCross = sclMin;
        }

        // Example: rawMin 0, rawMax 100, crossing 10 and height 200 give shft 20. With labels 30
        // high and shift 4, inc is 34 - 20 = 14 pixels. A crossing at 25 gives shft 50, inc below
        // 0, and nothing moves.
        float shft = (float)(((sclCross - sclMin) /
            (sclMax - sclMin)) * cy);

        if(isFlipped) {
            // rcOr is the rectangle at entry; each of the two passes below starts again from a
            // fresh copy of it.
            var rcOr = CellsUtils.cloneRectF(rect[0]);

            // Two passes: after the first, shft is rescaled to the new width, so the second pass
            // accounts for the crossing point moving as the rectangle narrows. Example: width 400
            // cut to 380 turns shft 20 into 19, and inc grows by one.
            for(int i = 2; i > 0; i--) {
                rect[0] = new IntRectangle(rcOr.x, rcOr.y, rcOr.width, rcOr.height);
                int inc = (int)(w-shft);

                if(inc > 0) {
                    if(ch_.header.visible) {
                        // With a visible header, an inverted axis narrows rect from the right,
                        // otherwise the left edge moves in. Without it the insets move instead:
                        // insetLeft shrinks only when not inverted, insetRight always grows.
                        if(axis.inverted) {
                            rect[0].width -= inc;
                        }
                        else {
                            rect[0].x += inc;
                            rect[0].width -= inc;
                        }
                    }
                    else {
                        if(!axis.inverted) {
                            ch_.insetLeft -= inc;
                        }
                        // In this branch rect keeps its size, so shft is unchanged and the second
                        // pass adds the same inc to the insets again.
                        ch_.insetRight += inc;
                    }
                }

                shft = shft *rect[0].width / rcOr.width;
            }
        }
        else {
            IntRectangle rcOr2 = CellsUtils.cloneRectF(rect[0]);
            for(int i = 2; i > 0; i--) {
                rect[0] = new IntRectangle(rcOr2.x, rcOr2.y, rcOr2.width, rcOr2.height);
                int inc = (int)(h-shft);

                if(inc > 0) {
                    // Unflipped: an inverted axis moves the top edge down, otherwise the bottom
                    // edge moves up. Without a visible header, insetTop shrinks only when inverted
                    // and insetBottom always grows.
                    if(ch_.header.visible) {
                        if(axis.inverted) {
                            rect[0].y += inc;
                            rect[0].height -= inc;
                        }
                        else {
                            rect[0].height -= inc;
                        }
                    }
                    else {
                        if(axis.inverted) {
                            ch_.insetTop -= inc;
                        }
                        ch_.insetBottom += inc;
                    }
                }

                // Same rescale along the height, e.g. 200 cut to 186 turns shft 20 into 18.6 for
                // the second pass.
                shft = shft *rect[0].height / rcOr2.height;
            }
        }
    }

    /**
     * Updates label alignment on all four axes, inbound and outbound ports first, then portD and
     * portE. layout calls it as its last step, after every axis has been scaled and placed.
     */
    public static void resetEdges(ChartContext4 ctx) {
        AxisTicks.updateLabelAlignment(ctx.getPortIn());
        AxisTicks.updateLabelAlignment(ctx.getPortOut());
        AxisTicks.updateLabelAlignment(ctx.portD);
        AxisTicks.updateLabelAlignment(ctx.portE);

    }




    /**
     * Fits the axis scale to the range minValue to maxValue: it picks bounds and a major step,
     * fills ticks, widens the step while the labels measured along the available length do not
     * fit, and writes maximum, minimum and units back once at least two ticks result. Log axes
     * take their own branch on scaled values and return early; linear axes first widen degenerate
     * ranges, then go through AxisTicks.scaleRange and buildTickValues.
     */
    public static void computeAxisScale(AbstractGraphicsContext graphics, AxisModel axis, double maxValue, double minValue,
            boolean addHeadroom, ArrayList ticks, int styleKind, IntRectangle bounds,
            boolean horizontal, ElementNode style) throws Exception {
        // plotBounds is a copy, so trimming its height below leaves the caller's rectangle
        // untouched.
        IntRectangle plotBounds = new IntRectangle(bounds.x, bounds.y, bounds.width, bounds.height);
        int plotHeight = plotBounds.height;
        ChartContext4 chart = axis.axisStyle;
        // The height is trimmed by the part of the chart height outside its effective height:
        // chart 500, effective 460 and plot 300 give 260. A plot no taller than that part is left
        // as it is.
        if (plotHeight > chart.getHeight() - chart.getEffectiveHeight()) {
            int currentHeight = plotBounds.height;
            ChartContext4 owner = axis.axisStyle;
            plotBounds.height = currentHeight - (owner.getHeight() - owner.getEffectiveHeight());
        }
        boolean logarithmic = axis.logScale;
        // logMax is the upper end for the log path: 10 when the data are all zero, otherwise
        // maxValue.
        double logMax = 10.0;
        if (logarithmic) {
            // An all-zero range on a log axis is set to 1 to 10 directly; rangeMin still starts
            // from minValue, which is 0, below.
            if (maxValue == minValue && maxValue == 0.0) {
                axis.setMaximum(10.0);
                axis.setMinimum(1.0);
            } else {
                logMax = maxValue;
            }
            // autoMax and autoMin are read here, before any change below, and decide after the
            // tick loop which bounds are written back.
            boolean autoMax = axis.maximumAuto;
            boolean autoMin = axis.minimumAuto;
            // Marker-type series pin an automatic maximum to 100 when the data maximum is exactly
            // 100, and an automatic minimum to 1 when the data minimum is at least 1.
            if (style.isMarkerType()) {
                if (logMax == 100.0 && axis.maximumAuto) {
                    axis.setMaximum(100.0);
                }
                if (minValue >= 1.0 && axis.minimumAuto) {
                    axis.setMinimum(1.0);
                }
            }
            // One-element arrays carry bounds, range, step and mode; mode starts at 1 and every
            // branch below sets it again.
            double[] upper = {0.0};
            double[] lower = {0.0};
            double[] rangeMin = {minValue};
            double[] rangeMax = {logMax};
            double[] step = {0.0};
            int[] mode = {1};
            // A fixed major or minor unit whose scaled value is zero or less is switched back to
            // automatic, so a non-positive user setting never becomes the step.
            if (!axis.majorUnitAuto && axis.toScale(axis.majorStep) <= 0.0) {
                axis.majorUnitAuto = true;
            }
            if (!axis.minorUnitAuto && axis.toScale(axis.minorUnit) <= 0.0) {
                axis.minorUnitAuto = true;
            }
            // The step starts from the scaled major unit even when that unit is automatic; the
            // widening loop below builds on it.
            step[0] = axis.toScale(axis.majorStep);
            if (axis.majorUnitAuto) {
                // Round the range outwards to whole values
                double minRaw = rangeMin[0];
                // Rounds outward: a negative minimum moves away from zero (-2.3 gives -3), a
                // positive one down (1.7 gives 1); a positive maximum goes up (4.2 gives 5), a
                // negative one towards zero (-4.2 gives -4). Whole values stay as they are.
                int minPositive = minRaw < 0.0 ? 0 : 1;
                double minAbs = Math.abs(minRaw);
                double minWhole = Math.floor(minAbs);
                if (minPositive == 0) {
                    if (minWhole != minAbs) {
                        minWhole += 1.0;
                    }
                    minWhole = -minWhole;
                }
                double maxRaw = rangeMax[0];
                int maxPositive = maxRaw < 0.0 ? 0 : 1;
                double maxAbs = Math.abs(maxRaw);
                double maxWhole = Math.floor(maxAbs);
                if (maxPositive != 0) {
                    if (maxWhole != maxAbs) {
                        maxWhole += 1.0;
                    }
                } else {
                    maxWhole = -maxWhole;
                }
                lower[0] = minWhole;
                upper[0] = maxWhole;
                // Both bounds automatic: mode ends as 2 in both sub-branches, since 3 is
                // overwritten. A range wholly at or above zero starts at 0, any other at the
                // rounded minimum, and that start is stored as the axis minimum.
                if (axis.maximumAuto && axis.minimumAuto) {
                    mode[0] = 3;
                    if (minWhole >= 0.0 && maxWhole >= 0.0) {
                        axis.setMinimum(axis.fromScale(0.0));
                        mode[0] = 2;
                        lower[0] = 0.0;
                    } else {
                        axis.setMinimum(axis.fromScale(minWhole));
                        mode[0] = 2;
                        lower[0] = minWhole;
                    }
                } else if (!axis.maximumAuto && axis.minimumAuto) {
                    // Only the maximum fixed: mode 1, and the upper bound and range maximum come
                    // from the axis maximum through toScale.
                    mode[0] = 1;
                    upper[0] = axis.toScale(axis.maximum);
                    rangeMax[0] = upper[0];
                } else if (axis.maximumAuto && !axis.minimumAuto) {
                    mode[0] = 2;
                    lower[0] = axis.toScale(axis.minimum);
                    rangeMin[0] = lower[0];
                } else {
                    // Both fixed: mode 2 with bounds and range all taken from the axis settings
                    // through toScale.
                    mode[0] = 2;
                    lower[0] = axis.toScale(axis.minimum);
                    upper[0] = axis.toScale(axis.maximum);
                    rangeMin[0] = axis.toScale(axis.minimum);
                    rangeMax[0] = axis.toScale(axis.maximum);
                }
            } else {
                // A fixed step skips the outward rounding; the same four cases run on the raw
                // range instead.
                step[0] = axis.toScale(axis.majorStep);
                double minRaw = rangeMin[0];
                double maxRaw = rangeMax[0];
                lower[0] = minRaw;
                upper[0] = maxRaw;
                if (axis.maximumAuto && axis.minimumAuto) {
                    mode[0] = 3;
                    if (minRaw >= 0.0 && maxRaw >= 0.0) {
                        axis.setMinimum(axis.fromScale(0.0));
                        mode[0] = 2;
                        lower[0] = 0.0;
                    } else {
                        axis.setMinimum(axis.fromScale(minRaw));
                        mode[0] = 2;
                        lower[0] = minRaw;
                    }
                } else if (!axis.maximumAuto && axis.minimumAuto) {
                    mode[0] = 1;
                    upper[0] = axis.toScale(axis.maximum);
                    rangeMax[0] = upper[0];
                } else if (axis.maximumAuto && !axis.minimumAuto) {
                    mode[0] = 2;
                    lower[0] = axis.toScale(axis.minimum);
                    rangeMin[0] = lower[0];
                } else {
                    mode[0] = 2;
                    lower[0] = axis.toScale(axis.minimum);
                    upper[0] = axis.toScale(axis.maximum);
                    rangeMin[0] = axis.toScale(axis.minimum);
                    rangeMax[0] = axis.toScale(axis.maximum);
                }
            }
            double upperValue = upper[0];
            double lowerValue = lower[0];
            double minResult = rangeMin[0];
            double maxResult = rangeMax[0];
            double stepValue = step[0];
            int tickMode;
            // loopMode keeps the mode for the regenerations inside the widening loop.
            int loopMode = tickMode = mode[0];
            // Ticks are generated once from the bounds and step, then measured; extent is the
            // summed label span from measureLabelSpan.
            AxisTicks.generateTickValues(axis, tickMode, stepValue, lowerValue, upperValue, ticks);
            int extent = measureLabelSpan(graphics, axis, horizontal, style, plotBounds);
            // available is the plot area's width or height when the chart is rotated, otherwise
            // the trimmed plot bounds in the measured direction.
            int available = axis.axisStyle.isRotated() ? (int) (horizontal ? axis.axisStyle.plotArea.getWidth() : axis.axisStyle.plotArea.getHeight()) : horizontal ? plotBounds.width : plotBounds.height;
            // Widen the step while the labels do not fit
            for (; axis.majorUnitAuto && ticks.size() > 3 && extent > available && available != 0; extent = measureLabelSpan(graphics, axis, horizontal, style, plotBounds)) {
                // Each pass adds 1 to the scaled step and regenerates. The loop stops when the
                // labels fit, at three or fewer ticks, when the unit is fixed, or when no length
                // is available.
                stepValue += 1.0;
                AxisTicks.generateTickValues(axis, loopMode, stepValue, lowerValue, upperValue, ticks);
            }
            // With two or more ticks, an automatic maximum takes the first tick and an automatic
            // minimum the last, both converted back with fromScale. An automatic minor unit equals
            // the major step here, not a fifth of it as on linear axes.
            if (ticks.size() >= 2) {
                if (autoMax) {
                    axis.setMaximum(axis.fromScale((Double) ticks.get(0)));
                }
                if (autoMin) {
                    axis.setMinimum(axis.fromScale((Double) Calculations.getAtSizeOffset(ticks, -1)));
                }
                if (axis.majorUnitAuto) {
                    axis.setMajorStep(axis.fromScale(stepValue));
                }
                if (axis.minorUnitAuto) {
                    axis.setMinorUnit(axis.majorStep);
                }
            }
            return;
        }
        // Linear path: lowerBound starts as the data minimum; only the fixed-maximum case below
        // changes it, while the other cases set the upper bound.
        double lowerBound = minValue;
        boolean normalized = axis.percent;
        double upperBound;
        // An all-zero range becomes 0 to 1.2 only with addHeadroom, a type code other than 1 or 4
        // and no percent axis; every other combination gives 0 to 1, stored on the axis.
        if (maxValue == minValue && maxValue == 0.0) {
            if (addHeadroom) {
                int chartType = style.typeCode;
                if ((chartType != 1 && chartType != 4 ? 0 : 1) == 0) {
                    maxValue = 1.2;
                } else {
                    maxValue = 1.0;
                }
            } else {
                maxValue = 1.0;
            }
            if (normalized) {
                maxValue = 1.0;
            }
            axis.setMaximum(maxValue);
            axis.setMinimum(0.0);
            upperBound = maxValue;
        } else if (maxValue <= minValue) {
            // A maximum at or below the minimum, equal but not zero or reversed, is widened by
            // which bound is fixed. Only the maximum fixed: lowerBound is 0 when axis.maximum is
            // above 0; otherwise -1 when the mantissa is 0, else maxValue minus ten times the
            // mantissa size. Example: a fixed step of 2 with maximum -5 gives -5 - 20 = -25.
            if (!axis.maximumAuto && axis.minimumAuto) {
                double zeroMin;
                double mantissa;
                if (axis.majorUnitAuto) {
                    double[] mantissaOut = new double[1];
                    zeroMin = 0.0;
                    mantissaOut[0] = 0.0;
                    double[] exponentOut = {0.0};
                    splitMantissa(maxValue, mantissaOut, exponentOut);
                    mantissa = mantissaOut[0];
                    double exponent = exponentOut[0];
                } else {
                    zeroMin = 0.0;
                    mantissa = axis.majorStep;
                }
                lowerBound = !(axis.maximum > 0.0) ? mantissa == 0.0 ? -1.0 : maxValue - Math.abs(mantissa) * 10.0 : zeroMin;
                upperBound = maxValue;
            } else if (axis.maximumAuto && !axis.minimumAuto) {
                // Only the minimum fixed: upperBound is 0 when axis.minimum is below 0; otherwise
                // 1 when the mantissa is 0, else minValue plus ten times its size. Example: a
                // fixed step of 5 with minimum 3 gives 3 + 50 = 53.
                double mantissa;
                if (axis.majorUnitAuto) {
                    double[] mantissaOut = new double[1];
                    upperBound = 0.0;
                    mantissaOut[0] = 0.0;
                    double[] exponentOut = {0.0};
                    splitMantissa(minValue, mantissaOut, exponentOut);
                    mantissa = mantissaOut[0];
                    double exponent = exponentOut[0];
                } else {
                    upperBound = 0.0;
                    mantissa = axis.majorStep;
                }
                if (!(axis.minimum < 0.0)) {
                    if (mantissa == 0.0) {
                        upperBound = 1.0;
                    } else {
                        upperBound = Math.abs(mantissa) * 10.0 + minValue;
                    }
                }
            } else if (!axis.maximumAuto && !axis.minimumAuto && axis.maximum == axis.minimum) {
                upperBound = 2.0 * minValue;
                axis.setMaximum(upperBound);
            } else {
                upperBound = maxValue;
            }
        } else {
            upperBound = maxValue;
        }
        boolean autoMax = axis.maximumAuto;
        boolean autoMin = axis.minimumAuto;
        if (normalized) {
            if (upperBound == 1.0 && autoMax) {
                axis.setMaximum(1.0);
            }
            if (lowerBound == -1.0 && axis.minimumAuto) {
                axis.setMinimum(-1.0);
            }
        }
        IntRectangle sampleBounds = new IntRectangle(plotBounds.x, plotBounds.y, plotBounds.width, plotBounds.height);
        if (styleKind == 57 || styleKind == 59 || styleKind == 58) {
            sampleBounds = new IntRectangle(sampleBounds.x, sampleBounds.y, sampleBounds.height, sampleBounds.width);
        }
        double[] upper = {0.0};
        double[] lower = {0.0};
        double[] rangeMin = {lowerBound};
        double[] rangeMax = {upperBound};
        double[] step = {0.0};
        int[] mode = {1};
        AxisTicks.scaleRange(upper, lower, rangeMin, rangeMax, step, mode, axis, horizontal, maxValue, minValue, autoMax, autoMin, style, sampleBounds);
        double upperValue = upper[0];
        double lowerValue = lower[0];
        double minResult = rangeMin[0];
        double maxResult = rangeMax[0];
        double stepValue = step[0];
        int tickMode = mode[0];
        double stepSize;
        if (!axis.minorUnitAuto) {
            double currentStep;
            if (!axis.majorUnitAuto && (currentStep = axis.majorStep) < axis.minorUnit) {
                axis.setMinorUnit(currentStep);
                stepSize = stepValue;
            } else {
                stepSize = axis.minorUnit;
                if (!(stepValue < stepSize)) {
                    stepSize = stepValue;
                }
            }
        } else {
            stepSize = stepValue;
        }
        buildTickValues(axis, tickMode, stepSize, lowerValue, upperValue, ticks, maxValue, minValue, autoMax, autoMin, normalized);
        int length = measureLabel(graphics, axis, horizontal, style, sampleBounds);
        int available = axis.axisStyle.isRotated() ? (int) (horizontal ? axis.axisStyle.plotArea.getWidth() : axis.axisStyle.plotArea.getHeight()) : horizontal ? sampleBounds.width : sampleBounds.height;
        int threshold = ticks.size();
        int lastCount = ticks.size();
        double finalStep;
        // Coarsen the step while the labels do not fit
        while (true) {
            if (axis.majorUnitAuto && ticks.size() > 3 && ((!isLineTerminator(styleKind) || !axis.isDenseLabels()) && length - threshold > available && available != 0
                    || isLineTerminator(styleKind) && axis.isDenseLabels() && ticks.size() > 10 && length * 4.0F > available && available != 0)) {
                double[] mantissaOut = {stepSize};
                double[] exponentOut = {0.0};
                splitMantissa(stepSize, mantissaOut, exponentOut);
                double mantissa = mantissaOut[0];
                double exponent = exponentOut[0];
                finalStep = mantissa * 10.0;
                int previousLength = length;
                buildTickValues(axis, tickMode, finalStep, lowerValue, upperValue, ticks, maxValue, minValue, autoMax, autoMin, normalized);
                length = measureLabel(graphics, axis, horizontal, style, sampleBounds);
                threshold = (int) (ticks.size() * 1.3);
                if (stepSize != finalStep && lastCount != ticks.size() && previousLength != length) {
                    lastCount = ticks.size();
                    stepSize = finalStep;
                    continue;
                }
                if (finalStep == stepSize) {
                    break;
                }
                buildTickValues(axis, tickMode, stepSize, lowerValue, upperValue, ticks, maxValue, minValue, autoMax, autoMin, normalized);
            }
            finalStep = stepSize;
            break;
        }
        if (ticks.size() >= 2) {
            axis.setMaximum((Double) ticks.get(0));
            axis.setMinimum((Double) ticks.get(ticks.size() - 1));
            if (axis.majorUnitAuto) {
                axis.setMajorStep(finalStep);
            }
            if (axis.minorUnitAuto) {
                axis.setMinorUnit(axis.majorStep / 5.0);
            }
        }
    }

    public static AxisModel getActiveAxis(ChartContext4 chart) {
        AxisModel primary = chart.portD;
        AxisModel secondary = chart.portE;
        if (!primary.visible && secondary.visible) {
            return secondary;
        }
        return primary;
    }



    /**
     * Select the effective axis for a chart widget.
     */
    public static AxisModel selectAxis(ChartContext4 chart) {
        AxisModel primary = chart.portD;
        AxisModel secondary = chart.portE;
        // If primary axis is visible and secondary is hidden, use primary
        if (!primary.hidden && secondary.hidden) {
            return primary;
        }
        return secondary;
    }

    /**
     * Layout series data: compute data extents, collect category labels, set up series layout.
     */
    public static void layoutSeriesData(AbstractGraphicsContext graphics, AxisModel axis,
            ArrayList seriesList, IntRectangle bounds, int viewType, ItemCollection5 collection,
            boolean recalc) throws Exception {
        // Make a copy of the bounds so we don't modify the original
        IntRectangle rect = new IntRectangle(bounds.x, bounds.y, bounds.width, bounds.height);

        // Shrink the width by the part of the chart outside its effective width
        ChartContext4 axisChild = axis.axisStyle;
        if (rect.width > axisChild.getWidth() - axisChild.getEffectiveWidth()) {
            rect.width -= (axisChild.getWidth() - axisChild.getEffectiveWidth());
        }

        seriesList.clear();

        ChartContext4 chartWidget = axis.axisStyle;

        int dataCount = maxValueCount(collection.items);

        // View types that take the value layout below
        boolean isValueType = (viewType == 12 || viewType == 13
                || viewType == 60 || viewType == 61 || viewType == 62
                || viewType == 63 || viewType == 64);

        if (isValueType && !axis.hasDataRange) {
            // Value layout without a data range
            // Compute extents for all series
            double[] minOut = {0.0};
            double[] maxOut = {0.0};
            computeDataExtents(collection.items, minOut, maxOut, axis);
            double totalMin = minOut[0];
            double totalMax = maxOut[0];

            // For each series, compute individual extents to fill in missing X values
            for (int i = 0; i < collection.getCount(); i++) {
                ElementNode seriesRef = collection.getItemAt(i);

                // Compute extent for this single series
                ArrayList singleList = new ArrayList();
                ArrayList dummyList1 = new ArrayList();
                ArrayList dummyList2 = new ArrayList();
                ArrayList dummyList3 = new ArrayList();
                ArrayList dummyList4 = new ArrayList();
                ArrayList dummyList5 = new ArrayList();

                singleList.add(seriesRef);

                double seriesMin = 0.0;
                double seriesMax = 0.0;
                double[] singleMinArr = {0.0};
                double[] singleMaxArr = {0.0};
                AxisTicks.computeDataExtents(singleList, singleMinArr, singleMaxArr, axis);
                seriesMin = singleMinArr[0];
                seriesMax = singleMaxArr[0];

                if (seriesMin == 0.0 && seriesMax == 0.0) {
                    // Fill in: set X value to index+1 if not set
                    ItemList15 items = seriesRef.dataSet;
                    for (int j = 0; j < items.getCount(); j++) {
                        SeriesPoint point = seriesRef.dataSet.getItemAt(j);
                        if (!point.valueSet) {
                            point.amount = (double) (j + 1);
                            if (axis.logScale) {
                                point.amount = MathUtil.logOf(point.amount, axis.logBase);
                            }
                        }
                    }
                }
            }

            // Recompute totals
            minOut[0] = totalMin;
            maxOut[0] = totalMax;
            boolean hasData = computeDataExtents(collection.items, minOut, maxOut, axis);
            totalMin = minOut[0];
            totalMax = maxOut[0];

            // Fit the scale to the combined extents
            ElementNode firstItem = collection.getItemAt(0);
            computeAxisScale(graphics, axis, totalMax, totalMin, hasData, seriesList, viewType, rect, true, firstItem);

        } else {
            ArrayList rangeItems = new ArrayList();
            ArrayList dummyList1 = new ArrayList();
            ArrayList dummyList2 = new ArrayList();
            ArrayList dummyList3 = new ArrayList();
            ArrayList dummyList4 = new ArrayList();
            ArrayList dummyList5 = new ArrayList();
            ItemCollection5 dataCollection = new ItemCollection5(chartWidget);
            ArrayList dummyList6 = new ArrayList();
            double maxCount;

            if (axis.hasDataRange) {
                // Series of kind 60 are measured apart from the others
                for (Object iter : collection) {
                    ElementNode s = (ElementNode) iter;
                    if (s.kind == 60) {
                        rangeItems.add(s);
                    } else {
                        ByteUtil.add(dataCollection.items, s);
                    }
                }

                double[] minArr = {0.0};
                double[] maxArr = {0.0};
                boolean hasRangeData = AxisTicks.computeDataExtents(rangeItems, minArr, maxArr, axis);
                double chartMin = minArr[0];
                double chartMax = maxArr[0];
                // Round the maximum to the nearest whole number
                int wholeMax = (int) chartMax;
                maxCount = wholeMax + (chartMax - wholeMax > 0.5 ? 1 : 0);

                if ("valAx".equals(axis.titleString)) {
                    ElementNode firstRangeItem = (ElementNode) rangeItems.get(0);
                    computeAxisScale(graphics, axis, maxCount, chartMin, hasRangeData, seriesList, 60,
                            rect, true, firstRangeItem);
                    return;
                }
            } else {
                dataCollection = collection;
                maxCount = 0.0;
            }

            // Get the items of the axis' orientation
            ArrayList dataItems;
            ArrayList[] arr2;
            if (axis.orientation == 0) {
                dataItems = chartWidget.itemList.selectedItems;
                arr2 = chartWidget.itemList.incomingLinks;
            } else {
                dataItems = chartWidget.itemList.pendingItems;
                arr2 = chartWidget.itemList.outgoingLinks;
            }

            // Decide the layout mode when there are no links yet
            if (arr2 == null && dataItems.size() != 0) {
                boolean canUse = AxisTicks.canUseEntries(axis.axisStyle, dataItems, axis.layoutMode);
                if (axis.layoutMode == 0) {
                    if (canUse) {
                        axis.layoutMode = 2;
                    }
                } else if (!canUse && dataItems.size() > 0) {
                    axis.layoutMode = 1;
                }
            }

            if (axis.layoutMode == 2) {
                AxisTicks.layoutAxis(graphics, axis, rect, viewType, dataCollection, recalc);
            } else {
                // Populate data from axis or series
                ArrayList targetItems;
                if (axis.orientation == 0) {
                    targetItems = chartWidget.itemList.selectedItems;
                } else {
                    targetItems = chartWidget.itemList.pendingItems;
                }

                if (targetItems.size() > 0) {
                    // Check for any null values or values of class code 18
                    boolean hasNull = false;
                    for (int i = 0; i < targetItems.size(); i++) {
                        Category2 cell = (Category2) targetItems.get(i);
                        if (cell.value == null || ByteUtil.classCode(cell.value.getClass()) == 18) {
                            hasNull = true;
                            break;
                        }
                    }

                    // Check for any text values
                    boolean hasText = false;
                    for (int i = 0; i < targetItems.size(); i++) {
                        Category2 cell = (Category2) targetItems.get(i);
                        if (cell.kind != 3 && cell.value != null && cell.kind != 2
                                && ByteUtil.classCode(cell.value.getClass()) == 18) {
                            hasText = true;
                            break;
                        }
                    }

                    axis.hasTextEntries = hasText;

                    // Add labels from cells
                    for (int i = 0; i < targetItems.size() && i < dataCount; i++) {
                        ListUtil.checkInterrupted();
                        Category2 cell = (Category2) targetItems.get(i);
                        Object cellValue;
                        if (cell.wrapped && hasNull && cell.value != null) {
                            int objCode = ByteUtil.classCode(cell.value.getClass());
                            if (objCode == 3 || objCode == 9 || objCode == 14 || objCode == 16) {
                                // numeric-ish
                                DateValue dateValue = ErrorUtil.serialToDate(
                                        ByteUtil.toDouble(cell.value), chartWidget.enabled);
                                cellValue = SpreadsheetFunctions.formatText(
                                        chartWidget.textStyle, dateValue, cell.formula, chartWidget.enabled);
                            } else {
                                cellValue = cell.value;
                            }
                        } else {
                            cellValue = cell.value;
                        }
                        seriesList.add(cellValue);
                    }

                    // Set point indices in data entries
                    for (int i = 0; i < dataCollection.getCount(); i++) {
                        ElementNode s = dataCollection.getItemAt(i);
                        for (int j = 0; j < s.dataSet.getCount(); j++) {
                            SeriesPoint entry = s.dataSet.getItemAt(j);
                            entry.amount = j + 1;
                        }
                    }
                } else if (viewType == 44) {
                    // No items; one entry per point of the first series
                    for (int i = 1; i <= dataCollection.getChild(0).dataSet.getCount(); i++) {
                        seriesList.add(Double.valueOf(ByteUtil.toDouble(Integer.valueOf(i))));
                        targetItems.add(new Category2(null, Integer.valueOf(i)));
                    }
                } else {
                    // No items; generate from data count
                    for (int i = 1; i <= dataCount; i++) {
                        seriesList.add(Double.valueOf(ByteUtil.toDouble(Integer.valueOf(i))));
                        targetItems.add(new Category2(null, Integer.valueOf(i)));
                    }
                    if (axis.hasDataRange) {
                        for (int i = dataCount + 1; i <= maxCount; i++) {
                            seriesList.add(Double.valueOf(ByteUtil.toDouble(Integer.valueOf(i))));
                            targetItems.add(new Category2(null, Integer.valueOf(i)));
                        }
                    }
                    // Set point indices
                    for (int i = 0; i < dataCollection.getCount(); i++) {
                        ElementNode s = dataCollection.getItemAt(i);
                        for (int j = 0; j < s.dataSet.getCount(); j++) {
                            SeriesPoint entry = s.dataSet.getItemAt(j);
                            entry.amount = j + 1;
                        }
                    }
                }

                // Set unit max and count max defaults. On AxisModel maximumValue holds the axis
                // minimum, rangeFloor the maximum and minimumValue the major unit (see clampToRange
                // and getScaledTickStep).
                if (axis.hasDataRange) {
                    if (axis.useUnitMax) {
                        axis.setMaximumValue(1.0);
                    }
                    if (axis.useCountMax) {
                        double countValue = dataCount;
                        axis.setRangeMin(countValue > maxCount ? countValue : maxCount);
                    }
                } else {
                    if (axis.useUnitMax) {
                        axis.setMaximumValue(1.0);
                    }
                    if (axis.useCountMax) {
                        axis.setRangeMin((double) dataCount);
                    }
                }

                if (axis.useUnitStep) {
                    axis.setMinimumValue(1.0);
                }

                if (axis.centerMinimum) {
                    axis.setMinimumValue(axis.baseValue / 2.0);
                }
            }
        }
    }

    /**
     * Check if this widget uses a category axis layout.
     */
    public static boolean needsCategoryAxis(ChartContext4 chart) {
        if (chart.usesCustomPaint()) return true;
        int t = chart.type;
        return t == 57 || t == 59 || t == 58;
    }

    /**
     * Layout axis labels and fit the plot rectangle.
     */
    public static void layoutAxisLabels(AbstractGraphicsContext graphics, ChartContext4 chart,
            ElementNode primarySeries, ElementNode secondarySeries,
            IntRectangle[] axisRects) throws Exception {
        if (primarySeries.isValueType() || secondarySeries.isValueType()) {
            int primaryType = primarySeries.typeCode;
            int secondaryType = secondarySeries.typeCode;

            // Apply connectors to adjust rects
            ChartUtil.applyConnector(chart, axisRects, primarySeries);
            ChartUtil.applyConnector(chart, axisRects, secondarySeries);

            if (primaryType == 46 || secondaryType == 46) {
                double percentage = 75.0;
                double cellWidthPct;

                if (primaryType == 46) {
                    percentage = primarySeries.offsetX;
                    cellWidthPct = primarySeries.weight;
                } else {
                    cellWidthPct = 100.0;
                }

                if (secondaryType == 46) {
                    percentage = secondarySeries.offsetX;
                    cellWidthPct = secondarySeries.weight;
                }

                double secondaryHeight;

                double unitSize = axisRects[0].width
                        / (cellWidthPct / 100.0 + Calculations.scaleAddPlus(percentage, 2.0, 100.0, 2.0));

                if (percentage <= 100.0) {
                    if (unitSize > axisRects[0].height / 2.0) {
                        unitSize = axisRects[0].height / 2.0;
                    }
                    chart.scaleX = MathUtil2.round(unitSize);
                    chart.sizeX = MathUtil2.round(percentage * unitSize / 100.0);
                    secondaryHeight = unitSize * cellWidthPct / 100.0;
                } else {
                    // Scale exceeds 100%: fit proportionally
                    double sizeX = unitSize * percentage / 100.0;
                    if (sizeX > axisRects[0].height / 2.0) {
                        sizeX = axisRects[0].height / 2.0;
                    }
                    chart.sizeX = MathUtil2.round(sizeX);
                    double scaledUnit = sizeX * 100.0 / percentage;
                    chart.scaleX = MathUtil2.round(scaledUnit);
                    secondaryHeight = cellWidthPct * scaledUnit / 100.0;
                }

                chart.sizeY = MathUtil2.round(secondaryHeight);

            } else if (primaryType != 49 && secondaryType != 49) {
                MathUtil2.alignRects(axisRects);
                return;
            } else {
                double percentage = 75.0;
                double cellWidthPct;

                if (primaryType == 49) {
                    percentage = primarySeries.offsetX;
                    cellWidthPct = primarySeries.weight / 2.0;
                } else {
                    cellWidthPct = 100.0;
                }

                if (secondaryType == 49) {
                    percentage = secondarySeries.offsetX;
                    cellWidthPct = secondarySeries.weight / 2.0;
                }

                double unitSize = axisRects[0].width / (cellWidthPct / 100.0 + (percentage / 100.0 + 2.0));

                if (percentage <= 100.0) {
                    if (unitSize > axisRects[0].height / 2.0) {
                        unitSize = axisRects[0].height / 2.0;
                    }
                    chart.scaleX = MathUtil2.round(unitSize);
                    chart.sizeX = MathUtil2.round(percentage * unitSize / 100.0);
                } else {
                    // Scale exceeds 100%: fit proportionally
                    double sizeX = unitSize * percentage / 100.0;
                    if (sizeX > axisRects[0].height / 2.0) {
                        sizeX = axisRects[0].height / 2.0;
                    }
                    chart.sizeX = MathUtil2.round(sizeX);
                    unitSize = sizeX * 100.0 / percentage;
                    chart.scaleX = MathUtil2.round(unitSize);
                }

                double secondaryHeight = unitSize * cellWidthPct / 100.0;

                chart.sizeY = MathUtil2.round(secondaryHeight);
            }

        } else {
            if (primarySeries.isAreaLike() || secondarySeries.isAreaLike()) {
                AxisModel primaryAxis;
                AxisModel secondaryAxis;

                primaryAxis = chart.portIn;
                secondaryAxis = chart.portOut;

                Vector2F maxSize = new Vector2F(chart.getWidth() * 0.25F, chart.getHeight());

                boolean primInside = primaryAxis.labelPosition != 3;
                boolean secInside = secondaryAxis.labelPosition != 3;

                if (chart.header.vertical) {
                    IntDimension primLabelSize = IntDimension.empty();
                    int primMargin = 0;

                    if (primarySeries.isAreaLike() && primInside) {
                        primaryAxis.sizeX = maxSize.x;
                        primaryAxis.sizeY = maxSize.y;

                        // Measure a sample label
                        IntDimension sampleSize = TextMeasurer.measureTextSize(graphics, "a",
                                primaryAxis.scaleState.getLayout());
                        AxisLabelStyle primaryScale = primaryAxis.scaleState;
                        primaryScale.offset = sampleSize.width / 2.0F;

                        primMargin = (int) primaryScale.getWidth();

                        for (int i = 0; i < primaryAxis.extraLabels.size(); i++) {
                            String labelText = ByteUtil.stringValue(primaryAxis.extraLabels.get(i));
                            Font font = primaryAxis.scaleState.getLayout();
                            int fontSize = primaryAxis.scaleState.getIndex();
                            IntDimension measured = TextMeasurer.measureTextAtAngle(
                                    chart.canvas, labelText, fontSize, font, maxSize, 1, 1);
                            if (measured.width > primLabelSize.width) {
                                primLabelSize.width = measured.width;
                            }
                            if (measured.height > primLabelSize.height) {
                                primLabelSize.height = measured.height;
                            }
                        }
                    }

                    int secLabelSize = 0;

                    if (secondarySeries.isAreaLike() && secInside) {
                        secondaryAxis.sizeX = maxSize.x;
                        secondaryAxis.sizeY = maxSize.y;

                        IntDimension sampleSize = TextMeasurer.measureTextSize(graphics, "a",
                                secondaryAxis.scaleState.getLayout());
                        AxisLabelStyle secondaryScale = secondaryAxis.scaleState;
                        secondaryScale.offset = sampleSize.width / 2.0F;

                        secLabelSize = (int) secondaryScale.getWidth();

                        for (int i = 0; i < secondaryAxis.extraLabels.size(); i++) {
                            String labelText = ByteUtil.stringValue(secondaryAxis.extraLabels.get(i));
                            Font font = secondaryAxis.scaleState.getLayout();
                            int fontSize = secondaryAxis.scaleState.getIndex();
                            IntDimension measured = TextMeasurer.measureTextAtAngle(
                                    chart.canvas, labelText, fontSize, font, maxSize, 1, 1);
                            if (measured.width > primLabelSize.width) {
                                primLabelSize.width = measured.width;
                            }
                            if (measured.height > primLabelSize.height) {
                                primLabelSize.height = measured.height;
                            }
                        }
                    }

                    if (!IntDimension.equalSizes(primLabelSize, IntDimension.empty())) {
                        if (primMargin < secLabelSize) {
                            primMargin = secLabelSize;
                        }
                        primLabelSize.width += primMargin;
                        primLabelSize.height += primMargin;
                    }

                    axisRects[0].inflate(-primLabelSize.width, -primLabelSize.height);
                } else {
                    if (primarySeries.isAreaLike() && primInside) {
                        primaryAxis.sizeX = maxSize.x;
                        primaryAxis.sizeY = maxSize.y;
                    }

                    if (secondarySeries.isAreaLike() && secInside) {
                        secondaryAxis.sizeX = maxSize.x;
                        secondaryAxis.sizeY = maxSize.y;
                    }
                }

                MathUtil2.alignRects(axisRects);

                if (axisRects[0].width < 15) {
                    axisRects[0].width = 15;
                }

                if (axisRects[0].height < 15) {
                    axisRects[0].height = 15;
                }
            }
        }
    }

    /**
     * Set up series label/value cells from the chart data.
     */
    public static void rebuildSeriesEntries(ChartContext4 chart) {
        int i = 0;

        // Copy pending items to the previous-items list
        for (int k = 0; k < chart.itemList.pendingItems.size(); k++) {
            ValueCell srcCell = (ValueCell) chart.itemList.pendingItems.get(k);
            Category2 destCell = new Category2(null, srcCell.getValue());
            destCell.visible = srcCell.isEnabled();
            destCell.wrapped = srcCell.isActive();
            destCell.locked = srcCell.isEmpty();
            destCell.formula = srcCell.getName();
            ByteUtil.add(chart.itemList.previousItems, destCell);
        }

        chart.itemList.pendingItems.clear();

        // Copy selected items to the pending list
        for (; i < chart.itemList.selectedItems.size(); i++) {
            ValueCell srcCell = (ValueCell) chart.itemList.selectedItems.get(i);
            Category2 destCell = new Category2(null, srcCell.getValue());
            destCell.visible = srcCell.isEnabled();
            destCell.wrapped = srcCell.isActive();
            destCell.locked = srcCell.isEmpty();
            destCell.formula = srcCell.getName();
            ByteUtil.add(chart.itemList.pendingItems, destCell);
        }
    }

    /**
     * Create data labels for points in the series.
     */
    public static void createDataLabels(ChartContext4 chart, ElementNode series) {
        SeriesGroup events = chart.events;
        AxisModel2 labels = events.primarySeries;
        ItemList15 labelGroup = events.secondarySeries;
        ArrayList labelValues;

        if (series.getAxisGroup() == 1) {
            labelValues = chart.itemList.selectedItems;
        } else {
            labelValues = chart.itemList.pendingItems;
        }

        int next;
        for (int i = 0; i < series.dataSet.getCount(); i = next) {
            SeriesPoint point = series.dataSet.getItemAt(i);
            SessionHandler existingData = labels.getEntry(i);

            next = i + 1;
            String name = Integer.toString(next);

            if (series.typeCode == 77) {
                name = Calculations.concatSimple("Branch ", name);
            }

            if (labelValues.size() > i) {
                ValueCell labelCell = (Category2) labelValues.get(i);
                boolean isEnabled = chart.enabled;
                name = ChartLabelLayout.formatName(chart, labelCell, isEnabled);

                // Prepend the labels of the linked cells
                while (labelCell.copy() != null) {
                    labelCell = labelCell.copy();
                    name = ChartLabelLayout.formatName(chart, labelCell, isEnabled) + " " + name;
                }
            }

            if (existingData == null) {
                SessionHandler newData = new SessionHandler(chart, events, i);
                newData.label = name;

                if (series.hasOutline()) {
                    newData.drawPackets(series.outline);
                }

                newData.count = 1;
                newData.owner = series;
                FlagSet2.copyFlags(events.model.getFormat(), newData.ownerState);
                ByteUtil.add(labelGroup.items, newData);
            } else if (!existingData.enabled) {
                SessionHandler newData = new SessionHandler(chart, events, i);
                newData.label = name;

                if (series.hasOutline()) {
                    newData.drawPackets(series.outline);
                }

                newData.count = 1;
                newData.owner = series;
                newData.setFont(existingData.getScaledBox());
                newData.setColor(existingData.getTargetRef());
                FlagSet2.copyFlags(existingData.ownerState, newData.ownerState);
                ByteUtil.add(labelGroup.items, newData);
            }
        }
    }

    /**
     * Reset and restore series state after chart updates.
     */
    public static void resetSeriesState(ChartContext4 chart, ItemCollection5 series, ItemCollection5 incoming) {
        ItemCollection5 chartItems = chart.itemList;
        for (Object iter : chartItems) {
            ElementNode node = (ElementNode) iter;

            // Every node except kinds 60 and 12 gets fill state 2 (a plain colour), including
            // kinds the switch skips.
            if (node.kind != 60 && node.kind != 12) {
                node.getShapeFormat().state = 2;
            }

            AxisModel resetAxis;
            switch (node.kind) {
                case 57:
                case 59:
                    chart.rendered = false;

                    if (node.getAxisGroup() == 1) {
                        chart.portIn.layoutMode = 1;
                        chart.portIn.gridLines.text = "";
                        chart.portD.gridLines.text = "";
                        chart.portIn.minorTicks.setLevel(0);
                        resetAxis = chart.portIn;
                    } else {
                        chart.portOut.layoutMode = 1;
                        chart.portOut.gridLines.text = "";
                        chart.portE.gridLines.text = "";
                        chart.portOut.minorTicks.setLevel(0);
                        resetAxis = chart.portOut;
                    }
                    break;

                case 35:
                case 44:
                case 76:
                case 77:
                    // A set antiAlias is set again, which clears defaultAntiAlias, before the axes are shown again.
                    if (node.isAntiAlias()) {
                        node.setAntiAlias(true);
                    }

                    chart.rendered = false;

                    if (node.getAxisGroup() == 1) {
                        chart.portIn.hidden = false;
                        chart.portIn.gridLines.text = "";
                        chart.portD.hidden = false;
                        chart.portD.gridLines.text = "";
                        chart.portIn.minorTicks.setLevel(0);
                        chart.portIn.gridStyle.setLevel(0);
                        chart.portD.minorTicks.setLevel(0);
                        resetAxis = chart.portD;
                    } else {
                        chart.portOut.hidden = false;
                        chart.portOut.gridLines.text = "";
                        chart.portE.hidden = false;
                        chart.portE.gridLines.text = "";
                        chart.portOut.minorTicks.setLevel(0);
                        chart.portOut.gridStyle.setLevel(0);
                        chart.portE.minorTicks.setLevel(0);
                        resetAxis = chart.portE;
                    }
                    break;

                default:
                    continue;
            }

            // The minor gridlines are hidden on the axis chosen above: portIn or portOut for kinds 57 and 59,
            // portD or portE for the rest.
            resetAxis.gridStyle.setLevel(0);
        }

        // Update flags for both axes
        if (chart.portIn.useCustom) {
            updateAxisFlags(chartItems, chart.portIn);
            chart.portOut.hasDataRange = chart.portIn.hasDataRange;
            chart.portOut.visible = chart.portIn.visible;
        } else {
            updateAxisFlags(series, chart.portIn);
            updateAxisFlags(incoming, chart.portOut);
        }
    }



    /// Reserves the space taken by the axis labels (margins plus line width) on the given axis,
    /// either by shrinking the axis rectangle or by moving the chart insets.
    /// The rectangle is never shrunk below a quarter of its original size.
    public static void adjustStartEdge(ChartContext4 ws, AxisModel axis, IntDimension margins, int lineWidth, IntRectangle[] rect, boolean horizontal) throws Exception {
        int nearX = rect[0].x;
        int nearY = rect[0].y;
        int nearW = rect[0].width;
        int nearH = rect[0].height;

        if (horizontal) {
            switch (axis.placement) {
                case 1: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {

                        if (!ws.rendered) {
                            rect[0].x += margins.width + lineWidth;
                            rect[0].width -= margins.width + lineWidth;
                        } else {
                            // Once rendered, part of the strip is already reserved (ws.timer.settings,
                            // its measured size), so only the excess over it is taken. For example, a
                            // need of 32 with 20 reserved shifts by 12. Nothing changes if the reserved
                            // width already covers it.
                            IntDimension current = ws.timer.settings;
                            if (margins.width + lineWidth > current.width) {
                                int diff = margins.width + lineWidth - current.width;

                                rect[0].x += margins.width + lineWidth - current.width;
                                rect[0].width -= diff;
                            }
                        }

                    } else {
                        if (ws.rendered) {
                            IntDimension current = ws.timer.settings;

                            if (margins.width + lineWidth > current.width) {

                                ws.insetLeft -= margins.width + lineWidth - current.width;
                                ws.insetRight += margins.width + lineWidth - current.width;
                            }
                        } else {

                            ws.insetLeft -= margins.width + lineWidth;
                            ws.insetRight += margins.width + lineWidth;
                        }
                    }

                }
                break;
                case 2: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        rect[0].width -= margins.width + lineWidth;
                    } else {
                        ws.insetRight += margins.width + lineWidth;
                    }

                }
                break;
                case 3: {
                    AxisModel textLabel = AxisLabelLayout.pickLabelStyle(axis);
                    shiftBounds(textLabel, rect, horizontal, margins, lineWidth);
                }
                break;
            }
            // This records the reserved strip on the axis. adjustEndEdge writes the same field, so
            // the value from whichever call runs later is kept.
            axis.titleText = new IntDimension(margins.width + lineWidth, rect[0].height);

            int minimumWidth = (int) (nearW * 0.25F);
            if (rect[0].width < minimumWidth) {
                rect[0].width = minimumWidth;
            }
        } else {
            if (ws.rendered && axis.kind != 2) {
                axis.placement = 0;
                axis.tickMode = 2;
                axis.labelMode = 2;
                lineWidth = 0;
            }

            switch (axis.placement) {
                case 1: {
                    if (!ws.header.standalone && ws.locked && !ws.dirty) {
                        ws.insetBottom += margins.height + lineWidth;

                        if (ws.rendered) {
                            int graphHeight = ws.getHeight() - ws.insetTop - ws.insetBottom;

                            if (graphHeight >= margins.height + lineWidth) {
                                IntRectangle current = null;
                                current = ws.timer.layout;
                                current.y += margins.height + lineWidth;
                            } else {
                                IntRectangle current = null;
                                current = ws.timer.layout;
                                current.y += margins.height + lineWidth - graphHeight;
                            }
                        }
                    } else {
                        rect[0].height -= margins.height + lineWidth;
                    }

                }
                break;
                case 2: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {

                        if (!ws.rendered) {
                            rect[0].y += margins.height + lineWidth;
                            rect[0].height -= margins.height + lineWidth;
                            if (null != axis.parentAxis) {
                                rect[0].height -= axis.stripeCount * 10;
                            }
                        } else {
                            if (axis.kind == 2) {
                                rect[0].y += margins.height + lineWidth;
                                rect[0].height -= margins.height + lineWidth + 8;
                            } else {
                                rect[0].y += margins.height + lineWidth;
                                rect[0].height -= margins.height + lineWidth;
                            }
                        }

                    } else {
                        if (ws.rendered && axis.kind == 2) {

                            ws.insetTop -= margins.height + lineWidth;
                            ws.insetBottom += margins.height + lineWidth + 8;

                        } else {

                            ws.insetTop -= margins.height + lineWidth;
                            ws.insetBottom += margins.height + lineWidth;
                        }
                    }

                }
                break;
                case 3: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        if (ws.rendered && axis.kind == 2) {
                            rect[0].height -= 8;
                        } else {
                            AxisModel textLabel = AxisLabelLayout.pickLabelStyle(axis);
                            shiftBounds(textLabel, rect, horizontal, margins, lineWidth);
                        }
                    } else {
                        if (ws.rendered && axis.kind == 2) {
                            ws.insetBottom += 8;
                        } else {
                            AxisModel textLabel = AxisLabelLayout.pickLabelStyle(axis);
                            shiftBounds(textLabel, rect, horizontal, margins, lineWidth);
                        }
                    }
                }
                break;
            }

            axis.titleText = new IntDimension(rect[0].width, margins.height + lineWidth);

            int minimumHeight = (int) (nearH * 0.25F);
            if (rect[0].height < minimumHeight) {
                rect[0].height = minimumHeight;
            }
        }
    }

    /// Reserves the space taken by the axis title text and title number on the given axis,
    /// either by shrinking the axis rectangle or by moving the chart insets.
    public static void adjustEndEdge(ChartContext4 ws, AxisModel axis, IntDimension titleText, IntDimension titleNumber, IntRectangle[] rect, boolean horizontal) {

        if (horizontal) {

            switch (axis.placement) {
                case 1: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        // Unlike adjustStartEdge, this method applies no minimum size.
                        rect[0].height -= titleText.height;
                        rect[0].height -= titleNumber.height;
                    } else {
                        IntRectangle current = null;
                        current = ws.timer.layout;
                        current.y += titleText.height + titleNumber.height;
                        ws.insetBottom += titleText.height;
                        if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                            ws.insetBottom += titleNumber.height;
                        }
                    }

                }
                break;
                case 2: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        rect[0].y += titleText.height;
                        rect[0].height -= titleText.height;
                        rect[0].y += titleNumber.height;
                        rect[0].height -= titleNumber.height;
                    } else {


                        ws.insetTop -= titleText.height;
                        ws.insetBottom += titleText.height;
                        ws.insetTop -= titleNumber.height;
                        if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                            ws.insetBottom += titleNumber.height;
                        }
                    }

                }
                break;
                case 3: {
                    if (ws.header.standalone && ws.rendered) {
                        rect[0].height -= 5;
                    }
                }
                break;
            }
            axis.titleText = new IntDimension(rect[0].width, titleText.height + titleNumber.height);
        } else {
            switch (axis.placement) {
                case 1: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        if (!ws.rendered) {
                            rect[0].x += titleText.width;
                            rect[0].width -= titleText.width;
                            rect[0].x += titleNumber.width;
                            rect[0].width -= titleNumber.width;
                        } else {
                            IntDimension current = ws.timer.settings;
                            if (titleText.width + titleNumber.width > current.width) {

                                rect[0].x += titleText.width + titleNumber.width - current.width;
                                rect[0].width -= titleText.width + titleNumber.width - current.width;
                            }
                        }
                    } else {
                        if (ws.rendered) {
                            IntDimension current = ws.timer.settings;
                            if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                                if (titleText.width + titleNumber.width > current.width) {

                                    ws.insetLeft -= titleText.width + titleNumber.width - current.width;
                                    ws.insetRight += titleText.width + titleNumber.width - current.width;
                                }
                            } else {
                                if (titleText.width > current.width) {

                                    ws.insetLeft -= titleText.width - current.width;
                                    ws.insetRight += titleText.width - current.width;
                                }
                            }
                        } else {

                            ws.insetLeft -= titleText.width;
                            ws.insetRight += titleText.width;
                            if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                                ws.insetLeft -= titleNumber.width;
                                ws.insetRight += titleNumber.width;
                            }
                        }
                    }

                }
                break;
                case 2: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        rect[0].width -= titleText.width;
                        rect[0].width -= titleNumber.width;
                    } else {
                        ws.insetRight += titleText.width;
                        if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                            ws.insetRight += titleNumber.width;
                        }
                    }

                }
            }
            axis.titleText = new IntDimension(titleText.width + titleNumber.width, rect[0].height);
        }
    }

    /// Rebuilds the legend entries for the series and point statistics of the chart,
    /// taking over position, size and style of the matching previous entries.
    public static void buildSeriesEntries(ChartContext4 ws, boolean checkLegend, boolean wellRecord) throws Exception {
        ArrayList seenKeys = ws.itemList.getSeriesList();
        SeriesGroup leg = ws.events;
        AxisModel2 valid = leg.primarySeries;
        // entries and legends both refer to leg.secondarySeries. Series entries added through
        // entries are therefore already counted when pushIndex is read from legends.
        AxisModel2 entries = leg.secondarySeries;
        AxisModel2 legends = leg.secondarySeries;
        if (ws.type == 78) {
            // fixed Increase / Decrease / Total entries for chart type 78
            ElementNode entry = ws.itemList.getSeries(0);
            Color2[] colors = ws.layout.theme.colorsFor(ws.layer, 3);

            ElementNode increase = new ElementNode(ws, ws.itemList, 78);
            int increaseLanguage = ws.textStyle.index;
            // Only the two country codes tested here get another name; every other code gets the
            // English one.
            increase.setName(increaseLanguage != 86 ? increaseLanguage != 90 ? "Increase" : "Art\u0131\u015f" : "\u589e\u52a0");
            increase.shapeFormat.copyFrom(entry.shapeFormat);
            increase.shapeFormat.applyFill(colors[0]);
            increase.labelStyle.copyFrom(entry.labelStyle);
            increase.labelStyle.applyColor(colors[0]);
            SessionHandler legent_item_increase = new SessionHandler(ws, leg, 0);
            legent_item_increase.label = increase.getDisplayName();
            legent_item_increase.count = 1;
            legent_item_increase.owner = increase;
            ByteUtil.addTo(leg.secondarySeries.list, legent_item_increase);

            ElementNode decrease = new ElementNode(ws, ws.itemList, 78);
            int decreaseLanguage = ws.textStyle.index;
            decrease.setName(decreaseLanguage != 86 ? decreaseLanguage != 90 ? "Decrease" : "D\u00fc\u015f\u00fc\u015f" : "\u51cf\u5c11");
            decrease.shapeFormat.copyFrom(entry.shapeFormat);
            decrease.shapeFormat.applyFill(colors[1]);
            decrease.labelStyle.copyFrom(entry.labelStyle);
            decrease.labelStyle.applyColor(colors[1]);
            SessionHandler legent_item_decrease = new SessionHandler(ws, leg, 0);
            legent_item_decrease.label = decrease.getDisplayName();
            legent_item_decrease.count = 1;
            legent_item_decrease.owner = decrease;
            ByteUtil.addTo(leg.secondarySeries.list, legent_item_decrease);

            ElementNode total = new ElementNode(ws, ws.itemList, 78);
            int totalLanguage = ws.textStyle.index;
            total.setName(totalLanguage != 86 ? totalLanguage != 90 ? "Total" : "Toplam" : "\u6c47\u603b");
            total.shapeFormat.copyFrom(entry.shapeFormat);
            total.shapeFormat.applyFill(colors[2]);
            total.labelStyle.copyFrom(entry.labelStyle);
            total.labelStyle.applyColor(colors[2]);
            SessionHandler legent_item_total = new SessionHandler(ws, leg, 0);
            legent_item_total.label = total.getDisplayName();
            legent_item_total.count = 1;
            legent_item_total.owner = total;
            ByteUtil.addTo(leg.secondarySeries.list, legent_item_total);
            return;
        }
        int i;
        boolean detected = false;
        boolean trigger = true;
        boolean tentative = true;
        for (i = 0; i < seenKeys.size(); i++) {
            ElementNode entry = (ElementNode) seenKeys.get(i);

            if (i == 0 && entry.getAxisGroup() != 1) {
                tentative = false;
            }

            int number = entry.index;
            SessionHandler enabledEntry = valid.getItem(number);
            if (enabledEntry == null) {
                SessionHandler legent_item = new SessionHandler(ws, leg, number);
                legent_item.label = entry.getDisplayName();

                if (entry.hasOutline()) {
                    legent_item.drawPackets(entry.outline);
                }

                legent_item.count = 1;
                legent_item.owner = entry;

                FlagSet2.copyFlags(ws.events.model.getFormat(), legent_item.ownerState);
                if (i == 0 || !detected || trigger != (entry.getAxisGroup() != 1)) {
                    ByteUtil.addTo(entries.list, legent_item);
                }

                if (!detected && entry.matchesSubtype(44)) {
                    detected = true;
                    trigger = entry.getAxisGroup() != 1;
                }
            } else if (!enabledEntry.enabled) {
                SessionHandler legent_item = new SessionHandler(ws, leg, number);
                legent_item.label = entry.getDisplayName();

                if (entry.hasOutline()) {
                    legent_item.drawPackets(entry.outline);
                }

                legent_item.count = 1;
                legent_item.owner = entry;
                legent_item.position = enabledEntry.getPosition();
                legent_item.setExtent(enabledEntry.getExtent());

                FlagSet2.copyFlags(enabledEntry.ownerState, legent_item.ownerState);

                if (!detected) {
                    ByteUtil.addTo(entries.list, legent_item);
                }

                if (entry.matchesSubtype(44)) {
                    detected = true;
                }
            }

        }

        ArrayList seriesRecords = new ArrayList();
        if (tentative) {
            seriesRecords.addAll(ws.itemList.getPrimaryStats());
            seriesRecords.addAll(ws.itemList.getSecondaryStats());
        } else {
            seriesRecords.addAll(ws.itemList.getSecondaryStats());
            seriesRecords.addAll(ws.itemList.getPrimaryStats());
        }

        int pushIndex = 0;

        if (legends.getCount() > 0) {
            pushIndex = legends.getCount() - 1;
        }

        for (i = 0; i < seriesRecords.size(); i++) {
            PointStats cs = (PointStats) seriesRecords.get(i);
            int number = seenKeys.size() + cs.index;

            SessionHandler enabledEntry = valid.getItem(number);

            if (enabledEntry == null) {
                SessionHandler legent_item = new SessionHandler(ws, leg, number);

                legent_item.label = cs.getDisplayName();

                if (cs.symbol.getCount() > 0) {
                    legent_item.drawPackets(cs.symbol);
                }

                legent_item.count = 2;
                legent_item.owner = cs.group.series;
                legent_item.stats = cs;

                FlagSet2.copyFlags(ws.events.model.getFormat(), legent_item.ownerState);
                insertSortedMarker(legent_item, legends, pushIndex);
            } else if (!enabledEntry.enabled) {
                SessionHandler legent_item = new SessionHandler(ws, leg, number);
                legent_item.label = cs.getDisplayName();

                if (cs.symbol.getCount() > 0) {
                    legent_item.drawPackets(cs.symbol);
                }

                legent_item.count = 2;
                legent_item.owner = cs.group.series;
                legent_item.stats = cs;
                legent_item.position = enabledEntry.getPosition();
                legent_item.setExtent(enabledEntry.getExtent());

                FlagSet2.copyFlags(enabledEntry.ownerState, legent_item.ownerState);
                insertSortedMarker(legent_item, legends, pushIndex);
            }
        }

        leg = ws.events;
        legends = leg.secondarySeries;
        valid = leg.primarySeries;

        boolean sameLanes = true;
        if (leg.mode == 5
            || (leg.mode == 0)
            || (leg.mode == 3 && !leg.visible)) {
            // items stay in one lane unless the legend is at least 2.1 items wide
            AbstractGraphicsContext g = leg.model.sheet.canvas;
            Vector2F markerSize = ChartLabelLayout.getBoxSize(leg);
            int maxWidth = leg.model.sheet.getWidth();
            int maxHeight = leg.model.sheet.getHeight();
            Vector2F maxSize = new Vector2F(maxWidth, maxHeight);
            Vector2F labelSize = ChartLabelLayout.measureTotal(leg.model.sheet.canvas, leg, maxSize);

            int itemWidth = MathUtil.round(markerSize.x + labelSize.x);
            if (!((float) (maxWidth - leg.getPadding() * 2) / itemWidth < 2.1)) {
                sameLanes = false;
            }
        }

        ArrayList entries_new = legends.arrange(sameLanes, checkLegend, wellRecord);

        legends.list.clear();
        for (i = 0; i < entries_new.size(); i++) {
            // take over the layout of the previous entry at the same index
            SessionHandler curItem = (SessionHandler) entries_new.get(i);
            SessionHandler validMarker = valid.getItem(i);
            if (null != validMarker) {
                if (!validMarker.enabled) {
                    curItem.position = validMarker.getPosition();
                    curItem.setExtent(validMarker.getExtent());

                    FlagSet2.copyFlags(validMarker.ownerState, curItem.ownerState);
                }
            }
            ByteUtil.addTo(legends.list, curItem);
        }
    }

    /// Keeps the chart insets inside the chart's width and height, moving or shrinking
    /// the given rectangle by the amount the insets are corrected.
    public static void clampToBounds(ChartContext4 ws, IntRectangle[] rect) throws Exception {
        if (ws.header.standalone) {
            return;
        }

        if (ws.insetLeft < 0) {
            int correct = ws.insetLeft;

            rect[0].x -= correct;
            ws.insetLeft = 0;
        }

        if (ws.insetLeft + ws.insetRight > ws.getWidth()) {
            int correct = ws.insetLeft + ws.insetRight - ws.getWidth();

            if (correct < ws.insetLeft) {
                ws.insetLeft -= correct;
                rect[0].x -= correct;
            } else {
                rect[0].x -= ws.insetLeft;
                ws.insetLeft = 0;

                correct = ws.insetRight + ws.insetLeft - ws.getWidth();
                ws.insetRight -= correct;
                rect[0].width -= correct;
            }
        }

        if (ws.insetTop < 0) {
            int correct = ws.insetTop;

            rect[0].y -= correct;
            ws.insetTop = 0;
        }

        if (ws.insetTop + ws.insetBottom > ws.getHeight()) {
            int correct = ws.insetTop + ws.insetBottom - ws.getHeight();

            ws.insetBottom -= correct;
            rect[0].height -= correct;
        }
    }

    /// Enlarges the step to the next nice value: a step whose leading significant digit
    /// is 1 or 5 is doubled, any other step is multiplied by 2.5. The sign is kept.
    public static void roundToNiceStep(double[] step) {
        char decSep = TickFormat.decimalSeparator.charAt(0);
        int currentStep = 1;
        String sigDigits;

        boolean justMakeItPosStep = step[0] < 0 ? false : true;
        step[0] = Math.abs(step[0]);

        if (step[0] > 1) {
            currentStep = ByteUtil.parseInt(Character.toString(NumberFormatter.format(step[0]).charAt(0)));
        } else if (step[0] == 0) {
            step[0] = 0;
            return;
        }

        if (step[0] < 1) {
            sigDigits = NumberFormatter.format(step[0]);

            for (int j = 0; j < sigDigits.length(); j++) {
                if (sigDigits.charAt(j) != '0' && sigDigits.charAt(j) != decSep) {
                    currentStep = ByteUtil.parseInt(Character.toString(sigDigits.charAt(j)));
                    break;
                }
            }
        }

        if (currentStep == 1 || currentStep == 5) {
            step[0] *= 2;
        } else {
            step[0] *= 5 / 2.0;
        }

        if (!justMakeItPosStep) {
            step[0] = -step[0];
        }
    }

    /// Shrinks the step to the previous nice value, the inverse of roundToNiceStep: a step whose
    /// leading significant digit is 5 is divided by 2.5, any other step by 2, so 10, 5, 2 and 1
    /// become 5, 2, 1 and 0.5. The sign is kept.
    public static void roundToNiceStep2(double[] step) {
        double magnitude = Math.abs(step[0]);
        if (magnitude == 0) {
            return;
        }
        int leading = (int) (magnitude / Math.pow(10, Math.floor(Math.log10(magnitude))) + 1e-9);
        step[0] /= leading == 5 ? 2.5 : 2;
    }

    /// Checks how much room each tick label gets along the axis and, when the labels are
    /// too crowded or too sparse, changes the step and recalculates the tick values.
    /** The form AxisTicks calls with the chart's series node; the series is not read. */
    public static void adjustTickSpacing(double[] step, AxisModel axis, ElementNode series, float axisLength, int dimension, double min, double max, double divisions, double origin, boolean updateLabels, boolean wellRecord, boolean isDate) {
        adjustTickSpacing(step, axis, (Series) null, axisLength, dimension, min, max, divisions, origin, updateLabels, wellRecord, isDate);
    }

    public static void adjustTickSpacing(double[] step, AxisModel axis, Series n, float axisLength, int dimension, double min, double max, double divisions, double origin, boolean updateLabels, boolean wellRecord, boolean isDate) {
        ChartContext4 ws = axis.axisStyle;
        ArrayList values = axis.extraLabels;
        float eachInc = 0;

        if (axis.scaleKind == 3) {
            return;
        }

        if (values.size() <= 2) {
            return;
        }

        AxisLabelStyle label = axis.scaleState;

        float labelHeight = MathUtil.round(ws.canvas.delegate.measureHeight(label.getFont()));

        float maxNums;

        if (label.getFont().getSize() <= 9) {
            maxNums = 1.9F;
        } else if (label.getFont().getSize() <= 10) {
            maxNums = 2.5F;
        } else {
            maxNums = 3;
        }

        eachInc = axisLength / (axis.extraLabels.size() - 1) / labelHeight;
        if (eachInc > 9 && (needsCategoryAxis(ws) || !updateLabels || !wellRecord)) {
            roundToNiceStep2(step);

            if ((Double) values.get(0) - (Double) Calculations.getAtSizeOffset(values, -1) > step[0] * 11) {
                roundToNiceStep(step);
                return;
            }
        } else if (eachInc < maxNums) {
            double savedStep = step[0];
            int preCount = values.size();

            roundToNiceStep(step);

            buildTickValues(axis, dimension, step[0], min, max, values, divisions, origin, updateLabels, wellRecord, isDate);

            // if the tick count changed with the larger step, start over from the larger step
            if (values.size() != preCount) {
                adjustTickSpacing(step, axis, n, axisLength, dimension, min, max, divisions, origin, updateLabels, wellRecord, isDate);
                return;
            }

            step[0] = savedStep;
        } else {
            return;
        }

        buildTickValues(axis, dimension, step[0], min, max, values, divisions, origin, updateLabels, wellRecord, isDate);
    }



    // maps the axis value to a pixel along the axis.
    // handles log scaling, column mode, inverted axes, etc.
    public static float positionOf(AxisModel iw, float pixelOrigin, float pixelSpan, boolean bPlot, ItemCollection5 wb) {
        if (wb.getCount() == 0) {
            return 0;
        }

        boolean bIsReversed = (bPlot ? !iw.reversed : iw.reversed);

        float fRet;
        double dV;

        ChartContext4 wc = iw.axisStyle;

        if (iw.axisType == 2) {
            int mode = iw.mode;
            int iFirst = (int) iw.maximum;
            int iLast = (int) iw.minimum;

            int units;
            if (!iw.visible && !wc.rendered) {
                units = AxisRenderer.unitsBetween2(mode, iFirst, iLast, wc.enabled);
                if (units == 0) {
                    units = 1;
                }
            } else {
                iFirst = AxisRenderer.measureLabelWidth(mode, mode, 1, iFirst, wc.enabled);
                units = AxisRenderer.unitsBetween2(mode, iFirst, iLast, iw.axisStyle.enabled);
            }

            if (units == 0) {
                return 0;
            }

            int itemx = AxisRenderer.scaleUnits(mode, (int) iw.value, wc.enabled);

            if (iw.pinMode == 1) {
                itemx = iFirst;
            }
            // clamp the position into the axis range
            if (itemx <= iFirst) {
                if (itemx < iLast) {
                    iFirst = iLast;
                } else {
                    iFirst = itemx;
                }
            }
            iw.setCurrentValue(iFirst);

            if (bIsReversed) {
                fRet = Calculations.subtractQuotientScaled(
                        AxisRenderer.unitsBetween2(mode, iFirst, iLast, iw.axisStyle.enabled), units, pixelSpan,
                        pixelOrigin + pixelSpan);
            } else {
                fRet = Calculations.scaledQuotientOffset(
                        AxisRenderer.unitsBetween2(mode, iFirst, iLast, iw.axisStyle.enabled), units, pixelSpan,
                        pixelOrigin);
            }
            return fRet;
        }

        int iMin = 2;
        int iMax = maxValueCount(wb.items);

        if (iw.visible || wc.rendered) {
            iMax++;
        }
        if (iMax > iMin) {
            iMin = iMax;
        }

        dV = iw.value;

        if (iw.pinMode == 1) {
            dV = iMin;
        }

        if (dV > iMin) {
            dV = iMin;
        } else if (dV < 1) {
            dV = 1;
        }

        if (wb.getItemAt(0).isChartLike()) {
            double xmax = iw.maximum;
            double xmin = iw.minimum;
            double val = iw.value;

            if (iw.logScale) {
                val = iw.applyLogScale(val);
                xmax = iw.applyLogScale(xmax);
                xmin = iw.applyLogScale(xmin);
            }

            double range = xmax - xmin;
            if (range == 0) {
                return 0;
            }
            if (iw.pinMode == 1) {
                val = xmax;
            }
            if (val > xmax) {
                val = xmax;
            }
            if (val < xmin) {
                val = xmin;
            }

            iw.setCurrentValue(iw.logScale ? iw.logPow(val) : val);

            if (!bIsReversed) {
                fRet = (float) ((val - xmin) / range * pixelSpan + pixelOrigin);
            } else {
                fRet = (float) ((xmax - val) / range * pixelSpan + pixelOrigin);
            }
        } else { // positions by item index
            if (iMin - 1 == 0) {
                return 0;
            }
            iw.setCurrentValue(dV);
            if (bIsReversed) {
                fRet = (float) ((iMin - dV) / (iMin - 1) * pixelSpan + pixelOrigin);
            } else {
                fRet = (float) ((dV - 1) / (iMin - 1) * pixelSpan + pixelOrigin);
            }
        }
        return fRet;
    }

    public static List groupOverlapping(List list) {
        ElementNode header = (ElementNode) list.get(0);

        List ret = new ArrayList();

        ArrayList lRemain = new ArrayList();
        ArrayList l1st = new ArrayList();

        // nodes matching the first node's type
        for (Object aList : list) {
            ElementNode ec = (ElementNode) aList;
            if (ec.matchesType(header.typeCode)) {
                l1st.add(ec);
            } else {
                lRemain.add(ec);
            }
        }

        if (l1st.size() > 0) {
            ret.add(l1st);
        }
        // nodes matching the type of the first remaining node

        ArrayList l2nd = new ArrayList();
        if (lRemain.size() > 0) {
            ElementNode nHeader2 = (ElementNode) lRemain.get(0);
            ArrayList lRem2 = new ArrayList();
            lRem2.addAll(lRemain);

            lRemain.clear();
            for (Object aLRem2 : lRem2) {
                ElementNode ec = (ElementNode) aLRem2;
                if (ec.matchesType(nHeader2.typeCode)) {
                    l2nd.add(ec);
                } else {
                    lRemain.add(ec);
                }
            }
        }

        if (l2nd.size() > 0) {
            ret.add(l2nd);
        }

        if (lRemain.size() > 0) {
            ret.add(lRemain);
        }

        return ret;
    }

    public static void computeLabelScale(double minv, double[] dScale, double[] dOffset) {
        char decSep = TickFormat.decimalSeparator.charAt(0);

        double absMinV = Math.abs(minv);

        dScale[0] = 1L;
        dOffset[0] = 1L;

        String sShow = NumberFormatter.format(absMinV);
        String sScale = "";
        int sPos = sShow.indexOf("E");
        if (sPos > 0) {
            String[] ep = StringUtil.split(sShow, 'E');
            sShow = ep[0];
            sScale = Calculations.newBuilderFrom("E").append(ep[1]).toString();
        }
        char sf = sShow.charAt(0);

        int nSF = ByteUtil.parseInt(Character.toString(sf));
        int nSC = 0;
        // second significant digit, skipping the decimal separator
        if (sShow.length() > 1) {
            nSC = ByteUtil.parseInt((Character.toString((sShow.charAt(1) != decSep) ? sShow.charAt(1) :
                    sShow.charAt(2))));
        }

        int scaler = 0;
        if (nSF == 1) {
            scaler = (nSC / 2 + 1) * 2;
            dScale[0] = 2;
        } else if (nSF < 5) {
            if (nSC % 5 > 0) {
                nSF++;
            } else {
                scaler = 5;
            }
            dScale[0] = 5;
        } else {
            nSF++;
            scaler = 0;
            dScale[0] = 10L;
        }
        // number of digits before the decimal separator
        int iDecLen = sShow.length();
        int iPos = sShow.indexOf(decSep, 0);
        if (iPos > 0) {
            iDecLen = iPos;
        }
        if ("".equals(sScale)) {
            dScale[0] *= Math.pow(10, iDecLen - 2);
            dOffset[0] = (nSF * 10 + scaler) * Math.pow(10, iDecLen - 2);
        } else {
            dScale[0] *= Math.pow(10, iDecLen - 2);

            dOffset[0] = (nSF * 10 + scaler) * Math.pow(10, iDecLen - 2);
            dScale[0] = ByteUtil.parseDouble(NumberFormatter.format(dScale[0]) + sScale);
            dOffset[0] = ByteUtil.parseDouble(NumberFormatter.format(dOffset[0]) + sScale);
        }
    }

    public static void updateTickCounts(AxisModel pAxis) {
        AxisLabelStyle pLabel = pAxis.scaleState;

        pAxis.majorCount = Calculations.diffQuotientOffset((int) pLabel.getFont().getSize(), 1, 3, 1);
        if (pLabel.getFont().getSize() < 6.0f) {
            pAxis.majorCount = (int) pLabel.getFont().getSize() / 2 + 1;
        }
        pAxis.minorCount = (int) ((float) pAxis.majorCount * 0.70f + 0.5f);
        if (pAxis.minorCount == pAxis.majorCount) {
            pAxis.minorCount = pAxis.majorCount - 1;
        }
        if (pAxis.minorCount < 1) {
            pAxis.minorCount = 1;
        }
    }

    public static int measureLabel(AbstractGraphicsContext gc, AxisModel iw, boolean bSide, ElementNode pNode,
                                   IntRectangle bounds) {
        if (iw.labelMode == 3) {
            return 0;
        }
        int kd = pNode.kind;
        ChartContext4 wc = iw.axisStyle;
        AxisLabelStyle scaleState = iw.scaleState;
        SeriesPoint entry = pNode.dataSet.entryAt(0);

        String sDig = entry.label;

        if (iw.orientation == 0 || iw.orientation == 2) {
            sDig = entry.text;
        }

        String sLongstLabel = "";
        boolean useStandard = scaleState.visible;

        for (int i = 1; i < iw.extraLabels.size() - 1; i++) {
            String sLabel = "";

            if (iw.extraLabels.get(i) instanceof Double) {
                double yAsPercent = (Double) iw.extraLabels.get(i);
                boolean bPercent = false;
                switch (kd) {
                    case 8:
                    case 11:
                    case 16:
                    case 20:
                    case 23:
                    case 26:
                    case 30:
                    case 33:
                    case 39:
                    case 42:
                    case 52:
                    case 55:
                        bPercent = true;
                        break;
                }
                if (bPercent) {
                    yAsPercent /= 100.0;
                    sDig = "0%";
                }
                double dNum = yAsPercent * Math.pow(10.0, iw.layout.getExponent());
                if (useStandard) {
                    sLabel = LabelFormatter.format(wc.textStyle, dNum, sDig, wc.enabled);
                } else {
                    sLabel = AxisLabelLayout.formatLabel(iw, dNum);
                }
            } else if (iw.extraLabels.get(i) instanceof String) {
                sLabel = (String) iw.extraLabels.get(i);
            }
            if (sLabel.length() > sLongstLabel.length()) {
                sLongstLabel = sLabel;
            }
        }
        int w = bounds.width;
        int h = bounds.height;

        IntDimension sz;

        if (scaleState.getRotation() == 0) {
            if (!(iw.orientation == 1 || iw.orientation == 3) || isAllowedKind(kd)) {
                sz = TextMeasurer.measureWrappedTextBounds(iw.axisStyle.canvas, sLongstLabel, scaleState.getRotation(),
                        scaleState.getFont(), new Vector2F(w, h), 1, 1, scaleState.getLabelMode());
            } else {
                sz = TextMeasurer.measureTextAtAngle(iw.axisStyle.canvas, sLongstLabel, scaleState.getRotation(),
                        scaleState.getFont(), new Vector2F(w, h), 1, 1);
            }
        } else {
            if (!(iw.orientation == 1 || iw.orientation == 3) || isAllowedKind(kd)) {
                sz = TextMeasurer.measureWrappedTextBounds(iw.axisStyle.canvas, sLongstLabel, scaleState.getRotation(),
                        scaleState.getFont(), new Vector2F(w, h), 1, 1, scaleState.getLabelMode());
            } else {
                sz = TextMeasurer.measureTextAtAngle(iw.axisStyle.canvas, sLongstLabel, scaleState.getRotation(),
                        scaleState.getFont(), new Vector2F(w, h), 1, 1);
            }
        }

        int yGridLabelLen = iw.extraLabels.size() - 1;
        int szRet = 0;
        if (bSide) {
            szRet = sz.width;
        } else {
            szRet = sz.height;
        }

        float fTotal = szRet * yGridLabelLen;
        if (kd == 57 || kd == 58 || kd == 59) {
            fTotal = Calculations.scaledProductSum(yGridLabelLen, 2.2f, fTotal, 2.0f);
        }
        return (int) (fTotal + 0.5);
    }

    // builds the tick values of an axis in decreasing order and adds or drops
    // the outermost tick depending on how much of the scaled range it covers
    // (0.9523809523809523 is 1 / 1.05).
    public static void buildTickValues(AxisModel iw, int dir, double spread, double iA, double fA,
                                       ArrayList ziStrBaseA, double iAScaled, double fAScaled,
                                       boolean isDigit, boolean isDigit1,
                                       boolean isDigit2) {
        ChartContext4 wc = iw.axisStyle;

        needsCategoryAxis(wc);

        TickFormat.decimalSeparator.charAt(0);

        ziStrBaseA.clear();

        if (dir == 1) {
            int iDecExp = MathUtil.decimalPlaces(spread);
            double rounded;
            for (double itemA = fA; itemA >= iA || iA - itemA < spread; itemA = rounded - spread) {
                rounded = MathUtil.round(itemA, iDecExp);
                Double tick;
                if (!isDigit1) {
                    double min = iw.minimum;
                    if (rounded < min) {
                        tick = min;
                    } else {
                        tick = rounded;
                    }
                } else {
                    tick = rounded;
                }
                ziStrBaseA.add(tick);
            }
            if (isDigit1 && ziStrBaseA.size() > 0) {
                double last = (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1);
                if (fAScaled - last > spread && last != 0) {
                    if ((fAScaled - fA) / (last + spread - fA) <= 0.9523809523809523) {
                        Calculations.removeFromEnd(ziStrBaseA, 1);
                    }
                } else if ((fAScaled - fA) / (last - fA) > 0.9523809523809523 && last != 0) {
                    ziStrBaseA.add(MathUtil.round(last - spread, iDecExp));
                }
            }
        } else if (dir == 2) {
            int iDecExp = MathUtil.decimalPlaces(spread);
            double fD = Integer.MIN_VALUE;
            double rounded;
            for (double itemA = iA; itemA <= fA || itemA < fA + spread; itemA = rounded + spread) {
                rounded = MathUtil.round(itemA, iDecExp);
                Double tick;
                if (!isDigit) {
                    double max = iw.maximum;
                    if (rounded > max) {
                        tick = max;
                    } else {
                        tick = rounded;
                    }
                } else {
                    tick = rounded;
                }
                ziStrBaseA.add(tick);
            }

            if (isDigit) {
                if (ziStrBaseA.size() > 0) {
                    fD = (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1);
                }
                if (fD - iAScaled > spread && fD != 0) {
                    if ((iAScaled - iA) / (fD - spread - iA) <= 0.9523809523809523) {
                        Calculations.removeFromEnd(ziStrBaseA, 1);
                    }
                } else if ((iAScaled - iA) / (fD - iA) > 0.9523809523809523 && fD != 0) {
                    ziStrBaseA.add(MathUtil.round(fD + spread, iDecExp));
                }
            }

            Collections.reverse(ziStrBaseA);
        } else {
            int iDecExp = MathUtil.decimalPlaces(spread);
            double fD = Integer.MIN_VALUE;
            double rounded;
            // 0 positive from the origin
            for (double itemA = 0; itemA <= fA || itemA - fA < spread; itemA = rounded + spread) {
                rounded = MathUtil.round(itemA, iDecExp);
                ziStrBaseA.add(rounded);
            }
            if (isDigit) {
                if (ziStrBaseA.size() > 0) {
                    fD = (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1);
                }
                if (fD - iAScaled > spread) {
                    if ((iAScaled - fAScaled) / (fD - spread - fAScaled) <= 0.9523809523809523) {
                        Calculations.removeFromEnd(ziStrBaseA, 1);
                    }
                } else if ((iAScaled - fAScaled) / (fD - fAScaled) > 0.9523809523809523) {
                    ziStrBaseA.add(MathUtil.round(fD + spread, iDecExp));
                }
            }
            Collections.reverse(ziStrBaseA);
            // 0 negative from the origin
            for (double itemA = 0 - spread; itemA >= iA || iA - itemA < spread; itemA = rounded - spread) {
                rounded = MathUtil.round(itemA, iDecExp);
                ziStrBaseA.add(rounded);
            }
            if (isDigit1 && ziStrBaseA.size() > 0) {
                double last = (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1);
                if (fAScaled - last > spread) {
                    if ((fAScaled - iAScaled) / (last + spread - iAScaled) <= 0.9523809523809523) {
                        Calculations.removeFromEnd(ziStrBaseA, 1);
                    }
                } else if ((fAScaled - iAScaled) / (last - iAScaled) > 0.9523809523809523) {
                    ziStrBaseA.add(MathUtil.round(last - spread, iDecExp));
                }
            }
        }

        if (ziStrBaseA.size() >= 2) {
            if ((isDigit2 || needsCategoryAxis(wc)) && (Double) ziStrBaseA.get(0) >= iAScaled + spread
                    && (Double) ziStrBaseA.get(0) != (double) 0 && isDigit && ziStrBaseA.size() > 3) {
                ziStrBaseA.remove(0);
            }
            if ((isDigit2 || needsCategoryAxis(wc)) && (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1) <= fAScaled - spread
                    && (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1) != (double) 0 && isDigit1
                    && ziStrBaseA.size() > 3) {
                Calculations.removeFromEnd(ziStrBaseA, 1);
            }
        }
    }

    // figures out if the series values are positive, negative or mixed.
    // returns 1 (all positive), 2 (all negative), or 3 (mixed or none).
    public static int classifySign(ArrayList nodes) {
        boolean hasPos = false;
        boolean hasNeg = false;
        for (int n = 0; n < nodes.size(); n++) {
            ElementNode node = (ElementNode) nodes.get(n);
            DataSet list = node.dataSet;
            for (int i = 0; i < list.getCount(); i++) {
                if (list.pointAt(i) != null) {
                    double v = list.pointAt(i).maxValue;
                    if (v > 0) {
                        hasPos = true;
                    } else if (v < 0) {
                        hasNeg = true;
                    }
                }
            }
        }
        if (hasPos && !hasNeg) {
            return 1;
        } else if (!hasPos && hasNeg) {
            return 2;
        }
        return 3;
    }

    // turns the axis labels by 90 degrees when the layout allows it;
    // orientations 1 and 3 invert the flag.
    public static void rotateLabels(AxisModel iw, boolean bSide) {
        ChartContext4 wc = iw.axisStyle;

        if (iw.orientation == 1 || iw.orientation == 3) {
            bSide = !bSide;
        }
        if (bSide) {
            if (iw.scaleState.automatic) {
                iw.scaleState.setRotation(90);
            }
        }
    }

    public static int maxValueCount(List list) {
        List sList = new ArrayList();
        for (Object anEl : list) {
            ElementNode ec = (ElementNode) anEl;
            sList.add(ec.dataSet.getCount());
        }
        Collections.sort(sList);

        if (sList.size() == 0) return 0;

        return (Integer) Calculations.getAtSizeOffset(sList, -1);
    }



	/**
	 * Lays out every series of the chart and draws its axes.
	 */
	public static void layoutSeries( ChartContext4 aChartContext ) throws Exception {
		AxisLayout.attachItems( aChartContext, aChartContext.itemList );

		AbstractGraphicsContext canvas = aChartContext.canvas;

		ItemCollection5 itemList = aChartContext.itemList;

		if( itemList.getCount() == 0 ||
				Geometry2.maxValueCount( aChartContext.itemList.items ) == 0 ) {
			return;
		}

		// Split the series by the axis group they are drawn against.
		ItemCollection5 series1 = new ItemCollection5( aChartContext );
		ItemCollection5 series2 = new ItemCollection5( aChartContext );

		for( ElementNode item : (Iterable<ElementNode>)itemList ) {

			List children = ( item.getAxisGroup() == 1 ) ? series1.items : series2.items;
			ByteUtil.addToList( children, item );
		}

		ElementNode primary = series1.getItemAt( 0 );
		ElementNode secondary = new ElementNode( aChartContext, null, 14 );
		if( series2.getCount() > 0 ) {
			secondary = series2.getItemAt( 0 );
		}

		boolean reversedX = Geometry2.isAllowedCode( primary.kind );
		boolean reversedY = Geometry2.isAllowedCode( secondary.kind );

		int maxValuesX = Geometry2.maxValueCount( series1.items );
		int maxValuesY = Geometry2.maxValueCount( series2.items );

		if( series2.getCount() > 0 && maxValuesY < maxValuesX ) {
			AxisModel output = aChartContext.getPortOut();
			if( !output.enabled && aChartContext.portE.enabled && output.synced ) {
				maxValuesY = maxValuesX;
			}
		}

		boolean cancel = aChartContext.header.isLayoutDirty();

		aChartContext.header.syncRects();
		IntRectangle frame = aChartContext.header.currentRect;

		float lowerX = Geometry2.valueToPosition(
				aChartContext.portD,
				frame.x,
				frame.width,
				reversedX );

		double sclX = aChartContext.portD.scale;

		float lowerY = valueToPosition(
				aChartContext.portE,
				frame.x,
				frame.width,
				reversedY );

		double sclY = aChartContext.portE.scale;

		float portMinX = valueToPosition(
				aChartContext.portD,
				frame.y,
				frame.height,
				reversedX );

		float portMinY = valueToPosition(
				aChartContext.portE,
				frame.y,
				frame.height,
				reversedY );

		float portMaxX = positionOf(
				aChartContext.getPortIn(),
				frame.y,
				frame.height,
				reversedX, series1 );

		float portMaxY = positionOf(
				aChartContext.getPortOut(),
				frame.y,
				frame.height,
				reversedY, series2 );

		float tickMinX;
		if( primary.kind == 74 ) {
			lowerX = frame.x;
			tickMinX = 0;
		} else if( primary.kind == 12 || primary.kind == 60 ) {
			tickMinX = valueToPosition(
					aChartContext.getPortIn(),
					frame.x,
					frame.width,
					!reversedX );
		} else {
			tickMinX = positionOf(
					aChartContext.getPortIn(),
					frame.x,
					frame.width,
					reversedX, series1 );
		}

		float tickMinY;
		if( secondary.kind == 12 || secondary.kind == 60 ) {
			tickMinY = valueToPosition(
					aChartContext.getPortOut(),
					frame.x,
					frame.width,
					!reversedY );
		} else {
			tickMinY = positionOf(
					aChartContext.getPortOut(),
					frame.x,
					frame.width,
					reversedY, series2 );
		}

		if( primary.kind != 57 && primary.kind != 59 ) {
			AxisRenderer.setupAxis(
					canvas,
					aChartContext.getPortIn(),
					frame,
					reversedX,
					primary );

			AxisRenderer.setupAxis(
					canvas,
					aChartContext.portD,
					frame,
					reversedX,
					primary );
		} else {
			AxisRenderer.drawGrid(
					canvas,
					aChartContext.portD,
					frame,
					maxValuesX );
		}

		if( secondary.kind != 57 && secondary.kind != 59 ) {
			AxisRenderer.setupAxis(
					canvas,
					aChartContext.getPortOut(),
					frame,
					reversedY,
					secondary );

			AxisRenderer.setupAxis(
					canvas,
					aChartContext.portE,
					frame,
					reversedY,
					secondary );
		} else {
			AxisRenderer.drawGrid(
					canvas,
					aChartContext.portE,
					frame,
					maxValuesY );
		}

		ArrayList working = itemList.getChildren();

		ArrayList arcs = new ArrayList<>();
		ArrayList lines = new ArrayList<>();
		ArrayList areas = new ArrayList<>();
		ArrayList words = new ArrayList<>();
		ArrayList connectors1a = new ArrayList<>();
		ArrayList connectors2b = new ArrayList<>();

		boolean bStg = false;
		boolean b2Sta = false;
		boolean bStt = false;
		boolean b2St = false;

		for( int n = 0; n < working.size() && !cancel; n++ ) {

			ElementNode item = (ElementNode)working.get( n );

			int numPoints = maxValuesX;
			float lowerY2 = lowerX;
			float portMinY2 = portMinX;
			double sclY2 = sclX;
			if( item.getAxisGroup() != 1 ) {
				numPoints = maxValuesY;
				lowerY2 = lowerY;
				portMinY2 = portMinY;
				sclY2 = sclY;
			}

			if( aChartContext.useFocus ) {

				if( aChartContext.portD == aChartContext.focusedPort ) {
					lowerY2 = lowerX;
					portMinY2 = portMinX;
					sclY2 = sclX;
				} else {
					lowerY2 = lowerY;
					portMinY2 = portMinY;
					sclY2 = sclY;
				}
			}

			if( item.matchesType( 14 ) ) {
				ArrayList l = ArcFactory.buildArcShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints );

				arcs.addAll( l );
			} else if( item.matchesType( 15 ) ) {
				ArrayList l = ArcFactory.buildRingShapes( canvas,
						item,
						frame,
						numPoints );

				arcs.addAll( l );
			} else if( item.matchesType( 16 ) ) {
				ArrayList l = ArcFactory.buildSectorShapes(
						canvas,
						item,
						frame,
						numPoints );

				arcs.addAll( l );
			} else if( item.matchesType( 6 ) ) {
				ArrayList l = ArcFactory.buildBars(
						canvas,
						aChartContext,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints );

				areas.addAll( l );
			} else if( item.matchesType( 7 ) ) {
				ArrayList l = ArcFactory.buildStackedBars(
						canvas,
						aChartContext,
						item,
						frame,
						numPoints );

				areas.addAll( l );
			} else if( item.matchesType( 8 ) ) {
				ArrayList l = ArcFactory.buildPercentBars(
						canvas,
						aChartContext,
						item,
						frame,
						numPoints );

				areas.addAll( l );
			} else if( item.matchesType( 74 ) ) {
				ArrayList l = ArcFactory.buildAreaShapes(
						canvas,
						aChartContext,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints );

				areas.addAll( l );
			} else if( item.matchesType( 0 ) ) {
				ArrayList l = ArcFactory.buildAreas(
						canvas,
						aChartContext,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints );

				lines.addAll( l );
			} else if( item.matchesType( 1 ) ) {
				ArrayList l = ArcFactory.buildStackedAreas(
						canvas,
						aChartContext,
						item,
						frame,
						portMinY2,
						numPoints );

				lines.addAll( l );
			} else if( item.matchesType( 2 ) ) {
				ArrayList l = ArcFactory.buildPercentAreas(
						canvas,
						aChartContext,
						item,
						frame,
						portMinY2,
						numPoints );

				lines.addAll( l );
			} else if( item.matchesSubtype( 44 ) && ( bStt == false || b2St == false ) ) {
				ArcFactory.buildPieShapes(
						canvas,
						frame,
						item,
						connectors1a,
						connectors2b );

				if( !item.isStacked() ) {
					bStt = true;
				} else {
					b2St = true;
				}

			} else if( item.matchesSubtype( 35 ) && ( bStg == false || b2Sta == false ) ) {
				ArcFactory.buildPieShapes(
						canvas,
						frame,
						item,
						connectors1a,
						connectors2b );

				if( !item.isStacked() ) {
					bStg = true;
				} else {
					b2Sta = true;
				}

			} else if( item.matchesSubtype( 59 ) ) {
				ArrayList l = ArcFactory.buildRadarShapes(
						canvas,
						item,
						frame,
						numPoints );
				words.addAll( l );
			} else if( item.matchesType( 37, 40 ) ) {
				ArcFactory.buildRangeShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints,
						true );
			} else if( item.matchesType( 38, 41 ) ) {
				ArcFactory.buildBandShapes(
						canvas,
						item,
						frame,
						portMinY2,
						numPoints,
						true );
			} else if( item.matchesType( 39, 42 ) ) {
				ArcFactory.buildSpanShapes(
						canvas,
						item,
						frame,
						portMinY2,
						numPoints,
						true );
			} else if( item.matchesSubtype( 60 ) ) {
				AxisLayout.buildLineShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints,
						true );
			} else if( item.matchesType( 12, 13 ) ) {
				AxisLayout.buildRegionShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints,
						true );
			} else if( item.matchesType( 78 ) ) {
				ArrayList l = ArcFactory.buildCurveShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints );

				arcs.addAll( l );
			} else if( item.matchesType( 77 ) ) {
				ArcFactory.drawMarkers(
						canvas,
						item,
						frame );
			} else if( item.matchesType( 76 ) ) {
				ArcFactory.drawLinks(
						canvas,
						frame,
						item );
			} else if( item.matchesType( 75 ) ) {
				ArrayList l = ArcFactory.buildStepShapes(
						canvas,
						item,
						frame,
						portMinY2,
						sclY2,
						numPoints );

				arcs.addAll( l );
			}
		}

		AxisModel divX = aChartContext.portD;
		AxisModel divY = aChartContext.portE;

		if( !primary.isHidden() && aChartContext.getPortIn().enabled ) {

			if( primary.kind != 57 && primary.kind != 59 ) {

				if( reversedX ) {

					// A horizontal "bar" is being drawn. The first series should be the
					// X axis ( not the Y axis ).
					AxisRenderer.drawVerticalAxis(
							canvas,
							aChartContext.getPortIn(),
							divX.reversed,
							lowerX,
							frame,
							maxValuesX );
				} else if( ( primary.kind == 60 || primary.kind == 12 ) &&
						( "valAx".equals( aChartContext.getPortIn().titleString ) ||
								( "".equals( aChartContext.getPortIn().titleString ) && !aChartContext.getPortIn().customTitle ) ) ) {

					findFirstUnfilled( series1 );
					AxisRenderer.drawSeriesTicks(
							canvas,
							aChartContext.getPortIn(),
							divX.reversed,
							portMinX,
							frame );
				} else {
					AxisRenderer.drawAxisTicks(
							canvas,
							aChartContext.getPortIn(),
							divX.reversed,
							portMinX,
							frame,
							maxValuesX );
				}
			}
		}

		if( !secondary.isHidden() && aChartContext.getPortOut().enabled ) {

			if( secondary.kind != 57 && secondary.kind != 59 ) {

				if( reversedY ) {

					AxisRenderer.drawVerticalAxis(
							canvas,
							aChartContext.getPortOut(),
							divY.reversed,
							lowerY,
							frame,
							maxValuesY );
				} else if( secondary.kind == 60 || secondary.kind == 12 ) {

					findFirstUnfilled( series2 );
					AxisRenderer.drawSeriesTicks(
							canvas,
							aChartContext.getPortOut(),
							divY.reversed,
							portMinY,
							frame );
				} else {
					AxisRenderer.drawAxisTicks(
							canvas,
							aChartContext.getPortOut(),
							divY.reversed,
							portMinY,
							frame,
							maxValuesY );
				}
			}
		}

		if( ( divX.enabled && primary.kind != 74 ) ) {

			if( reversedX ) {
				AxisRenderer.drawHorizontalAxis(
						canvas,
						divX,
						aChartContext.getPortIn().reversed,
						portMaxX,
						frame );
			} else if( primary.kind != 57 && primary.kind != 59 ) {

				AxisRenderer.drawGridLines(
						canvas,
						divX,
						aChartContext.getPortIn().reversed,
						tickMinX,
						frame );
			}
		}

		if( divY.enabled && primary.kind != 74 ) {

			if( reversedY ) {
				AxisRenderer.drawHorizontalAxis(
						canvas,
						divY,
						aChartContext.getPortOut().reversed,
						portMaxY,
						frame );
			} else if( secondary.kind != 57 && secondary.kind != 59 ) {
				AxisRenderer.drawGridLines(
						canvas,
						divY,
						aChartContext.getPortOut().reversed,
						tickMinY,
						frame );
			}
		}

		// Labels of the items that are not deferred.
		for( int n = 0; n < working.size(); n++ ) {

			ElementNode item = (ElementNode)working.get( n );

			if( !item.isDeferred() ) {
				AxisLayout.drawItemLabels(
						canvas,
						item.getStartItems(),
						item.kind,
						frame );

				AxisLayout.drawItemLabels(
						canvas,
						item.getEndItems(),
						item.kind,
						frame );
			}
		}

		for( int n = 0; n < working.size() && !cancel; n++ ) {

			ElementNode item = (ElementNode)working.get( n );

			int numPoints = maxValuesX;
			float lowerY2 = portMinX;
			double sclY2 = sclX;
			if( item.getAxisGroup() != 1 ) {
				numPoints = maxValuesY;
				lowerY2 = portMinY;
				sclY2 = sclY;
			}

			if( aChartContext.useFocus ) {

				if( aChartContext.portD == aChartContext.focusedPort ) {
					lowerY2 = portMinX;
					sclY2 = sclX;
				} else {
					lowerY2 = portMinY;
					sclY2 = sclY;
				}
			}

			if( item.matchesType( 37, 40 ) ) {
				ArrayList l = ArcFactory.buildRangeShapes(
						canvas,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints,
						false );

				lines.addAll( l );
			} else if( item.matchesType( 38, 41 ) ) {
				ArrayList l = ArcFactory.buildBandShapes(
						canvas,
						item,
						frame,
						lowerY2,
						numPoints,
						false );

				lines.addAll( l );
			} else if( item.matchesType( 39, 42 ) ) {
				ArrayList l = ArcFactory.buildSpanShapes(
						canvas,
						item,
						frame,
						lowerY2,
						numPoints,
						false );

				lines.addAll( l );
			} else if( item.matchesSubtype( 57 ) ) {
				ArrayList l = ArcFactory.buildRadarShapes(
						canvas,
						item,
						frame,
						numPoints );
				words.addAll( l );
			}
		}

		for( int n = 0; n < working.size() && !cancel; n++ ) {
			ElementNode item = (ElementNode)working.get( n );

			ArrayList l = item.extraList;
			if( l != null ) {
				AxisLayout.drawExtraLabels( canvas, item, l, frame );
			}
		}

		// Labels of the deferred items.
		for( int n = 0; n < working.size(); n++ ) {

			ElementNode seriesItem = (ElementNode)working.get( n );

			if( seriesItem.isDeferred() ) {

				AxisLayout.drawItemLabels(
						canvas,
						seriesItem.getStartItems(),
						seriesItem.kind,
						frame );

				AxisLayout.drawItemLabels(
						canvas,
						seriesItem.getEndItems(),
						seriesItem.kind,
						frame );
			}
		}

		for( int n = 0; n < working.size() && !cancel; n++ ) {

			ElementNode item = (ElementNode)working.get( n );

			int numPoints = maxValuesX;
			float lowerY2 = portMinX;
			double sclY2 = sclX;
			if( item.getAxisGroup() != 1 ) {
				numPoints = maxValuesY;
				lowerY2 = portMinY;
				sclY2 = sclY;
			}

			if( aChartContext.useFocus ) {

				if( aChartContext.portD == aChartContext.focusedPort ) {
					lowerY2 = portMinX;
					sclY2 = sclX;
				} else {
					lowerY2 = portMinY;
					sclY2 = sclY;
				}
			}

			if( item.matchesSubtype( 60 ) ) {
				ArrayList l = AxisLayout.buildLineShapes(
						canvas,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints,
						false );

				lines.addAll( l );
			}

			else if( item.matchesType( 12, 13 ) ) {
				ArrayList l = AxisLayout.buildRegionShapes(
						canvas,
						item,
						frame,
						lowerY2,
						sclY2,
						numPoints,
						false );

				lines.addAll( l );
			}

		}

		for( int n = 0; n < working.size(); n++ ) {

			ElementNode seriesItem = (ElementNode)working.get( n );

			float lowerY2 = lowerX;
			float portMinY2 = portMinX;
			double sclY2 = sclX;
			if( seriesItem.getAxisGroup() != 1 ) {
				lowerY2 = lowerY;
				portMinY2 = portMinY;
				sclY2 = sclY;
			}

			if( seriesItem.cellItems.getCount() > 0 ) {

				if( seriesItem.kind == 6 ||
						seriesItem.kind == 7 ||
						seriesItem.kind == 8 ) {

					AxisLayout.drawAreaLabels(
							canvas,
							seriesItem,
							frame,
							lowerY2,
							sclY2 );

				} else {

					AxisLayout.drawLabels(
							canvas,
							seriesItem,
							frame,
							portMinY2,
							sclY2 );

				}
			}
		}

		ArcFactory.drawArcs(
				canvas,
				aChartContext,
				arcs );

		ArcFactory.drawLines(
				canvas,
				aChartContext,
				lines );

		ArcFactory.drawAreas(
				canvas,
				aChartContext,
				frame,
				areas );

		ArcFactory.drawRadarShapes(
				canvas,
				words );

		ArcFactory.fillShapes(
				canvas,
				aChartContext,
				connectors1a );

		ArcFactory.outlineShapes(
				canvas,
				connectors2b );

		if( aChartContext.pendingLayout.isDirty() ) {
			aChartContext.pendingLayout.update();
		}

		boolean canvasStopped;

		canvasStopped = false;

		if( aChartContext.frame.lines.isVisible() ) {
			AbstractGraphicsContext target = aChartContext.canvas;
			if( target.getMode() != 4 ) {
				target.save();
				canvasStopped = true;
			}
		}

		if( primary.isHidden() ) {

			AxisRenderer.drawHiddenAxis(
					canvas,
					series1,
					aChartContext.getPortIn(),
					frame );
		} else if( ( primary.kind == 57 ||
				primary.kind == 59 ) ) {

			// The grid was drawn before the series.
		} else if( aChartContext.getPortIn().enabled ) {

			if( reversedX ) {
				AxisRenderer.drawSeriesLabels(
						canvas,
						aChartContext.getPortIn(),
						divX.reversed,
						lowerX,
						frame,
						maxValuesX );
			} else if( ( primary.kind == 60 ||
					primary.kind == 12 ) &&
					( "valAx".equals( aChartContext.getPortIn().titleString ) ||
							( "".equals( aChartContext.getPortIn().titleString ) && !aChartContext.getPortIn().customTitle ) ) ) {

				ElementNode item = findFirstUnfilled( series1 );
				AxisRenderer.drawRotatedAxisLabels(
						canvas,
						aChartContext.getPortIn(),
						divX.reversed,
						portMinX,
						frame,
						item );
			} else {
				AxisRenderer.drawAxisLabels(
						canvas,
						aChartContext.getPortIn(),
						divX.reversed,
						portMinX,
						frame,
						maxValuesX,
						reversedX );
			}
		}

		if( secondary.isHidden() ) {

			AxisRenderer.drawHiddenAxis(
					canvas,
					series2,
					aChartContext.getPortOut(),
					frame );
		} else if( ( secondary.kind == 57 ||
				secondary.kind == 59 ) ) {

		} else if( aChartContext.getPortOut().enabled ) {

			if( reversedY ) {

				AxisRenderer.drawSeriesLabels(
						canvas,
						aChartContext.getPortOut(),
						divY.reversed,
						lowerY,
						frame,
						maxValuesY );
			} else if( secondary.kind == 60 || secondary.kind == 12 ) {

				ElementNode item = findFirstUnfilled( series2 );
				AxisRenderer.drawRotatedAxisLabels(
						canvas,
						aChartContext.getPortOut(),
						divY.reversed,
						portMinY,
						frame,
						item );
			} else {
				AxisRenderer.drawAxisLabels(
						canvas,
						aChartContext.getPortOut(),
						divY.reversed,
						portMinY,
						frame,
						maxValuesY,
						reversedY );
			}

		}

		if( divX.enabled && primary.kind != 74 ) {

			if( reversedX ) {

				AxisRenderer.drawAxisLabels2(
						canvas,
						divX,
						aChartContext.getPortIn().reversed,
						portMaxX,
						frame,
						primary );
			} else if( primary.kind != 57 && primary.kind != 59 ) {

				AxisRenderer.drawAxisLabels(
						canvas,
						divX,
						aChartContext.getPortIn().reversed,
						tickMinX,
						frame,
						primary );
			} else {

				AxisRenderer.drawRadialAxis(
						canvas,
						series1,
						aChartContext.portD,
						frame );
			}

		}
		if( divY.enabled && primary.kind != 74 ) {

			if( reversedY ) {

				AxisRenderer.drawAxisLabels2(
						canvas,
						divY,
						aChartContext.getPortOut().reversed,
						portMaxY,
						frame,
						secondary );
			} else if( secondary.kind == 57 || secondary.kind == 59 ) {

				AxisRenderer.drawRadialAxis(
						canvas,
						series2,
						aChartContext.portE,
						frame );
			} else {

				AxisRenderer.drawAxisLabels(
						canvas,
						divY,
						aChartContext.getPortOut().reversed,
						tickMinY,
						frame,
						secondary );
			}

		}

		if( aChartContext.frame.lines.isVisible() && canvasStopped ) {
			aChartContext.canvas.restore();
		}

		boolean autoState = false;
		if( aChartContext.frame.lines.isVisible() &&
				aChartContext.header.lines.isVisible() ) {
			AbstractGraphicsContext target = aChartContext.canvas;
			if( target.getMode() != 4 ) {
				target.save();
				autoState = true;
			}
		}

		for( int n = 0; n < working.size(); n++ ) {
			ElementNode child = (ElementNode)working.get( n );
			AxisLayout.finishItem( canvas, child );
		}

		if( aChartContext.frame.lines.isVisible() &&
				aChartContext.header.lines.isVisible() &&
				autoState ) {
			aChartContext.canvas.restore();
		}

		if( aChartContext.getPortIn().layout.visible ) {
			aChartContext.getPortIn().layout.finish();
		}

		if( aChartContext.portD.layout.visible ) {
			aChartContext.portD.layout.finish();
		}

		// The display units labels of the secondary axes are drawn only when at least one series
		// uses the secondary group.
		if( ( aChartContext.getPortOut().layout.visible && series2.getCount() > 0 ) ) {
			aChartContext.getPortOut().layout.finish();
		}

		if( ( aChartContext.portE.layout.visible && series2.getCount() > 0 ) ) {
			aChartContext.portE.layout.finish();
		}

		if( aChartContext.rendered ) {

			boolean inverted = ( isInverted( aChartContext.getPortIn() ) ||
					isAllowedKind( aChartContext.type ) );

			aChartContext.timer.layout.x = aChartContext.header.currentRect.x;
			if( !inverted ) {
				aChartContext.timer.layout.y = aChartContext.header.currentRect.getBottom();
				aChartContext.timer.layout.width = aChartContext.header.currentRect.width;

			} else {
				aChartContext.timer.layout.width = aChartContext.header.currentRect.width;
			}

			PlotArea tickData = aChartContext.timer;

			SpreadsheetFunctions.drawTitleBox(
					canvas,
					tickData,
					tickData.layout.x,
					tickData.layout.y,
					tickData.layout.width,

					reversedX,
					reversedY );
		}

		boolean hit = aChartContext.events.enabled;
		if( aChartContext.autoSize ) {

			boolean s2 = false;
			if( aChartContext.frame.lines.isVisible() &&
					aChartContext.events.model.lines.isVisible() ) {
				AbstractGraphicsContext target = aChartContext.canvas;
				if( target.getMode() != 4 ) {
					target.save();
					s2 = true;
				}
			}

			if( series2.getCount() == 0 &&
					( primary.kind == 44 || primary.kind == 35 || hit ) ) {

				ElementNode firstItem = primary;
				if( primary.typeCode == 35 ||
						primary.typeCode == 36 ) {

					// Use the series holding the largest count of elements.
					for( int t = 1; t < itemList.getCount(); t++ ) {

						if( itemList.getChild( t ).dataSet != null &&
								firstItem.dataSet != null ) {

							if( itemList.getChild( t ).dataSet.getCount() > firstItem.dataSet.getCount() ) {
								firstItem = itemList.getItemAt( t );
							}
						}
					}
				}

				if( primary.kind == 44 ) {
					firstItem = (ElementNode)series1.getChildren().get( 0 );
				}

				// Kind 35 with more than one primary series that is not stacked uses the full
				// layout, as does a chart with both series kinds (the same test as layout).
				if( ( primary.kind != 35 ||
						primary.isStacked() ||
						series1.getCount() <= 1 ) &&
						!hasBothSeriesKinds( aChartContext ) ) {

					ChartLabelLayout.layoutWrappedItems(
							canvas,
							aChartContext.events,
							firstItem );
				}

				else {
					ChartLabelLayout.layoutItems(
							canvas,
							aChartContext.events );
				}
			} else {
				ChartLabelLayout.layoutItems(
						canvas,
						aChartContext.events );
			}

			if( aChartContext.frame.lines.isVisible() &&
					aChartContext.events.model.lines.isVisible() &&
					s2 ) {

				aChartContext.canvas.restore();
			}
		}
	}

	/**
	 * Converts a color to a set of balance rgb values.
	 *
	 * @param aColor40 the color to be converted.
	 *
	 * @return the result of the operation.
	 */
	public static Color2 balanceRgb( Color2 aColor40 ) {

		ColorChannel red = new ColorChannel( "r", aColor40.redComponent() & 0xFF );
		ColorChannel green = new ColorChannel( "g", aColor40.greenComponent() & 0xFF );
		ColorChannel blue = new ColorChannel( "b", aColor40.blueComponent() & 0xFF );

		if( red.rank == 0 ||
				green.rank == 0 ||
				blue.rank == 0 ) {
			return Color2.fromRgb( red.rank, green.rank, blue.rank );
		}

		ArrayList<ColorChannel> list = new ArrayList<ColorChannel>();

		list.add( red );
		list.add( green );
		list.add( blue );

		Collections.sort( list );

		ColorChannel first = list.get( 0 );
		ColorChannel second = list.get( 1 );
		ColorChannel third = list.get( 2 );

		int max = first.rank;
		for( ColorChannel item : list ) {
			item.weight = max - item.rank;
		}

		int total = first.rank + second.rank + third.rank;
		int totalDistance = first.weight + second.weight + third.weight;

		int up = 3 * 14;
		int ave = MathUtil2.round( total / (float)up );

		if( total > 30 ) {
			if( third.weight != 0 ) {

				first.rank--;
				ave--;

				if( second.weight != 0 ) {
					// Share of the second component in the total distance.
					float ratio = second.weight / (float)totalDistance;

					int drop = MathUtil2.floor( ratio * ave );
					second.rank -= drop;
					ave -= drop;

					if( ave > 0 ) {
						third.rank -= ave;
					} else {
						third.rank--;
					}

				} else {

					second.rank--;
					ave--;

					if( ave > 0 ) {
						third.rank -= ave;
					} else {
						third.rank--;
					}
				}

			}

			else {

				int pos = 3;
				ave = MathUtil2.floor( ave / (float)pos );

				first.rank -= ave;
				second.rank -= ave;
				third.rank -= ave;
			}
		}

		return Color2.fromRgb( red.rank, green.rank, blue.rank );
	}

	/**
	 * Applies the reversal flags to the four axes.
	 *
	 * @param aChartContext the context describing the chart to be rendered.
	 * @param aReversedX    TRUE if it is reversed in the X axis.
	 * @param aReversedY    TRUE is it is reversed in the Y axis.
	 */
	public static void applyBorderFlags(
			ChartContext4 aChartContext,
			boolean aReversedX,
			boolean aReversedY ) {

		AxisTicks.updateBarPosition( aChartContext.getPortIn(), aReversedX );
		AxisTicks.updateBarPosition( aChartContext.getPortOut(), aReversedY );

		AxisTicks.updateBarPosition( aChartContext.portD, aReversedX );
		AxisTicks.updateBarPosition( aChartContext.portE, aReversedY );
	}

	/**
	 * Locates the first series that has a value which is not blank.
	 *
	 * @param aList2 a list of additional items.
	 *
	 * @return the ElementNode instance, or the first one if none has such a value.
	 */
	public static ElementNode findFirstUnfilled( ItemCollection5 aList2 ) {

		for( int n = 0; n < aList2.getCount(); n++ ) {

			ElementNode item = aList2.getItemAt( n );

			for( int i = 0; i < item.dataSet.getCount(); i++ ) {

				if( !item.dataSet.getAt( i ).bold ) {
					return item;
				}
			}
		}
		return aList2.getItemAt( 0 );
	}



    /**
     * Widens the axis bounds so the bars of each series fit. forward grows the bounds through
     * applyMinimum and backward through setMaximumValue. Orientations 1 and 3 read each point's
     * maxValue and the X error bars (alternatePathStats); the others read amount and the Y error
     * bars (pathStats). A stacked axis on orientation 1 or 3 takes its own loop, which passes the
     * sizes through the axis log scale.
     */
    public static void populateAxisTicks(AxisModel axis, ItemCollection5 data, boolean forward, boolean backward) {
        ArrayList ticks = axis.extraLabels;
        int axisOrient = axis.orientation;
        boolean usePrimary;
        if (axisOrient != 1 && axisOrient != 3) {
            usePrimary = false;
        } else {
            if (axis.stacked) {
                // Stacked series extend the range by the values of the series drawn before them.
                boolean horizontal = axisOrient == 1 || axisOrient == 3;
                ArrayList sorted = data.sortedItems();
                for (int itemIndex = 0; itemIndex < sorted.size(); itemIndex++) {
                    ElementNode item = (ElementNode) sorted.get(itemIndex);
                    int flags = item.kind;
                    StatsCollector curve = horizontal ? item.alternatePathStats : item.pathStats;
                    if (curve != null && curve.mode != 2) {
                        boolean fixed = horizontal || axis.forced || flags == 12;
                        double mn = axis.minValue, mx = axis.maxValue;
                        for (int pointIndex = 0; pointIndex < item.dataSet.getCount(); ++pointIndex) {
                            SeriesPoint pt = item.dataSet.getPoint(pointIndex);
                            if (pt.bold) continue;
                            double val;
                            if (horizontal) {
                                if (pt.selected) continue;
                                val = pt.maxValue;
                            } else {
                                if (pt.hidden) continue;
                                val = pt.amount;
                                if (!fixed) {
                                    val = val - axis.interval / 2.0D;
                                }
                            }
                            double bstd = 0.0D, btam = 0.0D;
                            switch (curve.level) {
                                case 0:
                                    if (curve.items.size() > pointIndex) btam = curve.toNumber(curve.items.get(pointIndex));
                                    if (curve.values.size() > pointIndex) bstd = curve.toNumber(curve.values.get(pointIndex));
                                    break;
                                case 1:
                                    btam = curve.value;
                                    bstd = curve.value;
                                    break;
                                case 2:
                                    btam = curve.value * val / 100.0D;
                                    bstd = btam;
                                    break;
                                case 4:
                                    bstd = btam = curve.stdDev(item.dataSet, item.dataSet.getCount());
                                    break;
                            }
                            double dbm = val;
                            if (horizontal && (flags == 15 || flags == 7)) {
                                for (int prevIndex = 0; prevIndex < itemIndex; ++prevIndex) {
                                    SeriesPoint dp = ((ElementNode) sorted.get(prevIndex)).dataSet.getPoint(pointIndex);
                                    if (dp != null) {
                                        double v1 = dp.maxValue;
                                        if (v1 > 0.0D && val > 0.0D) dbm += v1;
                                        if (v1 <= 0.0D && val <= 0.0D) dbm += v1;
                                    }
                                }
                            } else if (horizontal && (flags == 16 || flags == 8)) {
                                double sum = val;
                                for (int prevIndex = 0; prevIndex < itemIndex; ++prevIndex) {
                                    SeriesPoint dp = ((ElementNode) sorted.get(prevIndex)).dataSet.getPoint(pointIndex);
                                    if (dp != null) {
                                        double v1 = dp.maxValue;
                                        if (v1 > 0.0D && val > 0.0D) sum += v1;
                                        if (v1 <= 0.0D && val <= 0.0D) sum += v1;
                                    }
                                }
                                double actotal = 0.0D;
                                for (int otherIndex = 0; otherIndex < sorted.size(); ++otherIndex) {
                                    SeriesPoint dp = ((ElementNode) sorted.get(otherIndex)).dataSet.getPoint(pointIndex);
                                    if (dp != null) {
                                        actotal = Math.abs(dp.maxValue) + actotal;
                                    }
                                }
                                bstd = bstd * 100.0D / actotal;
                                btam = btam * 100.0D / actotal;
                                dbm = sum * 100.0D / actotal;
                            }
                            double pos = axis.applyLogScale(bstd);
                            double neg = axis.applyLogScale(btam);
                            if (fixed) {
                                if (forward && pos > 0.0D && pos + dbm >= axis.getMinimumScaled() && !Double.isInfinite(pos)) {
                                    if ((curve.mode == 0 || curve.mode == 3) && ((pos + dbm) != 0.0D || axis.getMinimumScaled() != 0.0D)) {
                                        double start = axis.getMinimumScaled();
                                        for (double d1 = axis.getScaledMinimum() + start; d1 <= axis.getScaledMinimum() + (pos + dbm); d1 = axis.getScaledMinimum() + d1) {
                                            ticks.add(0, Double.valueOf(d1));
                                        }
                                        axis.applyMinimum(axis.logPow((Double) ticks.get(0)));
                                    }
                                }
                                if (forward && neg < 0.0D && -neg + dbm >= axis.getMinimumScaled() && !Double.isInfinite(neg)) {
                                    if ((curve.mode == 0 || curve.mode == 1) && ((-neg + dbm) != 0.0D || axis.getMinimumScaled() != 0.0D)) {
                                        double start = axis.getMinimumScaled();
                                        for (double d1 = axis.getScaledMinimum() + start; d1 <= axis.getScaledMinimum() + (-neg + dbm); d1 = axis.getScaledMinimum() + d1) {
                                            ticks.add(0, Double.valueOf(d1));
                                        }
                                        axis.applyMinimum(axis.logPow((Double) ticks.get(0)));
                                    }
                                }
                                if (backward && neg > 0.0D && dbm - neg <= axis.getMaximumScaled() && !Double.isInfinite(neg)) {
                                    if ((curve.mode == 0 || curve.mode == 1) && (axis.getMaximumScaled() != 0.0D || !((dbm - neg) < 0.0D))) {
                                        double d1 = axis.getMaximumScaled();
                                        while (true) {
                                            d1 -= axis.getScaledMinimum();
                                            if (!(d1 >= (dbm - neg) - axis.getScaledMinimum())) {
                                                break;
                                            }
                                            ByteUtil.appendValue(ticks, d1);
                                        }
                                        axis.setMaximumValue(axis.logPow((Double) Calculations.getFromSizeMinus(ticks, 1)));
                                    }
                                }
                                if (backward && pos < 0.0D && dbm + pos <= axis.getMaximumScaled() && !Double.isInfinite(pos)) {
                                    if ((curve.mode == 0 || curve.mode == 3) && ((dbm + pos) != 0.0D || axis.maxValue != 0.0D)) {
                                        double d1 = axis.getMaximumScaled();
                                        while (true) {
                                            d1 -= axis.getScaledMinimum();
                                            if (!(d1 >= (dbm + pos) - axis.getScaledMinimum())) {
                                                break;
                                            }
                                            ByteUtil.appendValue(ticks, d1);
                                        }
                                        axis.setMaximumValue(axis.logPow((Double) Calculations.getFromSizeMinus(ticks, 1)));
                                    }
                                }
                                continue;
                            }
                            if (forward && pos > 0.0D && pos + dbm >= axis.minValue) {
                                if (curve.mode == 0 || curve.mode == 3) {
                                    for (double d1 = axis.minValue + axis.interval; d1 <= (pos + dbm) + axis.interval; d1 = axis.interval + d1) {
                                        mn = d1;
                                    }
                                }
                            }
                            if (forward && neg < 0.0D && -neg + dbm >= axis.minValue) {
                                if (curve.mode == 0 || curve.mode == 1) {
                                    for (double d1 = axis.minValue + axis.interval; d1 <= (-neg + dbm) + axis.interval; d1 = axis.interval + d1) {
                                        mn = d1;
                                    }
                                }
                            }
                            if (backward && neg > 0.0D && dbm - neg <= axis.maxValue) {
                                if (curve.mode == 0 || curve.mode == 1) {
                                    for (double d2 = axis.maxValue - axis.interval; d2 >= (dbm - neg) - axis.interval; d2 = d2 - axis.interval) {
                                        mx = d2;
                                    }
                                }
                            }
                            if (backward && pos < 0.0D && dbm + pos <= axis.maxValue) {
                                if (curve.mode == 0 || curve.mode == 3) {
                                    for (double d2 = axis.maxValue - axis.interval; d2 >= (dbm + pos) - axis.interval; d2 = d2 - axis.interval) {
                                        mx = d2;
                                    }
                                }
                            }
                            axis.applyMinimum(mn);
                            axis.setMaximumValue(mx);
                        }
                    }
                }
                return;
            }
            usePrimary = true;
        }
        ArrayList list = data.sortedItems();
        for (int itemIndex = 0; itemIndex < list.size(); itemIndex++) {
            ElementNode item = (ElementNode) list.get(itemIndex);
            int kindB = item.kind;
            StatsCollector curve = usePrimary ? item.alternatePathStats : item.pathStats;
            if (curve != null && curve.mode != 2) {
                boolean fixed = usePrimary || axis.forced || kindB == 12;
                double mn = axis.minValue, mx = axis.maxValue;
                for (int pointIndex = 0; pointIndex < item.dataSet.getCount(); ++pointIndex) {
                    SeriesPoint pt = item.dataSet.getPoint(pointIndex);
                    if (pt.bold) continue;
                    double val;
                    if (usePrimary) {
                        if (pt.selected) continue;
                        val = pt.maxValue;
                    } else {
                        if (pt.hidden) continue;
                        val = pt.amount;
                        if (!fixed) {
                            val = val - axis.interval / 2.0D;
                        }
                    }
                    double bstd = 0.0D, btam = 0.0D;
                    switch (curve.level) {
                        case 0:
                            if (curve.items.size() > pointIndex) btam = curve.toNumber(curve.items.get(pointIndex));
                            if (curve.values.size() > pointIndex) bstd = curve.toNumber(curve.values.get(pointIndex));
                            break;
                        case 1:
                            btam = curve.value;
                            bstd = curve.value;
                            break;
                        case 2:
                            btam = curve.value * val / 100.0D;
                            bstd = btam;
                            break;
                        case 4:
                            bstd = btam = curve.stdDev(item.dataSet, item.dataSet.getCount());
                            break;
                    }
                    double dbm = val;
                    if (usePrimary && (kindB == 15 || kindB == 7)) {
                        for (int prevIndex = 0; prevIndex < itemIndex; ++prevIndex) {
                            SeriesPoint dp = ((ElementNode) list.get(prevIndex)).dataSet.getPoint(pointIndex);
                            if (dp != null) {
                                double v1 = dp.maxValue;
                                if (v1 > 0.0D && val > 0.0D) dbm += v1;
                                if (v1 <= 0.0D && val <= 0.0D) dbm += v1;
                            }
                        }
                    } else if (usePrimary && (kindB == 16 || kindB == 8)) {
                        double sum = val;
                        for (int prevIndex = 0; prevIndex < itemIndex; ++prevIndex) {
                            SeriesPoint dp = ((ElementNode) list.get(prevIndex)).dataSet.getPoint(pointIndex);
                            if (dp != null) {
                                double v1 = dp.maxValue;
                                if (v1 > 0.0D && val > 0.0D) sum += v1;
                                if (v1 <= 0.0D && val <= 0.0D) sum += v1;
                            }
                        }
                        double actotal = 0.0D;
                        for (int otherIndex = 0; otherIndex < list.size(); ++otherIndex) {
                            SeriesPoint dp = ((ElementNode) list.get(otherIndex)).dataSet.getPoint(pointIndex);
                            if (dp != null) {
                                actotal = Math.abs(dp.maxValue) + actotal;
                            }
                        }
                        dbm = sum * 100.0D / actotal;
                        bstd = bstd * 100.0D / actotal;
                        btam = btam * 100.0D / actotal;
                    }
                    if (fixed) {
                        if (forward && bstd > 0.0D && bstd + dbm >= axis.minValue) {
                            if ((curve.mode == 0 || curve.mode == 3) && ((bstd + dbm) != 0.0D || axis.minValue != 0.0D)) {
                                for (double d1 = axis.minValue + axis.interval; d1 <= axis.interval + (bstd + dbm); d1 += axis.interval) {
                                    ticks.add(0, Double.valueOf(d1));
                                }
                                axis.applyMinimum((Double) ticks.get(0));
                            }
                        }
                        if (forward && btam < 0.0D && -btam + dbm >= axis.minValue) {
                            if ((curve.mode == 0 || curve.mode == 1) && ((-btam + dbm) != 0.0D || axis.minValue != 0.0D)) {
                                double d1 = axis.minValue;
                                while (true) {
                                    d1 += axis.interval;
                                    if (!(d1 <= axis.interval + (-btam + dbm))) {
                                        break;
                                    }
                                    ticks.add(0, Double.valueOf(d1));
                                }
                                axis.applyMinimum((Double) ticks.get(0));
                            }
                        }
                        if (backward && btam > 0.0D && dbm - btam <= axis.maxValue) {
                            if ((curve.mode == 0 || curve.mode == 1) && (axis.maxValue != 0.0D || (dbm - btam) != 0.0D)) {
                                double d2 = axis.maxValue;
                                while (true) {
                                    double step = axis.interval;
                                    d2 -= step;
                                    if (!(d2 >= (dbm - btam) - step)) {
                                        break;
                                    }
                                    ByteUtil.appendValue(ticks, d2);
                                }
                                axis.setMaximumValue((Double) Calculations.getFromSizeMinus(ticks, 1));
                            }
                        }
                        if (backward && bstd < 0.0D && dbm + bstd <= axis.maxValue) {
                            if ((curve.mode == 0 || curve.mode == 3) && ((dbm + bstd) != 0.0D || axis.maxValue != 0.0D)) {
                                double d2 = axis.maxValue;
                                while (true) {
                                    double step = axis.interval;
                                    d2 -= step;
                                    if (!(d2 >= (dbm + bstd) - step)) {
                                        break;
                                    }
                                    ByteUtil.appendValue(ticks, d2);
                                }
                                axis.setMaximumValue((Double) Calculations.getFromSizeMinus(ticks, 1));
                            }
                        }
                        continue;
                    }
                    if (forward && bstd > 0.0D && bstd + dbm >= axis.minValue) {
                        if (curve.mode == 0 || curve.mode == 3) {
                            for (double d2 = axis.minValue + axis.interval; d2 <= (bstd + dbm) + axis.interval; d2 = axis.interval + d2) {
                                mn = d2;
                            }
                        }
                    }
                    if (forward && btam < 0.0D && -btam + dbm >= axis.minValue) {
                        if (curve.mode == 0 || curve.mode == 1) {
                            for (double d2 = axis.minValue + axis.interval; d2 <= (-btam + dbm) + axis.interval; d2 = axis.interval + d2) {
                                mn = d2;
                            }
                        }
                    }
                    if (backward && btam > 0.0D && dbm - btam <= axis.maxValue) {
                        if (curve.mode == 0 || curve.mode == 1) {
                            for (double d2 = axis.maxValue - axis.interval; d2 >= (dbm - btam) - axis.interval; d2 = d2 - axis.interval) {
                                mx = d2;
                            }
                        }
                    }
                    if (backward && bstd < 0.0D && dbm + bstd <= axis.maxValue) {
                        if (curve.mode == 0 || curve.mode == 3) {
                            for (double d2 = axis.maxValue - axis.interval; d2 >= (dbm + bstd) - axis.interval; d2 = d2 - axis.interval) {
                                mx = d2;
                            }
                        }
                    }
                    axis.applyMinimum(mn);
                    axis.setMaximumValue(mx);
                }
            }
        }
    }

    public static void copyFrom(AxisModel axis, AxisModel other) {
        axis.extraLabels = other.extraLabels;
        axis.applyMinimum(other.minValue);
        axis.setMaximumValue(other.maxValue);
        axis.gridStyle = other.gridStyle;
        axis.setInterval(other.interval);
        axis.offset = other.offset;
        axis.setMinimumValue(other.unit);
    }

    /**
     * After the combined range of both groups was scaled on source, axis (the value axis that
     * shows it) takes source's range and tick list, as copyFrom; the same axis is left alone.
     */
    public static void setAxisOrder(AxisModel axis, AxisModel source) {
        if (axis != source) {
            copyFrom(axis, source);
        }
    }

    public static void updateAllAxes(ChartContext4 context) {
        updateTickCounts(context.getPortIn());
        updateTickCounts(context.portD);
        updateTickCounts(context.getPortOut());
        updateTickCounts(context.portE);
        updateTickCounts(context.portP);
    }

    public static void chooseAxisPlacement(AxisModel target, AxisModel origin, ItemCollection5 data, ChartContext4 context) {
        int kind = data.getItemAt(0).kind;
        switch (target.kind) {
            case 0:
                target.placement = 2;
                if (origin.crossed) target.placement = 1;
                break;
            case 1:
                target.placement = 1;
                if (origin.crossed) target.placement = 2;
                break;
            case 2:
                target.placement = 3;
                if (origin.mode == 1) {
                    if (!origin.crossed) target.placement = 2;
                    else target.placement = 1;
                } else if (origin.mode == 0) {
                    if (origin.orientation == 1 || origin.orientation == 3) {
                        origin.setScaled(0.0D);
                    } else if (origin.orientation == 0 || origin.orientation == 2) {
                        if (kind != 60 && kind != 12) origin.setScaled(origin.maxValue);
                        else origin.setScaled(0.0D);
                    }
                }
                if (origin.mode == 2) {
                    if (origin.labelMode != 2
                            && (origin.orientation == 0 || origin.orientation == 2)
                            && data.getItemAt(0).kind != 12 && data.getItemAt(0).kind != 60) {
                        int chartTotal = maxValueCount(data.items);
                        if (origin.flagged || context.isolated) ++chartTotal;
                        if (chartTotal <= 1) chartTotal = 2;
                        double axEnd = origin.minLimit;
                        if (origin.mode == 1) axEnd = chartTotal;
                        if (axEnd > chartTotal) axEnd = chartTotal;
                        else if (axEnd < 1.0D) axEnd = 1.0D;
                        if (!origin.crossed) {
                            if (axEnd == 1.0D) target.placement = 1;
                        } else {
                            if (axEnd == 1.0D) target.placement = 2;
                        }
                    } else {
                        double axEnd = origin.maxValue;
                        if (axEnd < 0.0D && kind == 74) axEnd = 0.0D;
                        if (origin.minLimit <= axEnd) {
                            if (origin.crossed) target.placement = 2;
                            else target.placement = 1;
                        }
                    }
                }
                break;
            case 3:
                target.placement = 0;
                break;
        }
    }

    public static void buildSeriesItems(ChartContext4 context) {
        ArrayList list = context.itemList.sortedItems();
        AxisModel2 items = context.timer.renderer;
        for (int index = 0; index < list.size(); ++index) {
            ElementNode item = (ElementNode) list.get(index);
            SessionHandler ch = new SessionHandler(context, context.timer, index);
            ch.label = item.getDescription();
            if (item.hasOutline()) {
                ch.drawPackets(item.outline);
            }
            ch.count = 1;
            ch.owner = item;
            ByteUtil.appendValue(items.items, ch);
        }
    }

    public static void applyLabelRotation(AxisModel axis, boolean flag) {
        ChartContext4 context = axis.axisStyle;
        switch (axis.orientation) {
            case 1:
            case 3:
                flag = !flag;
                break;
        }
        if (flag && axis.gridLines.autoAngle) {
            axis.gridLines.setAngle(90);
        }
    }

    public static void updateRangeBounds(AxisModel axis, boolean flag, IntRectangle rect) {
        ChartContext4 context = axis.axisStyle;
        switch (axis.orientation) {
            case 1:
            case 3:
                flag = !flag;
                break;
        }
        IntRectangle bounds;
        if (flag) {
            bounds = axis.gridLines.pageContext.originalRect;
            bounds.width = Calculations.diffQuotientOffset(rect.height, bounds.height, 2, rect.width);
            if (bounds.width < rect.width) bounds.width = rect.width;
        } else {
            bounds = axis.gridLines.pageContext.originalRect;
            bounds.x = Calculations.diffQuotientOffset(rect.y, bounds.y, 2, rect.x);
            if (bounds.x < rect.x) bounds.x = rect.x;
        }
    }

    public static boolean hasBothSeriesKinds(ChartContext4 context) {
        boolean hasPrimary = false;
        boolean hasSecondary = false;
        for (int index = 1; index < context.itemList.getCount(); ++index) {
            if (context.itemList.getItemAt(index).matchesSubtype(44)) {
                hasPrimary = true;
            }
            if (context.itemList.getItemAt(index).matchesSubtype(35)) {
                hasSecondary = true;
            }
        }
        return hasPrimary && hasSecondary;
    }



    /**
     * Lays out the chart widget bounds and elements.
     *
     * @param widget The widget that needs to be laid out.
     * @throws Exception An error occurred during layout.
     */
    public static void layout(ChartContext4 widget) throws Exception {
        AbstractGraphicsContext abstractGraphicsContext = widget.getCanvas();
        ItemCollection5 iteminfoBase = widget.getItemList();
        if (widget.getItemList().getCount() == 0) {
            return;
        }
        if (maxValueCount(widget.getItemList().getItems()) == 0) {
            return;
        }
        if (!"".equals(AxisTicks.checkPrimaryAxisSeries(widget))) {
            Iterator iterator = iteminfoBase.iterator();
            while (iterator.hasNext()) {
                ((ElementNode) iterator.next()).setShown(false);
            }
        }
        ItemCollection5 runtimeChartIteminfo = new ItemCollection5(widget);
        ItemCollection5 runtimeChartIteminfo2 = new ItemCollection5(widget);
        for (ElementNode elementStyle : (Iterable<ElementNode>) iteminfoBase) {
            if (elementStyle.getAxisGroup() == 1) {
                runtimeChartIteminfo.addItem(elementStyle);
            } else {
                runtimeChartIteminfo2.addItem(elementStyle);
            }
        }
        ElementNode primaryItem = runtimeChartIteminfo.getItemAt(0);
        ElementNode elementStyle2 = new ElementNode(widget, null, 14);
        if (runtimeChartIteminfo2.getCount() > 0) {
            elementStyle2 = runtimeChartIteminfo2.getItemAt(0);
        }
        resetSeriesState(widget, runtimeChartIteminfo, runtimeChartIteminfo2);
        boolean isScatterChart = isAllowedCode(primaryItem.getKind());
        boolean isScatterChart2 = isAllowedCode(elementStyle2.getKind());
        boolean counteryAxis = isSecondaryOnly(runtimeChartIteminfo);
        boolean serierAxis2 = isSecondaryOnly(runtimeChartIteminfo2);
        boolean rescale = AxisTicks.shouldRescale(widget.getPortOut(), counteryAxis, serierAxis2, elementStyle2);
        if (rescale && isScatterChart == isScatterChart2) {
            updateAxisFlags(iteminfoBase, widget.getPortIn());
            widget.getPortOut().labelScale = widget.getPortIn().labelScale;
            if (!widget.getPortIn().isVisible() && widget.getPortOut().isVisible()) {
                widget.getPortIn().highlighted = true;
                widget.getPortOut().highlighted = true;
            }
            widget.getPortOut().setActive(widget.getPortIn().isVisible());
            widget.getPortOut().redrawn = true;
            widget.getPortIn().redrawn = true;
        } else {
            updateAxisFlags(runtimeChartIteminfo, widget.getPortIn());
            updateAxisFlags(runtimeChartIteminfo2, widget.getPortOut());
        }
        if (((ItemList15) widget.getItemHost().getIncoming()).getCount() > 0) {
            widget.getItemList().dirty = true;
        }
        if (((ItemList15) widget.getItemHost().getOutgoing()).getCount() > 0) {
            widget.getItemList().locked = true;
        }
        widget.getItemList().setIncomingLinks(collectLevels(widget.getItemList().getIncoming()));
        widget.getItemList().setOutgoingLinks(collectLevels(widget.getItemList().getOutgoing()));
        widget.getItemList().setSelectedItems(collectLastLevel(widget.getItemList().getIncoming()));
        widget.getItemList().setPendingItems(collectLastLevel(widget.getItemList().getOutgoing()));
        if (widget.getPortOut().redrawn) {
            AxisTicks.copyAxisState(widget.getFillC(), widget.getFillB());
            rebuildSeriesEntries(widget);
        }
        updateAllAxes(widget);
        AxisLayout.assignSeries(widget.getPortIn(), widget.getItemList().getSelectedItems(), runtimeChartIteminfo);
        AxisLayout.assignSeries(widget.getPortOut(), widget.getItemList().getPendingItems(), runtimeChartIteminfo2);
        SpreadsheetFunctions.attachSeries(widget.getPortIn(), widget.getPortD(), runtimeChartIteminfo, primaryItem);
        SpreadsheetFunctions.attachSeries(widget.getPortOut(), widget.getPortE(), runtimeChartIteminfo2, elementStyle2);
        applyBorderFlags(widget, isScatterChart, isScatterChart2);
        boolean collapsible = ChartLabelLayout.isCollapsible(widget);
        widget.getEvents().hasDataTitle = collapsible;
        AxisTicks.applyCellStyles(widget);
        int altAreaX = widget.createViewport().getX() + 10;
        int altAreaY = widget.createViewport().getY() + 10;
        int altAreaWidth = widget.createViewport().getWidth() - 20;
        int altAreaHeight = widget.createViewport().getHeight() - 20;
        IntRectangle areaBounds = new IntRectangle(altAreaX, altAreaY, altAreaWidth, altAreaHeight);
        int bound1X = widget.createViewport().getWidth() - 4;
        int bound1Y = widget.createViewport().getHeight() - 4;
        widget.plotBounds = new IntRectangle(0, 0, bound1X, bound1Y);
        if (widget.getScroller().isVisible()) {
            float factor = widget.getScroller().getPageContext().getFont().getSize() > 20.0F ? 0.85F : 0.81F;
            float value = widget.getWidth() * factor;
            float value2 = widget.getHeight() * 0.5F;
            Vector2F vector2F1 = new Vector2F(value, value2);
            IntDimension size = widget.getScroller().measure(vector2F1);
            widget.getScroller().getPageContext().originalRect.setX((widget.getWidth() - size.getWidth()) / 2);
            widget.getScroller().getPageContext().originalRect.setY(widget.createViewport().getY() + 10);
            widget.getScroller().getPageContext().originalRect.setSize(size);
            // unless overlaid, the scroller takes room above the plot area
            if (!widget.getScroller().hasRange) {
                int y4 = areaBounds.getY();
                areaBounds.setY(size.getHeight() + y4 + 8);
                areaBounds.setHeight(areaBounds.getHeight() - (size.getHeight() + 8));
                IntRectangle y6 = widget.plotBounds;
                int plotTop = y6.getY();
                y6.setY(size.getHeight() + plotTop + 10);
                IntRectangle y7 = widget.plotBounds;
                y7.setHeight(y7.getHeight() - (size.getHeight() + 10));
            }
        }
        if (widget.isAutoSize()) {
            if (runtimeChartIteminfo2.getCount() == 0 && (primaryItem.getKind() == 44 || primaryItem.getKind() == 35 || collapsible)) {
                ElementNode style1 = primaryItem;
                if (primaryItem.typeCode == 35 || primaryItem.typeCode == 36) {
                    for (int j = 1; j < widget.getItemList().getCount(); j++) {
                        if (widget.getItemList().getEntry(j).dataSet != null && style1.getPoints() != null
                                && widget.getItemList().getEntry(j).dataSet.getCount() > style1.getPoints().getCount()) {
                            style1 = widget.getItemList().getItemAt(j);
                        }
                    }
                }
                if (primaryItem.getKind() == 35 && !primaryItem.isStacked() && runtimeChartIteminfo.getCount() > 1 || hasBothSeriesKinds(widget)) {
                    buildSeriesEntries(widget, isScatterChart, isScatterChart2);
                    IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                    ChartLabelLayout.computeFittedLayout(abstractGraphicsContext, widget.getEvents(), areaBoundsArray);
                    areaBounds = areaBoundsArray[0];
                } else {
                    createDataLabels(widget, style1);
                    IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                    ChartLabelLayout.computeVerticalLayout(abstractGraphicsContext, widget.getEvents(), style1, areaBoundsArray);
                    areaBounds = areaBoundsArray[0];
                }
            } else {
                buildSeriesEntries(widget, isScatterChart, isScatterChart2);
                IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                ChartLabelLayout.computeFittedLayout(abstractGraphicsContext, widget.getEvents(), areaBoundsArray);
                areaBounds = areaBoundsArray[0];
            }
        }
        int areaBoundsX = areaBounds.getX();
        int areaBoundsY = areaBounds.getY();
        int areaBoundsWidth = areaBounds.getWidth();
        int areaBoundsHeight = areaBounds.getHeight();
        IntRectangle intRectangle1 = new IntRectangle(areaBoundsX, areaBoundsY, areaBoundsWidth, areaBoundsHeight);
        if (widget.getPortIn().getTitle().isVisible()) {
            applyLabelRotation(widget.getPortIn(), isScatterChart);
            float value = widget.getWidth();
            float value2;
            float value3;
            if (isScatterChart) {
                value2 = value * 0.2F;
                value3 = widget.getHeight() * 0.8F;
            } else {
                value2 = value * 0.8F;
                value3 = widget.getHeight() * 0.2F;
            }
            Vector2F vector2F1 = new Vector2F(value2, value3);
            IntDimension size = widget.getPortIn().getTitle().measure(vector2F1);
            if (widget.getPortD().getOrientation() == 1 && !widget.getPortD().isFlipped()
                    || widget.getPortD().getOrientation() != 1 && widget.getPortD().isFlipped()) {
                widget.getPortIn().labelsHidden = false;
            }
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            placeBox(widget.getPortIn(), areaBoundsArray, isScatterChart, size);
            areaBounds = areaBoundsArray[0];
        }
        if (widget.getPortD().getTitle().isVisible()) {
            applyLabelRotation(widget.getPortD(), isScatterChart);
            Vector2F vector2F1;
            if (isScatterChart) {
                float value2 = widget.getWidth() * 0.8F;
                float value3 = widget.getHeight() * 0.2F;
                vector2F1 = new Vector2F(value2, value3);
            } else {
                float value2 = widget.getWidth() * 0.2F;
                float value3 = widget.getHeight() * 0.8F;
                vector2F1 = new Vector2F(value2, value3);
            }
            IntDimension size2 = widget.getPortD().getTitle().measure(vector2F1);
            if (widget.getPortIn().getOrientation() == 1 && !widget.getPortIn().isFlipped()
                    || widget.getPortIn().getOrientation() != 1 && widget.getPortIn().isFlipped()) {
                widget.getPortD().labelsHidden = false;
            }
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            placeBox(widget.getPortD(), areaBoundsArray, isScatterChart, size2);
            areaBounds = areaBoundsArray[0];
        }
        if (widget.getPortOut().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
            applyLabelRotation(widget.getPortOut(), isScatterChart2);
            float value = widget.getWidth();
            float value2;
            float value3;
            if (isScatterChart) {
                value2 = value * 0.2F;
                value3 = widget.getHeight() * 0.8F;
            } else {
                value2 = value * 0.8F;
                value3 = widget.getHeight() * 0.2F;
            }
            Vector2F vector2F1 = new Vector2F(value2, value3);
            IntDimension size = widget.getPortOut().getTitle().measure(vector2F1);
            widget.getPortOut().labelsHidden = !(isScatterChart == isScatterChart2 ? widget.getPortIn() : widget.getPortD()).labelsHidden;
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            placeBox(widget.getPortOut(), areaBoundsArray, isScatterChart2, size);
            areaBounds = areaBoundsArray[0];
        }
        if (widget.getPortE().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
            applyLabelRotation(widget.getPortE(), isScatterChart2);
            Vector2F vector2F1;
            if (isScatterChart) {
                float value2 = widget.getWidth() * 0.8F;
                float value3 = widget.getHeight() * 0.2F;
                vector2F1 = new Vector2F(value2, value3);
            } else {
                float value2 = widget.getWidth() * 0.2F;
                float value3 = widget.getHeight() * 0.8F;
                vector2F1 = new Vector2F(value2, value3);
            }
            IntDimension size2 = widget.getPortE().getTitle().measure(vector2F1);
            widget.getPortE().labelsHidden = !(isScatterChart == isScatterChart2 ? widget.getPortD() : widget.getPortIn()).labelsHidden;
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            placeBox(widget.getPortE(), areaBoundsArray, isScatterChart2, size2);
            areaBounds = areaBoundsArray[0];
        }
        ChartLabelLayout.adjustCrossAxis(widget.getEvents(), areaBounds);
        int effectiveWidth = widget.getEffectiveWidth();
        int effectiveHeight = widget.getEffectiveHeight();
        IntRectangle intRectangle = new IntRectangle(0, 0, effectiveWidth, effectiveHeight);
        if (!widget.getPointerTarget().isSizeFixed()) {
            if (widget.getPointerTarget().getRect().getY() < 0) {
                CellModel widgetStyle = widget.getPointerTarget();
                int value = widget.getPointerTarget().getClampedHeight();
                widgetStyle.setLevel(widget.getPointerTarget().getRect().getY() + value);
                widget.getPointerTarget().setWidth(0);
            }
            if (widget.getPointerTarget().getRect().getX() < 0) {
                CellModel widgetStyle = widget.getPointerTarget();
                int value = widget.getPointerTarget().getMaxWidth();
                widgetStyle.setSelectedIndex(widget.getPointerTarget().getRect().getX() + value);
                widget.getPointerTarget().setMode(0);
            }
            int maxWidth = widget.getPointerTarget().getMaxWidth();
            if (widget.getPointerTarget().getLeft() + maxWidth > 4000) {
                widget.getPointerTarget().setSelectedIndex(4000 - widget.getPointerTarget().getLeft());
            }
            int maxHeight = widget.getPointerTarget().getClampedHeight();
            if (widget.getPointerTarget().getTop() + maxHeight > 4000) {
                widget.getPointerTarget().setLevel(4000 - widget.getPointerTarget().getTop());
            }
            areaBounds.setX(widget.getPointerTarget().getLeftOffset());
            areaBounds.setY(widget.getPointerTarget().getTopOffset());
            areaBounds.setWidth(widget.getPointerTarget().getUnitWidth());
            areaBounds.setHeight(widget.getPointerTarget().getUnitHeight());
            if (areaBounds.getRight() > widget.getWidth()) {
                areaBounds.setWidth(widget.getWidth() - areaBounds.getX());
            }
            if (areaBounds.getBottom() > widget.getHeight()) {
                areaBounds.setHeight(widget.getHeight() - areaBounds.getY());
            }
            intRectangle1 = new IntRectangle(areaBounds.x, areaBounds.y, areaBounds.width, areaBounds.height);
        }
        widget.setInsets(areaBounds.getX(), areaBounds.getY(), areaBounds.getWidth(), areaBounds.getHeight());
        CellModel widgetStyle = widget.getPointerTarget();
        int value = areaBounds.getX();
        int value6 = areaBounds.getY();
        int value7 = areaBounds.getWidth();
        int value8 = areaBounds.getHeight();
        // Area before data table and axes. It is overwritten with the final area near the end of the
        // method.
        widgetStyle.originalRect = new IntRectangle(value, value6, value7, value8);
        int areaWidth = areaBounds.getWidth();
        int areaHeight = areaBounds.getHeight();
        int legendBelow;
        // The data table goes below the plot when portIn runs vertically, or when the widget type is
        // an allowed kind.
        if (!isInverted(widget.getPortIn()) && !isAllowedKind(widget.getType())) {
            legendBelow = 0;
        } else {
            legendBelow = 1;
        }
        int axesReset;
        int intLabelHeight;
        // The data table is laid out only for a non-empty area on a rendered widget. Otherwise
        // intLabelHeight stays 0, which also turns off the inset reduction near the end.
        if (!MathUtil2.isEmpty(areaBounds) && widget.isRendered()) {
            buildSeriesItems(widget);
            // Without either orientation flag and without a table below, the category label
            // positions and fill modes are reset. axesReset = 1 then skips the value-axis
            // measuring for portIn and portOut.
            if (!isScatterChart && !isScatterChart2 && legendBelow == 0) {
                widget.getPortIn().labelPosition = 0;
                ((AxisModel) widget.getFillB()).setLayoutMode(2);
                ((AxisModel) widget.getFillB()).setLabelMode(2);
                widget.getPortOut().labelPosition = 0;
                ((AxisModel) widget.getFillC()).setLayoutMode(2);
                ((AxisModel) widget.getFillC()).setLabelMode(2);
                axesReset = 1;
            } else {
                axesReset = 0;
            }
            IntDimension dimension = SpreadsheetFunctions.measureTitle(abstractGraphicsContext, widget.getTimer());
            widget.getTimer().setSettings(dimension);
            int legendHeight = SpreadsheetFunctions.measureTitleSpace(abstractGraphicsContext, widget.getTimer(), areaBounds);
            widget.getTimer().setSpacing(legendHeight);
            // The total label height is the category row height plus the measured table height.
            intLabelHeight = legendHeight + dimension.getHeight();
            if (widget.getPointerTarget().isSizeFixed()) {
                int bl4 = areaBounds.getX();
                areaBounds.setX(dimension.getWidth() + bl4);
                areaBounds.setWidth(areaBounds.getWidth() - dimension.getWidth());
                int labelHeight = intLabelHeight - 2;
                areaBounds.setHeight(labelHeight < areaBounds.getHeight() - 20 ? areaBounds.getHeight() - labelHeight : 20);
                // A table below starts at the area bottom and spans the area width. 14 more is
                // then taken off the area height.
                if (legendBelow != 0) {
                    widget.getTimer().layout.setX(areaBounds.getX());
                    widget.getTimer().layout.setY(areaBounds.getBottom());
                    widget.getTimer().layout.setWidth(areaBounds.getWidth());
                    areaBounds.setHeight(areaBounds.getHeight() - 14);
                }
            } else if (widget.isHighlighted()) {
                widget.plotX -= dimension.getWidth();
                int plotWidth = widget.plotWidth;
                widget.plotWidth = dimension.getWidth() + plotWidth;
                widget.plotHeight = intLabelHeight - 2 + widget.plotHeight;
                if (legendBelow != 0) {
                    // If a table below would reach past widget height - 10 - intLabelHeight - 14,
                    // the area and plot height lose the overflow and legendClipped is set. For
                    // example, with height 400 and intLabelHeight 40 the limit is 336, so an area
                    // bottom of 350 loses 14.
                    if (widget.getHeight() - 10 - intLabelHeight - 14 < areaBounds.getBottom()) {
                        int i5 = areaBounds.getBottom() - (widget.getHeight() - 10 - intLabelHeight - 14);
                        areaBounds.setHeight(areaBounds.getHeight() - i5);
                        widget.plotHeight -= i5;
                        widget.legendClipped = true;
                    }
                    widget.getTimer().layout.setY(areaBounds.getBottom() + 14);
                }
            } else {
                int bl4 = areaBounds.getX();
                areaBounds.setX(dimension.getWidth() + bl4);
                areaBounds.setWidth(areaBounds.getWidth() - dimension.getWidth());
                areaBounds.setHeight(areaBounds.getHeight() - (intLabelHeight - 2));
                if (legendBelow != 0) {
                    widget.getTimer().layout.setX(areaBounds.getX());
                    widget.getTimer().layout.setY(areaBounds.getBottom());
                    widget.getTimer().layout.setWidth(areaBounds.getWidth());
                    areaBounds.setHeight(areaBounds.getHeight() - 14);
                }
            }
        } else {
            axesReset = 0;
            intLabelHeight = 0;
        }
        boolean portInPrimary = widget.getPortIn().isPrimary();
        boolean portInGridVisible = widget.getPortIn().isGridVisible();
        boolean portInEnabled = widget.getPortIn().isEnabled();
        boolean portInReversed = widget.getPortIn().isReversed();
        boolean combinedRange = isCompatibleKind(widget, runtimeChartIteminfo.getItems(), runtimeChartIteminfo2.getItems());
        double dataMax;
        double dataMin;
        boolean hasDataRange;
        if (combinedRange) {
            double[] bufMin = new double[]{0.0};
            double[] bufMax = new double[]{0.0};
            hasDataRange = AxisLayout.findDataRange(iteminfoBase, bufMin, bufMax);
            dataMin = bufMin[0];
            dataMax = bufMax[0];
        } else {
            double[] bufMin = new double[]{0.0};
            double[] bufMax = new double[]{0.0};
            hasDataRange = AxisLayout.findDataRange(runtimeChartIteminfo, bufMin, bufMax);
            dataMin = bufMin[0];
            dataMax = bufMax[0];
        }
        if (hasDataRange) {
            if (widget.getPortIn().redrawn) {
                layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), iteminfoBase, isScatterChart);
                if (portInEnabled || portInReversed) {
                    populateAxisTicks(widget.getPortIn(), iteminfoBase, portInEnabled, portInReversed);
                }
            } else {
                layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), runtimeChartIteminfo, isScatterChart);
                if (portInEnabled || portInReversed) {
                    populateAxisTicks(widget.getPortIn(), runtimeChartIteminfo, portInEnabled, portInReversed);
                }
            }
            if (combinedRange) {
                AxisLayout.attachItems(widget, iteminfoBase);
            } else {
                AxisLayout.attachItems(widget, runtimeChartIteminfo);
            }
        }
        int incyccount = maxValueCount(runtimeChartIteminfo.getItems());
        int outcycount = maxValueCount(runtimeChartIteminfo2.getItems());
        double rangeMax;
        double rangeMin;
        boolean rangeFlag;
        if (combinedRange) {
            AxisModel rangeAxis = getActiveAxis(widget);
            double[] bufMin = new double[]{0.0};
            double[] bufMax = new double[]{0.0};
            rangeFlag = mergeRanges(runtimeChartIteminfo.getItems(), runtimeChartIteminfo2.getItems(), bufMin, bufMax, rangeAxis);
            rangeMin = bufMin[0];
            rangeMax = bufMax[0];
            if (hasDataRange) {
                double[] bufMin2 = new double[]{rangeMin};
                double[] bufMax2 = new double[]{rangeMax};
                AxisLayout.extendRange(widget.getItemList(), dataMin, dataMax, bufMin2, bufMax2);
                rangeMin = bufMin2[0];
                rangeMax = bufMax2[0];
            }
            widget.scaleX = rangeMin;
            widget.scaleY = rangeMax;
            widget.useCustomRange = true;
            widget.customRangeAxis = rangeAxis;
        } else {
            double[] bufMin = new double[]{0.0};
            double[] bufMax = new double[]{0.0};
            rangeFlag = computeGroupedRange(runtimeChartIteminfo.getItems(), bufMin, bufMax, widget.getPortD());
            rangeMin = bufMin[0];
            rangeMax = bufMax[0];
            if (hasDataRange) {
                double[] bufMin2 = new double[]{rangeMin};
                double[] bufMax2 = new double[]{rangeMax};
                AxisLayout.extendRange(runtimeChartIteminfo, dataMin, dataMax, bufMin2, bufMax2);
                rangeMin = bufMin2[0];
                rangeMax = bufMax2[0];
            }
            if (isScatterChart && widget.getPortOut().allowSpan) {
                double[] bufMin3 = new double[]{0.0};
                double[] bufMax3 = new double[]{0.0};
                boolean extentFound = computeDataExtents(runtimeChartIteminfo2.getItems(), bufMin3, bufMax3, widget.getPortOut());
                double spanMin = bufMin3[0];
                double spanMax = bufMax3[0];
                if (spanMin < rangeMin) {
                    rangeMin = spanMin;
                }
                if (spanMax > rangeMax) {
                    rangeMax = spanMax;
                }
                if (rangeFlag && !extentFound) {
                    rangeFlag = false;
                }
                widget.getPortOut().spanFlag = true;
            }
        }
        boolean portDPrimary = widget.getPortD().isPrimary();
        boolean portDGridVisible = widget.getPortD().isGridVisible();
        boolean portDEnabled = widget.getPortD().isEnabled();
        boolean portDReversed = widget.getPortD().isReversed();
        if (widget.useCustomRange) {
            ArrayList objectList2;
            int kind;
            ElementNode style3;
            boolean isVisible;
            AxisModel labelAxis;
            if (widget.customRangeAxis == widget.getPortD()) {
                labelAxis = widget.getPortD();
                objectList2 = widget.getPortD().extraLabels;
                kind = primaryItem.getKind();
                style3 = runtimeChartIteminfo.getItemAt(0);
                isVisible = isScatterChart;
            } else {
                labelAxis = widget.getPortE();
                objectList2 = widget.getPortE().extraLabels;
                kind = elementStyle2.getKind();
                style3 = runtimeChartIteminfo2.getItemAt(0);
                isVisible = isScatterChart2;
            }
            computeAxisScale(abstractGraphicsContext, labelAxis, rangeMax, rangeMin, rangeFlag, objectList2, kind, areaBounds, isVisible, style3);
            // When both first items have their own scale (the 100% types, on 0 to 100 whatever
            // the data), each value axis is relabelled from its own group. rangeFlag then holds
            // the secondary group's result, which the later portD relabel passes use.
            if (primaryItem.isMarkerType() && elementStyle2.isMarkerType()) {
                double[] bufMin = new double[]{0.0};
                double[] bufMax = new double[]{0.0};
                boolean ownRangeFlag = computeGroupedRange(runtimeChartIteminfo.getItems(), bufMin, bufMax, widget.getPortD());
                double ownMin = bufMin[0];
                double ownMax = bufMax[0];
                computeAxisScale(abstractGraphicsContext, widget.getPortD(), ownMax, ownMin, ownRangeFlag, widget.getPortD().extraLabels, primaryItem.getKind(), areaBounds, isScatterChart, runtimeChartIteminfo.getItemAt(0));
                bufMin[0] = ownMin;
                bufMax[0] = ownMax;
                rangeFlag = computeGroupedRange(runtimeChartIteminfo2.getItems(), bufMin, bufMax, widget.getPortE());
                double secondMin = bufMin[0];
                double secondMax = bufMax[0];
                computeAxisScale(abstractGraphicsContext, widget.getPortE(), secondMax, secondMin, rangeFlag, widget.getPortE().extraLabels, elementStyle2.getKind(), areaBounds, isScatterChart2, runtimeChartIteminfo2.getItemAt(0));
                AxisTicks.backupRange(widget.getPortD());
                AxisTicks.backupRange(widget.getPortE());
            }
            setAxisOrder(selectAxis(widget), widget.customRangeAxis);
            if (portDEnabled || portDReversed) {
                populateAxisTicks(widget.getPortD(), iteminfoBase, portDEnabled, portDReversed);
            }
        } else {
            computeAxisScale(abstractGraphicsContext, widget.getPortD(), rangeMax, rangeMin, rangeFlag, widget.getPortD().extraLabels, primaryItem.getKind(), areaBounds, isScatterChart, runtimeChartIteminfo.getItemAt(0));
            if (portDEnabled || portDReversed) {
                populateAxisTicks(widget.getPortD(), runtimeChartIteminfo, portDEnabled, portDReversed);
            }
        }
        if (widget.getPortIn().redrawn) {
            layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), iteminfoBase, isScatterChart);
            if (portInEnabled || portInReversed) {
                populateAxisTicks(widget.getPortIn(), iteminfoBase, portInEnabled, portInReversed);
            }
        } else {
            layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), runtimeChartIteminfo, isScatterChart);
            if (portInEnabled || portInReversed) {
                populateAxisTicks(widget.getPortIn(), runtimeChartIteminfo, portInEnabled, portInReversed);
            }
        }
        if (isAllowedKind(widget.getType())) {
            BarLayout.layoutBars(true, abstractGraphicsContext, iteminfoBase, areaBounds, iteminfoBase.getMaxSubItemCount(), portInPrimary, portInGridVisible, portInEnabled, portInReversed, portDPrimary, portDGridVisible, portDEnabled, portDReversed);
        }
        if (!MathUtil2.isEmpty(areaBounds) && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
            chooseAxisPlacement(widget.getPortD(), widget.getPortIn(), runtimeChartIteminfo, widget);
            IntDimension size12 = AxisRenderer.measureValueLabels(abstractGraphicsContext, widget.getPortD(), primaryItem, isScatterChart);
            rotateLabels(widget.getPortD(), isScatterChart);
            Vector2F vector2F1;
            if (!isScatterChart) {
                vector2F1 = new Vector2F(areaWidth, areaHeight);
            } else {
                vector2F1 = new Vector2F(areaWidth, areaHeight);
            }
            IntDimension size13 = widget.getPortD().getTitle().measure(vector2F1);
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            adjustEndEdge(widget, widget.getPortD(), size12, size13, areaBoundsArray, isScatterChart);
            areaBounds = areaBoundsArray[0];
        }
        if (widget.getType() == 78) {
            AxisModel h04 = (AxisModel) widget.getFillA();
            double maximumValue = ((AxisModel) widget.getFillA()).getMaximumValue();
            h04.setRawValue(maximumValue);
        }
        int secondaryDone;
        if (!MathUtil2.isEmpty(areaBounds) && axesReset == 0 && widget.getPortIn().isDisplayed() && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
            chooseAxisPlacement(widget.getPortIn(), widget.getPortD(), runtimeChartIteminfo, widget);
            ElementNode firstUnfilled = findFirstUnfilled(runtimeChartIteminfo);
            if (runtimeChartIteminfo2.getCount() > 0) {
                boolean hasSecondaryRange;
                double secondaryMin;
                double secondaryMax;
                if (combinedRange) {
                    double[] bufMin4 = new double[]{0.0};
                    double[] bufMax4 = new double[]{0.0};
                    hasSecondaryRange = AxisLayout.findDataRange(iteminfoBase, bufMin4, bufMax4);
                    secondaryMin = bufMin4[0];
                    secondaryMax = bufMax4[0];
                } else {
                    double[] bufMin4 = new double[]{0.0};
                    double[] bufMax4 = new double[]{0.0};
                    hasSecondaryRange = AxisLayout.findDataRange(runtimeChartIteminfo2, bufMin4, bufMax4);
                    secondaryMin = bufMin4[0];
                    secondaryMax = bufMax4[0];
                }
                if (hasSecondaryRange && !widget.getPortIn().redrawn && !widget.getPortOut().spanFlag) {
                    layoutSeriesData(abstractGraphicsContext, widget.getPortOut(), widget.getPortOut().extraLabels, areaBounds, elementStyle2.getKind(), runtimeChartIteminfo2, isScatterChart2);
                    if (portInEnabled || portInReversed) {
                        populateAxisTicks(widget.getPortIn(), runtimeChartIteminfo, portInEnabled, portInReversed);
                    }
                    AxisLayout.attachItems(widget, runtimeChartIteminfo2);
                }
                boolean portEEnabled = widget.getPortE().isEnabled();
                boolean portEReversed = widget.getPortE().isReversed();
                if (!widget.useCustomRange) {
                    double[] bufMin5 = new double[]{0.0};
                    double[] bufMax5 = new double[]{0.0};
                    boolean secondaryFlag = computeGroupedRange(runtimeChartIteminfo2.getItems(), bufMin5, bufMax5, widget.getPortE());
                    double secondaryRangeMin = bufMin5[0];
                    double secondaryRangeMax = bufMax5[0];
                    if (hasSecondaryRange) {
                        double[] bufMin7 = new double[]{secondaryRangeMin};
                        double[] bufMax7 = new double[]{secondaryRangeMax};
                        AxisLayout.extendRange(runtimeChartIteminfo2, secondaryMin, secondaryMax, bufMin7, bufMax7);
                        secondaryRangeMin = bufMin7[0];
                        secondaryRangeMax = bufMax7[0];
                    }
                    computeAxisScale(abstractGraphicsContext, widget.getPortE(), secondaryRangeMax, secondaryRangeMin, secondaryFlag, widget.getPortE().extraLabels, elementStyle2.getKind(), areaBounds, isScatterChart2, runtimeChartIteminfo2.getItemAt(0));
                }
                if (portEEnabled || portEReversed) {
                    populateAxisTicks(widget.getPortE(), runtimeChartIteminfo2, portEEnabled, portEReversed);
                }
                if (!MathUtil2.isEmpty(areaBounds) && widget.getPortE().isDisplayed() && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59) {
                    chooseAxisPlacement(widget.getPortE(), widget.getPortOut(), runtimeChartIteminfo2, widget);
                    IntDimension size6 = AxisRenderer.measureValueLabels(abstractGraphicsContext, widget.getPortE(), elementStyle2, isScatterChart2);
                    rotateLabels(widget.getPortE(), isScatterChart2);
                    Vector2F vector2F1;
                    if (!isScatterChart2) {
                        vector2F1 = new Vector2F(areaWidth, areaHeight);
                    } else {
                        vector2F1 = new Vector2F(areaWidth, areaHeight);
                    }
                    IntDimension size7 = widget.getPortE().getTitle().measure(vector2F1);
                    int y15 = widget.getPortE().labelPosition;
                    if (isScatterChart == isScatterChart2) {
                        if (y15 != 3 && widget.getPortE().labelPosition != 1 && widget.getPortE().labelPosition == widget.getPortD().labelPosition) {
                            widget.getPortE().labelPosition = 0;
                        }
                    } else if (y15 != 3 && widget.getPortE().labelPosition == widget.getPortIn().labelPosition) {
                        widget.getPortE().labelPosition = 0;
                    }
                    IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                    adjustEndEdge(widget, widget.getPortE(), size6, size7, areaBoundsArray, isScatterChart2);
                    areaBounds = areaBoundsArray[0];
                }
                secondaryDone = 1;
            } else {
                secondaryDone = 0;
            }
            IntDimension size18 = AxisRenderer.layoutAxis(abstractGraphicsContext, widget.getPortIn(), areaBounds, intRectangle, incyccount, isScatterChart, firstUnfilled);
            // The axis line width is rounded half up and clamped at 0. For example, 12.4 gives 12
            // and 12.5 gives 13.
            int value39 = (int) (widget.getPortIn().majorTicks.getLineWidth() + 0.5);
            if (value39 < 0) {
                value39 = 0;
            }
            if (widget.getItemList().getIncomingLinks() != null) {
                value39 += widget.getItemList().getIncomingLinks().length * value39;
            }
            if (primaryItem.getKind() == 60 || primaryItem.getKind() == 12) {
                rotateLabels(widget.getPortIn(), isScatterChart);
                Vector2F vector2F1;
                if (isScatterChart) {
                    vector2F1 = new Vector2F(areaWidth, areaHeight);
                } else {
                    vector2F1 = new Vector2F(areaWidth, areaHeight);
                }
                value39 = widget.getPortIn().getTitle().measure(vector2F1).getHeight() + value39;
            }
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            adjustStartEdge(widget, widget.getPortIn(), size18, value39, areaBoundsArray, isScatterChart);
            areaBounds = areaBoundsArray[0];
            if (widget.getPointerTarget().isSizeFixed() && widget.getPortD().isDisplayed() && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
                int intLabelWidth = measureLabel(abstractGraphicsContext, widget.getPortD(), isScatterChart, primaryItem, areaBounds);
                int value43;
                if (isScatterChart) {
                    value43 = areaBounds.getWidth();
                } else {
                    value43 = areaBounds.getHeight();
                }
                if (portDPrimary && widget.getPortD().extraLabels.size() > 3 && intLabelWidth > value43 && value43 != 0) {
                    double d5 = widget.getPortD().getExtent();
                    widget.getPortD().extraLabels.clear();
                    widget.getPortD().setPrimaryFlag1(portDPrimary);
                    widget.getPortD().setPrimaryFlag2(portDGridVisible);
                    widget.getPortD().setPrimaryFlag3(portDEnabled);
                    widget.getPortD().setPrimaryFlag4(portDReversed);
                    computeAxisScale(abstractGraphicsContext, widget.getPortD(), rangeMax, rangeMin, rangeFlag, widget.getPortD().extraLabels, primaryItem.getKind(), areaBounds, isScatterChart, runtimeChartIteminfo.getItemAt(0));
                    if (widget.getPortD().getExtent() > d5) {
                        AxisRenderer.measureValueLabels(abstractGraphicsContext, widget.getPortD(), primaryItem, isScatterChart);
                    }
                }
            }
        } else {
            secondaryDone = 0;
        }
        if (runtimeChartIteminfo2.getCount() > 0) {
            if (secondaryDone == 0) {
                boolean hasSecondaryRange;
                double secondaryMin;
                double secondaryMax;
                if (combinedRange) {
                    double[] bufMin8 = new double[]{0.0};
                    double[] bufMax8 = new double[]{0.0};
                    hasSecondaryRange = AxisLayout.findDataRange(iteminfoBase, bufMin8, bufMax8);
                    secondaryMin = bufMin8[0];
                    secondaryMax = bufMax8[0];
                } else {
                    double[] bufMin8 = new double[]{0.0};
                    double[] bufMax8 = new double[]{0.0};
                    hasSecondaryRange = AxisLayout.findDataRange(runtimeChartIteminfo2, bufMin8, bufMax8);
                    secondaryMin = bufMin8[0];
                    secondaryMax = bufMax8[0];
                }
                if (hasSecondaryRange && !widget.getPortIn().redrawn && !widget.getPortOut().spanFlag) {
                    layoutSeriesData(abstractGraphicsContext, widget.getPortOut(), widget.getPortOut().extraLabels, areaBounds, elementStyle2.getKind(), runtimeChartIteminfo2, isScatterChart2);
                    if (portInEnabled || portInReversed) {
                        populateAxisTicks(widget.getPortIn(), runtimeChartIteminfo, portInEnabled, portInReversed);
                    }
                    AxisLayout.attachItems(widget, runtimeChartIteminfo2);
                }
                boolean portEEnabled = widget.getPortE().isEnabled();
                boolean portEReversed = widget.getPortE().isReversed();
                if (!widget.useCustomRange) {
                    double[] bufMin9 = new double[]{0.0};
                    double[] bufMax9 = new double[]{0.0};
                    boolean secondaryFlag = computeGroupedRange(runtimeChartIteminfo2.getItems(), bufMin9, bufMax9, widget.getPortE());
                    double secondaryRangeMin = bufMin9[0];
                    double secondaryRangeMax = bufMax9[0];
                    if (hasSecondaryRange) {
                        double[] bufMin11 = new double[]{secondaryRangeMin};
                        double[] bufMax11 = new double[]{secondaryRangeMax};
                        AxisLayout.extendRange(runtimeChartIteminfo2, secondaryMin, secondaryMax, bufMin11, bufMax11);
                        secondaryRangeMin = bufMin11[0];
                        secondaryRangeMax = bufMax11[0];
                    }
                    computeAxisScale(abstractGraphicsContext, widget.getPortE(), secondaryRangeMax, secondaryRangeMin, secondaryFlag, widget.getPortE().extraLabels, elementStyle2.getKind(), areaBounds, isScatterChart2, runtimeChartIteminfo2.getItemAt(0));
                }
                if (portEEnabled || portEReversed) {
                    populateAxisTicks(widget.getPortE(), runtimeChartIteminfo2, portEEnabled, portEReversed);
                }
            }
            boolean portOutEnabled = widget.getPortOut().isEnabled();
            boolean portOutReversed = widget.getPortOut().isReversed();
            if (widget.getPortIn().redrawn) {
                if (elementStyle2.getKind() == 60 && isScatterChart) {
                    widget.getPortOut().extraLabels = widget.getPortD().extraLabels;
                    widget.getPortOut().setExtent(widget.getPortD().getExtent());
                    widget.getPortOut().setMaximumValue(widget.getPortD().getMaximumValue());
                    widget.getPortOut().setTickSpacing(widget.getPortD().getTickSpacing());
                    widget.getPortOut().setMinimumValue(widget.getPortD().getMinimumValue());
                    widget.getPortOut().setActive(false);
                    widget.getPortOut().forceLabels = true;
                    widget.getPortOut().setTickMode(widget.getPortIn().getTickMode());
                } else {
                    widget.getPortOut().extraLabels = widget.getPortIn().extraLabels;
                    widget.getPortOut().setExtent(widget.getPortIn().getExtent());
                    widget.getPortOut().setMaximumValue(widget.getPortIn().getMaximumValue());
                    widget.getPortOut().setTickSpacing(widget.getPortIn().getTickSpacing());
                    widget.getPortOut().setMinimumValue(widget.getPortIn().getMinimumValue());
                    widget.getPortOut().setTickMode(widget.getPortIn().getTickMode());
                    if (widget.getPortIn().getTickMode() == 2) {
                        widget.getPortOut().setFlagPair(widget.getPortIn().getAxisMode());
                        widget.getPortOut().setLineWidth(widget.getPortIn().getLineWidth());
                        widget.getPortOut().setAxisType(widget.getPortIn().getAxisType());
                    }
                }
            } else if (widget.getPortOut().spanFlag) {
                widget.getPortOut().extraLabels = widget.getPortD().extraLabels;
                widget.getPortOut().setExtent(widget.getPortD().getExtent());
                widget.getPortOut().setMaximumValue(widget.getPortD().getMaximumValue());
                widget.getPortOut().setTickSpacing(widget.getPortD().getTickSpacing());
                widget.getPortOut().setMinimumValue(widget.getPortD().getMinimumValue());
            } else {
                layoutSeriesData(abstractGraphicsContext, widget.getPortOut(), widget.getPortOut().extraLabels, areaBounds, elementStyle2.getKind(), runtimeChartIteminfo2, isScatterChart2);
            }
            if (portOutEnabled || portOutReversed) {
                populateAxisTicks(widget.getPortOut(), runtimeChartIteminfo2, portOutEnabled, portOutReversed);
            }
            if (secondaryDone == 0 && !MathUtil2.isEmpty(areaBounds) && widget.getPortE().isDisplayed() && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59) {
                chooseAxisPlacement(widget.getPortE(), widget.getPortOut(), runtimeChartIteminfo2, widget);
                IntDimension size10 = AxisRenderer.measureValueLabels(abstractGraphicsContext, widget.getPortE(), elementStyle2, isScatterChart2);
                rotateLabels(widget.getPortE(), isScatterChart2);
                Vector2F vector2F1;
                if (!isScatterChart2) {
                    vector2F1 = new Vector2F(areaWidth, areaHeight);
                } else {
                    vector2F1 = new Vector2F(areaWidth, areaHeight);
                }
                IntDimension size11 = widget.getPortE().getTitle().measure(vector2F1);
                int position = widget.getPortE().labelPosition;
                if (isScatterChart == isScatterChart2) {
                    if (position != 3 && widget.getPortD().isDisplayed() && widget.getPortE().labelPosition == widget.getPortD().labelPosition) {
                        widget.getPortE().labelPosition = 0;
                    }
                } else if (position != 3 && widget.getPortIn().isDisplayed() && widget.getPortE().labelPosition == widget.getPortIn().labelPosition) {
                    widget.getPortE().labelPosition = 0;
                }
                IntRectangle[] areaBoundsArray16 = new IntRectangle[]{areaBounds};
                adjustEndEdge(widget, widget.getPortE(), size10, size11, areaBoundsArray16, isScatterChart2);
                areaBounds = areaBoundsArray16[0];
            }
            if (!MathUtil2.isEmpty(areaBounds) && axesReset == 0 && widget.getPortOut().isDisplayed() && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59) {
                chooseAxisPlacement(widget.getPortOut(), widget.getPortE(), runtimeChartIteminfo2, widget);
                IntDimension size = AxisRenderer.layoutAxis(abstractGraphicsContext, widget.getPortOut(), areaBounds, intRectangle, outcycount, isScatterChart2, elementStyle2);
                int value39 = (int) (widget.getPortOut().majorTicks.getLineWidth() + 0.5);
                if (elementStyle2.getKind() == 60 || elementStyle2.getKind() == 12) {
                    rotateLabels(widget.getPortOut(), isScatterChart2);
                    Vector2F vector2F1 = new Vector2F(areaWidth, areaHeight);
                    value39 = widget.getPortOut().getTitle().measure(vector2F1).getHeight() + value39;
                }
                if (isScatterChart == isScatterChart2) {
                    if (widget.getPortOut().labelPosition != 3 && widget.getPortOut().labelPosition == widget.getPortIn().labelPosition) {
                        widget.getPortOut().labelPosition = 0;
                    }
                } else if (widget.getPortOut().labelPosition != 3 && widget.getPortOut().labelPosition != 0 && widget.getPortOut().labelPosition == widget.getPortD().labelPosition) {
                    widget.getPortOut().linkedAxis = widget.getPortD();
                }
                IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                adjustStartEdge(widget, widget.getPortOut(), size, value39, areaBoundsArray, isScatterChart2);
                areaBounds = areaBoundsArray[0];
            }
        } else if (widget.getType() == 75) {
            widget.getPortE().isEnabled();
            widget.getPortE().isReversed();
            double maximum = widget.getPortE().isReversed() ? 0.0 : widget.getPortE().getMaximumValue();
            double extent = widget.getPortE().isEnabled() ? 0.0 : widget.getPortE().getExtent();
            computeAxisScale(abstractGraphicsContext, widget.getPortE(), extent, maximum, false, widget.getPortE().extraLabels, 75, areaBounds, false, primaryItem);
            if (secondaryDone == 0 && !MathUtil2.isEmpty(areaBounds) && widget.getPortE().isDisplayed()) {
                widget.getPortE().labelPosition = 2;
                IntDimension size = AxisRenderer.measureValueLabels(abstractGraphicsContext, widget.getPortE(), primaryItem, false);
                rotateLabels(widget.getPortE(), false);
                Vector2F vector2F1 = new Vector2F(areaWidth, areaHeight);
                IntDimension size2 = widget.getPortE().getTitle().measure(vector2F1);
                int position = widget.getPortE().labelPosition;
                if (!isScatterChart
                        ? position != 3 && widget.getPortD().isDisplayed() && widget.getPortE().labelPosition == widget.getPortD().labelPosition
                        : position != 3 && widget.getPortIn().isDisplayed() && widget.getPortE().labelPosition == widget.getPortIn().labelPosition) {
                    widget.getPortE().labelPosition = 0;
                }
                IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                adjustEndEdge(widget, widget.getPortE(), size, size2, areaBoundsArray, false);
                areaBounds = areaBoundsArray[0];
            }
        }
        // either shrink the area itself or grow the plot insets to fit the axis overhangs
        int fitInside;
        if (!widget.getPointerTarget().isSizeFixed() && widget.isHighlighted()) {
            fitInside = 0;
        } else {
            fitInside = 1;
        }
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortD().isDisplayed() && widget.getPortD().labelMode != 3 && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
            AxisRenderer.measureLabels(abstractGraphicsContext, widget.getPortD(), primaryItem, isScatterChart);
            float startOverhang = widget.getPortD().lowLabelOverhang;
            float endOverhang = widget.getPortD().highLabelOverhang;
            if (!isScatterChart) {
                int top = areaBounds.getY();
                if (fitInside != 0) {
                    if (top - intRectangle1.getY() < endOverhang) {
                        int shift = (int) (endOverhang - (areaBounds.getY() - intRectangle1.getY()));
                        areaBounds.setY(areaBounds.getY() + shift);
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                    if (intRectangle1.getBottom() - areaBounds.getBottom() < startOverhang) {
                        int shift = (int) (startOverhang - (intRectangle1.getBottom() - areaBounds.getBottom()));
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                } else {
                    if (top - widget.plotY < endOverhang) {
                        int currentTop = areaBounds.getY();
                        int plotY = widget.plotY;
                        int shift = (int) (endOverhang - (currentTop - plotY));
                        widget.plotY = plotY - shift;
                        widget.plotHeight += shift;
                    }
                    if (widget.plotY + widget.plotHeight - areaBounds.getBottom() < startOverhang) {
                        int shift = (int) (startOverhang - (widget.plotY + widget.plotHeight - areaBounds.getBottom()));
                        widget.plotHeight += shift;
                    }
                }
            } else {
                int left = areaBounds.getX();
                if (fitInside != 0) {
                    if (left - intRectangle1.getX() < startOverhang) {
                        int shift = (int) (startOverhang - (areaBounds.getX() - intRectangle1.getX()));
                        areaBounds.setX(areaBounds.getX() + shift);
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                    if (intRectangle1.getRight() - areaBounds.getRight() < endOverhang) {
                        int shift = (int) (endOverhang - (intRectangle1.getRight() - areaBounds.getRight()));
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                } else {
                    if (left - widget.plotX < startOverhang) {
                        int currentLeft = areaBounds.getX();
                        int plotX = widget.plotX;
                        int shift = (int) (startOverhang - (currentLeft - plotX));
                        widget.plotX = plotX - shift;
                        widget.plotWidth += shift;
                    }
                    if (widget.plotX + widget.plotWidth - areaBounds.getRight() < endOverhang) {
                        int shift = (int) (endOverhang - (widget.plotX + widget.plotWidth - areaBounds.getRight()));
                        widget.plotWidth += shift;
                    }
                }
            }
        }
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortIn().isDisplayed() && widget.getPortIn().labelMode != 3 && primaryItem.getKind() != 57 && primaryItem.getKind() != 59
                && (widget.getPortIn().startOverhang > 0.0F || widget.getPortIn().endOverhang > 0.0F)) {
            float startOverhang = widget.getPortIn().startOverhang;
            float endOverhang = widget.getPortIn().endOverhang;
            if (isScatterChart) {
                if (fitInside != 0) {
                    if (areaBounds.getY() - intRectangle1.getY() < endOverhang) {
                        int shift = (int) (endOverhang - (areaBounds.getY() - intRectangle1.getY()));
                        areaBounds.setY(areaBounds.getY() + shift);
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                    if (intRectangle1.getBottom() - areaBounds.getBottom() < startOverhang) {
                        int shift = (int) (startOverhang - (intRectangle1.getBottom() - areaBounds.getBottom()));
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                } else {
                    if (areaBounds.getY() - widget.plotY < endOverhang) {
                        int currentTop = areaBounds.getY();
                        int plotY = widget.plotY;
                        int shift = (int) (endOverhang - (currentTop - plotY));
                        widget.plotY = plotY - shift;
                        widget.plotHeight += shift;
                    }
                    if (widget.plotY + widget.plotHeight - areaBounds.getBottom() < startOverhang) {
                        int shift = (int) (startOverhang - (widget.plotY + widget.plotHeight - areaBounds.getBottom()));
                        widget.plotHeight += shift;
                    }
                }
            } else if (fitInside != 0) {
                if (areaBounds.getX() - intRectangle1.getX() < startOverhang) {
                    int shift = (int) (startOverhang - (areaBounds.getX() - intRectangle1.getX()));
                    areaBounds.setX(areaBounds.getX() + shift);
                    areaBounds.setWidth(areaBounds.getWidth() - shift);
                }
                if (intRectangle1.getRight() - areaBounds.getRight() < endOverhang) {
                    int shift = (int) (endOverhang - (intRectangle1.getRight() - areaBounds.getRight()));
                    areaBounds.setWidth(areaBounds.getWidth() - shift);
                }
            } else {
                if (areaBounds.getX() - widget.plotX < startOverhang) {
                    int currentLeft = areaBounds.getX();
                    int plotX = widget.plotX;
                    int shift = (int) (startOverhang - (currentLeft - plotX));
                    widget.plotX = plotX - shift;
                    widget.plotWidth += shift;
                }
                if (widget.plotX + widget.plotWidth - areaBounds.getRight() < endOverhang) {
                    int shift = (int) (endOverhang - (widget.plotX + widget.plotWidth - areaBounds.getRight()));
                    widget.plotWidth += shift;
                }
            }
        }
        if (runtimeChartIteminfo2.getCount() > 0) {
            if (!MathUtil2.isEmpty(areaBounds) && widget.getPointerTarget().isSizeFixed() && widget.getPortE().isDisplayed() && widget.getPortE().labelMode != 3
                    && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59) {
                AxisModel counteryAxis858 = widget.getPortE();
                if (!isScatterChart2) {
                    float gap = counteryAxis858.leadingGap / 2.0F;
                    if (areaBounds.getY() - intRectangle1.getY() < gap) {
                        int shift = (int) (gap - (areaBounds.getY() - intRectangle1.getY()));
                        areaBounds.setY(areaBounds.getY() + shift);
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                    if (intRectangle1.getBottom() - areaBounds.getBottom() < gap) {
                        int shift = (int) (gap - (intRectangle1.getBottom() - areaBounds.getBottom()));
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                } else {
                    float gap = counteryAxis858.trailingGap / 2.0F;
                    if (areaBounds.getX() - intRectangle1.getX() < gap) {
                        int shift = (int) (gap - (areaBounds.getX() - intRectangle1.getX()));
                        areaBounds.setX(areaBounds.getX() + shift);
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                    if (intRectangle1.getRight() - areaBounds.getRight() < gap) {
                        int shift = (int) (gap - (intRectangle1.getRight() - areaBounds.getRight()));
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                }
            }
            if (!MathUtil2.isEmpty(areaBounds) && widget.getPointerTarget().isSizeFixed() && widget.getPortOut().isDisplayed() && widget.getPortOut().labelMode != 3
                    && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59
                    && (widget.getPortOut().startOverhang > 0.0F || widget.getPortOut().endOverhang > 0.0F)) {
                AxisModel showlineAxis = widget.getPortOut();
                if (isScatterChart2) {
                    float gap = showlineAxis.leadingGap / 2.0F;
                    if (areaBounds.getY() - intRectangle1.getY() < gap) {
                        int shift = (int) (gap - (areaBounds.getY() - intRectangle1.getY()));
                        areaBounds.setY(areaBounds.getY() + shift);
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                    if (intRectangle1.getBottom() - areaBounds.getBottom() < gap) {
                        int shift = (int) (gap - (intRectangle1.getBottom() - areaBounds.getBottom()));
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                } else {
                    float gap = showlineAxis.trailingGap / 2.0F;
                    if (areaBounds.getX() - intRectangle1.getX() < gap) {
                        int shift = (int) (gap - (areaBounds.getX() - intRectangle1.getX()));
                        areaBounds.setX(areaBounds.getX() + shift);
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                    if (intRectangle1.getRight() - areaBounds.getRight() < gap) {
                        int shift = (int) (gap - (intRectangle1.getRight() - areaBounds.getRight()));
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                }
            }
        }
        if (!MathUtil2.isEmpty(areaBounds)) {
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            clampToBounds(widget, areaBoundsArray);
            IntRectangle altAreaBounds2 = areaBoundsArray[0];
            altAreaBounds2.getX();
            areaBoundsArray[0] = altAreaBounds2;
            layoutAxisLabels(abstractGraphicsContext, widget, primaryItem, elementStyle2, areaBoundsArray);
            areaBounds = areaBoundsArray[0];
        }
        CellModel widgetStyle1 = widget.getPointerTarget();
        int initialAreaX = areaBounds.getX();
        int initialAreaY = areaBounds.getY();
        int initialAreaWidth = areaBounds.getWidth();
        int initialAreaHeight = areaBounds.getHeight();
        widgetStyle1.originalRect = new IntRectangle(initialAreaX, initialAreaY, initialAreaWidth, initialAreaHeight);
        int insetLeft = widget.plotX;
        int insetTop = widget.plotY;
        int insetWidth = widget.plotWidth;
        int insetHeight = widget.plotHeight;
        IntRectangle insetRect = new IntRectangle(insetLeft, insetTop, insetWidth, insetHeight);
        if (widget.isHighlighted() && widget.isRendered() && legendBelow != 0 && intLabelHeight != 0) {
            int value86 = insetRect.getHeight();
            intLabelHeight -= 8;
            insetRect.setHeight(value86 - intLabelHeight);
        }
        if (!MathUtil2.isEmpty(areaBounds) && !widget.getPointerTarget().isSizeFixed()) {
            if (widget.getPortIn().getTitle().isVisible()) {
                AxisTicks.updateScroll(widget.getPortIn(), insetRect, isScatterChart);
            }
            if (widget.getPortOut().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
                AxisTicks.updateScroll(widget.getPortOut(), insetRect, isScatterChart2);
            }
            if (widget.getPortD().getTitle().isVisible()) {
                AxisTicks.updateScroll(widget.getPortD(), insetRect, isScatterChart);
            }
            if (widget.getPortE().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
                AxisTicks.updateScroll(widget.getPortE(), insetRect, isScatterChart2);
            }
        }
        widget.getPointerTarget().syncRects();
        IntRectangle plotBounds = widget.getPointerTarget().currentRect;
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortIn().getTitle().isVisible()) {
            updateRangeBounds(widget.getPortIn(), isScatterChart, plotBounds);
        }
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortD().getTitle().isVisible()) {
            updateRangeBounds(widget.getPortD(), isScatterChart, plotBounds);
        }
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortOut().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
            updateRangeBounds(widget.getPortOut(), isScatterChart2, plotBounds);
        }
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortE().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
            updateRangeBounds(widget.getPortE(), isScatterChart2, plotBounds);
        }
        if (widget.getPointerTarget().isSizeFixed() && widget.getPortD().isDisplayed() && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
            int intLabelWidth1 = measureLabel(abstractGraphicsContext, widget.getPortD(), isScatterChart, primaryItem, areaBounds);
            int value109;
            if (isScatterChart) {
                value109 = areaBounds.getWidth();
            } else {
                value109 = areaBounds.getHeight();
            }
            if (portDPrimary && widget.getPortD().extraLabels.size() > 3 && intLabelWidth1 > value109 && value109 != 0) {
                double d15 = widget.getPortD().getExtent();
                widget.getPortD().extraLabels.clear();
                widget.getPortD().setPrimaryFlag1(portDPrimary);
                widget.getPortD().setPrimaryFlag2(portDGridVisible);
                widget.getPortD().setPrimaryFlag3(portDEnabled);
                widget.getPortD().setPrimaryFlag4(portDReversed);
                computeAxisScale(abstractGraphicsContext, widget.getPortD(), rangeMax, rangeMin, rangeFlag, widget.getPortD().extraLabels, primaryItem.getKind(), areaBounds, isScatterChart, runtimeChartIteminfo.getItemAt(0));
                if (widget.getPortD().getExtent() > d15) {
                    AxisRenderer.measureValueLabels(abstractGraphicsContext, widget.getPortD(), primaryItem, isScatterChart);
                }
            }
        }
        if (widget.getPointerTarget().isSizeFixed() && widget.getPortIn().isDisplayed() && primaryItem.getKind() == 60) {
            int l3 = measureLabel(abstractGraphicsContext, widget.getPortIn(), true, primaryItem, areaBounds);
            int v3 = areaBounds.getWidth();
            if (portInPrimary && widget.getPortIn().extraLabels.size() > 3 && l3 > v3 && v3 != 0) {
                widget.getPortIn().extraLabels.clear();
                widget.getPortIn().setPrimaryFlag1(portInPrimary);
                widget.getPortIn().setPrimaryFlag2(portInGridVisible);
                widget.getPortIn().setPrimaryFlag3(portInEnabled);
                widget.getPortIn().setPrimaryFlag4(portInReversed);
                layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), runtimeChartIteminfo, isScatterChart);
            }
        }
        if (isScatterChart && portDPrimary && !widget.getPortD().isFixedRange()) {
            AxisTicks.adjustAxisRange(widget.getPortD(), rangeMax, rangeMin, widget.getType(), areaBounds.getWidth(), isScatterChart, iteminfoBase.getItemAt(0), portDEnabled, portDReversed, portDPrimary);
        }
        if (isAllowedKind(widget.getType())) {
            BarLayout.layoutBars(false, abstractGraphicsContext, iteminfoBase, areaBounds, iteminfoBase.getMaxSubItemCount(), portInPrimary, portInGridVisible, portInEnabled, portInReversed, portDPrimary, portDGridVisible, portDEnabled, portDReversed);
        }
        widget.getPointerTarget().syncRects();
        IntRectangle layoutBounds = widget.getPointerTarget().currentRect;
        if (widget.getPortIn().isDisplayed()) {
            AxisModel n7 = widget.getPortD();
            int start;
            int length;
            if (isScatterChart) {
                start = layoutBounds.getX();
                length = layoutBounds.getWidth();
            } else {
                start = layoutBounds.getY();
                length = layoutBounds.getHeight();
            }
            valueToPosition(n7, start, length, isScatterChart);
            widget.getPortIn().isFlipped();
        }
        if (((AxisModel) widget.getFillC()).isDisplayed()) {
            AxisModel n9 = widget.getPortE();
            int start;
            int length;
            if (isScatterChart2) {
                start = layoutBounds.getX();
                length = layoutBounds.getWidth();
            } else {
                start = layoutBounds.getY();
                length = layoutBounds.getHeight();
            }
            valueToPosition(n9, start, length, isScatterChart2);
            widget.getPortOut().isFlipped();
        }
        if (((AxisModel) widget.getFillA()).isDisplayed()) {
            if (isScatterChart) {
                positionOf(widget.getPortIn(), layoutBounds.getY(), layoutBounds.getHeight(), isScatterChart, runtimeChartIteminfo);
                widget.getPortD().isFlipped();
            } else {
                if (primaryItem.getKind() != 12 && primaryItem.getKind() != 60) {
                    positionOf(widget.getPortIn(), layoutBounds.getX(), layoutBounds.getWidth(), isScatterChart, runtimeChartIteminfo);
                } else {
                    valueToPosition(widget.getPortIn(), layoutBounds.getX(), layoutBounds.getWidth(), !isScatterChart);
                }
                layoutBounds.getY();
                widget.getPortD().isFlipped();
            }
        }
        if (widget.getPortE().isDisplayed()) {
            if (isScatterChart2) {
                positionOf(widget.getPortOut(), layoutBounds.getY(), layoutBounds.getHeight(), isScatterChart2, runtimeChartIteminfo2);
            } else {
                if (elementStyle2.getKind() != 12 && elementStyle2.getKind() != 60) {
                    positionOf(widget.getPortOut(), layoutBounds.getX(), layoutBounds.getWidth(), isScatterChart2, runtimeChartIteminfo2);
                } else {
                    valueToPosition(widget.getPortOut(), layoutBounds.getX(), layoutBounds.getWidth(), !isScatterChart2);
                }
                layoutBounds.getY();
            }
            widget.getPortE().isFlipped();
        }
        resetEdges(widget);
        widget.laidOut = true;
    }



    // Rounds the fractional hundredths of the value to a "nice" step (5, 9, 10, 20, 30, 50 or 90).
    public static double roundToNiceValue(double value) {
        double abs = Math.abs(value);
        double v2 = abs * 100.0;
        double v3 = abs - (int) abs + (v2 % 100.0);
        if (v3 >= 58.0 && v3 < 96.0) {
            v3 = 90.0;
        } else if (v3 > 38.0) {
            v3 = 50.0;
        } else if (v3 > 28.0) {
            v3 = 30.0;
        } else if (v3 > 19.5) {
            v3 = 20.0;
        } else if (v3 > 9.5) {
            v3 = 10.0;
        } else if (v3 > 5.71) {
            v3 = 9.0;
        } else if (v3 > 4.0) {
            v3 = 5.0;
        }

        return (v3 / 100.0 + (int) v2 / 100) * (value > 0.0 ? 1 : -1);
    }

    public static void computeExtents(List events, double[] outLow, double[] outHigh, AxisModel axis) {
        List groups = groupOverlapping(events);

        outLow[0] = 0.0;
        outHigh[0] = 0.0;

        for (int i = 0; i < ((ArrayList) groups).size(); i++) {
            ArrayList group = (ArrayList) ((ArrayList) groups).get(i);
            double[] localLow = {0.0};
            double[] localHigh = {0.0};
            calcDataRange(group, localLow, localHigh, axis, ((ArrayList) groups).size());

            double low = localLow[0];
            double high = localHigh[0];
            if (i == 0) {
                outLow[0] = low;
                outHigh[0] = high;
            } else {
                if (low < outLow[0]) {
                    outLow[0] = low;
                }
                if (high > outHigh[0]) {
                    outHigh[0] = high;
                }
            }
        }
    }

    public static void splitMantissa(double value, double[] outIntPart, double[] outFracPart) {
        int sign = value < 0.0 ? 0 : 1;
        double abs = Math.abs(value);
        outIntPart[0] = 0.0;
        outFracPart[0] = 0.0;

        if (abs > 1.0) {
            computeLabelScale(abs, outIntPart, outFracPart);
        } else if (abs != 0.0) {
            // Scale small values up by a power of ten, then scale the results back down.
            double exp = MathUtil2.decimalExponent(abs);
            computeLabelScale(abs * Math.pow(10.0, exp), outIntPart, outFracPart);
            outIntPart[0] /= Math.pow(10.0, exp);
            outFracPart[0] /= Math.pow(10.0, exp);
        }

        if (sign == 0) {
            outIntPart[0] = -outIntPart[0];
            outFracPart[0] = -outFracPart[0];
        }
    }

    // Depth of the tree, following the first child at each level.
    public static int countLevels(NodeTree tree) {
        if (((ItemList) tree).getCount() == 0) {
            return 0;
        }
        ValueCell item = tree.getItem(0);
        int depth = 1;
        for (; ((ItemList) item.getTarget()).getCount() > 0; item = item.getTarget().getItem(0)) {
            depth++;
        }
        return depth;
    }

    public static ArrayList[] collectLevels(NodeTree tree) {
        ArrayList[] levels = null;
        int depth = countLevels(tree);
        if (depth > 1) {
            levels = new ArrayList[depth - 1];
            for (int level = 0; level < levels.length; level++) {
                levels[level] = new ArrayList();
                AxisTicks.collectLeafNodes(tree, level, 0, levels[level]);
            }
        }
        return levels;
    }

    public static ArrayList collectLastLevel(NodeTree tree) {
        ArrayList list = new ArrayList();
        AxisTicks.collectLeafNodes(tree, countLevels(tree) - 1, 0, list);
        return list;
    }

    public static boolean isAllowedKind(int kind) {
        return kind == 6 || kind == 7 || kind == 8 || kind == 9 || kind == 10 || kind == 11 ||
               kind == 24 || kind == 25 || kind == 26 || kind == 31 || kind == 32 || kind == 33 ||
               kind == 53 || kind == 54 || kind == 55;
    }

    public static boolean isAllowedCode(int code) {
        return code == 6 || code == 7 || code == 8 || code == 9 || code == 10 || code == 11 ||
               code == 24 || code == 25 || code == 26 || code == 31 || code == 32 || code == 33 ||
               code == 53 || code == 54 || code == 55 || code == 74;
    }

    public static boolean readValue(Object value, boolean asInteger, int[] output) throws Exception {
        output[0] = -10000;
        if (value == null) return false;

        int kind = ByteUtil.typeCode(value.getClass());
        if (kind == 3 || kind == 14 || kind == 9) {
            output[0] = ByteUtil.intValue(value);
            return true;
        }
        if (kind == 16) {
            output[0] = AxisRenderer.toIntValue(value, asInteger);
            return output[0] > 0;
        }
        return MathUtil2.parseValue(value, output);
    }

    /**
     * The axis runs vertically: orientation 1 or 3 unflipped, or any other orientation flipped (as
     * placeBox reads it).
     */
    public static boolean isInverted(AxisModel axis) {
        return (axis.orientation == 1 || axis.orientation == 3) != axis.isFlipped();
    }

    public static boolean isLineTerminator(int value) {
        return value == 13 || value == 12;
    }

    public static float measureTextWidth(AxisModel axis, int availableWidth, int startIndex, boolean includeLabel) {
        return valueToPosition(axis, availableWidth, startIndex, includeLabel);
    }

    public static float measureCachedTextWidth(AxisModel axis, int availableWidth, int startIndex, boolean includeLabel, ItemCollection5 dataSet) {
        return positionOf(axis, availableWidth, startIndex, includeLabel, dataSet);
    }


	/**
	 * Calculate the data range of a series list, which is sorted first.
	 * outStart[0] receives the minimum, outEnd[0] the maximum.
	 * 
	 * @return true if any value was taken into the range
	 */
	public static boolean calcDataRange(
	        ArrayList list,
	        double[] outStart,
	        double[] outEnd,
	        AxisModel axis,
	        int groupCount) {

	    Collections.sort(list, new SeriesComparator());
	    boolean hasMissing = false;
	    outStart[0] = 0.0d;
	    outEnd[0] = 0.0d;

	    ElementNode firstSeries = (ElementNode) list.get(0);

	    if (firstSeries.isExplodedType()) {
	        if (!axis.logScale) {
	            // Linear value axis
	            if (!firstSeries.isStacked()
	                    && !(firstSeries.typeCode == 38 || firstSeries.typeCode == 41)) {
	                int rangeStart = classifySign(list);
	                ArrayList indexList = new ArrayList();
	                int maxDataCount = maxValueCount(list);

	                boolean firstValue = true;

	                for (int idx = 0; idx < maxDataCount; ++idx) {
	                    double sumNeg = 0.0d;
	                    double sumPos = 0.0d;
	                    boolean hasNeg = false;
	                    boolean hasPos = false;
	                    boolean isFirstInSeries = true;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isExplodedType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        if (dp == null) continue;

	                        double value = dp.maxValue;
	                        boolean secondaryAxis = dp.bold;
	                        if (!secondaryAxis) hasMissing = true;

	                        if (firstValue) {
	                            // First value globally
	                            if (rangeStart == 1) {
	                                outStart[0] = value;
	                            } else if (rangeStart == 2) {
	                                outEnd[0] = value;
	                            }
	                            firstValue = false;
	                            isFirstInSeries = false;
	                        } else if (isFirstInSeries) {
	                            // First value at this index
	                            if (rangeStart == 1) {
	                                if (value < outStart[0]) {
	                                    outStart[0] = value;
	                                }
	                            } else if (rangeStart == 2) {
	                                if (value > outEnd[0]) {
	                                    outEnd[0] = value;
	                                }
	                            }
	                            isFirstInSeries = false;
	                        }

	                        // Accumulate negative and positive
	                        if (value < 0.0d) {
	                            sumNeg += value;
	                            hasNeg = true;
	                        }
	                        if (value > 0.0d) {
	                            sumPos += value;
	                            hasPos = true;
	                        }
	                    }

	                    if (hasNeg && sumNeg < outStart[0]) {
	                        outStart[0] = sumNeg;
	                    }
	                    if (hasPos && sumPos > outEnd[0]) {
	                        outEnd[0] = sumPos;
	                    }
	                }
	            } else {
	                // Running total over the series at each index
	                int maxCount = maxValueCount(list);
	                boolean first = true;

	                for (int idx = 0; idx < maxCount; ++idx) {
	                    double rowValue = 0.0d;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isExplodedType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        if (dp == null) continue;

	                        if (dp.bold) continue;

	                        rowValue += dp.maxValue;

	                        if (first) {
	                            outStart[0] = rowValue;
	                            outEnd[0] = rowValue;
	                            first = false;
	                            hasMissing = true;
	                        } else {
	                            if (rowValue < outStart[0]) {
	                                outStart[0] = rowValue;
	                            }
	                            if (rowValue > outEnd[0]) {
	                                outEnd[0] = rowValue;
	                            }
	                        }
	                    }
	                }
	            }
	        } else {
	            // Log scale value axis
	            if (!firstSeries.isStacked()
	                    && !(firstSeries.typeCode == 38 || firstSeries.typeCode == 41)) {
	                int rangeStart = classifySign(list);
	                ArrayList indexList = new ArrayList();
	                int maxDataCount = maxValueCount(list);

	                boolean firstValue = true;

	                for (int idx = 0; idx < maxDataCount; ++idx) {
	                    double sumNeg = 0.0d;
	                    double sumPos = 0.0d;
	                    boolean hasNeg = false;
	                    boolean hasPos = false;
	                    boolean isFirstInSeries = true;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isExplodedType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        if (dp == null) continue;

	                        double value = ByteUtil.toDouble(dp.initialValue);
	                        boolean secondaryAxis = dp.bold;
	                        if (!secondaryAxis) hasMissing = true;

	                        if (firstValue) {
	                            if (rangeStart == 1) {
	                                outStart[0] = value;
	                            } else if (rangeStart == 2) {
	                                outEnd[0] = value;
	                            }
	                            firstValue = false;
	                            isFirstInSeries = false;
	                        } else if (isFirstInSeries) {
	                            if (rangeStart == 1) {
	                                if (value < outStart[0]) {
	                                    outStart[0] = value;
	                                }
	                            } else if (rangeStart == 2) {
	                                if (value > outEnd[0]) {
	                                    outEnd[0] = value;
	                                }
	                            }
	                            isFirstInSeries = false;
	                        }

	                        if (value < 0.0d) {
	                            sumNeg += value;
	                            hasNeg = true;
	                        }
	                        if (value > 0.0d) {
	                            sumPos += value;
	                            hasPos = true;
	                        }
	                    }

	                    if (hasNeg && sumNeg < outStart[0]) {
	                        outStart[0] = sumNeg;
	                    }
	                    if (hasPos && sumPos > outEnd[0]) {
	                        outEnd[0] = sumPos;
	                    }
	                }

	                outStart[0] = axis.applyLogScale(outStart[0]);
	                outEnd[0] = axis.applyLogScale(outEnd[0]);
	            } else {
	                // Running total over the series at each index, log scale
	                int maxCount = maxValueCount(list);
	                boolean first = true;

	                for (int idx = 0; idx < maxCount; ++idx) {
	                    double rowValue = 0.0d;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isExplodedType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        if (dp == null) continue;

	                        if (dp.bold) continue;

	                        double val = ByteUtil.toDouble(dp.initialValue);
	                        rowValue += val;

	                        if (first) {
	                            outStart[0] = rowValue;
	                            outEnd[0] = rowValue;
	                            first = false;
	                            hasMissing = true;
	                        } else {
	                            if (rowValue < outStart[0]) {
	                                outStart[0] = rowValue;
	                            }
	                            if (rowValue > outEnd[0]) {
	                                outEnd[0] = rowValue;
	                            }
	                        }
	                    }
	                }

	                outStart[0] = axis.applyLogScale(outStart[0]);
	                outEnd[0] = axis.applyLogScale(outEnd[0]);
	            }
	        }
	    } else if (firstSeries.isMarkerType()) {
	        boolean isPie = firstSeries.typeCode == 2 ||
	                         firstSeries.typeCode == 5;

	        if (isPie) {
	            // Range of the running total as a share of the absolute sum
	            int maxCount = maxValueCount(list);
	            for (int idx = 0; idx < maxCount; ++idx) {
	                double sumPos = 0.0d;
	                double sumNeg = 0.0d;
	                double pctMin = 0.0d;
	                double pctMax = 0.0d;

	                for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                    ElementNode node = (ElementNode) list.get(sIdx);
	                    if (!node.isMarkerType()) break;

	                    DataSet ds = node.dataSet;
	                    SeriesPoint dp = ds.pointAt(idx);
	                    if (dp == null) continue;

	                    double val = dp.maxValue;
	                    sumPos += val;
	                    sumNeg += Math.abs(val);

	                    if (sumPos < pctMin) pctMin = sumPos;
	                    if (sumPos > pctMax) pctMax = sumPos;
	                }

	                if (sumNeg != 0.0d) {
	                    double normalizedMin = pctMin / sumNeg;
	                    if (normalizedMin < outStart[0]) outStart[0] = normalizedMin;
	                    double normalizedMax = pctMax / sumNeg;
	                    if (normalizedMax > outEnd[0]) outEnd[0] = normalizedMax;
	                }
	            }
	        } else {
	            boolean isStacked;
	            switch (firstSeries.typeCode) {
	                case 2:
	                case 8:
	                case 11:
	                case 16:
	                case 20:
	                case 23:
	                case 26:
	                case 30:
	                case 33:
	                case 52:
	                case 55:
	                    isStacked = true;
	                    break;
	                default:
	                    isStacked = false;
	                    break;
	            }

	            if (isStacked) {
	                int maxCount = maxValueCount(list);

	                boolean firstPosMin = true;
	                boolean firstNegMin = true;
	                boolean firstPosMax = true;
	                boolean firstNegMax = true;

	                double endNegMax = 0.0d;
	                double endNegMin = 0.0d;
	                double endPosMax = 0.0d;
	                double endPosMin = 0.0d;

	                for (int cnt = 0; cnt < maxCount; ++cnt) {
	                    double lineRange = 0.0d;
	                    double lineValLo = 0.0d;
	                    double lineValHi = 0.0d;
	                    double lineNeg = 0.0d;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isMarkerType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(cnt);
	                        if (dp != null) {
	                            double val = dp.maxValue;

	                            if (sIdx == 0) {
	                                lineNeg = val;
	                            }

	                            lineRange += Math.abs(val);

	                            if (val < 0.0d) {
	                                lineValLo += val;
	                            }
	                            if (val > 0.0d) {
	                                lineValHi += val;
	                            }
	                        }

	                        // Share of the first series' value once the last series is reached
	                        if (sIdx == list.size() - 1) {
	                            double pct = lineNeg / lineRange;

	                            if (pct < 0.0d) {
	                                if (firstNegMax) {
	                                    firstNegMax = false;
	                                    endNegMax = pct;
	                                } else if (pct > endNegMax) {
	                                    endNegMax = pct;
	                                }
	                            }
	                            if (pct > 0.0d) {
	                                if (firstPosMin) {
	                                    firstPosMin = false;
	                                    endPosMin = pct;
	                                } else if (pct < endPosMin) {
	                                    endPosMin = pct;
	                                }
	                            }
	                        }
	                    }

	                    if (lineRange != 0.0d) {
	                        double pctLo = lineValLo / lineRange;
	                        if (firstNegMin && pctLo != 0.0d) {
	                            firstNegMin = false;
	                            endNegMin = pctLo;
	                        } else if (pctLo < endNegMin) {
	                            endNegMin = pctLo;
	                        }

	                        double pctHi = lineValHi / lineRange;
	                        if (firstPosMax && pctHi != 0.0d) {
	                            firstPosMax = false;
	                            endPosMax = pctHi;
	                        } else if (pctHi > endPosMax) {
	                            endPosMax = pctHi;
	                        }
	                    }
	                }

	                if (!firstPosMax && firstNegMin) {
	                    outStart[0] = endPosMin;
	                    outEnd[0] = endPosMax;
	                    if (groupCount == 1 && axis.maximumAuto && axis.minimumAuto) {
	                        axis.setMaximumValue(outEnd[0]);
	                    }
	                } else if (firstPosMax && !firstNegMin) {
	                    outStart[0] = endNegMin;
	                    outEnd[0] = endNegMax;
	                    if (groupCount == 1 && axis.maximumAuto && axis.minimumAuto) {
	                        axis.setMinimumValue(outStart[0]);
	                    }
	                } else {
	                    outStart[0] = endNegMin;
	                    outEnd[0] = endPosMax;
	                }
	            } else {
	                // Negative and positive sums as a share of the absolute sum
	                int maxCount = maxValueCount(list);
	                for (int idx = 0; idx < maxCount; ++idx) {
	                    double lineRange = 0.0d;
	                    double lineValLow = 0.0d;
	                    double lineValHigh = 0.0d;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isMarkerType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        if (dp == null) continue;

	                        double val = dp.maxValue;
	                        lineRange += Math.abs(val);

	                        if (val < 0.0d) {
	                            lineValLow += val;
	                        }
	                        if (val > 0.0d) {
	                            lineValHigh += val;
	                        }
	                    }

	                    if (lineRange != 0.0d) {
	                        double pctLo = lineValLow / lineRange;
	                        if (pctLo < outStart[0]) {
	                            outStart[0] = pctLo;
	                        }
	                        double pctHi = lineValHigh / lineRange;
	                        if (pctHi > outEnd[0]) {
	                            outEnd[0] = pctHi;
	                        }
	                    }
	                }
	            }
	        }
	        hasMissing = true;
	    } else {
	        // Other series types: range of the single values
	        boolean firstValue = true;

	        for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	            ElementNode node = (ElementNode) list.get(sIdx);
	            DataSet ds = node.dataSet;

	            // Values are collected for the curve check only when the line is smoothed and
	            // matchesType(37, 40) holds.
	            boolean useMaxAsCategory = node.smooth &&
	                    node.matchesType(37, 40);

	            ArrayList valueList = new ArrayList();
	            double cumTotal = 0.0d;

	            for (int idx = 0; idx < ds.getCount(); ++idx) {
	                if (ds.getPoint(idx) != null && ds.getPoint(idx).isHidden()) continue;
	                if (ds.getPoint(idx) != null && ds.getPoint(idx).isNotAvailable()) {
	                    hasMissing = true;
	                    continue;
	                }

	                double currentValue = 0.0d;

	                if (ds.getPoint(idx) == null) {
	                    // null point
	                }
	                else if (Double.isNaN(ds.getPoint(idx).maxValue)) {
	                    // NaN
	                }
	                else {
	                    currentValue = ds.getPoint(idx).maxValue;
	                }

	                // Running total for axis style type 78
	                if (axis.axisStyle.type == 78) {
	                    if (ds.getPoint(idx) != null && ds.getPoint(idx).locked) {
	                        cumTotal = currentValue;
	                    } else {
	                        cumTotal += currentValue;
	                    }
	                    currentValue = cumTotal;
	                }

	                if (useMaxAsCategory) {
	                    valueList.add(Double.valueOf(currentValue));
	                }

	                if (!firstValue) {
	                    // Subsequent value
	                    if (currentValue < outStart[0]) {
	                        outStart[0] = currentValue;
	                    }
	                    if (currentValue > outEnd[0]) {
	                        outEnd[0] = currentValue;
	                    }
	                } else {
	                    if (axis.axisStyle.type == 78) {
	                        if (currentValue > 0.0d) {
	                            outStart[0] = 0.0d;
	                            outEnd[0] = currentValue;
	                        } else if (currentValue < 0.0d) {
	                            outStart[0] = currentValue;
	                            outEnd[0] = 0.0d;
	                        }
	                    } else {
	                        outStart[0] = currentValue;
	                        outEnd[0] = currentValue;
	                    }
	                    firstValue = false;
	                }
	                hasMissing = true;
	            }

	            // Lower the minimum where the curve through the values dips below it
	            if (useMaxAsCategory && valueList.size() > 2) {
	                Path2 path = new Path2();
	                try {
	                    int vSize = valueList.size();
	                    double[] vData = new double[vSize];
	                    for (int vIdx = 0; vIdx < valueList.size(); ++vIdx) {
	                        vData[vIdx] = ((Double) valueList.get(vIdx)).doubleValue();
	                    }

	                    FloatPoint[] fpArr = new FloatPoint[vSize];
	                    int minCnt = 0;
	                    int minLoc = 0;

	                    for (int vIdx = 0; vIdx < vSize; ++vIdx) {
	                        fpArr[vIdx] = new FloatPoint(vIdx, (float) vData[vIdx]);
	                        if (outStart[0] == vData[vIdx]) {
	                            ++minCnt;
	                            minLoc = vIdx;
	                        } else {
	                            double maxValue = outEnd[0];
	                            double pointValue = vData[vIdx];
	                        }
	                    }

	                    if (minCnt <= 0) continue;

	                    path.setPoints(fpArr);
	                    Bounds shapeBounds = CellsUtils.toBoundsFromRect(path);

	                    if (shapeBounds.y < outStart[0]) {
	                        if (minCnt == 1) {
	                            int numPts;

	                            if (minLoc == 0) {
	                                numPts = 1;
	                            } else if (minLoc == --vSize) {
	                                numPts = minLoc - 1;
	                            } else {
	                                numPts = minLoc - 1;
	                                if (!(vData[numPts] < vData[minLoc + 1])) {
	                                    numPts = minLoc + 1;
	                                }
	                            }

	                            fpArr[numPts].y = (float) outStart[0];
	                            path.reset();
	                            path.setPoints(fpArr);

	                            Bounds shapeBounds2 = CellsUtils.toBoundsFromRect(path);
	                            // Original dip over the dip after flattening. Example: minimum 10,
	                            // lowest curve value (bounds y) 7, 9 after flattening give (7 - 10) / (9 - 10) = 3, above
	                            // 0.33, so the minimum is lowered. If the edited curve no longer
	                            // goes below the minimum, the divisor is zero or positive and q1
	                            // is never above 0.33, so nothing changes.
	                            double q1 = (shapeBounds.y - outStart[0]) /
	                                    (shapeBounds2.y - outStart[0]);

	                            if (q1 > 0.33d) {
	                                outStart[0] = Calculations.diffQuotientPlus(
	                                        shapeBounds.y, outStart[0], 100.0d, outStart[0]);
	                            }
	                        } else {
	                            outStart[0] = Calculations.diffQuotientPlus(
	                                    shapeBounds.y, outStart[0], 100.0d, outStart[0]);
	                        }
	                    }
	                } catch (Throwable t) {
	                    throw t;
	                }
	            }
	        }
	    }

	    return hasMissing;
	}

	/**
	 * Merge data ranges from two series lists.
	 */
	public static boolean mergeRanges(
	        List list1,
	        List list2,
	        double[] outStart,
	        double[] outEnd,
	        AxisModel axis) {

	    boolean allHidden = true;

	    double[] range1 = new double[1];
	    double[] range2 = new double[1];
	    computeExtents(list1, range1, range2, axis);

	    double start1 = range1[0];
	    double end1 = range2[0];

	    double[] range3 = new double[1];
	    double[] range4 = new double[1];
	    computeExtents(list2, range3, range4, axis);

	    double start2 = range3[0];
	    double end2 = range4[0];

	    if (start1 < start2) {
	        outStart[0] = start1;
	    } else {
	        outStart[0] = start2;
	    }

	    if (end1 < end2) {
	        outEnd[0] = end2;
	    } else {
	        outEnd[0] = end1;
	    }

	    if (!axis.minimumAuto) {
	        outStart[0] = axis.logScale ? axis.applyLogScale(axis.minimum) : axis.minimum;
	    }
	    if (!axis.maximumAuto) {
	        outEnd[0] = axis.logScale ? axis.applyLogScale(axis.maximum) : axis.maximum;
	    }

	    if (!AxisTicks.allSeriesHidden(list1) || !AxisTicks.allSeriesHidden(list2)) {
	        allHidden = false;
	    }

	    return allHidden;
	}

	/**
	 * Compute the data range over the grouped series.
	 */
	public static boolean computeGroupedRange(
	        List list,
	        double[] outStart,
	        double[] outEnd,
	        AxisModel axis) {

	    List groups = groupOverlapping(list);
	    outStart[0] = 0.0d;
	    outEnd[0] = 0.0d;
	    int emptyGroups = 0;

	    for (int idx = 0; idx < ((ArrayList) groups).size(); ++idx) {
	        double[] sTemp = new double[1];
	        double[] eTemp = new double[1];
	        boolean hasVals = calcDataRange((ArrayList) groups.get(idx), sTemp, eTemp, axis, ((ArrayList) groups).size());

	        double start = sTemp[0];
	        double end = eTemp[0];

	        if (idx == emptyGroups && !hasVals) {
	            // Leading groups without values are skipped
	            ++emptyGroups;
	        } else if (idx == emptyGroups) {
	            outStart[0] = start;
	            outEnd[0] = end;
	        } else {
	            if (start < outStart[0]) {
	                outStart[0] = start;
	            }
	            if (end > outEnd[0]) {
	                outEnd[0] = end;
	            }
	        }
	    }

	    if (emptyGroups == ((ArrayList) groups).size() && axis.minimumAuto != axis.maximumAuto) {
	        outStart[0] = 0.0d;
	        outEnd[0] = 1.0d;
	        if (!axis.minimumAuto) {
	            axis.setMinimumValue(axis.logScale ? 1.0d : 0.0d);
	        }
	        if (!axis.maximumAuto) {
	            axis.setMaximumValue(axis.logScale ? axis.logBase : 1.0d);
	        }
	    } else {
	        if (!axis.minimumAuto) {
	            outStart[0] = axis.logScale ? axis.applyLogScale(axis.minimum) : axis.minimum;
	        }
	        if (!axis.maximumAuto) {
	            outEnd[0] = axis.logScale ? axis.applyLogScale(axis.maximum) : axis.maximum;
	        }
	    }

	    if (axis.axisStyle.extraStyle.overrideValue != null) {
	        if (outStart[0] > 0.0d) {
	            outStart[0] = 0.0d;
	        }
	        if (outEnd[0] < 0.0d) {
	            outEnd[0] = 0.0d;
	        }
	    }

	    if (!AxisTicks.allSeriesHidden(list)) {
	        return false;
	    }

	    return true;
	}

	/**
	 * Measure the total span of the axis labels.
	 */
	public static int measureLabelSpan(
	        AbstractGraphicsContext gCtx,
	        AxisModel axis,
	        boolean isVertical,
	        ElementNode series,
	        IntRectangle clipRect) {

	    if (axis.axisType == 3) {
	        return 0;
	    }

	    ChartContext4 axisStyle = axis.axisStyle;
	    AxisLabelStyle labelFmt = axis.scaleState;
	    int totalSpan = 0;

	    String formatCode = series.dataSet.pointAt(0).label;
	    boolean rotated = labelFmt.visible;

	    for (int idx = 0; idx < axis.extraLabels.size(); ++idx) {
	        double currentValue = axis.logPow(((Double) axis.extraLabels.get(idx)).doubleValue());

	        if (series.isMarkerType()) {
	            currentValue /= 100.0d;
	            formatCode = "0%";
	        }

	        String textStr = rotated
	                ? LabelFormatter.format(axisStyle.textStyle, Double.valueOf(currentValue), formatCode, axisStyle.enabled)
	                : AxisLabelLayout.formatLabel(axis, Double.valueOf(currentValue));

	        int w = clipRect.width;
	        int h = clipRect.height;

	        IntDimension textDim = TextMeasurer.measureTextAtAngle(
	                axis.axisStyle.canvas, textStr, labelFmt.getIndex(), labelFmt.getLayout(),
	                new Vector2F(w, h), 1, 1);

	        // The first and last labels count half
	        int labelSize = 0;
	        if (isVertical) {
	            if (idx == 0 || idx == axis.extraLabels.size() - 1) {
	                labelSize = textDim.width / 2;
	            } else {
	                labelSize = textDim.width;
	            }
	        } else {
	            if (idx == 0 || idx == axis.extraLabels.size() - 1) {
	                labelSize = textDim.height / 2;
	            } else {
	                labelSize = textDim.height;
	            }
	        }

	        totalSpan += labelSize;

	        if (idx == 0 || idx == axis.extraLabels.size() - 1) {
	            totalSpan -= 1;
	        } else {
	            totalSpan -= 2;
	        }
	    }

	    return (int) (0.5d + totalSpan);
	}

	/**
	 * Convert the axis start value, clamped to the axis bounds and stored
	 * back, to a pixel position along the axis.
	 */
	public static float valueToPosition(
	        AxisModel axis,
	        float baseOffset,
	        float pixelRange,
	        boolean flip) {

	    boolean invert = false;
	    if (flip) {
	        invert = !axis.inverted;
	    } else {
	        invert = axis.inverted;
	    }

	    double effectiveStart = axis.logScale
	            ? axis.applyLogScale(axis.value)
	            : axis.value;

	    double effectiveEnd = axis.logScale
	            ? axis.applyLogScale(axis.maximum)
	            : axis.maximum;

	    double effectiveMin = axis.logScale
	            ? axis.applyLogScale(axis.minimum)
	            : axis.minimum;

	    double totalRange = effectiveEnd - effectiveMin;

	    if (totalRange == 0.0d) {
	        return 0.0f;
	    }

	    if (axis.crossMode == 1) {
	        effectiveStart = effectiveEnd;
	    }

	    if (effectiveStart > effectiveEnd) {
	        effectiveStart = effectiveEnd;
	    }
	    if (effectiveStart < effectiveMin) {
	        effectiveStart = effectiveMin;
	    }

	    if (axis.logScale) {
	        axis.setCurrentValue(axis.logPow(effectiveStart));
	    } else {
	        axis.setCurrentValue(effectiveStart);
	    }

	    if (!invert) {
	        return (float) (baseOffset +
	                (effectiveEnd - effectiveStart) / totalRange * (double) pixelRange);
	    } else {
	        return (float) (baseOffset +
	                (effectiveStart - effectiveMin) / totalRange * (double) pixelRange);
	    }
	}
}
