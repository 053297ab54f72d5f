/*
 * Lays out and draws pie-style series: single pies, rings stacked around a central hole, and a
 * main pie whose small slices are gathered into a second pie or a bar, together with slice labels
 * and their leader lines. renderSeries picks a path by series type, and only the first series of a
 * group runs it. For a single pie, adjustLabels computes label boxes through layoutSliceLabels,
 * may shrink the plot rectangle, and spreads overlapping labels with collectOverlapGroups and
 * alignNodes; the drawing code then fills and strokes each slice and calls computeLabelSize and
 * drawSliceLabel. These steps hand results to each other through fields written on data points and
 * their LabelStyle objects (upperBound, anchor, origin, offset, angle, start and end angles), so
 * the layout calls must run before the drawing that reads those fields. Exploded slices are drawn
 * between saveState and restoreState after fitLabelToRect has translated the canvas.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import app.util.StringConcat;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import java.util.ArrayList;
import java.util.Collections;
import app.chart.render.draw.AbstractPageStyle;
import f.g.a.mc.draw.ByteUtil;
import app.common.Outlines;
import app.layout.model.Brush;
import java.util.List;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;

/**
 * Geometry layout for pie and donut series: positions of slices and of their labels around them
 * (each series item's LabelStyle upperBound is changed in place), and the drawing of a pie whose
 * 'Others' slice is broken out into a second pie.
 */
public final class PieLabelLayout {

    /**
     * Places the label on its circle and, while it does not fit inside the diagram,
     * moves it one percent step closer to zero, then shifts the canvas by the offset found.
     */
    public static FloatPoint fitLabelToRect(DataPoint2 pt, Bounds rect, double w, double h, double minSide) throws Exception {
        // The fit test further down compares against this context's width and height with the
        // origin at zero, and the final translation is applied to this context's canvas.
        final PlotContext sch = pt.context;
        final AbstractGraphicsContext sp = sch.canvas;
        boolean fits;
        final int schW = sch.getWidth();
        final int schH = sch.getHeight();
        float pctVal = pt.getPercent();
        // semiEdge is half the rectangle's width and (cx, cy) its centre. Only the width sets the
        // offset distance below, so a non-square rectangle still moves by a width-based amount.
        final double semiEdge = rect.width / 2.0d, cx = rect.x + semiEdge, cy = rect.y + rect.height / 2.0d;
        FloatPoint posPt;
        // pointOnCircle takes its angle third and its distance fourth, so this value is used as an
        // angle in degrees, not as a length. The callers in this document pass a start angle as
        // minSide and a sweep as h, so minSide minus half of h is the angle of the slice's middle
        // ray: minSide 90 with h 60 gives 60 degrees.
        final double radius = minSide - h / 2.0d;
        // The offset distance is pctVal percent of half the width: a 200-wide rectangle with
        // pctVal 10 puts the point 10 units from the centre along the middle ray.
        double filled = pctVal * semiEdge / 100.0d;
        posPt = pointOnCircle(cx, cy, radius, filled);
        ColorPalette palette = ColorPalette.getInstance();
        new Matrix2();
        new SolidBrush(ColorPalette.toColor(palette.defaultColor));
        new Matrix2();
        final float pathW = (float) w;
        final float pathH = (float) h;
        // The path is built at the shifted position, and its bounds are what the fit test checks.
        Path2 path = new Path2();
        path.addSegment(
        (float) (posPt.x - semiEdge),
        (float) (posPt.y - semiEdge),
        rect.width,
        rect.height, pathW, pathH);
        Bounds normalizedBounds = CellsUtils.toBoundsFromRect(path);
        // The shape fits only when its bounds lie fully inside the plot, from 0 to the plot width
        // and from 0 to the plot height.
        fits = (normalizedBounds.x >= 0) && (normalizedBounds.getRight() <= 0 + schW) && (normalizedBounds.y >= 0) && (normalizedBounds.getBottom() <= 0 + schH);

        // The offset is walked toward zero one step at a time until the shape fits. The step is 1,
        // so a fractional value can pass zero: 2.5 tries 1.5, then 0.5, then -0.5, and the loop
        // stops at -0.5 even if nothing fit.
        if (pctVal > 0) {
            while (!fits && (pctVal > 0)) {
                pctVal -= 1.0f;
                filled = pctVal * semiEdge / 100.0d;
                posPt = pointOnCircle(cx, cy, radius, filled);
                ColorPalette loopPalette = ColorPalette.getInstance();
                new Matrix2();
                new SolidBrush(ColorPalette.toColor(loopPalette.defaultColor));
                new Matrix2();
                path = new Path2();
                path.addSegment(
                (float) (posPt.x - semiEdge),
                (float) (posPt.y - semiEdge),
                rect.width,
                rect.height, pathW, pathH);
                normalizedBounds = CellsUtils.toBoundsFromRect(path);
                fits = (normalizedBounds.x >= 0) && (normalizedBounds.getRight() <= 0 + schW) && (normalizedBounds.y >= 0) && (normalizedBounds.getBottom() <= 0 + schH);
            }
        } else {
            // Mirror of the loop above for a negative offset: the value grows by 1 per step until
            // the shape fits or the value is no longer below zero.
            while (!fits && (pctVal < 0)) {
                pctVal += 1.0f;
                filled = pctVal * semiEdge / 100.0d;
                posPt = pointOnCircle(cx, cy, radius, filled);
                ColorPalette loopPalette = ColorPalette.getInstance();
                new Matrix2();
                new SolidBrush(ColorPalette.toColor(loopPalette.defaultColor));
                new Matrix2();
                path = new Path2();
                path.addSegment(
                (float) (posPt.x - semiEdge),
                (float) (posPt.y - semiEdge),
                rect.width,
                rect.height, pathW, pathH);
                normalizedBounds = CellsUtils.toBoundsFromRect(path);
                fits = (normalizedBounds.x >= 0) && (normalizedBounds.getRight() <= 0 + schW) && (normalizedBounds.y >= 0) && (normalizedBounds.getBottom() <= 0 + schH);
            }
        }
        // The translation is the difference between the final point and the centre, so an offset
        // that was walked down to zero leaves the drawing where it is. In the callers shown here
        // the translation sits between saveState and restoreState, so it moves only the shape
        // drawn before the matching restore.
        Matrix2 tf = new Matrix2();
        float fdx2 = (float) (posPt.x - cx);
        float fdy2 = (float) (posPt.y - cy);
        MathUtil2.checkRange(fdx2);
        tf.translateBy(fdx2, fdy2);
        sp.applyTransformAt(tf, 0);
        // The callers use the returned point as the moved centre of the slice when they store its
        // label or slice bounds.
        return posPt;
    }

    /**
     * Returns the bounds of a path built by addSegment from src with destX and destY as its last
     * two arguments. The callers in this document pass a start angle and a sweep, and use the
     * result as the area a slice's fill brush spans.
     */
    public static Bounds transformBounds(Bounds src, double destX, double destY) {
        ColorPalette palette = ColorPalette.getInstance();
        new Matrix2();
        new SolidBrush(ColorPalette.toColor(palette.defaultColor));
        new Matrix2();
        Path2 path = new Path2();
        path.addSegment(src.x, src.y, src.width, src.height, (float) (destX), (float) (destY));
        return CellsUtils.toBoundsFromRect(path);
    }

    public static Vector2F computeLabelSize(
    AbstractGraphicsContext sp, AxisData underlying, int groupIdx, int entryIdx, double pctOfTotal, float availW, float availH, double totalValue) {
        // The group index picks the series from the chart's item list; the entry index picks one
        // of that series' points.
        Series series = underlying.items.get(groupIdx);
        PlotContext sch = series.document;
        // A missing point falls back to the series' linkAgent, so that entry is measured with the
        // link agent's label style.
        DataPoint2 ei = series.links.getItemAt(entryIdx);
        if (ei == null) {ei = series.linkAgent; }
        else if (ei.kind == 3
            && ei.hidden) return new Vector2F(0.0f, 0.0f);
        final AxisScale idxAxis;
        final ArrayList knownKeys;
        // Depth level 1 reads the top port and the primary entries; every other level reads the
        // bottom port and the secondary entries.
        if (series.getDepthLevel() == 1) {
            idxAxis = sch.topPort;
            knownKeys = sch.childList.primaryEntries;
        } else {
            idxAxis = sch.bottomPort;
            knownKeys = sch.childList.secondaryEntries;
        }
        LabelStyle lblProps = ei.label;
        boolean lblActive = lblProps.visible;

        // When wrapped is set, the number format is empty. The percent format falls back to 0%
        // when normalizeExponent returns an empty string.
        String numFmt = lblProps.wrapped ? "" : lblProps.normalizeExponent();
        String pctFmt = "".equals(lblProps.normalizeExponent()) ? "0%" : lblProps.normalizeExponent();
        String titleText = series.getLabel();
        String keyText = "";
        // Index -1 stands for the summary entry and shows the context's category text; an index
        // past the axis items leaves the key text empty.
        if (entryIdx == -1) keyText = sch.category;
        else if (entryIdx < idxAxis.items.size()) keyText = LabelFormatter.format(sch.styleSet, idxAxis.items.get(entryIdx), numFmt, sch.visible);
        // A visible label formats the key again, this time with the label of the matching entry as
        // its format. Indices outside the known entries use an empty format string.
        if (lblActive) {
            String entryLabel =
            ((entryIdx >= 0) && (entryIdx < knownKeys.size()) ?
            ((SettingNode) (knownKeys.get(entryIdx ))).label : "");
            boolean entryActive = ((entryIdx >= 0) && (entryIdx < knownKeys.size())) ? ((SettingNode) (knownKeys.get(entryIdx ))).visible : true;
            if (entryIdx == -1) keyText = sch.category;
            else if (entryIdx < idxAxis.items.size()) {
                keyText = LabelFormatter.format(sch.styleSet, idxAxis.items.get(entryIdx), entryLabel, sch.visible);
            }
        }
        String arcText;
        // The value text is the passed totalValue for entry -1 and the point's angle field for
        // every other entry.
        if (entryIdx == -1) arcText = LabelFormatter.format(sch.styleSet, Double.valueOf(totalValue), numFmt, sch.visible);
        else arcText = LabelFormatter.format(sch.styleSet, Double.valueOf(ei.angle), numFmt, sch.visible);

        // A visible label formats a point's value with the point's suffix in place of numFmt; the
        // total for entry -1 keeps numFmt.
        if (lblActive) {
            arcText =
            ((entryIdx == -1) ? LabelFormatter.format(sch.styleSet, Double.valueOf(totalValue), numFmt, sch.visible) :
                LabelFormatter.format(sch.styleSet, Double.valueOf(ei.angle), ei.suffix, sch.visible));
        }
        // pctOfTotal is a share, for example 0.25, formatted with pctFmt.
        String pctText = LabelFormatter.format(sch.styleSet, pctOfTotal, pctFmt, sch.visible);
        String extraText = lblProps.getSeparator();
        Font fText = lblProps.core.getFont();
        // The font size, the character limit and the line limit for measuring come from the
        // label's level, gap and span fields.
        int fontSz = lblProps.level;
        int maxChars = lblProps.gap;
        int maxLines = lblProps.span;
        float iconSize = lblProps.computeSpacing();
        lblProps.computeExtent();
        // A non-null formula is measured as it stands; only a null formula is built from the
        // enabled parts below.
        String content = lblProps.formula;
        if (content == null) {
            // Joins the enabled parts in order, with the separator between non-empty parts
            if (lblProps.selected) {
                content = "" + titleText;
            } else {
                content = "";
            }
            if (lblProps.flagged) {
                if (!"".equals(content)) {
                    content = content + extraText;
                }
                content = content + keyText;
            }
            // Example: with selected and linked set, title Sales, value 12 and separator ", ", the
            // text becomes "Sales, 12".
            if (lblProps.linked) {
                if (!"".equals(content)) {
                    content = content + extraText;
                }
                content = content + arcText;
            }
            if (lblProps.wrapped) {
                if (!"".equals(content)) {
                    content = content + extraText;
                }
                content = content + pctText;
            }
        }
        // The measurer limits the text to the available width and height passed in, as well as to
        // the character and line limits.
        IntDimension size = TextMeasurer.measure(sp, content, fontSz, fText, new Vector2F(availW, availH), maxChars, maxLines);
        // Empty text takes no space, so a point with every part turned off reserves nothing.
        if ("".equals(content)) return new Vector2F(0.0f, 0.0f);
        // A checked label adds the icon size plus 6 units to the width, and every non-empty label
        // gains 6 units of height. Example: 40 by 12 text with an 8-unit icon gives 54 by 18.
        Vector2F out = lblProps.checked ? new Vector2F(size.width + iconSize, size.height) : new Vector2F(size.width, size.height);
        if (lblProps.checked) out.x += 6f;
        out.y += 6f;
        return out;
    }

    /** Groups of label indices whose bounds overlap; groups contained in a larger one are dropped. */
    public static ArrayList<Object> collectOverlapGroups(Series grp) {
        // On both sides of each pair, only labels with status 0 whose upperBound has nonzero width
        // and height take part.
        final ItemList23 idx = grp.links;
        final ArrayList<Object> badGroups = new ArrayList<Object>();
        for (int i=0; (i<idx.getCount()); i++) {
            final LabelStyle srcLbl = idx.getItemAt(i).label;
            if (!(srcLbl.getStatus() == 0)) continue;
            Bounds srcBounds = srcLbl.upperBound;
            if ((srcBounds.width == 0) || (srcBounds.height == 0)) continue;

            // For each label i, the inner loop collects every other label whose padded box
            // overlaps i's box, then adds i itself. A pair that overlaps therefore yields one
            // group from each side; the pruning pass further down merges such duplicates.
            final ArrayList<Integer> currentGroup = new ArrayList<Integer>();
            boolean foundNegotiation = false;
            for (int j=0; (j<idx.getCount()); j++) {
                final LabelStyle dstLbl = idx.getItemAt(j).label;
                if (!(dstLbl.getStatus() == 0)) continue;
                Bounds dstBounds = dstLbl.upperBound;
                if ((dstBounds.width == 0) || (dstBounds.height == 0)) continue;
                if (i == j) continue;
                // Padding is 0.6 when the source label's flagged style reports large, and -2
                // otherwise. Half of it is applied to each side, so -2 shrinks both boxes by 1 per
                // side and boxes that only touch are not counted as overlapping, while 0.6 grows
                // them by 0.3.
                final float padding = ((srcLbl.core.flagged.isLarge()) ? (0.6f) : (-2f));
                srcBounds = srcLbl.upperBound;
                dstBounds = dstLbl.upperBound;
                final float ax = srcBounds.x, ay = srcBounds.y, aW = srcBounds.width, aH = srcBounds.height;
                final float cx = dstBounds.x, cy = dstBounds.y, cW = dstBounds.width, cH = dstBounds.height;
                boolean overlapFound = false;
                if (!((aW == 0) || (aH == 0)) && !((aW == 0) || (aH == 0))) {
                    final float pad = padding / 2.0f;
                    final float ayPad = ay - pad, axPad = ax - pad, aWPad = aW + 2 * pad, aHPad = aH + 2 * pad;
                    final float cyPad = cy - pad, cxPad = cx - pad, cWPad = cW + 2 * pad, cHPad = cH + 2 * pad;

                    // The first test asks whether an x edge of the second box lies within the
                    // first box's x range and a y edge within its y range; the else branch asks
                    // the same with the boxes swapped. Example with padding 0.6: boxes (0,0,10,10)
                    // and (8,2,10,4) give padded x range -0.3 to 10.3, which holds the left edge
                    // 7.7, and the top 1.7 also lies inside, so they overlap.
                    if ((((cxPad >= axPad) && (cxPad <= axPad + aWPad)) || ((cxPad + cWPad >= axPad) && (cxPad + cWPad <= axPad + aWPad))) && (((cyPad + cHPad >= ayPad) && (cyPad + cHPad <= ayPad + aHPad)) || ((cyPad >= ayPad) && (cyPad <= ayPad + aHPad)))) {
                        overlapFound = true;
                    } else if ((((axPad >= cxPad) && (axPad <= cxPad + cWPad)) || ((axPad + aWPad >= cxPad) && (axPad + aWPad <= cxPad + cWPad))) && (((ayPad + aHPad >= cyPad) && (ayPad + aHPad <= cyPad + cHPad)) || ((ayPad >= cyPad) && (ayPad <= cyPad + cHPad)))) {
                        overlapFound = true;
                    } else {
                        overlapFound = false;
                    }
                } else {
                    overlapFound = false;
                }
                if (!(overlapFound)) continue;
                currentGroup.add(j);
                foundNegotiation = true;
            }

            // A label that overlaps nothing forms no group.
            if (!(foundNegotiation)) continue;
            currentGroup.add(i);
            // Sorting gives every group the same order, so the pruning pass can compare groups and
            // alignNodes sees indices in ascending order.
            Collections.sort(currentGroup);
            badGroups.add(currentGroup);
        }

        // Pruning: a group that is no larger than a later group and lies wholly inside it is
        // removed, and k steps back so the element that shifted into its slot is visited.
        // Otherwise a smaller later group inside the current one is removed. Equal groups such as
        // [1,2] and [1,2] take the first branch, so only one survives; [1,2,3] followed by [2,3]
        // drops [2,3].
        for (int k=0; (k<badGroups.size()); k++) {
            ArrayList<Integer> cur = (ArrayList<Integer>)(badGroups.get(k));
            for (int n=k + 1; (n<badGroups.size()); n++) {
                ArrayList<Integer> clone = (ArrayList<Integer>)(badGroups.get(n));
                if (!(cur.size() > clone.size())) {
                    if (!(containsAll(cur, clone))) continue;
                    badGroups.remove(k);
                    k--;
                    break;
                }
 else {
                    if (!(containsAll(clone, cur))) continue;
                    badGroups.remove(n);
                    n--;
                }
            }
        }

        return badGroups;
    }

    public static ArrayList<Object> collectOverlapGroupsFor(Series s, IntRectangle source) {
        // The rectangle is not used further; the result equals collectOverlapGroups for the
        // series.
        int un = source.x;
        return collectOverlapGroups(s);
    }

    public static void updateMaxOverflow(IntRectangle clip, Bounds labelRect, float[] maxClipX) {
        // Converts the integer clip rectangle to float Bounds and hands off to accumulateOverflow,
        // so the array keeps the running maximum across calls.
        accumulateOverflow(new Bounds((float)(clip.x), (float)(clip.y), (float)(clip.width), (float)(clip.height)), labelRect, maxClipX);
    }

    /** Stores in maxClipX[0] the largest distance by which lng sticks out of r0 on any side. */
    public static void accumulateOverflow(Bounds r0, Bounds lng, float[] maxClipX) {
        // The stored value only grows, and callers seed the one-element array with their running
        // maximum. Example: r0 (0,0,100,100) and a label at (-5,90,20,20) stick out 5 on the left
        // and 10 at the bottom, so a seed of 0 becomes 10.
        if (lng.x < r0.x) {
            float dx = (r0.x - lng.x);
            if (dx > maxClipX[0]) maxClipX[0] = dx;
        }
        if (lng.y < r0.y) {
            float dy = (r0.y - lng.y);
            if (dy > maxClipX[0]) maxClipX[0] = dy;
        }
        if (lng.getRight() > r0.getRight()) {
            float over = (lng.getRight() - r0.getRight());
            if (over > maxClipX[0]) maxClipX[0] = over;
        }
        if (lng.getBottom() > r0.getBottom()) {
            float below = (lng.getBottom() - r0.getBottom());
            if (below > maxClipX[0]) maxClipX[0] = below;
        }
    }



