package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.convert.SdkUtils;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import java.util.ArrayList;

/**
 * Lays out pie slices and their labels.
 */
public final class PieLabelLayout {

    /**
     * Lays out and draws the slice labels, then spreads apart labels that overlap. rects[0] is
     * changed in place, so the caller sees the shrunk plot area. Labels are drawn again after each
     * change to the area so that their bounds match it.
     */
    public static void adjustLabels(Canvas2 canvas2, PlotContext context, IntRectangle[] rects, Series series) throws Exception {
        drawSliceLabelsInBounds(canvas2, context, rects[0], series);
        // Shrink the plot area so that labels outside the slices still fit
        if (series.document.settings.fitLabelsOutside) {
            // A float copy of the plot rectangle, measured against in the first pass only;
            // rects[0] itself is not moved until the second pass.
            Bounds bounds = new Bounds(rects[0].x, rects[0].y, rects[0].width, rects[0].height);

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
                    // Only statuses 0 and 4, which use upperBound, and status 9, which uses
                    // lowerBound, add to the overflow. Labels with any other status never shrink
                    // the plot.
                    if (label.getStatus() == 0 || label.getStatus() == 4) {
                        // A one-element array serves as an in/out value, so the helper can raise
                        // the running maximum.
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

            // Overflow is capped at 30% of the width on both axes. For example, width 400 allows
            // at most 120 per side, so the shrunk width is at least 160.
            if (maxOverflow > rects[0].width * 0.3f) {
                maxOverflow = rects[0].width * 0.3f;
            }

            // Trial area used only to re-lay the labels. The real shrink comes from the second
            // measurement below.
            Bounds innerBounds = new Bounds();
            innerBounds.x = rects[0].x + maxOverflow;
            innerBounds.width = rects[0].width - maxOverflow * 2;
            innerBounds.y = rects[0].y + maxOverflow;
            innerBounds.height = rects[0].height - maxOverflow * 2;

            {
                layoutSliceLabels(canvas2, context, innerBounds, series);

                ArrayList groups = collectOverlapGroupsFor(series, rects[0]);

                drawSliceLabelsInBounds(canvas2, context, rects[0], series);

                // Measure again, because the labels were re-laid inside the trial area and then
                // redrawn against the full rectangle.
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

                // Both values are truncated separately. Overflow 12.7 gives a shift of 12 and a
                // shrink of 25, so the far edge moves in by 13.
                int shift = (int) maxOverflow;
                int shrink = (int) (maxOverflow * 2.0f);
                rects[0].x += shift;
                rects[0].width -= shrink;
                rects[0].y += shift;
                rects[0].height -= shrink;
            }
        }

        drawSliceLabelsInBounds(canvas2, context, rects[0], series);

        double halfWidth = (double) (rects[0].width / 2.0f);

        DataPointList list = series.links;
        // A float literal widened to double, so the ratio is not exactly 0.05. Gap is 5% of the
        // half width: width 400 gives a gap of 10.
        double spacingRatio = 0.05f;
        double gap = halfWidth * spacingRatio;

        ArrayList labelIndexes = new ArrayList();

        // With snap-to-grid, every status 9 label gets leader points if it has none yet. A zero
        // offset marks a label whose leader has not been set.
        if (series.snapToGrid) {
            for (int i2 = 0; i2 < list.getCount(); i2++) {
                if (list.getItemAt(i2).label.getStatus() == 9) {
                    labelIndexes.add(i2);
                    labelIndexes.size();
                    LabelStyle label = list.getItemAt(i2).label;
                    label.pending = true;
                    if (label.offset.isZero()) {
                        // Upper-half labels start the leader at their left edge and put the offset
                        // one gap further left. Lower-half labels use the right edge and go one
                        // gap further right.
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
        // Stops after 10 attempts, or as soon as no overlap group is left.
        for (int attempt = 0; attempt < retryCount && defaultOverlappedGroups.size() > 0; attempt++) {
            gap = rects[0].width / 2.0f * spacingRatio;

            for (int g = 0; g < defaultOverlappedGroups.size(); g++) {
                ArrayList intList = (ArrayList) defaultOverlappedGroups.get(g);

                for (int n = 0; n < intList.size(); n++) {
                    DataPoint2 point = series.links.getItemAt((int) intList.get(n));

                    LabelStyle label = point.label;
                    label.pending = true;

                    // Labels that already have an offset keep their place. Since the leader is set
                    // just below, a label is pushed at most once across all attempts.
                    if (label.offset.isZero()) {
                        if (!label.isInLowerHalf()) {
                            // Horizontal push is between gap and 2×gap from the anchor. With gap
                            // 10, angle 0 gives 20 and angle π/2 gives 10.
                            label.upperBound.x = (float) (label.anchor.x + gap + (Math.abs(Math.cos(label.angle)) * gap));
                        } else {
                            label.upperBound.x = (float) (((label.anchor.x - label.upperBound.width) - gap) - (Math.abs(Math.cos(label.angle)) * gap));
                        }

                        // The second bound is exactly −(2π − 0.008697830681563268), so the same
                        // small band above zero is repeated one turn lower. For these angles the
                        // anchor lies below the centre, because anchor y is centerY − sin, so
                        // pushing y down moves the label outward.
                        if ((label.angle < 0.008697830681563268d && label.angle > -3.141592653589793d) || label.angle < -6.274487476498023d) {
                            // Subtracting half the height centres the label vertically on the
                            // pushed point.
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
            // The copy keeps the group membership apart from the lists handed to alignNodes.
            // Leaders are rebuilt from this copy.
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

            // Leader points are recomputed from the bounds as they stand after alignNodes.
            gap = rects[0].width / 2.0f * spacingRatio;
            for (int g = 0; g < groupsCopy.size(); g++) {
                ArrayList group = (ArrayList) groupsCopy.get(g);

                for (int n = 0; n < group.size(); n++) {
                    int r;
                    // Linear search: r ends equal to the size only when the index is not in
                    // restoredIndexes.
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

            // Regroup, so the next attempt only touches labels that still overlap.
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
        // No-op unless the rectangle has a positive size, the series is a shape type and the
        // setting asks for it.
        if (rects[0].width <= 0 || rects[0].height <= 0 || !series.isShapeType() || !context.settings.shrinkForLabels) {
            return;
        }

        // Fixed 9-pixel margin on every side.
        rects[0].x += 9;
        rects[0].y += 9;
        rects[0].width -= 18;
        rects[0].height -= 18;

        int num2 = rects[0].width;

        if (rects[0].width > rects[0].height) {
            num2 = rects[0].height;
        }

        int f2 = 0;

        // Below 80 the inset is negative, so the rectangle grows. For example, side 50 gives
        // ceil(1.8) = 2, so it grows by 2 per side. Side 150 rounds 4.9 to 5, and side 300 takes
        // ceil(15.4) = 16.
        if (num2 < 80) {
            f2 = -MathUtil.ceilToInt((((float) (80 - num2)) / 100 * 6));
        } else if (num2 < 200) {
            f2 = MathUtil.roundToInt((((float) (num2 - 80)) / 100 * 7));
        } else {
            f2 = MathUtil.ceilToInt((((float) (num2 - 80)) / 100 * 7));
        }

        rects[0].x += f2;
        rects[0].y += f2;
        rects[0].width -= (f2 * 2);
        rects[0].height -= (f2 * 2);

        // The minimum of 10 is applied to the size only; x and y keep the inset.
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
        // Nudges at most two labels so that whole-percent labels sum closer to 100. Absolute
        // values are used. A zero total returns early, which avoids dividing by zero.
        double lowDecimal = 0.0d;
        double totalValue = 0.0;

        for (int i = 0; i < list.getCount(); i++) {
            totalValue = CellsCalculations.absFieldPlus(list, i, totalValue);
        }

        if (totalValue == 0.0) {
            return;
        }

        int groupHighestIndex = -1;
        int num2 = 0;
        double highDecimal = 1.0d;
        int subLowestIndex = -1;

        for (int i2 = 0; i2 < list.getCount(); i2++) {
            list.getItemAt(i2);
            double percent = 100.0d * (Math.abs(list.getItem(i2).getValue()) / totalValue);
            // Sum of half-up rounded percents. Three equal slices of 33.33 give 33 each, for a sum
            // of 99.
            num2 += (int) (percent + 0.5d);

            double fraction = percent - ((double) ((int) percent));

            // Picks the largest fraction below 0.5, the label closest to rounding up. Picks the
            // smallest fraction above 0.5, the one closest to rounding down. A fraction of exactly
            // 0, or exactly 0.5, is never picked.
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
                double percent = Math.abs(list.getItem(i3).getValue()) / totalValue * 100.0d;

                double fraction = percent - ((double) ((int) percent));

                // Runner-up picks exclude the first pick but allow ties with its fraction.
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

        // Only labels whose format resolves to "0%" are nudged. The zoom is the missing share:
        // fraction 0.333 gives (1 − 0.333)/100 ≈ 0.00667.
        if (subLowestIndex != -1 && num2 < 100) {
            LabelStyle label = list.getItemAt(subLowestIndex).label;
            if ("0%".equals(label.visible || "".equals(label.normalizeExponent()) ? "0%" : label.normalizeExponent())) {
                label.zoom = (1.0d - lowDecimal) / 100.0d;
            }
        }

        // A sum of 98 or less takes a second nudge up. A sum further than two from 100 stays off
        // by the rest.
        if (groupLowestIndex != -1 && num2 < 99) {
            LabelStyle label = list.getItemAt(groupLowestIndex).label;
            if ("0%".equals(label.visible || "".equals(label.normalizeExponent()) ? "0%" : label.normalizeExponent())) {
                label.zoom = (1.0d - lowDecimal3) / 100.0d;
            }
        }

        // Over 100 the zoom is negative. For example, fraction 0.6 gives −0.004.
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
     * xs and ys are one-element in/out values; d is in degrees. Bands are tested in order, so a
     * boundary such as −107.5 takes the first matching branch. Angles outside every band leave the
     * value unchanged.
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
            // At d = −360 the argument is 45, the same as d = 0 in the band below, so the ramp
            // carries across the wrap.
            ys[0] = Calculations.scaleAddPlus(d - -405.0d, offset.y, 90.0d, ys[0]);
        } else if (d <= 45.0d && d >= -45.0d) {
            ys[0] = Calculations.scaleAddPlus(d - -45.0d, offset.y, 90.0d, ys[0]);
        }
    }

    /**
     * Same scheme with 45° transitions; earlier branches win at shared bounds, so 67.5 falls to
     * the full-offset branch.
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
            // Angle 0 gives 22.5 and angle −22.5 gives 45.
            ys[0] = Calculations.scaleAddPlus(22.5d - angle, offset.y, 45.0d, ys[0]);
        } else if (angle <= -337.5d) {
            ys[0] = Calculations.scaleAddPlus(-337.5d - angle, offset.y, 45.0d, ys[0]);
        } else if (angle >= -202.5d && angle <= -157.5d) {
            ys[0] = Calculations.scaleAddPlus(angle - -202.5d, offset.y, 45.0d, ys[0]);
        } else if (angle >= -157.5d && angle <= -22.5d) {
            ys[0] = ys[0] + ((double) offset.y);
        }
    }

    public static void layoutPieSlices(Canvas2 canvas2, PlotContext context, IntRectangle rect, Series series) throws Exception {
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
        // The mid angle starts as the negated arc start and falls while the arc start rises. It is
        // therefore always the negated arc mid-angle, which is why y uses centerY − sin.
        double startAngle = rotation - 90.0F;
        Path2 outline = new Path2();
        ArrayList slicePaths = new ArrayList();
        // For example, width 300 and scale factor 20 give 150 / 1.2 = 125. Only the width is used.
        double radius = rect.width / 2.0 / (series.getScaleFactor() / 100.0F + 1.0F);
        double midAngleDeg = 90.0F - rotation;

        for (int i = 0; i < points.getCount(); i++) {
            double sweep = sliceAngle(points.getItem(i).getValue(), totalValue);
            // Java % keeps the sign, so the result lies in (−2π, 2π).
            double midRad = (midAngleDeg - sweep / 2.0) * 3.141592653589793 / 180.0 % 6.283185307179586;
            DataPoint2 point = points.getItemAt(i);
            // An exploded slice's centre moves out along its mid angle by sizePercent% of the
            // radius.
            double explode = point.getSizePercent() / 100.0F * radius;
            double cos = Math.cos(midRad) * explode;
            double sin = Math.sin(midRad) * explode;
            double sliceCenterX = centerX + cos;
            double sliceCenterY = centerY - sin;
            float left = (float) (sliceCenterX - radius);
            float top = (float) (sliceCenterY - radius);
            float size = (float) (radius * 2.0);

            // A zero sweep is bumped to 0.001° before the angles advance, so each empty slice
            // shifts later slices by 0.001°.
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
                Path2 boundsPath = new Path2();
                boundsPath.addArc(left, top, size, size, arcStart, arcSweep);
                sliceBounds = SdkUtils.toBoundsFromRect(boundsPath);
            } catch (Throwable th) {
                throw th;
            }

            // The brush is disposed, and the stroke released below, even if drawing throws.
            Brush brush = PaintFactory.renderDefault(point.fill, sliceBounds);
            try {
                canvas2.drawShapeFromPath(null, brush, slicePath);
            } finally {
                brush.dispose();
            }

            outline.append(slicePath, false);
            slicePaths.add(slicePath);
            slicePaths.size();

            PageStyle stroke = ByteUtil.toPageStyle(point.font);
            try {
                canvas2.strokePath(stroke, slicePath);
            } finally {
                stroke.release();
            }

            // Holds the slice centre and the radius, not a top-left rectangle.
            point.bounds = new Bounds((float) sliceCenterX, (float) sliceCenterY, (float) radius, (float) radius);
            point.startAngle = arcStart;
            startAngle += sweep;
            point.endAngle = (float) startAngle;
            midAngleDeg -= sweep;
        }

        double labelAngleDeg = 90.0F - series.rotationDeg;
        Bounds outlineBounds = SdkUtils.toBoundsFromRect(outline);
        for (int i2 = 0; i2 < points.getCount(); i2++) {
            DataPoint2 point = points.getItemAt(i2);
            LabelStyle label = point.label;
            double share = 0.0d;

            if (totalValue != 0.0d) {
                share = Math.abs(point.angle) / totalValue;
            }

            double sweep = sliceAngle(points.getItem(i2).getValue(), totalValue);
            // Uses the unbumped sweep, so label angles do not include the 0.001° steps.
            double midRad = (labelAngleDeg - sweep / 2.0) % 360.0 * 3.141592653589793 / 180.0;
            label.angle = midRad;
            // The anchor lies on the outer edge of the exploded slice, at (1 + sizePercent/100) ×
            // radius from the pie centre.
            double distance = (point.getSizePercent() / 100.0F + 1.0) * radius;
            double cos2 = Math.cos(midRad) * distance;
            double sin2 = Math.sin(midRad) * distance;
            Bounds labelBounds = label.upperBound;
            drawSliceLabel(canvas2, context, index, i2, share, labelBounds, 0.0d);

            label.anchor = new FloatPoint((float) (centerX + cos2), (float) (centerY - sin2));
            float lineGap = (float) (0.05F * radius);

            // Leaders are routed only with snap-to-grid, and only for statuses 9 and 0. The gap is
            // 5% of the radius.
            if (series.snapToGrid && (label.getStatus() == 9 || label.getStatus() == 0)) {
                routeLeaderLine(canvas2, outlineBounds, slicePaths, series.labelPosition, labelBounds, label.anchor, lineGap);
            }

            labelAngleDeg -= sweep;
        }
    }
}
