package app.chart;

import app.chart.layout.text.NumberFormatter;
import app.layout.model.IntRectangle;
import app.chart.swf.draw.SwfUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Scale-range and tick-step computation for chart axes.
 */
public final class AxisTicks {

    /**
     * Results come back through the single-element arrays. Throughout this method minValue follows
     * maxValuePadded and maxValue follows minValuePadded, so keep that crosswise pairing when
     * editing any branch.
     */
    public static void scaleRange(double[] maxValue, double[] minValue, double[] maxValuePadded, double[] minValuePadded,
            double[] tickStep, int[] modeCode, Axis axis, boolean autoRange, double span, double scaleStart,
            boolean hasBounds, boolean hasBoundsPadded, SeriesItem series, IntRectangle dataBounds) {
        // Each end is rounded to its own digit count. These values only decide whether the sign
        // branches below run. When both round equal, only the step from the mantissas is kept.
        double roundedLow = NumberUtil.roundToDigits(minValuePadded[0], NumberUtil.numberOfDigits(minValuePadded[0]));
        double roundedHigh = NumberUtil.roundToDigits(maxValuePadded[0], NumberUtil.numberOfDigits(maxValuePadded[0]));
        if (axis.autoScale) {
            double[] highMantissaOut = {0.0};
            double[] highUnitOut = {0.0};
            splitMantissa(maxValuePadded[0], highMantissaOut, highUnitOut);
            double highMantissa = highMantissaOut[0];
            double highUnit = highUnitOut[0];
            double[] lowMantissaOut = {0.0};
            double[] lowUnitOut = {0.0};
            splitMantissa(minValuePadded[0], lowMantissaOut, lowUnitOut);
            double lowMantissa = lowMantissaOut[0];
            double lowUnit = lowUnitOut[0];
            minValue[0] = maxValuePadded[0] < highUnit ? maxValuePadded[0] : highUnit;
            maxValue[0] = minValuePadded[0] > lowUnit ? minValuePadded[0] : lowUnit;
            if (Math.abs(lowMantissa) > Math.abs(highMantissa)) {
                tickStep[0] = Math.abs(lowMantissa);
            } else {
                tickStep[0] = Math.abs(highMantissa);
            }
            // Three sign cases are handled: both positive, both negative, and minValuePadded
            // positive with maxValuePadded negative. The opposite mix and exact zeros skip
            // straight to the mode selection.
            if (roundedLow != roundedHigh && minValuePadded[0] > 0.0 && maxValuePadded[0] > 0.0) {
                double range = NumberUtil.divide(minValuePadded[0], maxValuePadded[0]);
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                // At a ratio of 5 or more, the scale keeps its distance from zero. Below it, the
                // else branch pins the bound to zero.
                if (maxValuePadded[0] / range >= 5.0) {
                    if (!axis.autoMinimum) {
                        maxValue[0] = minValuePadded[0];
                        minValue[0] = maxValuePadded[0] - rangeUnit;
                        int orientation = axis.orientation;
                        if ((orientation == 0 || orientation == 2) && series.typeCode == 60) {
                            while (minValue[0] + rangeMantissa < maxValuePadded[0]) {
                                minValue[0] += rangeMantissa;
                            }
                        }
                    } else {
                        minValue[0] = NumberUtil.divide(maxValuePadded[0], rangeUnit) / 2.0;
                        maxValue[0] = maxValuePadded[0] + rangeUnit;
                    }
                    tickStep[0] = Math.abs(rangeMantissa);
                    int orientation = axis.orientation;
                    // The step is rounded to a nicer value once the span needs at least 8 steps,
                    // or 9 for orientations 0 and 2.
                    if (orientation != 0 && orientation != 2
                            ? NumberUtil.divide(minValuePadded[0], maxValuePadded[0]) / tickStep[0] >= 8.0
                            : NumberUtil.divide(minValuePadded[0], maxValuePadded[0]) / tickStep[0] >= 9.0) {
                        roundToNiceStep(tickStep);
                    }
                    int digits = NumberUtil.precisionOf(tickStep);
                    double loosenRange = NumberUtil.roundToDigits(
                            Math.floor((maxValuePadded[0] * 3.0 - minValuePadded[0]) / (tickStep[0] * 2.0)) * tickStep[0],
                            digits);
                    if (axis.autoMaximum && axis.autoMinimum) {
                        int currentOrientation = axis.orientation;
                        double scaleMin;
                        if (currentOrientation != 0 && currentOrientation != 2) {
                            if (series.hasMarkShape()
                                    && NumberUtil.divide(maxValue[0], loosenRange) / tickStep[0] >= 11.0) {
                                scaleMin = loosenRange;
                                // This advances in whole steps. The != 0.0 test stops the loop as
                                // soon as scaleMin lands exactly on zero.
                                while (NumberUtil.divide(scaleStart, scaleMin) > tickStep[0] && scaleMin != 0.0) {
                                    scaleMin += tickStep[0];
                                }
                                // Trial layout; fall back to the loosened start if it changes the step
                                double[] trialStep = {tickStep[0]};
                                // The trial works on a copy so the real tickStep is untouched. It
                                // always uses mode 2 and autoRange true, whatever the caller
                                // passed.
                                layoutTickLabels(axis, scaleMin, maxValue[0], trialStep, 2, span, scaleStart, true,
                                        series, dataBounds);
                                if (trialStep[0] != tickStep[0]) {
                                    scaleMin = loosenRange;
                                }
                            } else {
                                scaleMin = loosenRange;
                            }
                        } else {
                            scaleMin = loosenRange;
                            while (NumberUtil.divide(scaleStart, scaleMin) > tickStep[0] && scaleMin != 0.0) {
                                scaleMin += tickStep[0];
                            }
                        }
                        axis.setMaximumValue(scaleMin);
                        minValue[0] = scaleMin;
                    }
                } else {
                    if (axis.autoMaximum) {
                        minValue[0] = 0.0;
                    }
                    if (axis.autoMaximum && axis.autoMinimum) {
                        axis.setMaximumValue(0.0);
                    } else if (!axis.autoMaximum && axis.autoMinimum) {
                        tickStep[0] = Math.abs(rangeMantissa);
                        double scaleMax = minValue[0];
                        // The comparison is strict, so scaleMax ends strictly above
                        // minValuePadded. A positive tickStep is needed for the loop to finish.
                        while (scaleMax <= minValuePadded[0]) {
                            scaleMax += tickStep[0];
                        }
                        maxValue[0] = scaleMax;
                    }
                }
            } else if (roundedLow != roundedHigh && minValuePadded[0] < 0.0 && maxValuePadded[0] < 0.0) {
                double range = maxValuePadded[0] - minValuePadded[0];
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                if (maxValuePadded[0] / range >= 5.0) {
                    maxValue[0] = minValuePadded[0] - rangeUnit / 2.0;
                    minValue[0] = minValuePadded[0] + rangeUnit;
                    tickStep[0] = Math.abs(rangeMantissa);
                    if ((minValuePadded[0] - maxValuePadded[0]) / tickStep[0] >= 8.0) {
                        roundToNiceStep(tickStep);
                    }
                    int digits = NumberUtil.precisionOf(tickStep);
                    int lowDigits = NumberUtil.numberOfDigits(minValuePadded[0]);
                    // Precision is widened to the digit count of minValuePadded so rounding in the
                    // loop below does not truncate the bound.
                    if (lowDigits > digits) {
                        digits = lowDigits;
                    }
                    double loosenRange;
                    // For very large magnitudes (more than 10000 steps), the search starts three
                    // steps beyond maxValue instead of at zero, which keeps the downward walk
                    // short.
                    if (Math.abs(maxValue[0] / tickStep[0]) > 10000.0) {
                        loosenRange = (maxValue[0] / tickStep[0] + 3.0) * tickStep[0];
                    } else {
                        loosenRange = 0.0;
                    }
                    // Each iteration re-rounds before subtracting, so repeated subtraction does
                    // not accumulate floating-point drift. The loop stops within three steps of
                    // minValuePadded.
                    while (loosenRange - tickStep[0] * 3.0 > minValuePadded[0]) {
                        loosenRange = NumberUtil.roundToDigits(loosenRange, digits) - tickStep[0];
                    }
                    if (axis.autoMinimum && axis.autoMaximum) {
                        int orientation = axis.orientation;
                        if (orientation == 0 || orientation == 2) {
                            while (NumberUtil.divide(loosenRange, span) > tickStep[0] && loosenRange != 0.0) {
                                loosenRange -= tickStep[0];
                            }
                        }
                        axis.setMinimumValue(loosenRange);
                        maxValue[0] = loosenRange;
                    }
                } else {
                    if (axis.autoMinimum) {
                        maxValue[0] = 0.0;
                    }
                    if (axis.autoMinimum && axis.autoMaximum) {
                        axis.setMinimumValue(0.0);
                    } else if (!axis.autoMinimum && axis.autoMaximum) {
                        tickStep[0] = Math.abs(rangeMantissa);
                    }
                }
            } else if (roundedLow != roundedHigh && minValuePadded[0] > 0.0 && maxValuePadded[0] < 0.0) {
                double range = minValuePadded[0] - maxValuePadded[0];
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                tickStep[0] = Math.abs(rangeMantissa);
                // In the mixed-sign case, the step is rounded only when the span exceeds 9.5
                // steps.
                if ((minValuePadded[0] - maxValuePadded[0]) / tickStep[0] > 9.5) {
                    roundToNiceStep(tickStep);
                }
            }
            if (axis.autoMinimum && axis.autoMaximum) {
                modeCode[0] = 3;
                // && binds tighter than ||, so this reads maxValuePadded == 0 or (both padded ends
                // equal and positive).
                if (maxValuePadded[0] == 0.0 || minValuePadded[0] == maxValuePadded[0] && minValuePadded[0] > 0.0) {
                    axis.setMaximumValue(0.0);
                    modeCode[0] = 2;
                    minValue[0] = 0.0;
                }
                // This runs after the check above, so when both apply, mode 1 and a zero maxValue
                // win over mode 2.
                if (minValuePadded[0] == 0.0 || minValuePadded[0] == maxValuePadded[0] && minValuePadded[0] < 0.0) {
                    axis.setMinimumValue(0.0);
                    modeCode[0] = 1;
                    maxValue[0] = 0.0;
                }
            } else if (!axis.autoMinimum && axis.autoMaximum) {
                modeCode[0] = 1;
                minValuePadded[0] = maxValue[0] = axis.minimumValue;
            } else if (axis.autoMinimum && !axis.autoMaximum) {
                modeCode[0] = 2;
                maxValuePadded[0] = minValue[0] = axis.maximumValue;
            } else {
                modeCode[0] = 2;
                double low = minValue[0] = axis.maximumValue;
                double high = maxValue[0] = axis.minimumValue;
                maxValuePadded[0] = low;
                minValuePadded[0] = high;
                double range = NumberUtil.divide(minValuePadded[0], maxValuePadded[0]);
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                // indexOf(...) > 0 accepts a '5' anywhere except the first character, so a
                // mantissa whose text starts with 5 keeps its full step. Both conditions must hold
                // to scale the step down, for example a mantissa of 5 with a matching quotient
                // gives a step of 2.
                if (NumberFormatter.format(rangeMantissa).indexOf("5") > 0
                        && NumberUtil.divide(rangeUnit, range) == rangeMantissa) {
                    tickStep[0] = rangeMantissa * 0.4;
                } else {
                    tickStep[0] = rangeMantissa;
                }
            }
            layoutTickLabels(axis, minValue[0], maxValue[0], tickStep, modeCode[0], span, scaleStart, autoRange, series,
                    dataBounds);
        } else {
            // Without autoScale, the step is always the axis's fixed step and is never changed
            // below.
            tickStep[0] = axis.fixedStep;
            minValue[0] = maxValuePadded[0];
            maxValue[0] = minValuePadded[0];
            if (roundedLow != roundedHigh && minValuePadded[0] > 0.0 && maxValuePadded[0] > 0.0) {
                double range = minValuePadded[0] - maxValuePadded[0];
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                if (maxValuePadded[0] / range >= 5.0) {
                    minValue[0] = maxValuePadded[0] - rangeUnit / 2.0;
                    maxValue[0] = maxValuePadded[0] + rangeUnit;
                    NumberUtil.numberOfDigits(Math.abs(rangeMantissa));
                    if (axis.autoMaximum && axis.autoMinimum) {
                        int digits = NumberUtil.precisionOf(tickStep);
                        double scaleMin = 0.0;
                        // This counts up from zero in fixed steps until the value passes minValue,
                        // rounding at each step to avoid drift.
                        while (scaleMin <= minValue[0]) {
                            scaleMin = NumberUtil.roundToDigits(scaleMin, digits) + tickStep[0];
                        }
                        int orientation = axis.orientation;
                        // Orientations other than 0 and 2 always step back once. Orientations 0
                        // and 2 step back only when the value overshot maxValuePadded.
                        if (orientation != 0 && orientation != 2) {
                            scaleMin -= tickStep[0];
                        } else if (scaleMin > maxValuePadded[0]) {
                            scaleMin -= tickStep[0];
                        }
                        axis.setMaximumValue(scaleMin);
                        minValue[0] = maxValuePadded[0] = axis.maximumValue;
                    }
                } else {
                    if (axis.autoMaximum && axis.autoMinimum) {
                        axis.setMaximumValue(0.0);
                        maxValuePadded[0] = axis.maximumValue;
                    }
                    minValue[0] = 0.0;
                }
            } else if (roundedLow != roundedHigh && minValuePadded[0] < 0.0 && maxValuePadded[0] < 0.0) {
                double range = maxValuePadded[0] - minValuePadded[0];
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                if (maxValuePadded[0] / range >= 5.0) {
                    maxValue[0] = minValuePadded[0] - rangeUnit / 2.0;
                    minValue[0] = minValuePadded[0] + rangeUnit;
                    double unitStep = Math.abs(rangeMantissa);
                    int unitDigits = NumberUtil.numberOfDigits(unitStep);
                    double bound = 0.0;
                    // If maxValue is not negative, bound stays 0.
                    while (bound > maxValue[0]) {
                        bound = NumberUtil.roundToDigits(bound, unitDigits) - unitStep;
                    }
                    if (axis.autoMinimum && axis.autoMaximum) {
                        int digits = NumberUtil.precisionOf(tickStep);
                        double scaleMax = 0.0;
                        while (scaleMax >= bound) {
                            scaleMax = NumberUtil.roundToDigits(scaleMax, digits) - tickStep[0];
                        }
                        int orientation = axis.orientation;
                        // For orientations other than 0 and 2, the limit is pulled one step back
                        // toward zero.
                        axis.setMinimumValue(orientation != 0 && orientation != 2 ? scaleMax + tickStep[0] : scaleMax);
                        maxValue[0] = minValuePadded[0] = axis.minimumValue;
                    }
                } else {
                    if (axis.autoMinimum && axis.autoMaximum) {
                        axis.setMinimumValue(0.0);
                        minValuePadded[0] = axis.minimumValue;
                    }
                    maxValue[0] = 0.0;
                }
            }
            if (axis.autoMinimum && axis.autoMaximum) {
                modeCode[0] = 3;
                // Unlike the autoScale branch, only exact zeros pin a bound here.
                if (maxValuePadded[0] == 0.0) {
                    axis.setMaximumValue(0.0);
                    modeCode[0] = 2;
                    minValue[0] = 0.0;
                }
                if (minValuePadded[0] == 0.0) {
                    axis.setMinimumValue(0.0);
                    modeCode[0] = 1;
                    maxValue[0] = 0.0;
                }
            } else if (!axis.autoMinimum && axis.autoMaximum) {
                modeCode[0] = 1;
                minValuePadded[0] = maxValue[0] = axis.minimumValue;
            } else if (axis.autoMinimum && !axis.autoMaximum) {
                modeCode[0] = 2;
                maxValuePadded[0] = minValue[0] = axis.maximumValue;
            } else {
                modeCode[0] = 2;
                double low = minValue[0] = axis.maximumValue;
                double high = maxValue[0] = axis.minimumValue;
                maxValuePadded[0] = low;
                minValuePadded[0] = high;
            }
        }
    }

