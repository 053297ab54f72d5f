package app.chart;

import app.convert.SdkUtils;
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

public final class PieLabelLayout {

    /**
     * Places the label on its circle and, while it does not fit inside the diagram,
     * moves it one percent step closer to zero, then shifts the canvas by the offset found.
     */
    public static FloatPoint fitLabelToRect(DataPoint2 pt, Bounds rect, double w, double h, double minSide) throws Exception {
        // Steps pctVal by whole units toward zero until the label box lies fully inside 0..width
        // and 0..height of the diagram. It stops at zero even if the box still does not fit. A
        // fractional start such as 2.5 goes 1.5, 0.5, -0.5 and ends just past zero.
        final DiagramNode sch = pt.context;
        final AbstractGraphicsContext sp = sch.canvas;
        boolean fits;
        final int schW = sch.getWidth();
        final int schH = sch.getHeight();
        float pctVal = pt.getPercent();
        final double semiEdge = rect.width / 2.0d, cx = rect.x + semiEdge, cy = rect.y + rect.height / 2.0d;
        FloatPoint posPt;
        // The radius is pulled in by half the label height so the label's middle, not its edge,
        // sits on minSide.
        final double radius = minSide - h / 2.0d;
        // The position along the circle scales with the percent. For example, 50 percent of a
        // 200-wide rect (semiEdge 100) gives 50.
        double filled = pctVal * semiEdge / 100.0d;
        posPt = pointOnCircle(cx, cy, radius, filled);
        ColorPalette palette = ColorPalette.getInstance();
        new Matrix2();
        new SolidBrush(ColorPalette.toColor(palette.defaultColor));
        new Matrix2();
        final float pathW = (float) w;
        final float pathH = (float) h;
        Path2 path = new Path2();
        path.addSegment(
        (float) (posPt.x - semiEdge),
        (float) (posPt.y - semiEdge),
        rect.width,
        rect.height, pathW, pathH);
        Bounds normalizedBounds = SdkUtils.toBoundsFromRect(path);
        // The bounds must start at or after 0 and end at or before the diagram width and height on
        // both axes.
        fits = (normalizedBounds.x >= 0) && (normalizedBounds.getRight() <= 0 + schW) && (normalizedBounds.y >= 0) && (normalizedBounds.getBottom() <= 0 + schH);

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
                normalizedBounds = SdkUtils.toBoundsFromRect(path);
                fits = (normalizedBounds.x >= 0) && (normalizedBounds.getRight() <= 0 + schW) && (normalizedBounds.y >= 0) && (normalizedBounds.getBottom() <= 0 + schH);
            }
        } else {
            // A value of exactly zero enters neither loop, so the first position is kept whether
            // or not it fits.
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
                normalizedBounds = SdkUtils.toBoundsFromRect(path);
                fits = (normalizedBounds.x >= 0) && (normalizedBounds.getRight() <= 0 + schW) && (normalizedBounds.y >= 0) && (normalizedBounds.getBottom() <= 0 + schH);
            }
        }
        // The canvas is moved by the label's offset from the rect centre, using the position
        // reached when the loop ended.
        Matrix2 tf = new Matrix2();
        float fdx2 = (float) (posPt.x - cx);
        float fdy2 = (float) (posPt.y - cy);
        MathUtil2.checkRange(fdx2);
        tf.translateBy(fdx2, fdy2);
        sp.applyTransformAt(tf, 0);
        return posPt;
    }

    public static Bounds transformBounds(Bounds src, double destX, double destY) {
        ColorPalette palette = ColorPalette.getInstance();
        new Matrix2();
        new SolidBrush(ColorPalette.toColor(palette.defaultColor));
        new Matrix2();
        Path2 path = new Path2();
        path.addSegment(src.x, src.y, src.width, src.height, (float) (destX), (float) (destY));
        return SdkUtils.toBoundsFromRect(path);
    }

    public static Vector2F computeLabelSize(
    AbstractGraphicsContext sp, ItemList22 underlying, int groupIdx, int entryIdx, double pctOfTotal, float availW, float availH, double totalValue) {
        SceneNode series = underlying.items.get(groupIdx);
        DiagramNode sch = series.document;
        DataPoint2 ei = series.links.getItemAt(entryIdx);
        // A missing entry falls back to the series' linkAgent. A hidden entry of kind 3 takes no
        // space at all.
        if (ei == null) {ei = series.linkAgent; }
        else if (ei.kind == 3
            && ei.hidden) return new Vector2F(0.0f, 0.0f);
        final PlotArea2 idxAxis;
        final ArrayList knownKeys;
        // Depth level 1 reads the top port and primary entries. Any other level reads the bottom
        // port and secondary entries.
        if (series.getDepthLevel() == 1) {
            idxAxis = sch.topPort;
            knownKeys = sch.childList.primaryEntries;
        } else {
            idxAxis = sch.bottomPort;
            knownKeys = sch.childList.secondaryEntries;
        }
        Annotation2 lblProps = ei.label;
        boolean lblActive = lblProps.visible;

        String numFmt = lblProps.wrapped ? "" : lblProps.normalizeExponent();
        // With no format set, the percent is shown with "0%".
        String pctFmt = "".equals(lblProps.normalizeExponent()) ? "0%" : lblProps.normalizeExponent();
        String titleText = series.getLabel();
        String keyText = "";
        // An entryIdx of -1 labels the whole series by its category. An index past the axis items
        // leaves the key empty.
        if (entryIdx == -1) keyText = sch.category;
        else if (entryIdx < idxAxis.items.size()) keyText = LabelFormatter.format(sch.styleSet, idxAxis.items.get(entryIdx), numFmt, sch.visible);
        // When the label is visible, the key is formatted again with the entry's own label, and
        // the arc text uses the entry suffix.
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
        if (entryIdx == -1) arcText = LabelFormatter.format(sch.styleSet, Double.valueOf(totalValue), numFmt, sch.visible);
        else arcText = LabelFormatter.format(sch.styleSet, Double.valueOf(ei.angle), numFmt, sch.visible);

        if (lblActive) {
            arcText =
            ((entryIdx == -1) ? LabelFormatter.format(sch.styleSet, Double.valueOf(totalValue), numFmt, sch.visible) :
                LabelFormatter.format(sch.styleSet, Double.valueOf(ei.angle), ei.suffix, sch.visible));
        }
        String pctText = LabelFormatter.format(sch.styleSet, pctOfTotal, pctFmt, sch.visible);
        String extraText = lblProps.getSeparator();
        Font fText = lblProps.core.getFont();
        int fontSz = lblProps.level;
        int maxChars = lblProps.gap;
        int maxLines = lblProps.span;
        float iconSize = lblProps.computeSpacing();
        lblProps.computeExtent();
        String content = lblProps.formula;
        // An explicit formula replaces the composed text entirely.
        if (content == null) {
            // Joins the enabled parts in order, with the separator between non-empty parts
            if (lblProps.selected) {
                content = StringConcat.concatSimple("", titleText);
            } else {
                content = "";
            }
            if (lblProps.flagged) {
                if (!"".equals(content)) {
                    content = StringConcat.concatSimple(content, extraText);
                }
                content = StringConcat.concatSimple(content, keyText);
            }
            if (lblProps.linked) {
                if (!"".equals(content)) {
                    content = StringConcat.concatSimple(content, extraText);
                }
                content = StringConcat.concatSimple(content, arcText);
            }
            if (lblProps.wrapped) {
                if (!"".equals(content)) {
                    content = StringConcat.concatSimple(content, extraText);
                }
                content = StringConcat.concatSimple(content, pctText);
            }
        }
        IntDimension size = TextMeasurer.measure(sp, content, fontSz, fText, new Vector2F(availW, availH), maxChars, maxLines);
        // Empty text takes no space, even though it was measured.
        if ("".equals(content)) return new Vector2F(0.0f, 0.0f);
        // The icon width is added only for checked labels. For example, 40x12 text with a 10 icon
        // becomes 56x18 when checked, and 40x18 when not.
        Vector2F out = lblProps.checked ? new Vector2F(size.width + iconSize, size.height) : new Vector2F(size.width, size.height);
        if (lblProps.checked) out.x += 6f;
        out.y += 6f;
        return out;
    }

    /** Groups of label indices whose bounds overlap; groups contained in a larger one are dropped. */
    public static ArrayList<Object> collectOverlapGroups(SceneNode grp) {
        final ItemList23 idx = grp.links;
        final ArrayList<Object> badGroups = new ArrayList<Object>();
        // Only labels with status 0 and a non-zero size take part, both as the source and as the
        // target.
        for (int i=0; (i<idx.getCount()); i++) {
            final Annotation2 srcLbl = idx.getItemAt(i).label;
            if (!(srcLbl.getStatus() == 0)) continue;
            Bounds srcBounds = srcLbl.upperBound;
            if ((srcBounds.width == 0) || (srcBounds.height == 0)) continue;

            final ArrayList<Integer> currentGroup = new ArrayList<Integer>();
            boolean foundNegotiation = false;
            for (int j=0; (j<idx.getCount()); j++) {
                final Annotation2 dstLbl = idx.getItemAt(j).label;
                if (!(dstLbl.getStatus() == 0)) continue;
                Bounds dstBounds = dstLbl.upperBound;
                if ((dstBounds.width == 0) || (dstBounds.height == 0)) continue;
                if (i == j) continue;
                // Large labels grow by 0.3 per side. Others shrink by 1 per side, so labels that
                // only touch or nearly touch are not counted.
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

                    // This is true when an edge of the target lies within the source on both axes.
                    // The next branch tests the reverse, so containment either way is caught.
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

            if (!(foundNegotiation)) continue;
            // Each group holds the source and every label it overlaps, sorted. Two labels that
            // overlap each other produce the same group twice.
            currentGroup.add(i);
            Collections.sort(currentGroup);
            badGroups.add(currentGroup);
        }

        for (int k=0; (k<badGroups.size()); k++) {
            ArrayList<Integer> cur = (ArrayList<Integer>)(badGroups.get(k));
            for (int n=k + 1; (n<badGroups.size()); n++) {
                ArrayList<Integer> clone = (ArrayList<Integer>)(badGroups.get(n));
                // The smaller or equal-sized group is removed when containsAll holds. After
                // removing at k, k is decremented so the element moved into that slot is checked
                // next.
                if (!(cur.size() > clone.size())) {
                    if (!(containsAll(cur, clone))) continue;
                    badGroups.remove(k);
                    k--;
                    break;
                }
 else {
                    if (!(containsAll(clone, cur))) continue;
                    // n is decremented so the shifted element at n is not skipped.
                    badGroups.remove(n);
                    n--;
                }
            }
        }

        return badGroups;
    }

    public static ArrayList<Object> collectOverlapGroupsFor(SceneNode s, IntRectangle source) {
        int un = source.x;
        return collectOverlapGroups(s);
    }

    public static void updateMaxOverflow(IntRectangle clip, Bounds labelRect, float[] maxClipX) {
        // The integer clip is widened to float bounds before comparing.
        accumulateOverflow(new Bounds((float)(clip.x), (float)(clip.y), (float)(clip.width), (float)(clip.height)), labelRect, maxClipX);
    }

    /** Stores in maxClipX[0] the largest distance by which lng sticks out of r0 on any side. */
    public static void accumulateOverflow(Bounds r0, Bounds lng, float[] maxClipX) {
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

}
