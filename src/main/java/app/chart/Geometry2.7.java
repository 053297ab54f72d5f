package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.IntRectangle;
import java.util.ArrayList;

public final class Geometry2 {

    /**
     * Widens the axis bounds so the bars of each series fit. forward grows the bounds through
     * applyMinimum and backward through setMaximumValue. Orientations 1 and 3 read each point's
     * maxValue and the primary curve; the others read amount and the secondary curve. A stacked
     * axis on orientation 1 or 3 takes its own loop, which passes the sizes through the axis log
     * scale.
     */
    public static void populateAxisTicks(Axis axis, ChartData2 data, boolean forward, boolean backward) {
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
                    SeriesItem item = (SeriesItem) sorted.get(itemIndex);
                    int flags = item.kind;
                    Curve curve = horizontal ? item.getPrimary() : item.getSecondary();
                    // Curves in mode 2 add nothing. Mode 3 uses only the positive-side size
                    // (bstd), mode 1 only the negative-side size (btam), and mode 0 uses both.
                    if (curve != null && curve.mode != 2) {
                        boolean fixed = horizontal || axis.forced || flags == 12;
                        // mn and mx carry across the points of one item and are re-read from the
                        // axis for each item.
                        double mn = axis.minValue, mx = axis.maxValue;
                        for (int pointIndex = 0; pointIndex < item.bars.getCount(); ++pointIndex) {
                            DataPoint3 pt = item.bars.getPoint(pointIndex);
                            // Bold points are always skipped. Selected points are skipped on the
                            // primary side and hidden points on the secondary side.
                            if (pt.bold) continue;
                            double val;
                            if (horizontal) {
                                if (pt.selected) continue;
                                val = pt.maxValue;
                            } else {
                                if (pt.hidden) continue;
                                val = pt.amount;
                                if (!fixed) {
                                    // Outside the fixed path, secondary values shift down by half
                                    // an interval. An amount of 10 with interval 4 becomes 8.
                                    val = val - axis.interval / 2.0D;
                                }
                            }
                            double bstd = 0.0D, btam = 0.0D;
                            // level sets where the bar sizes come from. Level 0 reads per-point
                            // lists, and a list shorter than the point index leaves that side at
                            // 0. Level 1 uses a constant, level 2 a percentage of the value (value
                            // 20 with curve.value 5 gives 1), and level 4 uses stdDev over all
                            // points. Any other level leaves both sizes at 0, so nothing is
                            // extended.
                            switch (curve.level) {
                                case 0:
                                    if (curve.primary.size() > pointIndex) btam = curve.toNumber(curve.primary.get(pointIndex));
                                    if (curve.secondary.size() > pointIndex) bstd = curve.toNumber(curve.secondary.get(pointIndex));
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
                                    bstd = btam = curve.stdDev(item.bars, item.bars.getCount());
                                    break;
                            }
                            // dbm is the base of the bar: the point's own value, plus the earlier
                            // series when stacked.
                            double dbm = val;
                            // Kinds 15 and 7 stack the earlier items' maxValue at the same point
                            // index, but only where the signs match, and zero counts with the
                            // negatives. With earlier values 3 and -2 and val 5, dbm becomes 8.
                            if (horizontal && (flags == 15 || flags == 7)) {
                                for (int prevIndex = 0; prevIndex < itemIndex; ++prevIndex) {
                                    DataPoint3 dp = ((SeriesItem) sorted.get(prevIndex)).bars.getPoint(pointIndex);
                                    if (dp != null) {
                                        double v1 = dp.maxValue;
                                        if (v1 > 0.0D && val > 0.0D) dbm += v1;
                                        if (v1 <= 0.0D && val <= 0.0D) dbm += v1;
                                    }
                                }
                            } else if (horizontal && (flags == 16 || flags == 8)) {
                                // Kinds 16 and 8 stack as percentages. The same-sign running sum
                                // is divided by the sum of absolute values of every item at this
                                // index, later items included. For values 2, 3 and 5, the second
                                // item gets 5 * 100 / 10 = 50. The bar sizes bstd and btam are
                                // scaled the same way.
                                double sum = val;
                                for (int prevIndex = 0; prevIndex < itemIndex; ++prevIndex) {
                                    DataPoint3 dp = ((SeriesItem) sorted.get(prevIndex)).bars.getPoint(pointIndex);
                                    if (dp != null) {
                                        double v1 = dp.maxValue;
                                        if (v1 > 0.0D && val > 0.0D) sum += v1;
                                        if (v1 <= 0.0D && val <= 0.0D) sum += v1;
                                    }
                                }
                                double actotal = 0.0D;
                                for (int otherIndex = 0; otherIndex < sorted.size(); ++otherIndex) {
                                    DataPoint3 dp = ((SeriesItem) sorted.get(otherIndex)).bars.getPoint(pointIndex);
                                    if (dp != null) {
                                        actotal = Math.abs(dp.maxValue) + actotal;
                                    }
                                }
                                bstd = bstd * 100.0D / actotal;
                                btam = btam * 100.0D / actotal;
                                dbm = sum * 100.0D / actotal;
                            }
                            // Comparisons after this use log-scaled units, and infinite scaled
                            // sizes are ignored below.
                            double pos = axis.applyLogScale(bstd);
                            double neg = axis.applyLogScale(btam);
                            if (fixed) {
                                if (forward && pos > 0.0D && pos + dbm >= axis.getMinimumScaled() && !Double.isInfinite(pos)) {
                                    if ((curve.mode == 0 || curve.mode == 3) && ((pos + dbm) != 0.0D || axis.getMinimumScaled() != 0.0D)) {
                                        double start = axis.getMinimumScaled();
                                        // Ticks are inserted at the front, so index 0 ends up
                                        // holding the last, largest tick, and that value goes back
                                        // through logPow into applyMinimum. With a step of 1, a
                                        // start of 0 and a top of 2.5, the ticks are 1, 2 and 3,
                                        // and index 0 holds 3.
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
                                        // This walks down from the maximum one step at a time and
                                        // appends each value while it stays at or above the target
                                        // minus one step. The last element is the lowest, and it
                                        // becomes the new maximum. With max 10, step 2 and target
                                        // 3, the values are 8, 6, 4 and 2.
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
                                // Points on the fixed path extend the tick list only and never
                                // reach the mn/mx updates.
                                continue;
                            }
                            if (forward && pos > 0.0D && pos + dbm >= axis.minValue) {
                                if (curve.mode == 0 || curve.mode == 3) {
                                    // Outside the tick-list path, only mn moves: it ends on the
                                    // last interval step not beyond the top plus one interval.
                                    // With min 0, interval 5 and top 12, mn becomes 15, and
                                    // nothing is written to ticks.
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
                            // Bounds are written after every point, so the next point compares
                            // against the already widened axis.
                            axis.applyMinimum(mn);
                            axis.setMaximumValue(mx);
                        }
                    }
                }
                return;
            }
            usePrimary = true;
        }
        // Same procedure as the stacked loop but without log scaling; ticks step by axis.interval.
        ArrayList list = data.sortedItems();
        for (int itemIndex = 0; itemIndex < list.size(); itemIndex++) {
            SeriesItem item = (SeriesItem) list.get(itemIndex);
            int kindB = item.kind;
            Curve curve = usePrimary ? item.getPrimary() : item.getSecondary();
            if (curve != null && curve.mode != 2) {
                boolean fixed = usePrimary || axis.forced || kindB == 12;
                double mn = axis.minValue, mx = axis.maxValue;
                for (int pointIndex = 0; pointIndex < item.bars.getCount(); ++pointIndex) {
                    DataPoint3 pt = item.bars.getPoint(pointIndex);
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
                            if (curve.primary.size() > pointIndex) btam = curve.toNumber(curve.primary.get(pointIndex));
                            if (curve.secondary.size() > pointIndex) bstd = curve.toNumber(curve.secondary.get(pointIndex));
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
                            bstd = btam = curve.stdDev(item.bars, item.bars.getCount());
                            break;
                    }
                    double dbm = val;
                    if (usePrimary && (kindB == 15 || kindB == 7)) {
                        for (int prevIndex = 0; prevIndex < itemIndex; ++prevIndex) {
                            DataPoint3 dp = ((SeriesItem) list.get(prevIndex)).bars.getPoint(pointIndex);
                            if (dp != null) {
                                double v1 = dp.maxValue;
                                if (v1 > 0.0D && val > 0.0D) dbm += v1;
                                if (v1 <= 0.0D && val <= 0.0D) dbm += v1;
                            }
                        }
                    } else if (usePrimary && (kindB == 16 || kindB == 8)) {
                        double sum = val;
                        for (int prevIndex = 0; prevIndex < itemIndex; ++prevIndex) {
                            DataPoint3 dp = ((SeriesItem) list.get(prevIndex)).bars.getPoint(pointIndex);
                            if (dp != null) {
                                double v1 = dp.maxValue;
                                if (v1 > 0.0D && val > 0.0D) sum += v1;
                                if (v1 <= 0.0D && val <= 0.0D) sum += v1;
                            }
                        }
                        double actotal = 0.0D;
                        for (int otherIndex = 0; otherIndex < list.size(); ++otherIndex) {
                            DataPoint3 dp = ((SeriesItem) list.get(otherIndex)).bars.getPoint(pointIndex);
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
                                // As in the stacked loop, the newest tick sits at index 0 and
                                // becomes the argument to applyMinimum.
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
                                    // The step is re-read from axis.interval on each pass.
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

    /**
     * The tick list is shared by reference, so later additions through either axis show in both.
     */
    public static void copyFrom(Axis axis, Axis other) {
        axis.extraLabels = other.extraLabels;
        axis.applyMinimum(other.minValue);
        axis.setMaximumValue(other.maxValue);
        axis.gridStyle = other.gridStyle;
        axis.setInterval(other.interval);
        axis.offset = other.offset;
        axis.setMinimumValue(other.unit);
    }

    public static void updateAllAxes(ChartContext4 context) {
        updateTickCounts(context.portIn);
        updateTickCounts(context.portTop);
        updateTickCounts(context.portOut);
        updateTickCounts(context.portRight);
        updateTickCounts(context.extra);
    }

    public static void chooseAxisPlacement(Axis target, Axis origin, ChartData2 data, ChartContext4 context) {
        // Reads item 0, so data must hold at least one item.
        int kind = data.getItemAt(0).kind;
        // Kinds 0 and 1 take opposite placements and swap them when origin is crossed. Kind 3
        // always gets 0, and kind 2 starts at 3 and may be overridden below.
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
                        // In mode 0, orientations 1 and 3 reset the scaled position to 0.
                        // Orientations 0 and 2 use maxValue, except for kinds 60 and 12, which
                        // also use 0.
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
                        int chartTotal = maxValueCount(data.itemList);
                        if (origin.flagged || context.isolated) ++chartTotal;
                        // At least two values are assumed, even for a single-value chart.
                        if (chartTotal <= 1) chartTotal = 2;
                        double axEnd = origin.minLimit;
                        if (origin.mode == 1) axEnd = chartTotal;
                        // axEnd is clamped to the range 1 to chartTotal, and placement changes
                        // only when it lands on 1.
                        if (axEnd > chartTotal) axEnd = chartTotal;
                        else if (axEnd < 1.0D) axEnd = 1.0D;
                        if (!origin.crossed) {
                            if (axEnd == 1.0D) target.placement = 1;
                        } else {
                            if (axEnd == 1.0D) target.placement = 2;
                        }
                    } else {
                        double axEnd = origin.maxValue;
                        // For kind 74, a negative maximum is treated as 0 before being compared
                        // with minLimit.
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

    /**
     * Adds one handler per item in sorted order, so each handler's index is the item's sorted
     * position. Every handler starts with a count of 1 and keeps its item as owner.
     */
    public static void buildSeriesItems(ChartContext4 context) {
        ArrayList list = context.itemList.sortedItems();
        ItemList items = context.table.table;
        for (int index = 0; index < list.size(); ++index) {
            SeriesItem item = (SeriesItem) list.get(index);
            SessionHandler ch = new SessionHandler(context, context.table, index);
            ch.info = item.getDescription();
            if (item.hasChildren()) {
                ch.drawPackets(item.packets);
            }
            ch.count = 1;
            ch.owner = item;
            ByteUtil.appendValue(items.items, ch);
        }
    }

    public static void applyLabelRotation(Axis axis, boolean flag) {
        ChartContext4 context = axis.axisStyle;
        switch (axis.orientation) {
            case 1:
            case 3:
                // Orientations 1 and 3 invert the meaning of flag.
                flag = !flag;
                break;
        }
        if (flag && axis.gridLines.autoAngle) {
            // Rotation happens only when the grid lines allow automatic angles.
            axis.gridLines.rotate(90);
        }
    }

    /**
     * Changes the page context bounds in place. flag is inverted for orientations 1 and 3 and
     * picks whether width or x is set, and the result is never below the matching field of rect.
     */
    public static void updateRangeBounds(Axis axis, boolean flag, IntRectangle rect) {
        ChartContext4 context = axis.axisStyle;
        switch (axis.orientation) {
            case 1:
            case 3:
                flag = !flag;
                break;
        }
        IntRectangle bounds;
        if (flag) {
            bounds = axis.gridLines.pageContext.bounds;
            bounds.width = Calculations.diffQuotientOffset(rect.height, bounds.height, 2, rect.width);
            if (bounds.width < rect.width) bounds.width = rect.width;
        } else {
            bounds = axis.gridLines.pageContext.bounds;
            bounds.x = Calculations.diffQuotientOffset(rect.y, bounds.y, 2, rect.x);
            if (bounds.x < rect.x) bounds.x = rect.x;
        }
    }

    public static boolean hasBothSeriesKinds(ChartContext4 context) {
        boolean hasPrimary = false;
        boolean hasSecondary = false;
        // Starts at index 1, so the first item never counts toward either flag.
        for (int index = 1; index < context.itemList.getCount(); ++index) {
            if (context.itemList.getItemAt(index).hasFlag(44)) {
                hasPrimary = true;
            }
            if (context.itemList.getItemAt(index).hasFlag(35)) {
                hasSecondary = true;
            }
        }
        return hasPrimary && hasSecondary;
    }

}