    /**
     * Kind 1 always yields false. Any non-null link list also yields false. For kinds other than
     * 0, an empty element list counts as usable.
     */
    public static boolean needsLayout(Axis axis) {
        boolean hasData = false;
        if (axis.kind == 1) {
            hasData = false;
        } else {
            Layout2 layout = axis.axisStyle;
            ArrayList elements;
            ArrayList[] links;
            if (axis.orientation == 0) {
                elements = layout.itemList.selectedItems;
                links = layout.itemList.incomingLinks;
            } else {
                elements = layout.itemList.pendingItems;
                links = layout.itemList.pendingLinks;
            }
            if (links != null) {
                hasData = false;
            } else {
                hasData = AxisTicks.canUseEntries(layout, elements, axis.kind);
                if (axis.kind == 0) {
                    if (hasData) {
                        hasData = true;
                    } else {
                        hasData = false;
                    }
                } else {
                    hasData = hasData || elements.size() <= 0;
                }
            }
        }
        return hasData;
    }

    /**
     * The result is true only when the axis is not locked, no child has rotation 57, 58 or 59, at
     * least one child is shown, the restriction allows it, and the series is not suppressed. An
     * empty item list yields false.
     */
    public static boolean shouldRescale(Axis axis, boolean restricted, boolean allowed, SeriesItem series) {
        int count = 0;
        if (axis.locked) {
            return false;
        }
        Layout2 layout = axis.axisStyle;
        boolean excluded = false;
        int e = 0;
        loop_0: while (e < layout.itemList.getCount()) {
            Layout3 li = layout.itemList.getChild(e);
            if ((li.getRotation() == 57) || (li.getRotation() == 59) || (li.getRotation() == 58)) {
                excluded = true;
                break loop_0;
            }
            ++e;
        }
        if (!excluded) {
            int z = 0;
            for (z = 0; z < layout.itemList.getCount(); ++z) {
                Layout3 li = layout.itemList.getChild(z);
                if (li.isShown()) {
                    count = 1;
                    break;
                }
            }
        }
        if (count == 0) {
            return false;
        }
        if (restricted && !allowed) {
            return false;
        }
        return !series.isSuppressed();
    }