    public static void renderSeries(AbstractGraphicsContext renderer, IntRectangle plotArea, Series series) throws Exception {
        PlotContext self = series.document;
        // children holds every series at this series' depth level that has the same type.
        List<Series> children = self.childList.filterItems(series.getDepthLevel(), new int[]{series.type});
        // Only the first series of a group lays out the whole group.
        if (self.childList.indexOfItem(series, series.getDepthLevel(), new int[]{series.type}) == 0) {
            // Types 35 and 36 draw one ring per series around a hole; 44 and 47 first round the
            // percentages and fit the labels, then draw a single pie; 46 calls drawPieChart and 49
            // calls drawPieVariant. Any other type draws nothing.
            switch (series.type) {
                case 35: {
                    ArrayList<Series> rings = (ArrayList<Series>) children;
                    Series first = rings.get(0);
                    int rot = first.rotationDeg;
                    int holeSize = first.minSize;
                    // The outer radius is half the plot width. The hole takes holeSize percent of
                    // it, and what remains is split evenly among the rings. Example: width 200,
                    // holeSize 50 and 2 rings give outer radius 100, hole 50 and rings 25 wide.
                    double outerRadius = plotArea.width / 2.0;
                    double holeRadius = holeSize * outerRadius / 100.0;
                    double band = outerRadius - holeRadius;
                    double ringWidth = band / rings.size();
                    int left = plotArea.x;
                    int width = plotArea.width;
                    int top = plotArea.y;
                    int height = plotArea.height;
                    double cx = width / 2.0 + left;
                    double cy = height / 2.0 + top;
                    float bandF = (float) band;
                    float bandTwice = bandF * 2.0F;
                    // The innermost ring starts at the edge of the hole.
                    float ringH = height - bandTwice;
                    double innerRadius = holeRadius;
                    float ringW = width - bandTwice;
                    // With width 200 and a band of 50, the inner box starts 50 in and is 100 wide,
                    // which matches the hole's diameter when the plot area is square.
                    float ringX = left + bandF;
                    float ringY = top + bandF;

                    // The first pass draws every slice of every ring, starting with the innermost
                    // series; the second pass further down places the labels after all slices are
                    // painted, so labels lie on top.
                    for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++) {
                        Series ringSeries = rings.get(ringIndex);
                        ringSeries.indexInParent();
                        DataPointList points = ringSeries.links;
                        // total is the denominator of every sweep in this ring; each point is
                        // added through Outlines.absFieldPlus.
                        double total = 0.0;
                        for (int i = 0; i < points.getCount(); i++) {
                            total = Outlines.absFieldPlus(points, i, total);
                        }

                        // Slices start 90 degrees before the series rotation, so rotation 0 starts
                        // at -90 in the arc's clockwise degrees.
                        double angle = rot - 90.0F;
                        for (int i = 0; i < points.getCount(); i++) {
                            DataPoint2 point = points.pointAt(i);
                            // Points whose ratio is zero are neither drawn nor counted toward the
                            // angle, so the next slice starts where the previous visible one
                            // ended.
                            if (points.itemAt(i).getRatio() != 0.0) {
                                double sweep = sliceAngle(points.itemAt(i).getRatio(), total);
                                // A nonzero ratio still gives a sweep of 0 when the total is 0,
                                // and the sweep is widened to 0.001 so the arc exists.
                                if (sweep == 0.0) {
                                    sweep = 0.001;
                                }

                                // Only the outermost ring honours explosion. The centre moves
                                // along the slice's middle ray by explosion percent of the outer
                                // radius, and the inner box is rebuilt around the moved centre
                                // from innerRadius. Each later visible slice of that ring computes
                                // these values again, so one slice's shift is not reused by the
                                // next.
                                if (ringIndex == rings.size() - 1) {
                                    double explodeAngle = Outlines.scaledDiffRatio(sweep, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                                    // Example: explosion 10 with outer radius 100 moves the centre
                                    // 10 units.
                                    double explodeOffset = point.getExplosion() * outerRadius / 100.0;
                                    double offsetX = Math.cos(explodeAngle) * explodeOffset;
                                    double offsetY = Math.sin(explodeAngle) * explodeOffset;
                                    cx = plotArea.width / 2.0 + plotArea.x + offsetX;
                                    cy = plotArea.height / 2.0 + plotArea.y - offsetY;
                                    ringX = (float) (cx - innerRadius);
                                    ringY = (float) (cy - innerRadius);
                                    ringW = (float) (innerRadius * 2.0);
                                    ringH = ringW;
                                }

                                // Each ring slice is outlined as the inner arc forward, a line
                                // outward along the end edge, the outer arc backward, and a line
                                // inward along the start edge; close() joins the last point to the
                                // first.
                                Path2 slicePath = new Path2();
                                float start = (float) angle;
                                float sweepF = (float) sweep;
                                slicePath.addArcRect(ringX, ringY, ringW, ringH, start, sweepF);
                                // Arcs take clockwise screen degrees, while the lines below use
                                // cos and sin with y subtracted. So the lines use 360 minus the
                                // arc angle to point the same way; this value is the slice's start
                                // expressed for the lines.
                                double endAngle = 360.0 - angle;
                                double edge = Outlines.diffRatio(endAngle, sweep, 3.141592653589793, 180.0);
                                double innerX = Math.cos(edge) * innerRadius;
                                double innerY = Math.sin(edge) * innerRadius;
                                double outer = innerRadius + ringWidth;
                                slicePath.addLine((float) (cx + innerX), (float) (cy - innerY), (float) (cx + Math.cos(edge) * outer),
                                        (float) (cy - Math.sin(edge) * outer));
                                float widthF = (float) ringWidth;
                                float outerX = ringX - widthF;
                                float outerY = ringY - widthF;
                                float grow = widthF * 2.0F;
                                float outerW = ringW + grow;
                                float outerH = grow + ringH;
                                // The angle advances before the outer arc is added, so that arc
                                // starts at the slice end and runs back by the sweep to the start.
                                angle += sweep;
                                float end = (float) angle;
                                slicePath.addArcRect(outerX, outerY, outerW, outerH, end, -sweepF);
                                double startRad = endAngle * 3.141592653589793 / 180.0;
                                double backX = Math.cos(startRad) * innerRadius;
                                double backY = Math.sin(startRad) * innerRadius;
                                slicePath.addLine((float) (cx + Math.cos(startRad) * outer), (float) (cy - Math.sin(startRad) * outer),
                                        (float) (cx + backX), (float) (cy - backY));
                                slicePath.close();
                                Bounds pathBounds = CellsUtils.toBoundsFromRect(slicePath);
                                // The brush spans the bounds of the finished slice path and is
                                // disposed even when drawing throws.
                                Brush dataPointBrush = ElementConverter.renderDefault(point.fill, pathBounds);

                                try {
                                    renderer.drawShapeFromPath((AbstractPageStyle) null, dataPointBrush, slicePath);
                                } finally {
                                    dataPointBrush.dispose();
                                }

                                // The outline pen comes from the point's font and is released even
                                // when stroking throws.
                                AbstractPageStyle pageStyle = ByteUtil.toPageStyle(point.font);

                                try {
                                    renderer.strokePath(pageStyle, slicePath);
                                } finally {
                                    pageStyle.release();
                                }

                                float halfW = outerW / 2.0F;
                                float halfH = outerH / 2.0F;
                                // labelBounds stores the centre of the outer box with half its
                                // width and half its height. halfWidth holds half the inner box
                                // width, and the start and end angles are the ones drawn.
                                point.labelBounds = new Bounds(outerX + halfW, outerY + halfH, halfW, halfH);
                                point.halfWidth = ringW / 2.0F;
                                point.startAngle = start;
                                point.endAngle = end;
                            }
                        }

                        // After each ring the radius and the inner box grow by one ring width on
                        // every side, so the next series starts at this ring's outer edge.
                        innerRadius += ringWidth;
                        float widthF = (float) ringWidth;
                        ringX -= widthF;
                        ringY -= widthF;
                        float grow = widthF * 2.0F;
                        ringW += grow;
                        ringH += grow;
                    }

                    // Labels may be as wide as the outer diameter when fullSpan is set; otherwise
                    // they may take a fifth of the reference size.
                    float maxLabelSizeWidth = self.secondaryGeometry.fullSpan ? (float) (outerRadius * 2.0) : self.referenceSize() * 0.2F;
                    float labelPadding = self.edgeGap();

                    // The label pass computes each ring's total again and walks the same angles as
                    // the drawing pass.
                    for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++) {
                        Series ringSeries = rings.get(ringIndex);
                        int indexInParent = ringSeries.indexInParent();
                        DataPointList points = ringSeries.links;
                        double angle = rot - 90.0F;
                        double total = 0.0;
                        for (int i = 0; i < points.getCount(); i++) {
                            total = Outlines.absFieldPlus(points, i, total);
                        }

                        for (int i = 0; i < points.getCount(); i++) {
                            DataPoint2 point = points.pointAt(i);
                            LabelStyle ld = point.label;
                            double ratio;
                            // ratio is the point's share for the percent text; a zero total gives
                            // 0 instead of dividing by it.
                            if (total == 0.0) {
                                ratio = 0.0;
                            } else {
                                ratio = Math.abs(point.angle) / total;
                            }

                            // The last argument is the total value, which computeLabelSize uses
                            // only for entry -1; ring labels never pass that entry.
                            Vector2F labelSize = computeLabelSize(renderer, self.childList, indexInParent, i, ratio, maxLabelSizeWidth, labelPadding, 0.0);
                            // Unlike the drawing pass, zero-ratio points are not skipped here;
                            // their sweep is 0, so the angle does not move for them.
                            double sweep = sliceAngle(points.itemAt(i).getRatio(), total);
                            // The outermost ring's labels follow the same exploded centre that was
                            // used to draw their slices.
                            if (ringIndex == rings.size() - 1) {
                                double explodeAngle = Outlines.scaledDiffRatio(sweep, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                                double explodeOffset = points.itemAt(i).getExplosion() * outerRadius / 100.0;
                                double offsetX = Math.cos(explodeAngle) * explodeOffset;
                                double offsetY = Math.sin(explodeAngle) * explodeOffset;
                                cx = plotArea.width / 2.0 + plotArea.x + offsetX;
                                cy = plotArea.height / 2.0 + plotArea.y - offsetY;
                            }

                            // The label sits on the slice's middle ray, halfway across its ring:
                            // the hole radius, plus ringIndex ring widths, plus half a ring.
                            // Example: hole 50, ring width 25, second ring gives 50 + 25 + 12.5 =
                            // 87.5.
                            double mAngle = Outlines.scaledDiffRatio(sweep, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                            double mRadius = ringWidth / 2.0 + (ringIndex * ringWidth + holeRadius);
                            double dx = Math.cos(mAngle) * mRadius;
                            double dy = Math.sin(mAngle) * mRadius;
                            // Status 9 applies the label's own offsets: unless autoX is set,
                            // offsetX degrees turn the angle back; unless autoY is set,
                            // Outlines.scaleAddPlus changes the radius from offsetY, with 500 as
                            // its scale.
                            if (ld.getStatus() == 9) {
                                TextBox la = ld.core;
                                if (!la.autoX) {
                                    mAngle = (mAngle - la.getOffsetX() * 3.141592653589793 / 180.0) % 6.283185307179586;
                                }

                                la = ld.core;
                                if (!la.autoY) {
                                    mRadius = Outlines.scaleAddPlus(la.getOffsetY(), mRadius, 500.0, mRadius);
                                }

                                dx = Math.cos(mAngle) * mRadius;
                                dy = Math.sin(mAngle) * mRadius;
                            }

                            // Screen y grows downward, so dy is subtracted; the label box is then
                            // centred on this point.
                            double labelX = cx + dx;
                            double labelY = cy - dy;
                            float labelW = labelSize.x;
                            float labelH = labelSize.y;
                            // drawSliceLabel clamps the box into the plot before it draws.
                            drawSliceLabel(renderer, self, indexInParent, i, ratio,
                                    new Bounds((float) (labelX - labelW / 2.0F), (float) (labelY - labelH / 2.0F), labelW, labelH), 0.0);
                            angle += sweep;
                        }
                    }

                    break;
                }
                // Same two passes as the type above, with two changes: the outer radius leaves
                // room for the first series' scale factor, and the inner edge is kept as a square
                // cBounds around the centre rather than an inset of the plot area.
                case 36: {
                    ArrayList<Series> rings = (ArrayList<Series>) children;
                    Series first = rings.get(0);
                    int rot = first.rotationDeg;
                    int holeSize = first.minSize;
                    // Dividing by 1 plus scaleFactor/100 keeps exploded slices inside the plot:
                    // width 200 and scale factor 25 give 100 / 1.25 = 80.
                    double outerRadius = plotArea.width / 2.0 / (first.getScaleFactor() / 100.0F + 1.0F);
                    double holeRadius = holeSize * outerRadius / 100.0;
                    double sp = (outerRadius - holeRadius) / rings.size();
                    double centerX2 = plotArea.width / 2.0 + plotArea.x;
                    double centerY2 = plotArea.height / 2.0 + plotArea.y;
                    // cBounds is a square twice the current inner radius wide, centred on the pie;
                    // curRatioC tracks that radius from ring to ring.
                    Bounds cBounds = Bounds.empty();
                    cBounds.x = (float) (centerX2 - holeRadius);
                    cBounds.y = (float) (centerY2 - holeRadius);
                    cBounds.height = cBounds.width = (float) (holeRadius * 2.0);
                    double curRatioC = holeRadius;

                    for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++) {
                        Series currentSeries = rings.get(ringIndex);
                        currentSeries.indexInParent();
                        DataPointList rDatas = currentSeries.links;
                        double total2 = 0.0;
                        for (int col = 0; col < rDatas.getCount(); col++) {
                            total2 = Outlines.absFieldPlus(rDatas, col, total2);
                        }

                        double angle = rot - 90.0F;
                        for (int id = 0; id < rDatas.getCount(); id++) {
                            DataPoint2 od3 = rDatas.pointAt(id);
                            if (rDatas.itemAt(id).getRatio() != 0.0) {
                                double fAngle3 = sliceAngle(rDatas.itemAt(id).getRatio(), total2);
                                if (fAngle3 == 0.0) {
                                    fAngle3 = 0.001;
                                }

                                // An exploded outer-ring slice rebuilds cBounds around its moved
                                // centre, using the current inner radius.
                                if (ringIndex == rings.size() - 1) {
                                    double an1 = Outlines.scaledDiffRatio(fAngle3, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                                    double explodeOffset = od3.getExplosion() * outerRadius / 100.0;
                                    double offset = Math.cos(an1) * explodeOffset;
                                    double offsetY = Math.sin(an1) * explodeOffset;
                                    centerX2 = plotArea.width / 2.0 + plotArea.x + offset;
                                    centerY2 = plotArea.height / 2.0 + plotArea.y - offsetY;
                                    cBounds.x = (float) (centerX2 - curRatioC);
                                    cBounds.y = (float) (centerY2 - curRatioC);
                                    cBounds.height = cBounds.width = (float) (curRatioC * 2.0);
                                }

                                Path2 slicePath = new Path2();
                                // The inner arc is drawn in bounds taken from cBounds through
                                // MathUtil.copyBounds, whose width also becomes halfWidth below.
                                Bounds pathBounds = MathUtil.copyBounds(cBounds);
                                float start = (float) angle;
                                float sweepF = (float) fAngle3;
                                slicePath.addArc(pathBounds, start, sweepF);
                                double endAngle = 360.0 - angle;
                                double edge = Outlines.diffRatio(endAngle, fAngle3, 3.141592653589793, 180.0);
                                double innerX = Math.cos(edge) * curRatioC;
                                double innerY = Math.sin(edge) * curRatioC;
                                double outer = curRatioC + sp;
                                slicePath.addLine((float) (centerX2 + innerX), (float) (centerY2 - innerY),
                                        (float) (centerX2 + Math.cos(edge) * outer), (float) (centerY2 - Math.sin(edge) * outer));
                                float spF = (float) sp;
                                float outerX = cBounds.x - spF;
                                float outerY = cBounds.y - spF;
                                float grow = spF * 2.0F;
                                float outerW = cBounds.width + grow;
                                float outerH = cBounds.height + grow;
                                angle += fAngle3;
                                float end = (float) angle;
                                slicePath.addArcRect(outerX, outerY, outerW, outerH, end, -sweepF);
                                double startRad = endAngle * 3.141592653589793 / 180.0;
                                double backX = Math.cos(startRad) * curRatioC;
                                double backY = Math.sin(startRad) * curRatioC;
                                slicePath.addLine((float) (centerX2 + Math.cos(startRad) * outer), (float) (centerY2 - Math.sin(startRad) * outer),
                                        (float) (centerX2 + backX), (float) (centerY2 - backY));
                                slicePath.close();
                                Bounds fillBounds = CellsUtils.toBoundsFromRect(slicePath);
                                Brush dataPointBrush = ElementConverter.renderDefault(od3.fill, fillBounds);

                                try {
                                    renderer.drawShapeFromPath((AbstractPageStyle) null, dataPointBrush, slicePath);
                                } finally {
                                    dataPointBrush.dispose();
                                }

                                AbstractPageStyle pageStyle = ByteUtil.toPageStyle(od3.font);

                                try {
                                    renderer.strokePath(pageStyle, slicePath);
                                } finally {
                                    pageStyle.release();
                                }

                                float halfW = outerW / 2.0F;
                                float halfH = outerH / 2.0F;
                                od3.labelBounds = new Bounds(outerX + halfW, outerY + halfH, halfW, halfH);
                                od3.halfWidth = pathBounds.width / 2.0F;
                                od3.startAngle = start;
                                od3.endAngle = end;
                            }
                        }

                        // After each ring the inner radius and cBounds grow by one ring width per
                        // side, so the next series starts at this ring's outer edge.
                        curRatioC += sp;
                        float spF = (float) sp;
                        cBounds.x = cBounds.x - spF;
                        cBounds.y -= spF;
                        float grow = spF * 2.0F;
                        cBounds.width = cBounds.width + grow;
                        cBounds.height += grow;
                    }

                    // The centre is reset after the drawing pass, because exploded outer slices
                    // moved it; the label pass moves it again only for the outermost ring.
                    centerX2 = plotArea.width / 2.0 + plotArea.x;
                    centerY2 = plotArea.height / 2.0 + plotArea.y;
                    // With fullSpan set, labels may be as wide as the diameter reached after the
                    // last ring.
                    float maxLabelSizeWidth = self.secondaryGeometry.fullSpan ? (float) (curRatioC * 2.0) : self.referenceSize() * 0.2F;
                    float labelPadding = self.edgeGap();

                    for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++) {
                        Series currentSeries = rings.get(ringIndex);
                        int indexInParent = currentSeries.indexInParent();
                        DataPointList dpsx = currentSeries.links;
                        double angle = rot - 90.0F;
                        double total3X = 0.0;
                        for (int i = 0; i < dpsx.getCount(); i++) {
                            total3X = Outlines.absFieldPlus(dpsx, i, total3X);
                        }

                        for (int i = 0; i < dpsx.getCount(); i++) {
                            DataPoint2 od3 = dpsx.pointAt(i);
                            LabelStyle ld = od3.label;
                            double ratioC;
                            if (total3X == 0.0) {
                                ratioC = 0.0;
                            } else {
                                ratioC = Math.abs(od3.angle) / total3X;
                            }

                            Vector2F labelSize = computeLabelSize(renderer, self.childList, indexInParent, i, ratioC, maxLabelSizeWidth, labelPadding, 0.0);
                            double fAngle3x = sliceAngle(dpsx.itemAt(i).getRatio(), total3X);
                            if (ringIndex == rings.size() - 1) {
                                double explodeAngle = Outlines.scaledDiffRatio(fAngle3x, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                                double explodeOffset = dpsx.itemAt(i).getExplosion() * outerRadius / 100.0;
                                double offsetX = Math.cos(explodeAngle) * explodeOffset;
                                double offsetY = Math.sin(explodeAngle) * explodeOffset;
                                centerX2 = plotArea.width / 2.0 + plotArea.x + offsetX;
                                centerY2 = plotArea.height / 2.0 + plotArea.y - offsetY;
                            }

                            // Middle of the ring: the hole radius, plus ringIndex widths, plus
                            // half a width, as in the previous type.
                            double mRadius = ringIndex * sp + holeRadius + sp / 2.0;
                            double mAngle = Outlines.scaledDiffRatio(fAngle3x, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                            double cAngle5 = Math.cos(mAngle) * mRadius;
                            double sAngle = Math.sin(mAngle) * mRadius;
                            if (ld.getStatus() == 9) {
                                TextBox la = ld.core;
                                if (!la.autoX) {
                                    mAngle = (mAngle - la.getOffsetX() * 3.141592653589793 / 180.0) % 6.283185307179586;
                                }

                                la = ld.core;
                                if (!la.autoY) {
                                    mRadius = Outlines.scaleAddPlus(la.getOffsetY(), mRadius, 500.0, mRadius);
                                }

                                cAngle5 = Math.cos(mAngle) * mRadius;
                                sAngle = Math.sin(mAngle) * mRadius;
                            }

                            double labelX = cAngle5 + centerX2;
                            double labelY = centerY2 - sAngle;
                            float labelW = labelSize.x;
                            float labelH = labelSize.y;
                            drawSliceLabel(renderer, self, indexInParent, i, ratioC,
                                    new Bounds((float) (labelX - labelW / 2.0F), (float) (labelY - labelH / 2.0F), labelW, labelH), 0.0);
                            angle += fAngle3x;
                        }
                    }

                    break;
                }
                // Single pie: percent labels are rounded, labels are laid out, the plot area is
                // maybe shrunk, and then slices, outlines and labels with leader lines are drawn.
                case 44: {
                    roundPercentages(series.links);

                    // The one-element array lets adjustLabels hand back a shrunken rectangle.
                    IntRectangle[] rects = new IntRectangle[]{plotArea};
                    adjustLabels(renderer, self, rects, series);
                    IntRectangle chartArea = rects[0];

                    // The secondary geometry is drawn in the final chart area before the slices,
                    // so the slices paint over it.
                    self.secondaryGeometry.bounds = new IntRectangle(chartArea.x, chartArea.y, chartArea.width, chartArea.height);
                    ConnectorUtil.drawGeometry(renderer, self.secondaryGeometry);

                    int indexInParent = series.indexInParent();
                    DataPointList links = series.links;
                    double total = 0.0;
                    for (int i = 0; i < links.getCount(); i++) {
                        total = Outlines.absFieldPlus(links, i, total);
                    }

                    int rot = series.rotationDeg;
                    Path2 gp = new Path2();
                    ArrayList<Path2> sps = new ArrayList<>();
                    int chartWidth = chartArea.width;
                    double cAngle = rot - 90.0F;
                    // The radius shrinks by 1 plus scaleFactor/100, as in the ring type, so
                    // exploded slices have room.
                    float scale = series.getScaleFactor() / 100.0F + 1.0F;
                    // cAngle is the clockwise start used by the arcs; cAngle2 is the
                    // counter-clockwise angle that fitLabelToRect receives as its last argument.
                    // They move in opposite directions as the slices advance.
                    double cAngle2 = 90 - rot;
                    double rad = chartWidth / 2.0 / scale;
                    double left = chartArea.x;
                    double cx = chartArea.width / 2.0 + left;
                    double cy = chartArea.y + chartArea.height / 2.0;
                    float diameter;
                    Bounds cr = new Bounds((float) (cx - rad), (float) (cy - rad), diameter = (float) (rad * 2.0), diameter);

                    for (int fc = 0; fc < links.getCount(); fc++) {
                        DataPoint2 od = links.pointAt(fc);
                        double fAngle = sliceAngle(links.itemAt(fc).getRatio(), total);
                        Path2 sp = new Path2();
                        float start = (float) cAngle;
                        // A zero-sized slice is still drawn with a minimal sweep.
                        float drawSweep = (float) (fAngle == 0.0 ? 0.01 : fAngle);
                        sp.addPie(cr.x, cr.y, cr.width, cr.height, start, drawSweep);
                        // The fill brush spans the bounds that transformBounds builds from the pie
                        // box, the start and the drawn sweep.
                        Bounds newCr = transformBounds(cr, start, drawSweep);
                        Brush brush = ElementConverter.renderDefault(od.fill, newCr);

                        try {
                            FloatPoint pt = new FloatPoint((float) cx, (float) cy);
                            // An exploded slice is drawn inside saveState and restoreState after
                            // fitLabelToRect has translated the canvas, so only this slice moves,
                            // and pt becomes its moved centre.
                            if (od.getExplosion() > 0.0F) {
                                renderer.saveState();
                                pt = fitLabelToRect(od, cr, cAngle, drawSweep, cAngle2);
                                renderer.drawShapeFromPath((AbstractPageStyle) null, brush, sp);
                                // gp gathers every slice outline so that their total bounds can
                                // guide the leader lines; sps keeps the slice paths one by one.
                                gp.addPath(sp, false);
                                sps.add(sp);
                                sps.size();
                                renderer.restoreState();
                            } else {
                                renderer.drawShapeFromPath((AbstractPageStyle) null, brush, sp);
                                gp.addPath(sp, false);
                                sps.add(sp);
                                sps.size();
                            }

                            // labelBounds holds the centre, moved for an exploded slice, with the
                            // radius as both width and height.
                            float rWidth = (float) rad;
                            od.labelBounds = new Bounds(pt.x, pt.y, rWidth, rWidth);
                            od.startAngle = start;
                            // cAngle advances by the true sweep, not the widened one, so a zero
                            // slice adds no angle.
                            cAngle += fAngle;
                            od.endAngle = (float) cAngle;
                        } finally {
                            brush.dispose();
                        }

                        cAngle2 -= fAngle;
                    }

                    // Outline pass: arcStart repeats the fill's clockwise start angles while
                    // cAngle3 walks counter-clockwise for the edge points on the circle.
                    double arcStart = series.rotationDeg - 90.0F;
                    FloatPoint pc = FloatPoint.zero();
                    float x = (float) cx;
                    float y = (float) cy;
                    int startDeg = 90 - series.rotationDeg;
                    boolean markerDrawn = false;
                    double cAngle3 = startDeg;

                    for (int i = 0; i < links.getCount(); i++) {
                        DataPoint2 od2 = links.pointAt(i);
                        AbstractPageStyle pageStyle = ByteUtil.toPageStyle(od2.font);
                        double fAngle2;
                        double nextAngle;
                        FloatPoint pp;

                        try {
                            fAngle2 = sliceAngle(links.itemAt(i).getRatio(), total);
                            if (i == 0) {
                                // pc is the start-edge point of the first slice; each later slice
                                // reuses the previous slice's end point.
                                pc = pointOnCircle(cx, cy, cAngle3, rad);
                            }

                            nextAngle = cAngle3 - fAngle2;
                            pp = pointOnCircle(cx, cy, nextAngle, rad);
                            if (od2.getExplosion() > 0.0F) {
                                renderer.saveState();
                                // An exploded slice's outline is shifted the same way as its fill;
                                // the matching restoreState comes after the centre marker below.
                                fitLabelToRect(od2, cr, arcStart, (float) (fAngle2 == 0.0 ? 0.01 : fAngle2), cAngle3);
                            }

                            // When the point's font reports hasFill, a zero-sweep slice is stroked
                            // as a single radius line, and a full 360-degree slice gets only its
                            // arc, so no radius line crosses the circle.
                            if (fAngle2 == 0.0 && od2.font.hasFill()) {
                                renderer.strokeLine(pageStyle, x, y, pp.x, pp.y);
                            } else if (od2.font.hasFill()) {
                                Path2 sp2 = new Path2();
                                if (fAngle2 == 360.0) {
                                    sp2.addArc(cr, (float) arcStart, (float) fAngle2);
                                } else {
                                    sp2.addLine(x, y, pc.x, pc.y);
                                    sp2.addArc(cr, (float) arcStart, (float) fAngle2);
                                    sp2.addLine(pp.x, pp.y, x, y);
                                }

                                renderer.strokePath(pageStyle, sp2);
                            }
                        } finally {
                            pageStyle.release();
                        }

                        // A 1 by 1 marker is filled at the centre once, for the first selected
                        // point that is not exploded.
                        if (!markerDrawn && od2.font.isSelected() && od2.getExplosion() <= 0.0F) {
                            renderer.fillRoundedRectWithBrush(new SolidBrush(od2.font.getColor()), x - 0.5F, y - 0.5F, 1.0F, 1.0F, 0.0F, 360.0F);
                            markerDrawn = true;
                        }

                        if (od2.getExplosion() > 0.0F) {
                            renderer.restoreState();
                        }

                        arcStart += fAngle2;
                        cAngle3 = nextAngle;
                        pc = pp;
                    }

                    // Label pass: labelAngle walks counter-clockwise from 90 minus the rotation,
                    // and each label's anchor lies on its slice's middle ray.
                    double labelAngle = 90.0F - series.rotationDeg;
                    MathUtil.initArray(new FloatPoint[links.getCount()]);
                    // The first segment of a leader line is 5 percent of the radius.
                    float sth = (float) (rad * 0.05F);
                    Bounds totalBounds = CellsUtils.toBoundsFromRect(gp);

                    for (int i = 0; i < links.getCount(); i++) {
                        DataPoint2 od2 = links.pointAt(i);
                        LabelStyle labelStyle = od2.label;
                        if (labelStyle.hasValue()) {
                            // r is the share for the percent text, and 0 when the total is 0.
                            double r = total == 0.0 ? 0.0 : Math.abs(links.itemAt(i).getRatio()) / total;
                            double fAngle2 = sliceAngle(links.itemAt(i).getRatio(), total);
                            // a is the middle angle in radians: a start of 90 and a 60-degree
                            // slice give 60 degrees.
                            double a = (labelAngle - fAngle2 / 2.0) * 3.141592653589793 / 180.0 % 6.283185307179586;
                            // The anchor sits on the pie's edge, pushed out by the explosion
                            // percentage: explosion 20 on radius 100 puts it at 120.
                            double rd = (od2.getExplosion() / 100.0F + 1.0) * rad;
                            double tx = Math.cos(a) * rd;
                            double ty = Math.sin(a) * rd;
                            labelStyle.anchor = new FloatPoint((float) (cx + tx), (float) (cy - ty));
                            // The label is drawn in the upperBound that the layout steps above
                            // left, not at the anchor; drawSliceLabel clamps that box in place.
                            Bounds labelBounds = labelStyle.upperBound;
                            drawSliceLabel(renderer, self, indexInParent, i, r, labelBounds, 0.0);
                            // A leader line is drawn only when snapToGrid is set and both offset
                            // and origin are nonzero; adjustLabels sets those two points for the
                            // labels it moves.
                            if (series.snapToGrid && !labelStyle.offset.isZero() && !labelStyle.origin.isZero()) {
                                routeLeaderLine(renderer, totalBounds, sps, series.labelPosition, labelBounds, labelStyle.anchor, sth);
                            }

                            labelAngle -= fAngle2;
                        } else {
                            // Points without a label value still advance the angle, so later
                            // labels stay on their own slices.
                            labelAngle -= sliceAngle(links.itemAt(i).getRatio(), total);
                        }
                    }

                    break;
                }
                case 46: {
                    drawPieChart(renderer, self, plotArea, series);
                    break;
                }
                case 47: {
                    // Same preparation as the single pie above; layoutPieSlices then draws the
                    // slices, labels and leader lines.
                    roundPercentages(series.links);

                    IntRectangle[] rectsx = new IntRectangle[]{plotArea};
                    adjustLabels(renderer, self, rectsx, series);
                    IntRectangle rectx = rectsx[0];

                    self.secondaryGeometry.bounds = new IntRectangle(rectx.x, rectx.y, rectx.width, rectx.height);
                    ConnectorUtil.drawGeometry(renderer, self.secondaryGeometry);

                    layoutPieSlices(renderer, self, rectx, series);
                    break;
                }
                case 49: {
                    drawPieVariant(renderer, self, plotArea, series);
                    break;
                }
                default:
                    break;
            }
        }
    }



    /**
     * Draws the leader line from a label to its target point. Depending on where
     * the target lies relative to {@code slice}, the line leaves the middle of one
     * side of {@code slice}, runs {@code labelOffset} outwards and then goes
     * straight to the target.
     *
     * @param canvas      drawing canvas
     * @param plotRect    bounds whose center decides in which direction the target is nudged
     * @param style       not read here
     * @param label       leader line settings
     * @param slice       bounds the line is routed around
     * @param outside     target point of the line
     * @param labelOffset length of the first segment
     */
    public static void routeLeaderLine(AbstractGraphicsContext canvas, Bounds plotRect, ArrayList style,
                                       Cell6 label, Bounds slice, FloatPoint outside,
                                       float labelOffset) {
        // A disabled leader line draws nothing and creates no style.
        if (!label.isEnabled()) {
            return;
        }
        float centerX = plotRect.width / 2.0F + plotRect.x;
        float centerY = plotRect.height / 2.0F + plotRect.y;

        // the target, moved one unit away from the center of plotRect
        FloatPoint midPoint = MathUtil.clonePoint(outside);
        midPoint.x = outside.x < centerX ? midPoint.x - 1.0F : midPoint.x + 1.0F;
        midPoint.y = outside.y < centerY ? midPoint.y - 1.0F : midPoint.y + 1.0F;

        // middles of the four sides of the slice bounds
        FloatPoint leftMid = new FloatPoint(slice.x, slice.height / 2.0F + slice.y);
        FloatPoint topMid = new FloatPoint(slice.width / 2.0F + slice.x, slice.y);
        FloatPoint rightMid = new FloatPoint(slice.getRight(), slice.height / 2.0F + slice.y);
        FloatPoint bottomMid = new FloatPoint(slice.width / 2.0F + slice.x, slice.getBottom());

        // where the target lies relative to the slice bounds; 0 means inside
        int region;
        // Regions are numbered clockwise from the right: 1 right, 2 right and below, 3 below, 4
        // left and below, 5 left, 6 left and above, 7 above, 8 right and above, with below meaning
        // a larger screen y. A target inside the box leaves region 0, which draws nothing.
        // Example: box (0,0,10,10) and target (20,5) give region 1.
        if (slice.getRight() < outside.x) {
            region = slice.getBottom() < outside.y ? 2 : slice.y > outside.y ? 8 : 1;
        } else if (slice.x > outside.x) {
            region = slice.getBottom() < outside.y ? 4 : slice.y > outside.y ? 6 : 5;
        } else {
            region = slice.getBottom() < outside.y ? 3 : slice.y > outside.y ? 7 : 0;
        }

        // createdStyles receives the pens that ConnectorUtil.updateSeriesTextBox creates; only the
        // first is used for stroking, and it is closed at the end.
        ArrayList createdStyles = new ArrayList<>();
        ArrayList points = new ArrayList<>();
        Path2 path = null;
        switch (region) {
            case 1: { // right
                // The elbow lies labelOffset beyond the middle of the side. The line is drawn only
                // when the target is at least that far out, so the line never turns back on
                // itself.
                FloatPoint elbow = new FloatPoint(rightMid.x + labelOffset, rightMid.y);
                points.clear();
                points.add(rightMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                // The point list ends at midPoint, which sits one unit past the target, away from
                // the centre of plotRect.
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x <= outside.x) {
                    path = new Path2();
                    path.addLine(rightMid.x, rightMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                }
                break;
            }
            case 2: { // right bottom
                FloatPoint elbow = new FloatPoint(rightMid.x + labelOffset, rightMid.y);
                points.clear();
                points.add(rightMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x <= outside.x) {
                    path = new Path2();
                    path.addLine(rightMid.x, rightMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                } else {
                    FloatPoint lowerElbow = new FloatPoint(bottomMid.x, bottomMid.y + labelOffset);
                    points.clear();
                    points.add(bottomMid);
                    points.size();
                    points.add(lowerElbow);
                    points.size();
                    points.add(midPoint);
                    points.size();
                    ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                    if (lowerElbow.y <= outside.y) {
                        path = new Path2();
                        path.addLine(bottomMid.x, bottomMid.y, lowerElbow.x, lowerElbow.y);
                        path.addLine(lowerElbow.x, lowerElbow.y, outside.x, outside.y);
                    }
                }
                break;
            }
            case 3: { // bottom
                FloatPoint elbow = new FloatPoint(bottomMid.x, bottomMid.y + labelOffset);
                points.clear();
                points.add(bottomMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.y <= outside.y) {
                    path = new Path2();
                    path.addLine(bottomMid.x, bottomMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                }
                break;
            }
            case 4: { // left bottom
                FloatPoint elbow = new FloatPoint(leftMid.x - labelOffset, leftMid.y);
                points.clear();
                points.add(leftMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x >= outside.x) {
                    path = new Path2();
                    path.addLine(leftMid.x, leftMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                } else {
                    FloatPoint lowerElbow = new FloatPoint(bottomMid.x, bottomMid.y + labelOffset);
                    points.clear();
                    points.add(bottomMid);
                    points.size();
                    points.add(lowerElbow);
                    points.size();
                    points.add(midPoint);
                    points.size();
                    ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                    if (lowerElbow.y <= outside.y) {
                        path = new Path2();
                        path.addLine(bottomMid.x, bottomMid.y, lowerElbow.x, lowerElbow.y);
                        path.addLine(lowerElbow.x, lowerElbow.y, outside.x, outside.y);
                    }
                }
                break;
            }
            case 5: { // left
                FloatPoint elbow = new FloatPoint(leftMid.x - labelOffset, leftMid.y);
                points.clear();
                points.add(leftMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x >= outside.x) {
                    path = new Path2();
                    path.addLine(leftMid.x, leftMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                }
                break;
            }
            case 6: { // left top
                FloatPoint elbow = new FloatPoint(leftMid.x - labelOffset, leftMid.y);
                points.clear();
                points.add(leftMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x >= outside.x) {
                    path = new Path2();
                    path.addLine(leftMid.x, leftMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                } else {
                    // The top side is the fallback for this corner region, with the same
                    // no-turning-back check on y.
                    FloatPoint upperElbow = new FloatPoint(topMid.x, topMid.y - labelOffset);
                    points.clear();
                    points.add(topMid);
                    points.size();
                    points.add(upperElbow);
                    points.size();
                    points.add(midPoint);
                    points.size();
                    ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                    if (upperElbow.y >= outside.y) {
                        path = new Path2();
                        path.addLine(topMid.x, topMid.y, upperElbow.x, upperElbow.y);
                        path.addLine(upperElbow.x, upperElbow.y, outside.x, outside.y);
                    }
                }
                break;
            }
            case 7: { // top
                FloatPoint elbow = new FloatPoint(topMid.x, topMid.y - labelOffset);
                points.clear();
                points.add(topMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.y >= outside.y) {
                    path = new Path2();
                    path.addLine(topMid.x, topMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                }
                break;
            }
            case 8: { // right top
                FloatPoint elbow = new FloatPoint(rightMid.x + labelOffset, rightMid.y);
                points.clear();
                points.add(rightMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x <= outside.x) {
                    path = new Path2();
                    path.addLine(rightMid.x, rightMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                } else {
                    FloatPoint upperElbow = new FloatPoint(topMid.x, topMid.y - labelOffset);
                    points.clear();
                    points.add(topMid);
                    points.size();
                    points.add(upperElbow);
                    points.size();
                    points.add(midPoint);
                    points.size();
                    ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                    if (upperElbow.y >= outside.y) {
                        path = new Path2();
                        path.addLine(topMid.x, topMid.y, upperElbow.x, upperElbow.y);
                        path.addLine(upperElbow.x, upperElbow.y, outside.x, outside.y);
                    }
                }
                break;
            }
            default:
                break;
        }

        // The path is stroked with the first created style; a null path means no route passed its
        // check.
        if (path != null) {
            canvas.strokePath((PageStyle) createdStyles.get(0), path);
        }

        // The style is closed whether or not a path was stroked.
        if (createdStyles.size() > 0 && createdStyles.get(0) != null) {
            ((PageStyle) createdStyles.get(0)).close();
        }
    }

    /**
     * Draw a label on a pie slice
     */
    public static void drawSliceLabel(AbstractGraphicsContext canvas, PlotContext plotBox,
                                      int seriesIndex, int pointIndex,
                                      double baseValue, Bounds segmentBounds,
                                      double totalValue) throws Exception {
        // The one-element array holds the caller's Bounds object itself, so the clamping below
        // also moves the caller's box.
        Bounds[] labelBounds = {segmentBounds};
        if (plotBox == null) {
            throw new NullPointerException();
        }

        // keep the label inside the plot
        if (labelBounds[0].x < 0.0F) {
            labelBounds[0].x = 0.0F;
        }
        if (labelBounds[0].y < 0.0F) {
            labelBounds[0].y = 0.0F;
        }
        // Right and bottom are clamped after left and top, so a label wider than the plot ends
        // with a negative x. Example: plot width 100 and a label at x 90 that is 30 wide moves to
        // x 70.
        if (labelBounds[0].getRight() > plotBox.getWidth()) {
            labelBounds[0].x = plotBox.getWidth() - labelBounds[0].width;
        }
        if (labelBounds[0].getBottom() > plotBox.getHeight()) {
            labelBounds[0].y = plotBox.getHeight() - labelBounds[0].height;
        }
        Bounds rect = labelBounds[0];

        Series series = plotBox.chartData.items.get(seriesIndex);
        DataPoint2 dSerieVal = series.links.getItemAt(pointIndex);
        // A missing point uses the series' defaultPoint; a skipped point of kind 3 draws nothing.
        if (dSerieVal == null) {
            dSerieVal = series.defaultPoint; // default style point
        } else if (dSerieVal.kind == 3 && dSerieVal.skipped) {
            return;
        }

        AxisScale axis;
        ArrayList headers;
        // Axis group 1 reads the primary axis and headers; every other group reads the secondary
        // ones.
        if (series.getAxisGroup() == 1) {
            axis = plotBox.primaryAxis;
            headers = plotBox.chartData.primaryHeaders;
        } else {
            axis = plotBox.secondaryAxis;
            headers = plotBox.chartData.secondaryHeaders;
        }

        LabelStyle labStyle = dSerieVal.label;
        if (labStyle == null) {
            throw new NullPointerException();
        }
        boolean useCustomFormat = labStyle.useCustomFormat;
        String format;
        // showPercent empties the value format. The percent format is the label's format, or 0%
        // when that format is empty.
        if (labStyle.showPercent) {
            format = "";
        } else {
            format = labStyle.getFormat();
        }
        String percentageFormat = "".equals(labStyle.getFormat()) ? "0%" : labStyle.getFormat();
        String seriesName = series.getLabelText();

        String categoryText;
        // Index -1 is the total entry, labelled with the context's total text; an index past the
        // category values gives an empty category.
        if (pointIndex == -1) {
            categoryText = plotBox.totalLabel;
        } else if (pointIndex < axis.categoryValues.size()) {
            categoryText = TextFormatter.formatValue(plotBox.formatProvider,
                    axis.categoryValues.get(pointIndex), format, plotBox.formatOptions);
        } else {
            categoryText = "";
        }

        boolean categoryMatches;
        // With useCustomFormat the category is formatted again with the header's name as its
        // format, and categoryMatches records TextFormatter.matchesFormat for that value; either
        // match switches the text to the highlight colour at the end.
        if (useCustomFormat) {
            String headerText;
            if (pointIndex >= 0 && pointIndex < headers.size()) {
                headerText = ((Category2) headers.get(pointIndex)).getName();
            } else {
                headerText = "";
            }
            if (pointIndex >= 0 && pointIndex < headers.size()) {
                boolean headerEnabled = ((Category2) headers.get(pointIndex)).isEnabled();
            }
            if (pointIndex == -1) {
                categoryText = plotBox.totalLabel;
            } else if (pointIndex < axis.categoryValues.size()) {
                categoryText = TextFormatter.formatValue(plotBox.formatProvider,
                        axis.categoryValues.get(pointIndex), headerText, plotBox.formatOptions);
            }
            if (pointIndex >= 0 && pointIndex < axis.categoryValues.size()) {
                categoryMatches = TextFormatter.matchesFormat(axis.categoryValues.get(pointIndex), headerText);
            } else {
                categoryMatches = false;
            }
        } else {
            categoryMatches = false;
        }

        String valueText;
        if (pointIndex == -1) {
            valueText = TextFormatter.formatValue(plotBox.formatProvider, totalValue, format, plotBox.formatOptions);
        } else {
            valueText = TextFormatter.formatValue(plotBox.formatProvider, dSerieVal.value, format, plotBox.formatOptions);
        }

        boolean valueMatches;
        // For a real point the custom branch formats the value with the point's own format; the
        // total entry keeps the shared format and never counts as a match.
        if (useCustomFormat) {
            FormatProvider provider;
            Double value;
            if (pointIndex == -1) {
                provider = plotBox.formatProvider;
                value = totalValue;
            } else {
                provider = plotBox.formatProvider;
                value = dSerieVal.value;
                format = dSerieVal.format;
            }
            valueText = TextFormatter.formatValue(provider, value, format, plotBox.formatOptions);
            if (pointIndex != -1) {
                valueMatches = TextFormatter.matchesFormat(dSerieVal.value, dSerieVal.format);
            } else {
                valueMatches = false;
            }
        } else {
            valueMatches = false;
        }

        // percentOffset is added to the share before formatting: a share of 0.254 with offset
        // 0.006 formats 0.26.
        double percentValue = baseValue + labStyle.percentOffset;
        String textPercentage = TextFormatter.formatValue(plotBox.formatProvider, percentValue,
                percentageFormat, plotBox.formatOptions);
        String labelDelimiter = labStyle.getDelimiter();

        Font textFont = labStyle.core.getFont();
        Color2 textColor = labStyle.core.color;
        int textAlign = labStyle.alignment;
        int textVertAlign = labStyle.verticalAlignment;
        int textDirection = labStyle.textDirection;
        float markerWidth = labStyle.getMarkerWidth();
        float markerHeight = labStyle.getMarkerHeight();
        // The text box gets the clamped bounds truncated to integers, and previousRect is set to
        // the same rectangle before applyAngleLabel runs.
        labStyle.core.rect = new IntRectangle((int) rect.x, (int) rect.y,
                (int) rect.width, (int) rect.height);
        TextBox textBox = labStyle.core;
        textBox.previousRect = textBox.rect;
        ConnectorUtil.applyAngleLabel(canvas, textBox);

        // The text area is inset 3 units at the top and bottom, and with a marker also 3 at each
        // side. Example: a 100 by 30 rectangle with a marker gives 94 by 24, starting 3 units in.
        int labelX = (int) (labStyle.showMarker ? rect.x + 3 : rect.x);
        int labelY = (int) rect.y + 3;
        int labelWidth = (int) (labStyle.showMarker ? rect.width - 6 : rect.width);
        int labelHeight = (int) rect.height - 6;

        // draw the marker in front of the text
        if (labStyle.showMarker) {
            // The marker is drawn 3 units inside the top-left corner, and the text moves right by
            // the marker's width.
            float margin = 3;
            LayoutEngine.drawNode(canvas, new Bounds(rect.x + margin, rect.y + margin, markerWidth, markerHeight),
                    series, pointIndex);
            labelX += (int) markerWidth;
            labelWidth -= (int) markerWidth;
        }

        // A custom text wins. Otherwise series name, category, value and percent are joined in
        // that order with the delimiter, skipping parts that are turned off.
        String label = labStyle.customText;
        if (label == null) {
            if (labStyle.showSeriesName) {
                label = Calculations.concatSimple("", seriesName);
            } else {
                label = "";
            }

            if (labStyle.showCategory) {
                if (!"".equals(label)) {
                    label = Calculations.concatSimple(label, labelDelimiter);
                }
                label = Calculations.concatSimple(label, categoryText);
            }

            if (labStyle.showValue) {
                if (!"".equals(label)) {
                    label = Calculations.concatSimple(label, labelDelimiter);
                }
                label = Calculations.concatSimple(label, valueText);
            }

            if (labStyle.showPercent) {
                if (!"".equals(label)) {
                    label = Calculations.concatSimple(label, labelDelimiter);
                }
                label = Calculations.concatSimple(label, textPercentage);
            }
        }
        // Empty text draws nothing. The highlight colour replaces the label colour when the
        // category or the value matched its custom format.
        if (!"".equals(label)) {
            TextFormatter.drawFormattedText(canvas, labStyle, new IntRectangle(labelX, labelY, labelWidth, labelHeight),
                    label, textAlign, textFont,
                    !categoryMatches && !valueMatches ? textColor : Color2.getHighlight(),
                    textVertAlign, textDirection);
        }
    }

    /**
     * Compute pie chart label positions for the given integer bounds.
     */
    public static void drawSliceLabelsInBounds(AbstractGraphicsContext canvas, PlotContext plotSize,
                                               IntRectangle bounds, Series series) throws Exception {
        // Only computes positions: the integer rectangle is turned into float Bounds for
        // layoutSliceLabels, and nothing is drawn here.
        layoutSliceLabels(canvas, plotSize, new Bounds(bounds.x, bounds.y,
                bounds.width, bounds.height), series);
    }

    /**
     * Compute the anchor point and label bounds of every slice of a pie series.
     */
    public static void layoutSliceLabels(AbstractGraphicsContext canvas, PlotContext plotBox,
                                         Bounds bounds, Series series) throws Exception {
        // For each point this measures the label, finds its slice's middle angle, and writes
        // angle, anchorPoint, initialBounds, bounds and defaultBounds onto the point's label
        // style.
        int seriesIndex = series.getIndex();
        DataPointList points = series.links;
        double total = 0.0;
        for (int i = 0; i < points.getCount(); i++) {
            total = Calculations.accumulateTotal(points, i, total);
        }
        double left = bounds.x;
        double centerX = bounds.width / 2.0 + left;
        double top = bounds.y;
        double centerY = bounds.height / 2.0 + top;
        // Angles run counter-clockwise from 90 minus the series' start angle.
        double startAngle = 90.0F - series.startAngle;
        for (int i = 0; i < points.getCount(); i++) {
            DataPoint2 point = points.getItemAt(i);
            LabelStyle labelStyle = point.label;
            float widthBase;
            float widthFactor;
            // Labels whose options are enabled may be 17.5 percent of the plot width, others 20
            // percent.
            if (labelStyle.core.options.isEnabled()) {
                widthBase = plotBox.getWidth();
                widthFactor = 0.175F;
            } else {
                widthBase = plotBox.getWidth();
                widthFactor = 0.2F;
            }
            float maxWidth = widthBase * widthFactor;
            float maxHeight = plotBox.getHeight();
            double share = total == 0.0 ? 0.0 : Math.abs(points.getValueAt(i).toDouble()) / total;
            Vector2F size = measureSliceLabel(canvas, plotBox.chartData, seriesIndex, i, share, maxWidth, maxHeight, 0.0);
            // midAngle is the centre of the slice in degrees; % keeps it between -360 and 360.
            // Example: start 90 and a 90-degree sweep give 45.
            double sweep = computeSweepAngle(points.getValueAt(i).toDouble(), total);
            double midAngle = (startAngle - sweep / 2.0) % 360.0;
            double radians = Math.PI * midAngle / 180.0;
            labelStyle.angle = radians;
            double explosion = point.getExplosion() / 100.0F;
            double radius;
            // Chart type 44 uses half the bounds width as the radius. Other types shrink it so the
            // radius plus the explosion fits: width 200 with explosion 25 percent gives 100 / 1.25
            // = 80, and the exploded edge reaches 100.
            if (plotBox.chartType == 44) {
                radius = bounds.width / 2.0;
            } else {
                radius = bounds.width / 2.0 / (explosion + 1.0);
            }
            double explodeOffset = radius * explosion;
            // The anchor sits on the exploded edge of the slice, along its middle ray.
            double outerRadius = (explosion + 1.0) * radius;
            double anchorX = Math.cos(radians) * outerRadius;
            double anchorY = Math.sin(radians) * outerRadius;
            labelStyle.anchorPoint = new FloatPoint((float) (centerX + anchorX), (float) (centerY - anchorY));
            int position = labelStyle.getPosition();
            double offsetX;
            double offsetY;
            if (position != 1) {
                if (position != 3) {
                    // outside the slice
                    double distance = 1.03 * radius + explodeOffset;
                    double[] dx = {Math.cos(radians) * distance};
                    double[] dy = {Math.sin(radians) * distance};
                    alignOutside(dx, dy, midAngle, size);
                    offsetX = dx[0];
                    offsetY = dy[0];
                    labelStyle.initialBounds = new Bounds((float) (centerX + offsetX), (float) (centerY - offsetY),
                            size.x, size.y);
                    // Position 9 applies the label's own rotation in degrees and its distance
                    // through Calculations.offsetDistance, then aligns again. initialBounds keeps
                    // the spot before this adjustment.
                    if (labelStyle.getPosition() == 9) {
                        TextBox rotationBox = labelStyle.core;
                        if (!rotationBox.ignoreRotation) {
                            radians = (radians - rotationBox.getRotation() * Math.PI / 180.0) % (2 * Math.PI);
                        }
                        TextBox distanceBox = labelStyle.core;
                        if (!distanceBox.ignoreDistance) {
                            distance = Calculations.offsetDistance(radius, distanceBox.getDistance(), 500.0, distance);
                        }
                        double[] movedX = {Math.cos(radians) * distance};
                        double[] movedY = {Math.sin(radians) * distance};
                        alignOutside(movedX, movedY, midAngle, size);
                        offsetX = movedX[0];
                        offsetY = movedY[0];
                    }
                } else {
                    // inside, near the edge
                    double distance = radius * 0.97 + explodeOffset;
                    double[] dx = {Math.cos(radians) * distance};
                    double[] dy = {Math.sin(radians) * distance};
                    alignInside(dx, dy, midAngle, size);
                    offsetX = dx[0];
                    offsetY = dy[0];
                }
            } else {
                // centered in the slice
                double distance = radius * 0.5 + explodeOffset;
                double dx = Math.cos(radians) * distance;
                double dy = Math.sin(radians) * distance;
                // The box is centred on the half-radius point; half the height is added because y
                // is later subtracted from centerY.
                offsetX = dx - size.x / 2.0F;
                offsetY = dy + size.y / 2.0F;
            }
            Bounds sliceLabelBounds = new Bounds((float) (centerX + offsetX), (float) (centerY - offsetY), size.x, size.y);
            // The start angle moves past this slice so the next label uses the next slice.
            startAngle -= sweep;
            labelStyle.bounds = sliceLabelBounds;
            labelStyle.defaultBounds = sliceLabelBounds;
        }
    }



    /**
     * Lays labels out, optionally shrinks rects[0] so outside labels fit, and then spreads
     * overlapping labels in rounds. rects[0] is changed in place for the caller.
     */
    public static void adjustLabels(AbstractGraphicsContext canvas2, PlotContext context, IntRectangle[] rects, Series series) throws Exception {
        drawSliceLabelsInBounds(canvas2, context, rects[0], series);
        // Shrink the plot area so that labels outside the slices still fit
        if (series.document.settings.fitLabelsOutside) {
            Bounds bounds = new Bounds(rects[0].x, rects[0].y, rects[0].width, rects[0].height);

            // Labels that already belong to an overlap group are left out of the overflow measure,
            // because the rounds below move them anyway.
            ArrayList overlapGroups = collectOverlapGroups(series);

            float maxOverflow = 0f;
            for (int i = 0; i < series.links.getCount(); i++) {
                // Overlapped labels do not consider outside
                boolean isInOverlapped = false;
                {
                    for (int m = 0; m < overlapGroups.size(); m++) {
                        ArrayList intList = (ArrayList) overlapGroups.get(m);
                        for (int n = 0; n < intList.size(); n++) {
                            int value = (int) intList.get(n);

                            if (value == i) {
                                isInOverlapped = true;
                                break;
                            }
                        }

                        if (isInOverlapped) {
                            break;
                        }
                    }
                }

                if (!isInOverlapped) {
                    DataPoint2 point = series.links.getItemAt(i);
                    LabelStyle label = point.label;
                    // Status 0 and 4 measure upperBound and status 9 measures lowerBound; other
                    // statuses do not count.
                    if (label.getStatus() == 0 || label.getStatus() == 4) {
                        float[] overflow = new float[]{maxOverflow};
                        accumulateOverflow(bounds, label.upperBound, overflow);

                        maxOverflow = overflow[0];
                    } else if (label.getStatus() == 9) {
                        float[] overflow = new float[]{maxOverflow};
                        accumulateOverflow(bounds, label.lowerBound, overflow);

                        maxOverflow = overflow[0];
                    }
                }
            }

            // The overflow is capped at 30 percent of the width: a width of 300 shrinks by at most
            // 90 per side.
            if (maxOverflow > rects[0].width * 0.3f) {
                maxOverflow = rects[0].width * 0.3f;
            }

            // inner bounds are the rectangle inset by the overflow on all four sides.
            Bounds innerBounds = new Bounds();
            innerBounds.x = rects[0].x + maxOverflow;
            innerBounds.width = rects[0].width - maxOverflow * 2;
            innerBounds.y = rects[0].y + maxOverflow;
            innerBounds.height = rects[0].height - maxOverflow * 2;

            {
                // Labels are laid out in the inset bounds and the groups are collected, then the
                // labels are laid out again in the original rectangle before the overflow is
                // measured a second time.
                layoutSliceLabels(canvas2, context, innerBounds, series);

                ArrayList groups = collectOverlapGroupsFor(series, rects[0]);

                drawSliceLabelsInBounds(canvas2, context, rects[0], series);

                maxOverflow = 0f;
                for (int i = 0; i < series.links.getCount(); i++) {
                    // Overlapped labels do not consider outside
                    boolean isInOverlapped = false;
                    {
                        for (int m = 0; m < groups.size(); m++) {
                            ArrayList subArr = (ArrayList) groups.get(m);
                            for (int n = 0; n < subArr.size(); n++) {
                                int value = (int) subArr.get(n);
                                if (value == i) {
                                    isInOverlapped = true;
                                    break;
                                }
                            }

                            if (isInOverlapped) {
                                break;
                            }
                        }
                    }

                    if (!isInOverlapped) {
                        LabelStyle label = series.links.getItemAt(i).label;

                        if (label.getStatus() == 0 || label.getStatus() == 4) {
                            float[] overflow = new float[]{maxOverflow};
                            updateMaxOverflow(rects[0], label.upperBound, overflow);

                            maxOverflow = overflow[0];
                        } else if (label.getStatus() == 9) {
                            float[] overflow = new float[]{maxOverflow};
                            updateMaxOverflow(rects[0], label.lowerBound, overflow);

                            maxOverflow = overflow[0];
                        }
                    }
                }

                if (maxOverflow > rects[0].width * 0.3f) {
                    maxOverflow = rects[0].width * 0.3f;
                }

                // The final shrink is truncated to integers: an overflow of 12.7 moves x and y by
                // 12 and reduces width and height by 25.
                int shift = (int) maxOverflow;
                int shrink = (int) (maxOverflow * 2.0f);
                rects[0].x += shift;
                rects[0].width -= shrink;
                rects[0].y += shift;
                rects[0].height -= shrink;
            }
        }

        // Labels are laid out once more in the final rectangle before any overlap is resolved.
        drawSliceLabelsInBounds(canvas2, context, rects[0], series);

        double halfWidth = (double) (rects[0].width / 2.0f);

        DataPointList list = series.links;
        double spacingRatio = 0.05f;
        // gap is 5 percent of half the width: a width of 200 gives 5.
        double gap = halfWidth * spacingRatio;

        ArrayList labelIndexes = new ArrayList();

        // With snapToGrid, each status-9 label without an offset gets leader points: the origin is
        // the middle of its left side when it is not in the lower half, otherwise of its right
        // side, and the offset lies gap further out in the same direction.
        if (series.snapToGrid) {
            for (int i2 = 0; i2 < list.getCount(); i2++) {
                if (list.getItemAt(i2).label.getStatus() == 9) {
                    labelIndexes.add(i2);
                    labelIndexes.size();
                    LabelStyle label = list.getItemAt(i2).label;
                    label.pending = true;
                    if (label.offset.isZero()) {
                        if (!label.isInLowerHalf()) {
                            label.origin = new FloatPoint(label.upperBound.x, label.upperBound.y + (label.upperBound.height / 2.0f));
                            label.offset = new FloatPoint(label.upperBound.x - (float) gap, label.origin.y);
                        } else {
                            label.origin = new FloatPoint(label.upperBound.getRight(), label.upperBound.y + (label.upperBound.height / 2.0f));
                            label.offset = new FloatPoint(label.upperBound.getRight() + (float) gap, label.origin.y);
                        }
                    }
                }
            }
        }

        // Collect the groups of overlapping labels.
        ArrayList defaultOverlappedGroups = collectOverlapGroupsFor(series, rects[0]);

        // Move overlapping labels outward until no overlap is left or the retries run out.
        final int retryCount = 10;
        // At most ten rounds. Each round moves the grouped labels, aligns every group, recomputes
        // their leader points and collects the groups again; the loop ends as soon as no group
        // remains.
        for (int attempt = 0; attempt < retryCount && defaultOverlappedGroups.size() > 0; attempt++) {
            gap = rects[0].width / 2.0f * spacingRatio;

            for (int g = 0; g < defaultOverlappedGroups.size(); g++) {
                ArrayList intList = (ArrayList) defaultOverlappedGroups.get(g);

                for (int n = 0; n < intList.size(); n++) {
                    DataPoint2 point = series.links.getItemAt((int) intList.get(n));

                    LabelStyle label = point.label;
                    label.pending = true;

                    // Only labels without an offset are moved beside their anchor: to its right
                    // when not in the lower half, to its left otherwise, by gap plus gap times
                    // |cos angle|. Example: gap 5 and angle 0 put the box's left edge 10 right of
                    // the anchor.
                    if (label.offset.isZero()) {
                        if (!label.isInLowerHalf()) {
                            label.upperBound.x = (float) (label.anchor.x + gap + (Math.abs(Math.cos(label.angle)) * gap));
                        } else {
                            label.upperBound.x = (float) (((label.anchor.x - label.upperBound.width) - gap) - (Math.abs(Math.cos(label.angle)) * gap));
                        }

                        // Labels whose angle falls inside the bounds tested here move down by gap
                        // times |sin angle|, the rest move up by the same amount; either way the
                        // box is then centred vertically on that point.
                        if ((label.angle < 0.008697830681563268d && label.angle > -3.141592653589793d) || label.angle < -6.274487476498023d) {
                            label.upperBound.y = (float) ((label.anchor.y + (Math.abs(Math.sin(label.angle)) * gap)) - (label.upperBound.height / 2.0f));
                        } else {
                            label.upperBound.y = (float) ((label.anchor.y - (Math.abs(Math.sin(label.angle)) * gap)) - (label.upperBound.height / 2.0f));
                        }

                        if (!label.isInLowerHalf()) {
                            label.origin = new FloatPoint(label.upperBound.x, label.upperBound.y + (label.upperBound.height / 2.0f));
                            label.offset = new FloatPoint(label.upperBound.x - (float) gap, label.origin.y);
                        } else {
                            label.origin = new FloatPoint(label.upperBound.getRight(), label.upperBound.y + (label.upperBound.height / 2.0f));
                            label.offset = new FloatPoint(label.upperBound.getRight() + (float) gap, label.origin.y);
                        }
                    }
                }
            }

            // Copy second level of overlap groups.
            ArrayList groupsCopy = new ArrayList();
            for (int g = 0; g < defaultOverlappedGroups.size(); g++) {
                ArrayList intArrayList = (ArrayList) defaultOverlappedGroups.get(g);
                ArrayList copy = new ArrayList();

                for (int n = 0; n < intArrayList.size(); n++) {
                    copy.add(intArrayList.get(n));
                    copy.size();
                }
                groupsCopy.add(copy);
                groupsCopy.size();
            }

            // Labels that get their original bounds back.
            ArrayList restoredIndexes = new ArrayList();

            IntRectangle plotRect = rects[0];

            IntRectangle plotRect2 = rects[0];

            // alignNodes spreads each group's labels apart and clamps them into the context's
            // bounds.
            for (int g = 0; g < defaultOverlappedGroups.size(); g++) {
                alignNodes(series, (ArrayList) defaultOverlappedGroups.get(g));
            }

            for (int r = 0; r < restoredIndexes.size(); r++) {
                DataPoint2 point = series.links.getItemAt((int) restoredIndexes.get(r));
                LabelStyle label = point.label;
                label.upperBound = label.midBound;
                label.origin = FloatPoint.zero();
                label.offset = FloatPoint.zero();
            }

            // Once aligned, the origin and offset are recomputed from the moved boxes for every
            // grouped label that was not restored.
            gap = rects[0].width / 2.0f * spacingRatio;
            for (int g = 0; g < groupsCopy.size(); g++) {
                ArrayList group = (ArrayList) groupsCopy.get(g);

                for (int n = 0; n < group.size(); n++) {
                    int r;
                    for (r = 0; r < restoredIndexes.size() && ((Integer) group.get(n)).intValue() != ((Integer) restoredIndexes.get(r)).intValue(); r++) {
                    }

                    if (r == restoredIndexes.size()) {
                        LabelStyle label = series.links.getItemAt(((Integer) group.get(n)).intValue()).label;

                        if (!label.isInLowerHalf()) {
                            label.origin = new FloatPoint(label.upperBound.x, label.upperBound.y + (label.upperBound.height / 2.0f));
                            label.offset = new FloatPoint(label.upperBound.x - (float) gap, label.origin.y);
                        } else {
                            label.origin = new FloatPoint(label.upperBound.getRight(), label.upperBound.y + (label.upperBound.height / 2.0f));
                            label.offset = new FloatPoint(label.upperBound.getRight() + (float) gap, label.origin.y);
                        }
                    }
                }
            }

            // Groups are collected again from the moved boxes, and the loop condition stops the
            // rounds when none are left.
            defaultOverlappedGroups = collectOverlapGroupsFor(series, rects[0]);

            int count = 0;
            for (ArrayList intList : (ArrayList<ArrayList>) defaultOverlappedGroups) {
                count += intList.size();
            }

            if (restoredIndexes.size() == count) {
                break;
            }
        }
    }

    /**
     * Shrinks the plot rectangle to leave room around a shape-type series when the
     * context asks for it.
     */
    public static void shrinkPlotArea(PlotContext context, IntRectangle[] rects, Series series) {
        // The rectangle stays unchanged unless it has positive size, the series is a shape type
        // and shrinkForLabels is set.
        if (rects[0].width <= 0 || rects[0].height <= 0 || !series.isShapeType() || !context.settings.shrinkForLabels) {
            return;
        }

        // First a fixed 9-unit margin on every side.
        rects[0].x += 9;
        rects[0].y += 9;
        rects[0].width -= 18;
        rects[0].height -= 18;

        int num2 = rects[0].width;

        if (rects[0].width > rects[0].height) {
            num2 = rects[0].height;
        }

        // Next comes an inset based on the smaller side. Below 80 it is negative, so the rectangle
        // grows back; from 80 it is 7 percent of the excess over 80. Example: a smaller side of
        // 180 gives 7; a side of 50 gives 1.8 before MathUtil.ceilToInt, negated.
        int f2 = 0;

        if (num2 < 80) {
            f2 = -MathUtil.ceilToInt((((float) (80 - num2)) / 100 * 6));
        } else if (num2 < 200) {
            f2 = MathUtil2.roundToInt((((float) (num2 - 80)) / 100 * 7));
        } else {
            f2 = MathUtil.ceilToInt((((float) (num2 - 80)) / 100 * 7));
        }

        rects[0].x += f2;
        rects[0].y += f2;
        rects[0].width -= (f2 * 2);
        rects[0].height -= (f2 * 2);

        // Width and height never end below 10.
        if (rects[0].width < 10) {
            rects[0].width = 10;
        }

        if (rects[0].height < 10) {
            rects[0].height = 10;
        }
    }

    /**
     * Rounds percentage values for pie chart labels.
     */
    public static void roundPercentages(DataPointList list) {
        // The labels that are nudged are chosen by how the rounded percentages sum: each share is
        // rounded half up and the results are added. Corrections go into label.zoom, and only for
        // labels whose percent format resolves to 0%.
        double lowDecimal = 0.0d;
        double totalValue = 0.0;

        for (int i = 0; i < list.getCount(); i++) {
            totalValue = CellsCalculations.absFieldPlus(list, i, totalValue);
        }

        // All-zero or empty data gives no percentages to correct.
        if (totalValue == 0.0) {
            return;
        }

        int groupHighestIndex = -1;
        int num2 = 0;
        double highDecimal = 1.0d;
        int subLowestIndex = -1;

        for (int i2 = 0; i2 < list.getCount(); i2++) {
            list.getItemAt(i2);
            // Example: three equal values are 33.33 percent each; each rounds to 33, so the sum is
            // 99.
            double percent = 100.0d * (Math.abs(list.getItem(i2).getNumericValue()) / totalValue);
            num2 += (int) (percent + 0.5d);

            double fraction = percent - ((double) ((int) percent));

            // subLowestIndex is the item whose fraction below one half is largest, nearest to
            // rounding up; groupHighestIndex is the item whose fraction above one half is
            // smallest, nearest to rounding down. Strict comparisons keep the first item on ties.
            if (fraction < 0.5d && fraction > lowDecimal) {
                subLowestIndex = i2;
                lowDecimal = fraction;
            }

            if (fraction > 0.5d && fraction < highDecimal) {
                groupHighestIndex = i2;
                highDecimal = fraction;
            }
        }

        int subHighestIndex = -1;
        int groupLowestIndex = -1;
        double highDecimal2 = 1.0d;
        double lowDecimal3 = 0.0d;

        // Look for the runner-up fractions when the rounded sum is off by more than one.
        if (num2 < 99 || num2 > 101) {
            for (int i3 = 0; i3 < list.getCount(); i3++) {
                list.getItemAt(i3);
                double percent = Math.abs(list.getItem(i3).getNumericValue()) / totalValue * 100.0d;

                double fraction = percent - ((double) ((int) percent));

                // The runner-ups are the next best fractions among the other items: at most the
                // best low fraction, or at least the best high one.
                if (i3 != subLowestIndex && fraction <= lowDecimal && fraction > lowDecimal3) {
                    groupLowestIndex = i3;
                    lowDecimal3 = fraction;
                }

                if (i3 != groupHighestIndex && fraction >= highDecimal && fraction < highDecimal2) {
                    subHighestIndex = i3;
                    highDecimal2 = fraction;
                }
            }
        }

        // A sum short by one raises the chosen label to the next whole percent through zoom. In
        // the three-thirds example, zoom becomes (1 - 0.333) / 100, about 0.0067, so the first
        // share reads 34. A sum short by two or more also raises the runner-up.
        if (subLowestIndex != -1 && num2 < 100) {
            LabelStyle label = list.getItemAt(subLowestIndex).label;
            // The test reads: when the label is visible, or its normalized format is empty, the
            // format counts as 0%; zoom is set only then.
            if ("0%".equals(label.visible || "".equals(label.normalizeExponent()) ? "0%" : label.normalizeExponent())) {
                label.zoom = (1.0d - lowDecimal) / 100.0d;
            }
        }

        if (groupLowestIndex != -1 && num2 < 99) {
            LabelStyle label = list.getItemAt(groupLowestIndex).label;
            if ("0%".equals(label.visible || "".equals(label.normalizeExponent()) ? "0%" : label.normalizeExponent())) {
                label.zoom = (1.0d - lowDecimal3) / 100.0d;
            }
        }

        // A surplus is handled the mirror way: a share at 33.6 percent gets (0.6 - 1) / 100, which
        // is -0.004, and then reads 33.2, which rounds to 33.
        if (groupHighestIndex != -1 && num2 > 100) {
            LabelStyle label = list.getItemAt(groupHighestIndex).label;
            if ("0%".equals(label.visible || "".equals(label.normalizeExponent()) ? "0%" : label.normalizeExponent())) {
                label.zoom = (highDecimal - 1.0d) / 100.0d;
            }
        }

        if (subHighestIndex != -1 && num2 > 101) {
            LabelStyle label = list.getItemAt(subHighestIndex).label;
            if ("0%".equals(label.visible || "".equals(label.normalizeExponent()) ? "0%" : label.normalizeExponent())) {
                label.zoom = (highDecimal2 - 1.0d) / 100.0d;
            }
        }
    }

    /**
     * Shifts the top-left of a box placed outside the pie so the box extends away from its point,
     * d being the middle angle in degrees. On the left, between -107.5 and -252.5, the box moves
     * its full width left; near straight up and down, Calculations.subtractRatioProduct blends
     * over 35 degrees. In the upper part the box rises its full height, and the sides blend over
     * 90 degrees.
     */
    public static void adjustLabelOffsetForAngle(double[] xs, double[] ys, double d, Vector2F offset) {
        if (d <= -72.5d && d >= -107.5d) {
            xs[0] = Calculations.subtractRatioProduct(-72.5d - d, offset.x, 35.0d, xs[0]);
        } else if (d <= -107.5d && d >= -252.5d) {
            xs[0] = xs[0] - ((double) offset.x);
        } else if (d <= -252.5d && d >= -287.5d) {
            xs[0] = Calculations.subtractRatioProduct(d - -287.5d, offset.x, 35.0d, xs[0]);
        } else if (d >= 72.5d && d <= 90.0d) {
            xs[0] = Calculations.subtractRatioProduct(d - 72.5d, offset.x, 35.0d, xs[0]);
        }

        if (d <= -135.0d && d >= -225.0d) {
            ys[0] = Calculations.scaleAddPlus(-135.0d - d, offset.y, 90.0d, ys[0]);
        } else if ((d <= -225.0d && d >= -315.0d) || (d <= 90.0d && d >= 45.0d)) {
            ys[0] = ys[0] + ((double) offset.y);
        } else if (d < -315.0d && d >= -360.0d) {
            ys[0] = Calculations.scaleAddPlus(d - -405.0d, offset.y, 90.0d, ys[0]);
        } else if (d <= 45.0d && d >= -45.0d) {
            ys[0] = Calculations.scaleAddPlus(d - -45.0d, offset.y, 90.0d, ys[0]);
        }
    }

    /**
     * Version for boxes placed just inside the edge, shifting them toward the centre. On the
     * right, between -67.5 and 67.5 or below -292.5, the box moves its full width left. In the
     * lower part, between -157.5 and -22.5, it rises its full height, with 45-degree blends in
     * between.
     */
    public static void adjustLabelOffsetForOctant(double[] xs, double[] ys, double angle, Vector2F offset) {
        if (angle >= -112.5d && angle <= -67.5d) {
            xs[0] = Calculations.subtractRatioProduct(angle - -112.5d, offset.x, 45.0d, xs[0]);
        } else if (angle >= -292.5d && angle <= -247.5d) {
            xs[0] = Calculations.subtractRatioProduct(-247.5d - angle, offset.x, 45.0d, xs[0]);
        } else if (angle > 67.5d && angle <= 90.0d) {
            xs[0] = Calculations.subtractRatioProduct(112.5d - angle, offset.x, 45.0d, xs[0]);
        } else if ((angle >= -67.5d && angle <= 67.5d) || angle <= -292.5d) {
            xs[0] = xs[0] - ((double) offset.x);
        }

        if (angle <= 22.5d && angle >= -22.5d) {
            ys[0] = Calculations.scaleAddPlus(22.5d - angle, offset.y, 45.0d, ys[0]);
        } else if (angle <= -337.5d) {
            ys[0] = Calculations.scaleAddPlus(-337.5d - angle, offset.y, 45.0d, ys[0]);
        } else if (angle >= -202.5d && angle <= -157.5d) {
            ys[0] = Calculations.scaleAddPlus(angle - -202.5d, offset.y, 45.0d, ys[0]);
        } else if (angle >= -157.5d && angle <= -22.5d) {
            ys[0] = ys[0] + ((double) offset.y);
        }
    }

    /**
     * Draws each slice of a single pie, moved out by its size percent, then draws the labels in
     * the upperBound already laid out and, with snapToGrid, their leader lines.
     */
    public static void layoutPieSlices(AbstractGraphicsContext canvas2, PlotContext context, IntRectangle rect, Series series) throws Exception {
        int index = series.indexInParent();
        DataPointList points = series.links;
        double totalValue = 0.0;

        for (int i = 0; i < points.getCount(); i++) {
            totalValue = CellsCalculations.absFieldPlus(points, i, totalValue);
        }

        double left0 = rect.x;
        double centerX = rect.width / 2.0 + left0;
        double top0 = rect.y;
        double centerY = rect.height / 2.0 + top0;
        float rotation = series.rotationDeg;
        double startAngle = rotation - 90.0F;
        Path2 outline = new Path2();
        ArrayList slicePaths = new ArrayList();
        // The radius leaves room for the scale factor: width 200 and scale factor 25 give 80.
        double radius = rect.width / 2.0 / (series.getScaleFactor() / 100.0F + 1.0F);
        double midAngleDeg = 90.0F - rotation;

        for (int i = 0; i < points.getCount(); i++) {
            double sweep = sliceAngle(points.getItem(i).getNumericValue(), totalValue);
            double midRad = (midAngleDeg - sweep / 2.0) * 3.141592653589793 / 180.0 % 6.283185307179586;
            DataPoint2 point = points.getItemAt(i);
            // Each slice moves along its middle ray by getSizePercent percent of the radius: 10
            // percent on radius 80 is 8 units.
            double explode = point.getSizePercent() / 100.0F * radius;
            double cos = Math.cos(midRad) * explode;
            double sin = Math.sin(midRad) * explode;
            double sliceCenterX = centerX + cos;
            double sliceCenterY = centerY - sin;
            float left = (float) (sliceCenterX - radius);
            float top = (float) (sliceCenterY - radius);
            float size = (float) (radius * 2.0);

            // The sweep is widened only after the offset ray was computed, so a zero slice still
            // moves along its own zero-width middle.
            if (sweep == 0.0d) {
                sweep = 0.001d;
            }

            Path2 slicePath = new Path2();
            float arcStart = (float) startAngle;
            float arcSweep = (float) sweep;
            slicePath.addArc(left, top, size, size, arcStart, arcSweep);
            Color2 color2 = Color2.black();
            new Matrix2();
            new SolidBrush(Color2.fromArgbInt(color2.argb));
            new Matrix2();

            Bounds sliceBounds;
            try {
                // The brush bounds come from a second arc path built with the same arguments.
                Path2 boundsPath = new Path2();
                boundsPath.addArc(left, top, size, size, arcStart, arcSweep);
                sliceBounds = CellsUtils.toBoundsFromRect(boundsPath);
            } catch (Throwable th) {
                throw th;
            }

            Brush brush = ElementConverter.renderDefault(point.fill, sliceBounds);
            try {
                canvas2.drawShapeFromPath(null, brush, slicePath);
            } finally {
                brush.dispose();
            }

            // outline gathers every slice for the total bounds used by leader lines, and
            // slicePaths keeps them one by one.
            outline.append(slicePath, false);
            slicePaths.add(slicePath);
            slicePaths.size();

            PageStyle stroke = point.font.createPen();
            try {
                canvas2.strokePath(stroke, slicePath);
            } finally {
                stroke.release();
            }

            // bounds holds the moved slice centre with the radius as width and height.
            point.bounds = new Bounds((float) sliceCenterX, (float) sliceCenterY, (float) radius, (float) radius);
            point.startAngle = arcStart;
            startAngle += sweep;
            point.endAngle = (float) startAngle;
            // midAngleDeg walks counter-clockwise, opposite to startAngle, so both describe the
            // same next slice.
            midAngleDeg -= sweep;
        }

        double labelAngleDeg = 90.0F - series.rotationDeg;
        Bounds outlineBounds = CellsUtils.toBoundsFromRect(outline);
        for (int i2 = 0; i2 < points.getCount(); i2++) {
            DataPoint2 point = points.getItemAt(i2);
            LabelStyle label = point.label;
            double share = 0.0d;

            if (totalValue != 0.0d) {
                share = Math.abs(point.angle) / totalValue;
            }

            double sweep = sliceAngle(points.getItem(i2).getNumericValue(), totalValue);
            // Here % 360 is applied to degrees before converting to radians, and the result is
            // kept in label.angle for the overlap moves.
            double midRad = (labelAngleDeg - sweep / 2.0) % 360.0 * 3.141592653589793 / 180.0;
            label.angle = midRad;
            double distance = (point.getSizePercent() / 100.0F + 1.0) * radius;
            double cos2 = Math.cos(midRad) * distance;
            double sin2 = Math.sin(midRad) * distance;
            Bounds labelBounds = label.upperBound;
            // drawSliceLabel clamps upperBound in place before the anchor is set.
            drawSliceLabel(canvas2, context, index, i2, share, labelBounds, 0.0d);

            label.anchor = new FloatPoint((float) (centerX + cos2), (float) (centerY - sin2));
            float lineGap = (float) (0.05F * radius);

            // Leader lines are routed only for status 9 and status 0 labels when snapToGrid is
            // set.
            if (series.snapToGrid && (label.getStatus() == 9 || label.getStatus() == 0)) {
                routeLeaderLine(canvas2, outlineBounds, slicePaths, series.labelPosition, labelBounds, label.anchor, lineGap);
            }

            labelAngleDeg -= sweep;
        }
    }



    /**
     * Draws the pie of shown slices, the second pie of the other slices,
     * the connector lines between them and the slice labels.
     */
    public static void drawPieChart(
            AbstractGraphicsContext gc, PlotContext plotContext,
            IntRectangle rect, Series s) throws Exception
    {
        // The main pie's centre is layerIndex to the right of the left edge and the second pie's
        // is groupIndex to the left of the right edge, both vertically centred; those same two
        // fields give the radii further down before scaling.
        int centerX = rect.x + plotContext.layerIndex;
        int centerY = rect.y + rect.height / 2;
        int innerNubX = rect.x + rect.width - plotContext.groupIndex;
        int innerNubY = rect.y + rect.height / 2;
        int valueAxisIndex = s.indexInParent();
        DataPointList points = s.links;
        int originCount = points.getCount();
        // shownList and shownPoints hold the main pie's values and points, and otherList and
        // otherPoints those moved to the second pie; every value is stored as an absolute value.
        ArrayList<Double> shownList = new ArrayList<Double>();
        ArrayList<Double> otherList = new ArrayList<Double>();
        ArrayList<DataPoint2> shownPoints = new ArrayList<DataPoint2>();
        ArrayList<DataPoint2> otherPoints = new ArrayList<DataPoint2>();
        double totalSum = 0;
        double shownSum = 0;
        double otherSum = 0;
        for (int i = 0; i < originCount; i++) {
            totalSum = CellsCalculations.absFieldPlus(points, i, totalSum);
        }

        // Split points into shown/other buckets according to the filter priority.
        if(s.priority == 4) {
            // Priority 4: points whose index appears in dashPattern go to the second pie; the scan
            // over dashPattern stops at the first match.
            for (int i = 0; i < originCount; i++) {
                int j = 0;
                while (s.dashPattern != null && j < s.dashPattern.length) {
                    if (i == s.dashPattern[j]) {
                        points.getItemAt(i).excluded = true;
                        otherPoints.add(points.getItem(i));
                        otherList.add(Math.abs(points.getItem(i).getNumericValue()));
                        otherSum = CellsCalculations.absFieldPlus(points, i, otherSum);
                        break;
                    }
                    j++;
                }
                // j at the end of dashPattern means no match; a null or empty dashPattern keeps
                // every point in the main pie.
                if ((s.dashPattern == null || s.dashPattern.length == 0) || j == s.dashPattern.length) {
                    shownPoints.add(points.getItem(i));
                    shownList.add(Math.abs(points.getItem(i).getNumericValue()));
                    shownSum = CellsCalculations.absFieldPlus(points, i, shownSum);
                }
            }
        }else if(s.priority == 3) {
            // Priority 3: points below weight percent of the total go to the second pie. The test
            // uses the signed value, so a negative value moves whenever weight is not negative.
            for (int i = 0; i < originCount; i++) {
                if (points.getItem(i).getNumericValue() / totalSum * 100 >= s.weight) {
                    shownPoints.add(points.getItem(i));
                    shownList.add(Math.abs(points.getItem(i).getNumericValue()));
                    shownSum = CellsCalculations.absFieldPlus(points, i, shownSum);
                } else {
                    points.getItemAt(i).excluded = true;
                    otherPoints.add(points.getItem(i));
                    otherList.add(Math.abs(points.getItem(i).getNumericValue()));
                    otherSum = CellsCalculations.absFieldPlus(points, i, otherSum);
                }
            }
        }else if(s.priority == 2) {
            // Priority 2: points whose value is below weight go to the second pie.
            for (int i = 0; i < originCount; i++) {
                if (points.getItem(i).getNumericValue() >= s.weight) {
                    shownPoints.add(points.getItem(i));
                    shownList.add(Math.abs(points.getItem(i).getNumericValue()));
                    shownSum = CellsCalculations.absFieldPlus(points, i, shownSum);
                } else {
                    points.getItemAt(i).excluded = true;
                    otherPoints.add(points.getItem(i));
                    otherList.add(Math.abs(points.getItem(i).getNumericValue()));
                    otherSum = CellsCalculations.absFieldPlus(points, i, otherSum);
                }
            }
        }else {
            // Priority 1 moves the last N points to the other bucket, any other
            // priority the last third. The two cases differ only in how
            // rightToLeave is computed.
            int rightToLeave;
            if(s.priority == 1) {
                rightToLeave = (int) s.weight;
                if (rightToLeave > originCount) rightToLeave = originCount;
            }else {
                // Here the last MathUtil2.roundToInt(originCount / 3) points go to the second pie.
                rightToLeave = MathUtil2.roundToInt(originCount / 3.0f);
            }
            for (int i = 0; i < originCount; i++) {
                if (i < originCount - rightToLeave) {
                    shownPoints.add(points.getItem(i));
                    shownList.add(Math.abs(points.getItem(i).getNumericValue()));
                    shownSum = CellsCalculations.absFieldPlus(points, i, shownSum);
                } else {
                    points.getItemAt(i).excluded = true;
                    otherPoints.add(points.getItem(i));
                    otherList.add(Math.abs(points.getItem(i).getNumericValue()));
                    otherSum = CellsCalculations.absFieldPlus(points, i, otherSum);
                }
            }
        }

        // Insert a synthetic 'Others' entry that holds the summed value of the dropped points.
        if(otherList.size() == 0)shownList.add(0, 0.0);
        else {
            shownList.add(0, otherSum);
            shownSum += otherSum;
        }
        // Index 0 of both shown lists is now the Others slice, backed by linkAgent, so every real
        // shown point sits one index later.
        shownPoints.add(0, s.linkAgent);

        // Start so that the 'Others' slice is centred on angle 0.
        double startAngle;
        if(shownSum == 0){
            startAngle  = 0;
        }else {
            // Example: Others worth 25 of a shown sum of 100 spans 90 degrees, so drawing starts
            // at -45.
            startAngle  = Calculations.ratioProduct(-Math.abs(shownList.get(0)), shownSum, 360.0, 2.0);
        }

        // With no shown slice besides Others, the start is 0.
        if(shownList.size() == 1){
            startAngle  = 0;
        }

        double pagesize = plotContext.layerIndex;
        // pageRadius is layerIndex divided by 1 plus scaleFactor/100.
        double pageRadius = pagesize / (s.getScaleFactor() / 100.0f + 1);
        // Main pie: fill each shown slice and store its bounds and angles on its point.
        Bounds pageBounds = new Bounds((float) (centerX - pageRadius), (float)
                (centerY - pageRadius),(float) (2 * pageRadius),(float) (2 * pageRadius));
        double startAngle3 = -startAngle;
        for (int i = 0; i < shownList.size(); i++) {
            // Zero-value slices are skipped and do not advance either angle.
            if(shownList.get(i) != 0){
                if(i==0){
                    // The Others slice takes the style's colour at index originCount, one past the
                    // last point's index, but only when its fill state is 1.
                    Color2 color = plotContext.getStyle(s.visibleFlag).getColor(originCount);

                    if(s.linkAgent!=null){
                        if(s.linkAgent.fill.state == 1){
                            s.linkAgent.fill.primary = color;
                        }
                    }
                }
                DataPoint2 dataPoint = shownPoints.get(i);

                double size = sliceAngle(shownList.get(i), shownSum);
                size = (size==0.0 ? 0.001 : size);

                FloatPoint sliceAnchor = new FloatPoint(centerX, centerY);
                // Exploded slice: draw it moved out from the centre
                if(dataPoint.getExplosion() > 0){
                    gc.saveState();
                    // An exploded slice is drawn after fitLabelToRect translated the canvas, and
                    // the translation is undone by restoreState after drawing.
                    sliceAnchor = fitLabelToRect(dataPoint, pageBounds, startAngle, (float) (size == 0.0 ? 0.01 : size), startAngle3);
                }

                Path2 wedgePath = new Path2();
                wedgePath.addArc(pageBounds.x, pageBounds.y, pageBounds.width, pageBounds.height,
                        (float) startAngle, (float) size);
                Bounds gradientBounds = transformBounds(pageBounds , (float) startAngle, (float) size);
                Brush box = ElementConverter.renderDefault(dataPoint.fill, gradientBounds);

                gc.drawShapeFromPath(null, box, wedgePath);
                box.dispose();
                if(dataPoint.getExplosion() > 0){
                    gc.restoreState();
                }
                // bounds holds the slice's centre, moved when exploded, with half the pie box as
                // width and height.
                dataPoint.bounds = new Bounds(sliceAnchor.x, sliceAnchor.y, pageBounds.width / 2, pageBounds.height / 2);
                dataPoint.startAngle = (float) startAngle;
                startAngle += size;
                dataPoint.endAngle = (float) startAngle;
                // startAngle3 runs counter-clockwise for fitLabelToRect while startAngle runs
                // clockwise for the arcs.
                startAngle3 -= size;
            }
        }

        // The outline pass restarts from the same start angle, so outlines line up with the fills.
        if(shownSum == 0){
            startAngle = 0;
        }else {
            startAngle  = Calculations.ratioProduct(-Math.abs(shownList.get(0)), shownSum, 360.0, 2.0);
        }
        if(shownList.size() == 1){
            startAngle  = 0;
        }
        double startAngle2 = -startAngle;
        // Shown-slice outlines: stroke each wedge border.
        for (int i = 0; i < shownList.size(); i++) {
            if(shownList.get(i) != 0){
                DataPoint2 dataPoint2 = shownPoints.get(i);
                PageStyle border = dataPoint2.font.createPen();
                double size = sliceAngle(shownList.get(i), shownSum);
                size = (size==0.0 ? 0.001 : size);

                if(dataPoint2.getExplosion() > 0){
                    gc.saveState();
                    fitLabelToRect(dataPoint2, pageBounds, startAngle, (float) (size == 0.0 ? 0.01 : size), startAngle2);
                }

                Path2 path = new Path2();
                // A full 360-degree slice is outlined with addArcInBounds instead of addArc.
                if(size == 360){
                    path.addArcInBounds(pageBounds, (float) startAngle, (float) size);
                }else {
                    path.addArc(pageBounds.x, pageBounds.y, pageBounds.width, pageBounds.height,
                            (float) startAngle, (float) size);
                }

                gc.strokePath(border, path);
                if(dataPoint2.getExplosion() > 0){
                    gc.restoreState();
                }
                border.release();
                startAngle += size;
                startAngle2 -= size;
            }
        }

        // The second pie starts at plus half the Others sweep: a 90-degree Others slice gives 45.
        if(shownSum == 0){
            startAngle = 0;
        }else {
            startAngle  = Math.abs(shownList.get(0)) / shownSum * 360 / 2;
        }
        if(shownList.size() == 1){
            startAngle  = 0;
        }

        double nubSize = plotContext.groupIndex;

        // The second pie's radius is groupIndex divided by 1 plus scaleFactor/100.
        double nubRadius = nubSize / (s.getScaleFactor() / 100.0f + 1);

        // Second pie: fill the slices of the points gathered under 'Others'.
        Bounds otherBounds = new Bounds((float) (innerNubX - nubRadius), (float) (innerNubY - nubRadius),
                (float) (2 * nubRadius), (float) (2 * nubRadius));
        double startAngle6 = -startAngle;
        for (int i = 0; i < otherList.size(); i++) {
            if(otherList.get(i) != 0){
                DataPoint2 dataPoint = otherPoints.get(i);
                double size = sliceAngle(otherList.get(i), otherSum);
                size = (size==0.0 ? 0.001 : size);

                FloatPoint sliceAnchor = new FloatPoint(innerNubX, innerNubY);
                // Exploded slice: draw it moved out from the centre
                if(dataPoint.getExplosion() > 0){
                    gc.saveState();
                    sliceAnchor = fitLabelToRect(dataPoint, otherBounds, startAngle, (float) (size == 0.0 ? 0.01 : size), startAngle6);
                }
                Path2 path2 = new Path2();
                path2.addArc(otherBounds.x, otherBounds.y, otherBounds.width, otherBounds.height,
                        (float) startAngle, (float) size);

                Bounds gradientBounds = transformBounds(otherBounds,
                        (float) startAngle, (float) size);
                Brush box = ElementConverter.renderDefault(dataPoint.fill, gradientBounds);
                try {
                    gc.drawShapeFromPath(null, box, path2);
                }finally {
                    box.release();
                }

                if(dataPoint.getExplosion() > 0){
                    gc.restoreState();
                }
                // Second-pie slices store their centre with half the second pie's box as width and
                // height.
                dataPoint.bounds = new Bounds(sliceAnchor.x, sliceAnchor.y, otherBounds.width / 2, otherBounds.height / 2);
                dataPoint.startAngle = (float) startAngle;
                startAngle += size;
                dataPoint.endAngle = (float) startAngle;
                startAngle6 -= size;
            }
        }

        if(shownSum == 0){
            startAngle = 0;
        }else {
            startAngle  = Math.abs(shownList.get(0)) / shownSum * 360 / 2;
        }
        if(shownList.size() == 1){
            startAngle  = 0;
        }
        // Stroke the border of every slice of the second pie.
        double startAngle7 = startAngle;
        double startAngle8 = -startAngle;
        // Start and sweep of each other slice, used below to find the slice a
        // connector line ends on.
        double[] startAngles = new double[otherList.size()];
        double[] sweepAngles = new double[otherList.size()];
        for (int i = 0; i < otherList.size(); i++) {
            if(otherList.get(i) != 0){
                DataPoint2 dataPoint2 = otherPoints.get(i);
                PageStyle border = dataPoint2.font.createPen();
                double size;
                try {
                    size = sliceAngle(otherList.get(i), otherSum);
                    size = (size==0.0 ? 0.001 : size);

                    if(dataPoint2.getExplosion() > 0){
                        gc.saveState();
                        fitLabelToRect(dataPoint2, otherBounds, startAngle7, (float) (size == 0.0 ? 0.01 : size), startAngle8);
                    }

                    Path2 path = new Path2();
                    if(size == 360.0){
                        path.addArcInBounds(otherBounds, (float) startAngle7, (float) size);
                    }else {
                        path.addArc(otherBounds.x, otherBounds.y, otherBounds.width, otherBounds.height,
                                (float) startAngle7, (float) size);
                    }

                    gc.strokePath(border, path);
                    if(dataPoint2.getExplosion() > 0){
                        gc.restoreState();
                    }
                }finally {
                    border.release();
                }
                // The recorded start and sweep let findSegment map a connector end angle to its
                // slice below.
                startAngles[i] = startAngle7;
                sweepAngles[i] = size;

                startAngle7 += size;
                startAngle8 -= size;
            }
        }
        // With nothing moved to the second pie, it is drawn as a dark grey disc outlined by a
        // black pen 3 units wide.
        if(otherList.size() == 0) {
            gc.fillEllipseWithBrush(new SolidBrush(Color2.fromRgb(64, 64, 64)), otherBounds.x, otherBounds.y,
                    otherBounds.width, otherBounds.height);
            PageStyle discPen = new PageStyle(Color2.fromRgb(0, 0, 0), 3.0f);
            try {
                gc.fillEllipseWithMask(discPen, otherBounds.x, otherBounds.y,
                        otherBounds.width, otherBounds.height);
            } finally {
                discPen.release();
            }
        }

        // Connector lines from the edges of the 'Others' slice of the main pie to the second pie.
        if(s.flipped && shownSum != 0 && otherList.size() > 0){
            // sector is the Others sweep in radians. Above pi the slice covers more than half the
            // pie, and both lines use one angle from acos of the radius difference over the
            // horizontal distance between the centres.
            double sector = Math.abs(shownList.get(0)) / shownSum * 2 * Math.PI;
            if(sector > Math.PI){
                double x = Math.acos((pageRadius - plotContext.groupIndex) / (innerNubX - centerX));
                float x1 = (float) Calculations.cosScaleOffset(x, pageRadius, centerX);
                float y1 = (float) Calculations.subtractSinScaled(x, pageRadius, centerY);
                float x2 = (float) Calculations.cosScaleOffset(x, nubRadius, innerNubX);
                float y2 = (float) Calculations.subtractSinScaled(x, nubRadius, innerNubY);

                float x3 = (float) Calculations.cosScaleOffset(-x, pageRadius, centerX);
                float y3 = (float) Calculations.subtractSinScaled(-x, pageRadius, centerY);
                float x4 = (float) Calculations.cosScaleOffset(-x, nubRadius, innerNubX);
                float y4 = (float) Calculations.subtractSinScaled(-x, nubRadius, innerNubY);

                // An exploded Others slice moves both main-pie ends right by its explosion share
                // of pageRadius, since that slice is centred on angle 0, which points right.
                if(s.linkAgent.getExplosion() > 0){
                    float delta = (float) (s.linkAgent.getExplosion() * pageRadius / 100);
                    x1 += delta;
                    x3 += delta;
                }
                {
                    double degree1 = x * 180.0 / Math.PI;
                    // findSegment picks the second-pie slice holding this line's end angle; when
                    // that slice is exploded, the end moves out along its middle ray by explosion
                    // percent of nubRadius.
                    int direction = findSegment(startAngles, sweepAngles, degree1);
                    // Maps a second-pie segment back to its point in otherPoints.
                    DataPoint2 dataPoint2 = otherPoints.get(direction);
                    if (dataPoint2.getExplosion() > 0) {
                        float explosion = dataPoint2.getExplosion();
                        double sliceRad = (360.0 - startAngles[direction] - sweepAngles[direction] / 2.0)
                                * Math.PI / 180.0;
                        sliceRad = sliceRad % (2 * Math.PI);
                        float delta = (float) (explosion * nubRadius / 100.0);
                        x4 += (float) (delta * Math.cos(sliceRad));
                        y4 -= (float) (delta * Math.sin(sliceRad));
                    }
                }
                // Move a line end out along the middle ray of its exploded slice.
                {
                    double degree2 = (360 - x * 180.0 / Math.PI);
                    int direction = findSegment(startAngles, sweepAngles, degree2);
                    DataPoint2 dataPoint2 = otherPoints.get(direction);
                    if (dataPoint2.getExplosion() > 0) {
                        float delta = (float) (dataPoint2.getExplosion() * nubRadius / 100);
                        double sliceRad = (360.0 - startAngles[direction] - sweepAngles[direction] / 2.0)
                                * Math.PI / 180.0;
                        sliceRad = sliceRad % (2 * Math.PI);
                        x2 += (float) (delta * Math.cos(sliceRad));
                        y2 -= (float) (delta * Math.sin(sliceRad));
                    }
                }
                s.lineCap.drawLine(gc, x1, y1, x2, y2);
                s.lineCap.drawLine(gc, x3, y3, x4, y4);
            }else {
                // Lines run from the slice edges to the tangent points on the second pie.
                double sector2 = 0;
                if (shownSum == 0){
                    sector2 = 0;
                }else {
                    sector2 = Math.abs(shownList.get(0)) / shownSum * Math.PI;
                }
                if (shownList.size() == 1) {
                    sector2 = 0;
                }
                // The main-pie ends are the Others slice's edges at plus and minus half its sweep;
                // sector3 adds the angle between the line of centres and the tangent from that
                // edge point, taken as acos(nubRadius / distance).
                double x = Calculations.cosScaleOffset(sector2, pageRadius, centerX);
                double y = Calculations.subtractSinScaled(sector2, pageRadius, centerY);
                double distance = Math.sqrt(Math.pow(x - innerNubX, 2.0) + Math.pow(y - innerNubY, 2.0));
                double delta1 = Math.acos((innerNubX - x) / distance);
                double sector3 = Math.acos(nubRadius / distance) + delta1;
                float x1 = (float) x;
                float y1 = (float) y;

                float x2 = (float) Calculations.cosScaleOffset(Math.PI - sector3, nubRadius, innerNubX);
                float y2 = (float) Calculations.subtractSinScaled(Math.PI - sector3, nubRadius, innerNubY);

                float x3 = (float) Calculations.cosScaleOffset(-sector2, pageRadius, centerX);
                float y3 = (float) Calculations.subtractSinScaled(-sector2, pageRadius, centerY);
                float x4 = (float) Calculations.cosScaleOffset(sector3 + Math.PI, nubRadius, innerNubX);
                float y4 = (float) Calculations.subtractSinScaled(sector3 + Math.PI, nubRadius, innerNubY);

                if(s.linkAgent.getExplosion() > 0){
                    float delta = (float) (s.linkAgent.getExplosion() * pageRadius / 100);
                    x1 += delta;
                    x3 += delta;
                }
                {
                    double degree1 = sector3 * 180.0 / Math.PI;
                    int direction = findSegment(startAngles, sweepAngles, degree1);
                    DataPoint2 dataPoint2 = otherPoints.get(direction);
                    if (dataPoint2.getExplosion() > 0) {
                        float explosion = dataPoint2.getExplosion();
                        double sliceRad = (360.0 - startAngles[direction] - sweepAngles[direction] / 2.0)
                                * Math.PI / 180.0;
                        sliceRad = sliceRad % (2 * Math.PI);
                        float delta = (float) (explosion * nubRadius / 100.0);
                        x4 += (float) (delta * Math.cos(sliceRad));
                        y4 -= (float) (delta * Math.sin(sliceRad));
                    }
                }
                {
                    double degree2 = (360 - sector3 * 180.0 / Math.PI);
                    int direction = findSegment(startAngles, sweepAngles, degree2);
                    DataPoint2 dataPoint2 = otherPoints.get(direction);
                    if (dataPoint2.getExplosion() > 0) {
                        float delta = (float) (dataPoint2.getExplosion() * nubRadius / 100);
                        double sliceRad = (360.0 - startAngles[direction] - sweepAngles[direction] / 2.0)
                                * Math.PI / 180.0;
                        sliceRad = sliceRad % (2 * Math.PI);
                        x2 += (float) (delta * Math.cos(sliceRad));
                        y2 -= (float) (delta * Math.sin(sliceRad));
                    }
                }
                s.lineCap.drawLine(gc, x1, y1, x2, y2);
                s.lineCap.drawLine(gc, x3, y3, x4, y4);
            }
        }

        /*
         * LABEL PLACEMENT
         * Walks the shown slices and then the other slices. Each label is placed on the ray
         * through the middle of its slice: at half the radius for status 1, at 0.97 of the
         * radius for status 3 and at 1.03 of the radius otherwise, plus the slice's explosion.
         */

        if(shownSum == 0){
            startAngle = 0;
        }else {
            // Labels on the main pie start at half the Others sweep in degrees and walk clockwise
            // on screen by each slice's sweep.
            startAngle = Math.abs(shownList.get(0)) / shownSum * 180;
        }
        if(shownList.size() == 1){
            startAngle  = 0;
        }

        float sSize = plotContext.getSecondarySize();

        // One loop covers both pies: indices below shownList.size() are main-pie slices, the rest
        // second-pie slices.
        for (int i = 0; i < shownList.size() + otherList.size(); i++) {
            DataPoint2 dataPoint ;
            if(i < shownList.size()){
                dataPoint = shownPoints.get(i);
            }else {
                dataPoint = otherPoints.get(i - shownList.size());
            }

            int indexInValueAxis = dataPoint.getIndex();

            // Index 0 is Others and uses entry -1, so its text gets the total label and the Others
            // value, passed on as the total value.
            if(i==0){
                indexInValueAxis = -1;
            }

            LabelStyle label = dataPoint.label;
            double anchor;
            double totalAscent;
            double growAngle;

            double page = dataPoint.getExplosion() / 100.0f;

            float w;

            // Text space reserved for each label depends on the label frame.
            if(label.core.frame.isCompact()){
                w = plotContext.getPrimarySize() * 0.175f;
            }else {
                w = plotContext.getPrimarySize() * 0.2f;
            }

            double size;
            // size is the share of the grand total for either pie; anchor is the slice's sweep
            // within its own pie.
            if(i<shownList.size()){
                size = totalSum == 0 ? 0.0 : shownList.get(i) / totalSum;
                anchor = shownSum == 0 ? 0.0 : shownList.get(i) / shownSum * 360;
                totalAscent = pageRadius;
                growAngle = page * pageRadius;
            }else {
                size = totalSum == 0 ? 0.0 : otherList.get(i - shownList.size()) / totalSum;
                // Entering the second pie: restart from its own start angle.
                if(i==shownList.size()){
                    if(shownSum == 0){
                        startAngle = 0;
                    }else {
                        // Example: a 90-degree Others slice restarts the second pie's labels at
                        // -45.
                        startAngle = -Math.abs(shownList.get(0)) / shownSum * 180;
                    }
                    if(shownList.size() == 1){
                        startAngle  = 0;
                    }
                }
                anchor = otherSum == 0 ? 0.0 : otherList.get(i - shownList.size()) / otherSum * 360;
                growAngle = page * nubRadius;
                totalAscent = nubRadius;
            }

            Vector2F labelSize = computeLabelSize(gc, plotContext.childList, valueAxisIndex,
                    indexInValueAxis, size, w, sSize, shownList.get(0));

            // Skip zero-sweep slices so we don't emit a label for invisible segments.
            if (anchor != 0 || i == 0) {
                double mid = (startAngle - anchor / 2) % (360);
                double angle = mid * Math.PI / 180;

                double x;
                double y;
                int gm = label.getStatus();
                switch (gm) {
                    default:
                        double adesLR = totalAscent * 1.03 + growAngle;
                        double xLR = Math.cos(angle) * adesLR;
                        double yLR = Math.sin(angle) * adesLR;
                        double[] box = {xLR};
                        double[] boy = {yLR};
                        adjustLabelOffsetForAngle(box, boy, mid, labelSize);
                        x = box[0];
                        y = boy[0];
                        // Status 9 recomputes the outside position from its own angle and radius
                        // offsets and shifts the box again with adjustLabelOffsetForAngle.
                        if (label.getStatus() == 9) {
                            if (!label.core.autoAngle) {
                                angle = (angle - label.core.getOffsetX() * Math.PI / 180) % (2 * Math.PI);
                            }
                            if (!label.core.autoOffset) {
                                adesLR = Calculations.scaleAddPlus(
                                        totalAscent, label.core.getOffsetY(), 500.0, adesLR);
                            }
                            double xFit = Math.cos(angle) * adesLR;
                            double yFit = Math.sin(angle) * adesLR;
                            double[] bfx = {xFit};
                            double[] bfy = {yFit};
                            adjustLabelOffsetForAngle(bfx, bfy, mid, labelSize);
                            x = bfx[0];
                            y = bfy[0];
                        }
                        break;
                    case 1 :
                        double aid = totalAscent * 0.5 + growAngle;
                        x = Math.cos(angle) * aid - labelSize.x / 2;
                        y = Math.sin(angle) * aid + labelSize.y / 2;
                        break;
                    case 3 :

                        double agrow = 0.97 * totalAscent + growAngle;
                        double xNone = Math.cos(angle) * agrow;
                        double yNone = Math.sin(angle) * agrow;
                        double[] bxa = {xNone};
                        double[] bya = {yNone};
                        // Inside placement shifts the box toward the centre with the octant rules.
                        adjustLabelOffsetForOctant(bxa, bya, mid, labelSize);
                        xNone = bxa[0];
                        yNone = bya[0];
                        x = xNone;
                        y = yNone;

                        break;
                }
                // Shown slices are placed around the main pie, other slices around the second pie.
                double ipox;
                double ipoy;
                // Main-pie labels are placed around the main centre, second-pie labels around the
                // second pie's centre.
                if (i < shownList.size()) {
                    ipox = centerX + x;
                    ipoy = centerY - y;
                } else {
                    ipox = innerNubX + x;
                    ipoy = innerNubY - y;
                }
                drawSliceLabel(gc, plotContext, valueAxisIndex, indexInValueAxis, size,
                        new Bounds((float) ipox, (float) ipoy, labelSize.x, labelSize.y), shownList.get(0));
                // The angle advances only for slices that got a label, so skipped zero slices do
                // not move later labels.
                startAngle = startAngle - anchor;
            }
        }
    }



    /**
     * Draws a main pie and, to its right, a vertical bar of the collapsed slices, with leader
     * lines and labels. Points are split by series.priority in the same four ways as drawPieChart,
     * and the collapsed ones are flagged.
     */
    public static void drawPie(AbstractGraphicsContext g, PlotContext element, IntRectangle rect, Series series)
            throws Exception {
        int baseSize = element.layerIndex;
        int barLength = element.groupIndex;
        DrawingObject2 linkAgent = series.linkAgent;
        int centerX = rect.x + baseSize;
        int centerY = rect.height / 2 + rect.y;
        // The bar's left edge is barLength in from the right edge; barLength is also its width and
        // half its height.
        int barX = rect.x + rect.width - barLength;
        int dataAxis = series.getDataAxis();
        SliceList links = series.links;
        int count = links.getCount();

        // Values of the visible slices; index 0 holds the combined value of the collapsed slices
        ArrayList<Object> dataOtherSum = new ArrayList<>();
        // Values of the collapsed slices
        ArrayList<Object> dataSliceSum = new ArrayList<>();
        // Visible elements; index 0 holds the element that stands for the collapsed slices
        ArrayList<Object> dataEle = new ArrayList<>();
        // Collapsed elements
        ArrayList<Object> dataOtherE = new ArrayList<>();

        // Make slicesum
        double total = 0.0;
        for (int m = 0; m < count; m++) {
            total = CellsCalculations.absFieldPlus(links, m, total);
        }

        // Get data
        int mode = series.priority;
        double runningTotal2;
        double runningTotal;
        if (mode == 4) {
            runningTotal2 = 0.0;
            runningTotal = 0.0;
            // The while loop leaves n2 at the matching position, or at the array length when there
            // is no match; a match flags and collects the point as collapsed.
            for (int m = 0; m < count; m++) {
                int n2 = 0;
                while (true) {
                    int[] collapsed = series.dashPattern;
                    if (collapsed == null || n2 >= collapsed.length) {
                        break;
                    }
                    if (m != collapsed[n2]) {
                        n2++;
                        continue;
                    }
                    // Data collections for colapsed elements
                    links.getItemAt(m).flagged = true;
                    dataOtherE.add(links.getItem(m));
                    dataOtherE.size();
                    dataSliceSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataSliceSum.size();
                    // Set totals
                    runningTotal2 = CellsCalculations.absFieldPlus(links, m, runningTotal2);
                    break;
                }
                int[] collapsed = series.dashPattern;
                // A null or empty dashPattern, or n2 at its length, keeps the point in the pie.
                if (collapsed == null || collapsed.length == 0 || n2 == collapsed.length) {
                    // Data collections for not colapsed elements
                    dataEle.add(links.getItem(m));
                    dataEle.size();
                    dataOtherSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataOtherSum.size();
                    // Set totals
                    runningTotal = CellsCalculations.absFieldPlus(links, m, runningTotal);
                }
            }
        } else if (mode == 3) {
            runningTotal2 = 0.0;
            runningTotal = 0.0;
            for (int m = 0; m < count; m++) {
                // weight threshold
                if (links.getItem(m).getNumericValue() / total * 100.0 >= series.weight) {
                    // Data collections for not colapsed elements
                    dataEle.add(links.getItem(m));
                    dataEle.size();
                    dataOtherSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataOtherSum.size();
                    // Set totals
                    runningTotal = CellsCalculations.absFieldPlus(links, m, runningTotal);
                }
                // This element deosnt meet the weight threshold
                else {
                    // Data collections for colapsed elements
                    links.getItemAt(m).flagged = true;
                    dataOtherE.add(links.getItem(m));
                    dataOtherE.size();
                    dataSliceSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataSliceSum.size();
                    // Set totals
                    runningTotal2 = CellsCalculations.absFieldPlus(links, m, runningTotal2);
                }
            }
        } else if (mode == 2) {
            runningTotal2 = 0.0;
            runningTotal = 0.0;
            for (int m = 0; m < count; m++) {
                // Value threshold
                if (links.getItem(m).getNumericValue() >= series.weight) {
                    // Data collections for not colapsed elements
                    dataEle.add(links.getItem(m));
                    dataEle.size();
                    dataOtherSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataOtherSum.size();
                    // Set totals
                    runningTotal = CellsCalculations.absFieldPlus(links, m, runningTotal);
                }
                // This element deosnt meet the value threshold
                else {
                    // Data collections for colapsed elements
                    links.getItemAt(m).flagged = true;
                    dataOtherE.add(links.getItem(m));
                    dataOtherE.size();
                    dataSliceSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataSliceSum.size();

                    // Set totals
                    runningTotal2 = CellsCalculations.absFieldPlus(links, m, runningTotal2);
                }
            }
        } else {
            int numElements;
            if (mode == 1) {
                // Number of elements in otherE = weight
                numElements = (int) series.weight;
                if (numElements > count) {
                    numElements = count;
                }
            } else {
                // Number of elements in otherE = (n / 3)
                numElements = MathUtil2.roundUp(count / 3.0F);
            }
            runningTotal2 = 0.0;
            runningTotal = 0.0;
            for (int m = 0; m < count; m++) {
                // Data collections for not colapsed elements
                if (m < count - numElements) {
                    dataEle.add(links.getItem(m));
                    dataEle.size();
                    dataOtherSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataOtherSum.size();
                    // Set totals
                    runningTotal = CellsCalculations.absFieldPlus(links, m, runningTotal);
                }
                // Data collections for colapsed elements
                else {
                    links.getItemAt(m).flagged = true;
                    dataOtherE.add(links.getItem(m));
                    dataOtherE.size();
                    dataSliceSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataSliceSum.size();

                    // Set totals
                    runningTotal2 = CellsCalculations.absFieldPlus(links, m, runningTotal2);
                }
            }
        }

        // Other elements collection
        if (dataSliceSum.size() == 0) {
            // Slot 0 gets the collapsed sum, or 0.0 when nothing collapsed, and the pie total then
            // includes it.
            dataOtherSum.add(0, 0.0);
        } else {
            dataOtherSum.add(0, runningTotal2);
            runningTotal += runningTotal2;
        }
        dataEle.add(0, linkAgent);

        // sign separates a zero pie total, which gives every angle 0, from a positive or negative
        // one.
        int sign = runningTotal > 0.0 ? 1 : runningTotal == 0.0 ? 0 : -1;
        double startAngle;
        if (sign == 0) {
            startAngle = 0.0;
        } else {
            startAngle = Calculations.ratioProduct(-Math.abs((Double) dataOtherSum.get(0)), runningTotal, 360.0, 2.0);
        }
        if (dataOtherSum.size() == 1) {
            startAngle = 0.0;
        }

        // Position arc
        double radiusBase = baseSize;
        double radius = radiusBase / (series.getScaleFactor() / 100.0F + 1.0F);
        double centerXd = centerX;
        double centerYd = centerY;
        float arcSize = (float) (radius * 2.0);
        Bounds rectArc = new Bounds((float) (centerXd - radius), (float) (centerYd - radius), arcSize, arcSize);

        // Angle for labels
        double labelAngle = -startAngle;

        // Draw outer slices
        for (int n = 0; n < dataOtherSum.size(); n++) {
            if ((Double) dataOtherSum.get(n) != 0.0) {
                if (n == 0) {
                    // Get color and apply it to the element that stands for the collapsed slices
                    Color2 backColor = element.getPaletteAt(series.visibleFlag).pickColor(count);
                    if (linkAgent != null) {
                        FillStyle fill = linkAgent.fill;
                        if (fill.state == 1) {
                            fill.primary = backColor;
                        }
                    }
                }

                DrawingObject2 dataElement = (DrawingObject2) dataEle.get(n);

                // Value in angle
                double sweep = sliceAngle((Double) dataOtherSum.get(n), runningTotal);
                if (sweep == 0.0) {
                    sweep = 0.001;
                }

                FloatPoint pointCenter = new FloatPoint(centerX, centerY);

                // Redraw the graphics to add transparency if element is exploded
                if (dataElement.getExplosion() > 0.0F) {
                    g.saveState();
                    double explodedSweep;
                    if (sweep == 0.0) {
                        explodedSweep = 0.01;
                    } else {
                        explodedSweep = sweep;
                    }
                    pointCenter = fitLabelToRect(dataElement, rectArc, startAngle, (float) explodedSweep, labelAngle);
                }

                // Draw the arc
                Path2 drawArcPath = new Path2();
                float arcX = rectArc.x;
                float arcY = rectArc.y;
                float arcWidth = rectArc.width;
                float arcHeight = rectArc.height;
                float arcStart = (float) startAngle;
                float arcSweep = (float) sweep;
                drawArcPath.addArc(arcX, arcY, arcWidth, arcHeight, arcStart, arcSweep);
                arcBounds(rectArc, arcStart, arcSweep);

                // Create gradient and draw shape
                Brush lineGradient = ElementConverter.renderDefault(dataElement.fill, CellsUtils.toBoundsFromRect(drawArcPath));
                g.drawShapeFromPath(null, lineGradient, drawArcPath);
                lineGradient.release();

                if (dataElement.getExplosion() > 0.0F) {
                    g.restoreState();
                }

                // labelBounds holds the centre, moved when exploded, with half the pie box as
                // width and height.
                dataElement.labelBounds = new Bounds(pointCenter.x, pointCenter.y, rectArc.width / 2.0F, rectArc.height / 2.0F);
                dataElement.startAngle = arcStart;
                startAngle += sweep;
                dataElement.endAngle = (float) startAngle;

                // Angle for labels
                labelAngle -= sweep;
            }
        }

        // Value in angle
        double strokeAngle;
        if (sign == 0) {
            strokeAngle = 0.0;
        } else {
            strokeAngle = Calculations.ratioProduct(-Math.abs((Double) dataOtherSum.get(0)), runningTotal, 360.0, 2.0);
        }
        if (dataOtherSum.size() == 1) {
            strokeAngle = 0.0;
        }
        double strokeLabelAngle = -strokeAngle;

        // Draw slice stroke
        for (int n = 0; n < dataOtherSum.size(); n++) {
            if ((Double) dataOtherSum.get(n) != 0.0) {
                if (n == 0) {
                    // The collapsed slice's outline colour is set to black before its outline is
                    // stroked.
                    Color2 backColor = Color2.black();
                    if (linkAgent != null) {
                        linkAgent.font.setColor(backColor);
                    }
                }

                DrawingObject2 dataElement = (DrawingObject2) dataEle.get(n);

                // Value in angle
                double sweep = sliceAngle((Double) dataOtherSum.get(n), runningTotal);
                if (sweep == 0.0) {
                    sweep = 0.001;
                }

                // Redraw the graphics to add transparency if element is exploded
                if (dataElement.getExplosion() > 0.0F) {
                    g.saveState();
                    fitLabelToRect(dataElement, rectArc, strokeAngle, (float) (sweep == 0.0 ? 0.01 : sweep), strokeLabelAngle);
                }

                // Draw the arc
                Path2 drawArcPath = new Path2();
                // A full 360-degree slice is outlined with addArcFromBounds.
                if (sweep == 360.0) {
                    drawArcPath.addArcFromBounds(rectArc, (float) strokeAngle, (float) sweep);
                } else {
                    drawArcPath.addArc(rectArc.x, rectArc.y, rectArc.width, rectArc.height, (float) strokeAngle, (float) sweep);
                }

                PageStyle p3 = dataElement.font.createPen();
                g.strokePath(p3, drawArcPath);
                p3.release();

                if (dataElement.getExplosion() > 0.0F) {
                    g.restoreState();
                }

                // Move to next angle
                strokeAngle += sweep;
                strokeLabelAngle -= sweep;
            }
        }

        // Draw the bar of the collapsed slices
        int barTop = centerY - barLength;
        double barTopD = barTop;
        double barY = barTopD;
        for (int n = 0; n < dataSliceSum.size(); n++) {
            if ((Double) dataSliceSum.get(n) != 0.0) {
                DrawingObject2 dataElement = (DrawingObject2) dataOtherE.get(n);

                // Length
                double segmentHeight = barLength * (Math.abs((Double) dataSliceSum.get(n)) / runningTotal2 * 2.0);

                float rectX = barX;
                float rectY = (float) barY;
                float rectWidth = barLength;
                float rectHeight = (float) segmentHeight;
                Bounds rectRect = new Bounds(rectX, rectY, rectWidth, rectHeight);

                // Fill color
                Brush fillRect = ElementConverter.renderDefault(dataElement.fill, rectRect);
                try {
                    g.strokeRectPaint(fillRect, rectRect);
                } finally {
                    fillRect.dispose();
                }

                // Outline
                PageStyle linePen = dataElement.font.createPen();
                try {
                    g.fillRectWithMask(linePen, rectX, rectY, rectWidth, rectHeight);
                } finally {
                    linePen.release();
                }

                // Each collapsed point's labelBounds is its bar segment.
                dataElement.labelBounds = new Bounds(rectRect.x, rectRect.y, rectRect.width, rectRect.height);

                barY += segmentHeight;
            }
        }

        // No collapsed slices: draw a grey element
        if (dataSliceSum.size() == 0) {
            float rectX = barX;
            float rectWidth = barLength;
            SolidBrush fillRect = new SolidBrush(Color2.fromRgb(64, 64, 64));
            float rectY = (float) barY;
            float rectHeight = rectWidth * 2.0F;
            g.fillRectangleBrush(fillRect, rectX, rectY, rectWidth, rectHeight);
            g.fillRectWithMask(new PageStyle(Color2.fromRgb(0, 0, 0), 3.0F), rectX, rectY, rectWidth, rectHeight);
        }

        // 2 leader lines, each connecting an outer bar corner to the arc of the collapsed slices
        if (series.flipped && sign != 0 && dataSliceSum.size() > 0) {
            float lineX = barX;
            float lineTopY = barTop;
            float lineBottomY = centerY + barLength;
            float xVB1;
            float yVB1;
            float xVB2;
            float yVB2;
            float explosionShift;
            // When the collapsed slice spans more than half the pie, the pie-side points use the
            // angle asin(barLength / d) + acos(radius / d), where d comes from
            // Calculations.powerSqrtOffset of the horizontal gap; otherwise they are the slice's
            // edges at plus and minus half its sweep.
            if (Math.abs((Double) dataOtherSum.get(0)) / runningTotal * 2.0 * Math.PI > Math.PI) {
                if (sign != 0) {
                    Math.abs((Double) dataOtherSum.get(0));
                }
                dataOtherSum.size();
                double distance = Calculations.powerSqrtOffset(barX - centerX, 2.0, Math.pow(centerY - centerY, 2.0));
                double acos = Math.acos(radius / distance);
                double tangentAngle = Math.asin(barLength / distance) + acos;
                xVB1 = (float) Calculations.polarX(tangentAngle, radius, centerXd);
                yVB1 = (float) Calculations.polarY(tangentAngle, radius, centerYd);
                double negativeAngle = -tangentAngle;
                xVB2 = (float) Calculations.polarX(negativeAngle, radius, centerXd);
                yVB2 = (float) Calculations.polarY(negativeAngle, radius, centerYd);
                // explosion
                if (linkAgent.getExplosion() > 0.0F) {
                    explosionShift = (float) (linkAgent.getExplosion() * radius / 100.0);
                    xVB1 += explosionShift;
                    xVB2 += explosionShift;
                }
            } else {
                double halfAngle = Math.abs((Double) dataOtherSum.get(0)) / runningTotal * Math.PI;
                xVB1 = (float) Calculations.polarX(halfAngle, radius, centerXd);
                yVB1 = (float) Calculations.polarY(halfAngle, radius, centerYd);
                double negativeAngle = -halfAngle;
                xVB2 = (float) Calculations.polarX(negativeAngle, radius, centerXd);
                yVB2 = (float) Calculations.polarY(negativeAngle, radius, centerYd);
                // explosion
                if (linkAgent.getExplosion() > 0.0F) {
                    explosionShift = (float) (linkAgent.getExplosion() * radius / 100.0);
                    xVB1 += explosionShift;
                    xVB2 += explosionShift;
                }
            }

            ByteUtil.drawLeaderLine(g, xVB1, yVB1, lineX, lineTopY, series.lineCap);
            ByteUtil.drawLeaderLine(g, xVB2, yVB2, lineX, lineBottomY, series.lineCap);
        }

        // Value in angle
        ((Double) dataOtherSum.get(0)).doubleValue();
        // Labels start at half the collapsed slice's sweep, or at 0 when the pie holds only that
        // slice.
        double halfOther = sign == 0 ? 0.0 : Math.abs((Double) dataOtherSum.get(0)) / runningTotal * 180.0;
        double labelStart = dataOtherSum.size() == 1 ? 0.0 : halfOther;

        // Region labels
        float spacing = element.getSpacing();
        for (int n = 0; n < dataOtherSum.size(); n++) {
            // Zero-value slices are skipped, except slot 0, which always gets its label as entry
            // -1.
            if ((Double) dataOtherSum.get(n) != 0.0 || n == 0) {
                DrawingObject2 dataElement = (DrawingObject2) dataEle.get(n);

                int nC = dataElement.getIndex();
                if (n == 0) {
                    nC = -1;
                }

                LabelStyle label = dataElement.label;

                // Scaling the label based on the original radius of the arc
                double scaleMultiplier = dataElement.getExplosion() / 100.0F;
                // Framed labels may take 17.5 percent of the base size, others 20 percent.
                float sizeLSize = label.core.frame.isFramed() ? element.getBaseSize() * 0.175F : element.getBaseSize() * 0.2F;

                double percent;
                if (total == 0.0) {
                    percent = 0.0;
                } else {
                    // percent is the slice's share of the grand total, which includes the
                    // collapsed points.
                    percent = (Double) dataOtherSum.get(n) / total;
                }
                Vector2F s = computeLabelSize(g, element.childList, dataAxis, nC, percent, sizeLSize, spacing, (Double) dataOtherSum.get(0));

                double sweep;
                if (sign == 0) {
                    sweep = 0.0;
                } else {
                    sweep = (Double) dataOtherSum.get(n) / runningTotal * 2.0 * 180.0;
                }
                // The explosion offset is based on baseSize before scaling, not on the scaled
                // radius.
                double explosionOffset = radiusBase * scaleMultiplier;

                // Middle angle of the slice
                double midAngle = (labelStart - sweep / 2.0) % 360.0;
                double tetta = Math.PI * midAngle / 180.0;

                int status = label.getStatus();
                double xVB;
                double yVB;
                if (status != 1) {
                    if (status != 3) {
                        double distance = 1.03 * radius + explosionOffset;
                        double xOffset = Math.cos(tetta) * distance;
                        double yOffset = Math.sin(tetta) * distance;
                        double[] xVBAdj = {xOffset};
                        double[] yVBAdj = {yOffset};
                        adjustLabelOffsetForAngle(xVBAdj, yVBAdj, midAngle, s);
                        xVB = xVBAdj[0];
                        yVB = yVBAdj[0];

                        // custom offset handling
                        if (label.getStatus() == 9) {
                            LabelCore core = label.core;
                            if (!core.autoX) {
                                tetta = (tetta - core.getOffsetX() * Math.PI / 180.0) % (2.0 * Math.PI);
                            }
                            LabelCore offsetCore = label.core;
                            if (!offsetCore.autoY) {
                                distance = Calculations.scaleAddPlus(offsetCore.getOffsetY(), radius, 500.0, distance);
                            }
                            double customX = Math.cos(tetta) * distance;
                            double customY = Math.sin(tetta) * distance;
                            double[] xCustomAdj = {customX};
                            double[] yCustomAdj = {customY};
                            adjustLabelOffsetForAngle(xCustomAdj, yCustomAdj, midAngle, s);
                            xVB = xCustomAdj[0];
                            yVB = yCustomAdj[0];
                        }
                    } else {
                        double distance = 0.97 * radius + explosionOffset;
                        double xOffset = Math.cos(tetta) * distance;
                        double yOffset = Math.sin(tetta) * distance;
                        double[] xVBAdj = {xOffset};
                        double[] yVBAdj = {yOffset};
                        adjustLabelOffsetForOctant(xVBAdj, yVBAdj, midAngle, s);
                        xVB = xVBAdj[0];
                        yVB = yVBAdj[0];
                    }
                } else {
                    // Centered inside the slice
                    double distance = 0.5 * radius + explosionOffset;
                    double xOffset = Math.cos(tetta) * distance;
                    double yOffset = Math.sin(tetta) * distance;
                    xVB = xOffset - s.x / 2.0F;
                    yVB = s.y / 2.0F + yOffset;
                }

                // y is down
                drawSliceLabel(g, element, dataAxis, nC, percent,
                        new Bounds((float) (centerXd + xVB), (float) (centerYd - yVB), s.x, s.y),
                        (Double) dataOtherSum.get(0));

                // labelStart walks clockwise on screen by each slice's sweep so the next label is
                // centred on the next slice.
                labelStart -= sweep;
            }
        }

        // Labels of the collapsed slices
        for (int n = 0; n < dataSliceSum.size(); n++) {
            if ((Double) dataSliceSum.get(n) != 0.0) {
                DrawingObject2 dataElement = (DrawingObject2) dataOtherE.get(n);

                int nC = dataElement.getIndex();

                LabelStyle label = dataElement.label;

                float sizeLSize = label.core.frame.isFramed() ? element.getBaseSize() * 0.175F : element.getBaseSize() * 0.2F;

                // Add height and length
                double fraction = Math.abs((Double) dataSliceSum.get(n)) / runningTotal2 * 2.0;
                double barLengthD = barLength;
                double segmentHeight = fraction * barLengthD;
                double barXD = barX;
                double nextTop = barTopD + segmentHeight;

                double percent;
                if (total == 0.0) {
                    percent = 0.0;
                } else {
                    percent = (Double) dataSliceSum.get(n) / total;
                }
                Vector2F s = computeLabelSize(g, element.childList, dataAxis, nC, percent, sizeLSize, spacing, (Double) dataOtherSum.get(0));

                int status = label.getStatus();
                double labelX;
                // Status 1 and 3 centre the label horizontally on the bar, and other statuses put
                // it 1 unit right of the bar. Every status except 3 is centred vertically on its
                // segment through Calculations.diffQuotientPlus; status 3 stays at the segment's
                // top.
                if (status != 1) {
                    if (status == 3) {
                        labelX = barXD + (barLength - s.x) / 2.0F;
                    } else {
                        labelX = barXD + barLengthD + 1.0;
                        barTopD = Calculations.diffQuotientPlus(segmentHeight, s.y, 2.0, barTopD);
                    }
                } else {
                    labelX = barXD + (barLength - s.x) / 2.0F;
                    barTopD = Calculations.diffQuotientPlus(segmentHeight, s.y, 2.0, barTopD);
                }

                drawSliceLabel(g, element, dataAxis, nC, percent,
                        new Bounds((float) labelX, (float) barTopD, s.x, s.y),
                        (Double) dataOtherSum.get(0));

                // barTopD moves to the segment's end whatever vertical adjustment was made,
                // because nextTop was computed first.
                barTopD = nextTop;
            }
        }
    }

    /**
     * Degrees for |value| out of totalValue, or 0 when the total is 0. Example: 25 of 200 is 45
     * degrees; a negative total gives a negative sweep.
     */
    public static double sliceAngle(double value, double totalValue) {
        if (totalValue == 0.0) {
            return 0.0;
        }
        return Math.abs(value) / totalValue * 360.0;
    }

    // index of the slice that contains the passed deg
    public static int findSegment(double[] degrees, double[] spans, double degToCheck) {
        // A slice holds the angle when the angle is above its start mod 360 and at most that start
        // plus the span mod 360. The second pass retries with 360 added for angles before the
        // first start, and nothing found returns 0. Example: starts 45 and 135 with spans 90 and
        // 270 put 20 degrees in slice 1, through 380.
        for (int i = 0; i < degrees.length; i++) {
            if (degToCheck > degrees[i] % 360.0 && degToCheck <= spans[i] % 360.0 + degrees[i]) {
                return i;
            }
        }
        double shifted = degToCheck + 360.0;
        for (int i = 0; i < degrees.length; i++) {
            if (shifted > degrees[i] % 360.0 && shifted <= spans[i] % 360.0 + degrees[i]) {
                return i;
            }
        }
        return 0;
    }

    public static FloatPoint pointOnCircle(double centerX, double centerY, double degree, double radius) {
        // Degrees are taken counter-clockwise with screen y flipped: 90 degrees at radius 10 from
        // (0,0) gives about (0, -10), straight up.
        double tetta = degree * Math.PI / 180.0 % (2.0 * Math.PI);
        double xd = Math.cos(tetta) * radius;
        double yd = Math.sin(tetta) * radius;

        FloatPoint ret = new FloatPoint((float) (centerX + xd), (float) (centerY - yd));
        return ret;
    }

    public static boolean containsAll(ArrayList<?> list, ArrayList<?> otherList) {
        // True when every element of list is also in otherList, compared with equals; an empty
        // list is contained in any list, and duplicates are not counted.
        for (int i = 0; i < list.size(); i++) {
            if (!otherList.contains(list.get(i))) {
                return false;
            }
        }
        return true;
    }



    // Pushes the labels at the given indices apart so they do not overlap, then keeps them inside the bounds.
    public static void alignNodes(Series series, ArrayList indices) {
        // The clamping bounds come from the scaleFactor field of the series' context.
        PieLabelData data = series.getContext();
        Bounds bounds = data.scaleFactor;

        // Fewer than two labels need no spreading.
        if (indices.size() <= 1)
            return;

        ArrayList<Integer> contiguous = new ArrayList<Integer>();
        ByteUtil.addItem(contiguous, indices.get(0));

        int i = 1;

        // Collect the leading run of indices that only skips labels with an empty separator.
        while (i < indices.size()) {
            int prevIdx = (Integer) Calculations.getFromSizeMinus(contiguous, 1);
            int currIdx = (Integer) indices.get(i);
            // A jump in index is kept in the run only if every label skipped over has a separator
            // box of zero width or height. Example: indices [2,3,6] stay one run when labels 4 and
            // 5 are empty.
            if (currIdx != prevIdx + 1) {
                int gap = prevIdx + 1;
                while (gap < currIdx) {
                    LabelStyle sep = series.getLinks().getItemAt(gap).getSeparator();
                    if (sep.upperBound.width() != 0.0f && sep.upperBound.height() != 0.0f)
                        break;
                    gap += 1;
                }
                if (gap != currIdx)
                    break;
            }
            ByteUtil.addItem(contiguous, indices.get(i));
            i += 1;
        }
        ArrayList<Integer> visible = new ArrayList<Integer>();

        // When the run covers every index, the order stays. Otherwise the indices after the run
        // come first and the run is appended: [0,1,7,8] with a sized label between 1 and 7 becomes
        // [7,8,0,1].
        if (i == indices.size()) {
            ByteUtil.addAll(visible, indices);
        } else {
            int j = i;
            while (j < indices.size()) {
                ByteUtil.addItem(visible, indices.get(j));
                j += 1;
            }
            ByteUtil.addAll(visible, contiguous);
        }
        // The centre is the middle entry, or the first when there are exactly two: five entries
        // give index 2.
        int centerIndex = visible.size() / 2;

        if (visible.size() == 2)
            centerIndex = 0;

        // Each direction sector spreads the labels away from the center label in its own way.
        switch (series.getLinks().getItemAt(visible.get(centerIndex)).getSeparator().getDirectionSector()) {
            // Sector 1 raises the centre label by half its height and moves it half its width
            // right, within bounds. Earlier labels are then put left of their neighbour and raised
            // by their height; later labels go below their neighbour and move half a width right.
            case 1: {
                LabelStyle centerNode = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                if (centerNode.upperBound.top() > bounds.getY()) {
                    if (centerNode.upperBound.top() - centerNode.upperBound.height() / 2.0f > bounds.getY()) {

                        centerNode.upperBound.setTop(centerNode.upperBound.top() - centerNode.upperBound.height() / 2.0f);

                    } else {
                        centerNode.upperBound.setTop(bounds.getY());
                    }
                }
                if (centerNode.upperBound.right() < bounds.getRight()) {
                    if (CellsCalculations.scaleWidthOffset(centerNode.upperBound, 2.0f, centerNode.upperBound.right()) < bounds.getRight()) {
                        float shift3 = centerNode.upperBound.width() / 2.0f;
                        centerNode.upperBound.setLeft(centerNode.upperBound.left() + shift3);
                    } else
                        centerNode.upperBound.setLeft(bounds.getRight() - centerNode.upperBound.width());
                }
                int k = centerIndex - 1;
                LabelStyle node = centerNode;
                while (k >= 0) {
                    LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(k), series.getLinks());

                    // Each shift is the absolute gap plus 2, so overlapping boxes end 2 units
                    // apart. Example: a neighbour's left at 100 and this label's right at 110 give
                    // a gap of -10, a move of 12, and a right edge at 98.
                    float gap2 = node.upperBound.left() - next.upperBound.right();

                    float shift4 = Math.abs(gap2);

                    next.upperBound.setLeft(next.upperBound.left() - (shift4 + 2.0f));
                    if (next.upperBound.top() > bounds.getY()) {
                        if (next.upperBound.top() - next.upperBound.height() > bounds.getY())
                            next.upperBound.setTop(next.upperBound.top() - next.upperBound.height());
                        else
                            next.upperBound.setTop(bounds.getY());

                    }

                    node = next;
                    k -= 1;
                }
                node = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int j = centerIndex + 1;
                while (j < visible.size()) {
                    LabelStyle node1 = CellsCalculations.lookupFieldValue((Integer) visible.get(j), series.getLinks());

                    float gap3 = node.upperBound.bottom() - node1.upperBound.top();

                    float shift5 = Math.abs(gap3);

                    node1.upperBound.setTop(node1.upperBound.top() + (shift5 + 2.0f));
                    if (node1.upperBound.right() < bounds.getRight()) {
                        if (CellsCalculations.scaleWidthOffset(node1.upperBound, 2.0f, node1.upperBound.right()) < bounds.getRight()) {
                            float shift3 = node1.upperBound.width() / 2.0f;
                            node1.upperBound.setLeft(node1.upperBound.left() + shift3);
                        } else
                            node1.upperBound.setLeft(bounds.getRight() - node1.upperBound.width());
                    }

                    node = node1;
                    j += 1;
                }

                break;
            }
            // Sector 2 moves every label half its width right, or against the right edge, then
            // stacks earlier labels above the centre and later ones below it, each 2 units apart.
            case 2: {
                series.getLinks().getItemAt((Integer) visible.get(centerIndex)).getSeparator();
                for (int n = 0; n < visible.size(); n += 1) {
                    LabelStyle item = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                    if (item.upperBound.right() < bounds.getRight()) {
                        if (CellsCalculations.scaleWidthOffset(item.upperBound, 2.0f, item.upperBound.right()) < bounds.getRight()) {
                            float shift2 = item.upperBound.width() / 2.0f;
                            item.upperBound.setLeft(item.upperBound.left() + shift2);
                        } else
                            item.upperBound.setLeft(bounds.getRight() - item.upperBound.width());
                    }
                }
                LabelStyle center = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int s = centerIndex - 1;
                while (s >= 0) {
                    LabelStyle node8 = CellsCalculations.lookupFieldValue((Integer) visible.get(s), series.getLinks());

                    float gap2 = center.upperBound.top() - node8.upperBound.bottom();

                    float shift6 = Math.abs(gap2);

                    node8.upperBound.setTop(node8.upperBound.top() - (shift6 + 2.0f));

                    center = node8;
                    s -= 1;
                }
                center = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int dy4 = centerIndex + 1;
                while (dy4 < visible.size()) {
                    LabelStyle node9 = CellsCalculations.lookupFieldValue((Integer) visible.get(dy4), series.getLinks());

                    float gap3 = center.upperBound.bottom() - node9.upperBound.top();

                    float shift5 = Math.abs(gap3);

                    node9.upperBound.setTop(node9.upperBound.top() + (shift5 + 2.0f));

                    center = node9;
                    dy4 += 1;
                }

                break;
            }
            // Sector 3 lowers the centre label by half its height and moves it half a width right,
            // within bounds; earlier labels stack above and move right, and later ones stack
            // below.
            case 3: {
                LabelStyle centerNode = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                if (centerNode.upperBound.bottom() < bounds.getBottom()) {
                    if (CellsCalculations.scaleHeightOffset(centerNode.upperBound, 2.0f, centerNode.upperBound.bottom()) < bounds.getBottom()) {
                        float shift4 = centerNode.upperBound.height() / 2.0f;
                        centerNode.upperBound.setTop(centerNode.upperBound.top() + shift4);
                    } else
                        centerNode.upperBound.setTop(bounds.getBottom() - centerNode.upperBound.height());
                }
                if (centerNode.upperBound.right() < bounds.getRight()) {
                    if (CellsCalculations.scaleWidthOffset(centerNode.upperBound, 2.0f, centerNode.upperBound.right()) < bounds.getRight()) {
                        float shift3 = centerNode.upperBound.width() / 2.0f;
                        centerNode.upperBound.setLeft(centerNode.upperBound.left() + shift3);
                    } else
                        centerNode.upperBound.setLeft(bounds.getRight() - centerNode.upperBound.width());
                }
                LabelStyle node2 = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int k = centerIndex - 1;
                while (k >= 0) {
                    LabelStyle node3 = CellsCalculations.lookupFieldValue((Integer) visible.get(k), series.getLinks());

                    float gap4 = node2.upperBound.top() - node3.upperBound.bottom();

                    float shift6 = Math.abs(gap4);

                    node3.upperBound.setTop(node3.upperBound.top() - (shift6 + 2.0f));
                    if (node3.upperBound.right() < bounds.getRight()) {
                        if (CellsCalculations.scaleWidthOffset(node3.upperBound, 2.0f, node3.upperBound.right()) < bounds.getRight()) {
                            float shift5 = node3.upperBound.width() / 2.0f;
                            node3.upperBound.setLeft(node3.upperBound.left() + shift5);
                        } else
                            node3.upperBound.setLeft(bounds.getRight() - node3.upperBound.width());
                    }

                    node2 = node3;
                    k -= 1;
                }
                node2 = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int l = centerIndex + 1;
                while (l < visible.size()) {
                    LabelStyle node4 = CellsCalculations.lookupFieldValue((Integer) visible.get(l), series.getLinks());

                    float gap5 = node2.upperBound.bottom() - node4.upperBound.top();

                    float shift7 = Math.abs(gap5);

                    node4.upperBound.setTop(node4.upperBound.top() + (shift7 + 2.0f));


                    node2 = node4;
                    l += 1;
                }

                break;
            }
            // Sector 4 moves the centre label half a width left when its angle is above -pi/2 and
            // there are more than two labels, and lowers it by its height within bounds. Earlier
            // labels go to its right; later labels go to its left.
            case 4: {
                LabelStyle centerLabel = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                if (centerLabel.angle > -Math.PI / 2.0F && visible.size() > 2) {
                    float shift2 = centerLabel.upperBound.width() / 2.0f;
                    centerLabel.upperBound.setLeft(centerLabel.upperBound.left() - shift2);
                }
                if (centerLabel.upperBound.bottom() < bounds.getBottom()) {
                    if (centerLabel.upperBound.bottom() + centerLabel.upperBound.height() < bounds.getBottom())
                        centerLabel.upperBound.setTop(centerLabel.upperBound.top() + centerLabel.upperBound.height());
                    else
                        centerLabel.upperBound.setTop(bounds.getBottom() - centerLabel.upperBound.height());
                }
                LabelStyle current = centerLabel;
                for (int n = centerIndex - 1; n >= 0; n -= 1) {
                    LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                    float gap2 = current.upperBound.right() - previous.upperBound.left();
                    float shift2 = Math.abs(gap2);
                    previous.upperBound.setLeft(previous.upperBound.left() + (shift2 + 2.0f));
                    current = previous;
                }
                // With at least two labels before the centre, those labels are spread down toward
                // the bottom, each step at most (bounds bottom - the label's bottom) /
                // (centerIndex - 1). Example: 60 units of space and centerIndex 3 allow steps of
                // 30.
                if (centerIndex >= 2) {
                    series.getLinks().getItemAt((Integer) Calculations.getFromSizeMinus(visible, 1)).getSeparator();
                    LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex - 1), series.getLinks());
                    float shift4 = (bounds.getBottom() - previous.upperBound.bottom()) / (float) (centerIndex - 1);

                    previous = CellsCalculations.lookupFieldValue((Integer) visible.get(0), series.getLinks());
                    for (int m = 1; m < centerIndex; m += 1) {
                        LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(m), series.getLinks());
                        float gap3 = previous.upperBound.bottom() - next.upperBound.top();
                        float shift3 = Math.abs(gap3);
                        if (shift3 < shift4) {
                            next.upperBound.setTop(next.upperBound.top() + (shift3 + 2.0f));
                        } else if (shift4 > 0)
                            next.upperBound.setTop(next.upperBound.top() + shift4);
                        previous = next;
                    }
                }
                LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                for (int n = centerIndex + 1; n < visible.size(); n += 1) {
                    LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                    float gap2 = previous.upperBound.left() - next.upperBound.right();
                    float shift2 = Math.abs(gap2);
                    next.upperBound.setLeft(next.upperBound.left() - (shift2 + 2.0f));
                    previous = next;
                }
                // With at least two labels after the centre, those are spread down the same way,
                // walking back from the last one.
                if (visible.size() - (centerIndex + 1) >= 2) {
                    LabelStyle last = CellsCalculations.lookupFieldValue((Integer) Calculations.getFromSizeMinus(visible, 1), series.getLinks());
                    LabelStyle first = CellsCalculations.lookupFieldValue((Integer) visible.get((centerIndex + 1)), series.getLinks());
                    float shift4 = (bounds.getBottom() - first.upperBound.bottom()) / (float) (centerIndex - 1);

                    previous = last;
                    for (int n = visible.size() - 2; n > centerIndex; n -= 1) {
                        LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                        float gap2 = previous.upperBound.bottom() - next.upperBound.top();
                        float shift2 = Math.abs(gap2);
                        if (shift2 < shift4) {
                            next.upperBound.setTop(next.upperBound.top() + (shift2 + 2.0f));
                        } else if (shift4 > 0)
                            next.upperBound.setTop(next.upperBound.top() + shift4);
                        previous = next;
                    }
                }

                break;
            }
            // Sector 5 lowers the centre label by half its height and moves it left by half its
            // width, within bounds. Earlier labels go to its right and are lowered by their
            // height; later labels stack above and move left by their width.
            case 5: {
                LabelStyle anchorLabel = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                if (anchorLabel.upperBound.bottom() < bounds.getBottom()) {
                    if (CellsCalculations.scaleHeightOffset(anchorLabel.upperBound, 2.0f, anchorLabel.upperBound.bottom()) < bounds.getBottom()) {
                        float shift9 = anchorLabel.upperBound.height() / 2.0f;
                        anchorLabel.upperBound.setTop(anchorLabel.upperBound.top() + shift9);
                    } else
                        anchorLabel.upperBound.setTop(bounds.getBottom() - anchorLabel.upperBound.height());
                }
                if (anchorLabel.upperBound.left() > bounds.getX()) {
                    if (CellsCalculations.scaleWidthOffset(anchorLabel.upperBound, 2.0f, anchorLabel.upperBound.left()) > bounds.getX())
                        anchorLabel.upperBound.setLeft(anchorLabel.upperBound.left() - anchorLabel.upperBound.width() / 2.0f);
                    else
                        anchorLabel.upperBound.setLeft(bounds.getX() + anchorLabel.upperBound.width());
                }
                LabelStyle node12 = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                for (int z = centerIndex - 1; z >= 0; z -= 1) {
                    LabelStyle node13 = CellsCalculations.lookupFieldValue((Integer) visible.get(z), series.getLinks());

                    float gap12 = node12.upperBound.right() - node13.upperBound.left();

                    float shift12 = Math.abs(gap12);

                    node13.upperBound.setLeft(node13.upperBound.left() + (shift12 + 2.0f));
                    if (node13.upperBound.bottom() < bounds.getBottom()) {
                        if (node13.upperBound.bottom() + node13.upperBound.height() < bounds.getBottom())
                            node13.upperBound.setTop(node13.upperBound.top() + node13.upperBound.height());
                        else
                            node13.upperBound.setTop(bounds.getBottom() - node13.upperBound.height());
                    }

                    node12 = node13;
                }
                node12 = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                for (int al = centerIndex + 1; al < visible.size(); al += 1) {
                    LabelStyle node14 = CellsCalculations.lookupFieldValue((Integer) visible.get(al), series.getLinks());

                    float gap13 = node12.upperBound.top() - node14.upperBound.bottom();

                    float shift13 = Math.abs(gap13);

                    node14.upperBound.setTop(node14.upperBound.top() - (shift13 + 2.0f));
                    if (node14.upperBound.left() > bounds.getX()) {
                        if (node14.upperBound.left() + node14.upperBound.width() > bounds.getX())
                            node14.upperBound.setLeft(node14.upperBound.left() - node14.upperBound.width());
                        else
                            node14.upperBound.setLeft(bounds.getX() + node14.upperBound.width());
                    }

                    node12 = node14;
                }

                break;
            }
            // Sector 6 moves every label half its width left, or toward the left edge, then stacks
            // later labels above the centre and earlier ones below it, each 2 units apart.
            case 6: {
                series.getLinks().getItemAt((Integer) visible.get(centerIndex)).getSeparator();
                for (int n = 0; n < visible.size(); n += 1) {
                    LabelStyle item = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                    if (item.upperBound.left() > bounds.getX()) {
                        if (CellsCalculations.scaleWidthOffset(item.upperBound, 2f, item.upperBound.left()) > bounds.getX())
                            item.upperBound.setLeft(item.upperBound.left() - item.upperBound.width() / 2f);
                        else
                            item.upperBound.setLeft(bounds.getX() + item.upperBound.width());
                    }
                }
                LabelStyle bl = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int am = centerIndex + 1;
                while (am < visible.size()) {
                    LabelStyle node16 = CellsCalculations.lookupFieldValue((Integer) visible.get(am), series.getLinks());

                    float gap15 = bl.upperBound.top() - node16.upperBound.bottom();

                    float shift15 = Math.abs(gap15);

                    node16.upperBound.setTop(node16.upperBound.top() - (shift15 + 2.0f));

                    bl = node16;
                    am += 1;
                }
                bl = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int bo = centerIndex - 1;
                while (bo >= 0) {
                    LabelStyle node17 = CellsCalculations.lookupFieldValue((Integer) visible.get(bo), series.getLinks());

                    float gap16 = bl.upperBound.bottom() - node17.upperBound.top();

                    float shift16 = Math.abs(gap16);

                    node17.upperBound.setTop(node17.upperBound.top() + (shift16 + 2.0f));

                    bl = node17;
                    bo -= 1;
                }

                break;
            }
            // Sector 7 raises the centre label by half its height and moves it left by half its
            // width. Earlier labels go below their neighbour and move left by their width; later
            // labels go to its right and rise by their height.
            case 7: {
                LabelStyle ref = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                if (ref.upperBound.top() > bounds.getY()) {
                    if (ref.upperBound.top() - ref.upperBound.height() / 2.0f > bounds.getY()) {

                        ref.upperBound.setTop(ref.upperBound.top() - ref.upperBound.height() / 2.0f);

                    } else {
                        ref.upperBound.setTop(bounds.getY());
                    }
                }
                if (ref.upperBound.left() > bounds.getX()) {
                    if (CellsCalculations.scaleWidthOffset(ref.upperBound, 2.0f, ref.upperBound.left()) > bounds.getX())
                        ref.upperBound.setLeft(ref.upperBound.left() - ref.upperBound.width() / 2.0f);
                    else
                        ref.upperBound.setLeft(bounds.getX() + ref.upperBound.width());
                }
                LabelStyle beta = ref;
                int v = centerIndex - 1;
                while (v >= 0) {
                    LabelStyle node19 = CellsCalculations.lookupFieldValue((Integer) visible.get(v), series.getLinks());

                    float gap18 = beta.upperBound.bottom() - node19.upperBound.top();

                    float shift18 = Math.abs(gap18);

                    node19.upperBound.setTop(node19.upperBound.top() + (shift18 + 2.0f));
                    if (node19.upperBound.left() > bounds.getX()) {
                        if (node19.upperBound.left() + node19.upperBound.width() > bounds.getX())
                            node19.upperBound.setLeft(node19.upperBound.left() - node19.upperBound.width());
                        else
                            node19.upperBound.setLeft(bounds.getX() + node19.upperBound.width());
                    }

                    beta = node19;
                    v -= 1;
                }
                beta = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int ac = centerIndex + 1;
                while (ac < visible.size()) {
                    LabelStyle node20 = CellsCalculations.lookupFieldValue((Integer) visible.get(ac), series.getLinks());

                    float gap19 = beta.upperBound.right() - node20.upperBound.left();

                    float shift19 = Math.abs(gap19);

                    node20.upperBound.setLeft(node20.upperBound.left() + (shift19 + 2.0f));
                    if (node20.upperBound.top() > bounds.getY()) {
                        if (node20.upperBound.top() - node20.upperBound.height() > bounds.getY())
                            node20.upperBound.setTop(node20.upperBound.top() - node20.upperBound.height());
                        else
                            node20.upperBound.setTop(bounds.getY());
                    }

                    beta = node20;
                    ac += 1;
                }

                break;
            }
            // Sector 8 moves the centre label half a width right when its angle lies in the
            // negative range tested here and there are more than two labels, then raises it by its
            // height within bounds. Earlier labels go to its left; later labels go to its right.
            case 8: {
                LabelStyle subject = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                double center30 = subject.angle;
                if (center30 < 0 && center30 > -4.71238898038469 && visible.size() > 2) {
                    float shift2 = subject.upperBound.width() / 2.0f;
                    subject.upperBound.setLeft(subject.upperBound.left() + shift2);
                }
                if (subject.upperBound.top() > bounds.getY()) {
                    if (subject.upperBound.top() - subject.upperBound.height() > bounds.getY())
                        subject.upperBound.setTop(subject.upperBound.top() - subject.upperBound.height());
                    else
                        subject.upperBound.setTop(bounds.getY());

                }
                LabelStyle current2 = subject;
                for (int al = centerIndex - 1; al >= 0; al -= 1) {
                    LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(al), series.getLinks());
                    float gap15 = current2.upperBound.left() - previous.upperBound.right();
                    float shift15 = Math.abs(gap15);
                    previous.upperBound.setLeft(previous.upperBound.left() - (shift15 + 2.0f));
                    current2 = previous;
                }
                // With at least two labels before the centre, those are spread upward toward the
                // top, each step at most the distance to the top divided by centerIndex - 1.
                if (centerIndex >= 2) {
                    series.getLinks().getItemAt((Integer) Calculations.getFromSizeMinus(visible, 1)).getSeparator();
                    LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex - 1), series.getLinks());
                    float shift31 = (previous.upperBound.top() - bounds.getY()) / (float) (centerIndex - 1);

                    previous = CellsCalculations.lookupFieldValue((Integer) visible.get(0), series.getLinks());
                    for (int aj = 1; aj < centerIndex; aj += 1) {
                        LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(aj), series.getLinks());
                        float gap32 = previous.upperBound.top() - next.upperBound.bottom();
                        float shift32 = Math.abs(gap32);
                        if (shift32 < shift31) {
                            next.upperBound.setTop(next.upperBound.top() - (shift32 + 2.0f));
                        } else if (shift31 > 0)
                            next.upperBound.setTop(next.upperBound.top() - shift31);
                        previous = next;
                    }
                }
                LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                for (int aj = centerIndex + 1; aj < visible.size(); aj += 1) {
                    LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(aj), series.getLinks());
                    float gap15 = previous.upperBound.right() - next.upperBound.left();
                    float shift15 = Math.abs(gap15);
                    next.upperBound.setLeft(next.upperBound.left() + (shift15 + 2.0f));
                    previous = next;
                }
                // With at least two labels after the centre, those are spread upward the same way,
                // walking back from the last one.
                if (visible.size() - (centerIndex + 1) >= 2) {
                    LabelStyle last = CellsCalculations.lookupFieldValue((Integer) Calculations.getFromSizeMinus(visible, 1), series.getLinks());
                    LabelStyle first = CellsCalculations.lookupFieldValue((Integer) visible.get((centerIndex + 1)), series.getLinks());
                    float shift33 = (first.upperBound.top() - bounds.getY()) / (float) (centerIndex - 1);

                    previous = last;
                    for (int al = visible.size() - 2; al > centerIndex; al -= 1) {
                        LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(al), series.getLinks());
                        float gap15 = previous.upperBound.top() - next.upperBound.bottom();
                        float shift15 = Math.abs(gap15);
                        if (shift15 < shift33) {
                            next.upperBound.setTop(next.upperBound.top() - (shift15 + 2.0f));
                        } else if (shift33 > 0)
                            next.upperBound.setTop(next.upperBound.top() - shift33);
                        previous = next;
                    }
                }

                break;
            }
            default:
                break;
        }

        // The final clamp runs left, top, right, bottom in that order, so a label larger than the
        // bounds ends aligned to the right and bottom edges.
        for (int i1 = 0; i1 < visible.size(); i1 += 1) {
            LabelStyle n = CellsCalculations.lookupFieldValue((Integer) visible.get(i1), series.getLinks());
            if (n.upperBound.left() < bounds.getX())
                n.upperBound.setLeft(bounds.getX());
            if (n.upperBound.top() < bounds.getY())
                n.upperBound.setTop(bounds.getY());
            if (n.upperBound.right() > bounds.getRight())
                n.upperBound.setLeft(bounds.getRight() - n.upperBound.width());
            if (n.upperBound.bottom() > bounds.getBottom())
                n.upperBound.setTop(bounds.getBottom() - n.upperBound.height());
        }
    }
}