    /**
     * An empty list yields false, because foundLocked stays true. The same holds when every item
     * is skipped as locked, not available, or kind 2.
     */
    public static boolean canUseEntries(Layout2 layout, ArrayList items, int kind) {
        boolean foundLocked = true;
        boolean supportedAsNumber = true;
        if (items.size() > 0) {
            // The representative is the first unlocked item, or the first item when all are
            // locked.
            Category4 chartDatumItem = (Category4) items.get(0);
            for (int i = 0; i < items.size(); ++i) {
                Category4 item = (Category4) items.get(i);
                if (!item.locked) {
                    chartDatumItem = item;
                    break;
                }
            }
            boolean temp = false;
            if (chartDatumItem.locked || chartDatumItem.wrapped || (chartDatumItem.kind == 2) || (chartDatumItem.kind == 4)) {
                boolean tryToConvert = false;
                tryToConvert = AxisFacade.isDateFormat(layout.style, chartDatumItem.formula, chartDatumItem.value);
                if (tryToConvert) {
                    temp = true;
                }
            }
            // Unless kind is 2, the representative must pass the date-format test. An ordinary
            // unlocked representative never sets temp, so it fails here.
            if (!temp && (kind != 2)) {
                return false;
            }
            for (int j = 0; j < items.size(); ++j) {
                Category4 item = (Category4) items.get(j);
                boolean dateFormat = false;
                if (!(item.locked || (item.isNotAvailable()) || (item.kind == 2))) {
                    if ((item.value == null) || item.value.equals("")) {
                        foundLocked = false;
                        // A wrapped item with an empty value is tolerated and leaves
                        // supportedAsNumber as it was.
                        if (!item.wrapped) {
                            supportedAsNumber = false;
                            break;
                        }
                    } else {
                        foundLocked = false;
                        int typeOfData = SwfUtil.kindOf(item.value.getClass());
                        switch (typeOfData) {
                        case 3:
                        case 16:
                        case 14:
                        case 9:
                            supportedAsNumber = true;
                            break;
                        default:
                            supportedAsNumber = false;
                        }
                        if (supportedAsNumber) {
                            // For kind 0, each unwrapped numeric value must also pass the
                            // date-format test.
                            if ((kind == 0) && !item.wrapped) {
                                dateFormat = AxisFacade.isDateFormat(layout.style, item.formula, item.value);
                                if (!dateFormat) {
                                    supportedAsNumber = false;
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return supportedAsNumber && !foundLocked;
    }

    /**
     * Only the first series of each list is compared, against three compatible groups of type
     * codes. Other codes, an empty list, or both axes locked yield false.
     */
    public static boolean isCompatibleKind(Layout2 layout, List list, List otherList) {
        if (otherList.size() > 0 && list.size() > 0) {
            Axis primaryAxis = layout.primaryAxis;
            Axis secondaryAxis = layout.secondaryAxis;
            SeriesItem firstSeries = (SeriesItem) list.get(0);
            SeriesItem secondSeries = (SeriesItem) otherList.get(0);
            switch (firstSeries.typeCode) {
            case 60:
            case 15:
            case 14:
            case 16:
                if (secondSeries.typeCode == 14 || secondSeries.typeCode == 15 || secondSeries.typeCode == 16
                        || secondSeries.typeCode == 60) {
                    break;
                }
                return false;
            case 8:
            case 7:
            case 6:
                if (secondSeries.typeCode == 8 || secondSeries.typeCode == 6 || secondSeries.typeCode == 7) {
                    break;
                }
                return false;
            case 57:
                if (secondSeries.typeCode == 57) {
                    break;
                }
                return false;
            default:
                return false;
            }
            if (primaryAxis.locked && secondaryAxis.locked) {
                return false;
            }
            return true;
        }
        return false;
    }
}
