package app.chart;

import app.layout.model.IntRectangle;
import app.chart.util.number.NumberUtil;
import core.util.collection.ListHelper;
import java.util.ArrayList;

public final class Geometry2 {

    /**
     * Computes the axis range and steps and refills ticks. The ticks list runs from the maximum
     * (first element) down to the minimum (far end), because both branches read the range back
     * from its two ends.
     */
    public static void computeAxisScale(AbstractGraphicsContext graphics, ChartAxis axis, double maxValue, double minValue,
            boolean addHeadroom, ArrayList ticks, int styleKind, IntRectangle bounds,
            boolean horizontal, ElementNode style) throws Exception {
        // Works on a copy so that shrinking the height below leaves the caller's bounds unchanged.
        IntRectangle plotBounds = new IntRectangle(bounds.x, bounds.y, bounds.width, bounds.height);
        int plotHeight = plotBounds.height;
        ChartModel chart = axis.chart;
        if (plotHeight > chart.getHeight() - chart.getReservedHeight()) {
            int currentHeight = plotBounds.height;
            ChartModel owner = axis.chart;
            plotBounds.height = currentHeight - (owner.getHeight() - owner.getReservedHeight());
        }
        boolean logarithmic = axis.logarithmic;
        double logMax = 10.0;
        if (logarithmic) {
            // A log axis cannot hold zero, so all-zero data gets a fixed 1..10 range and logMax
            // stays 10.
            if (maxValue == minValue && maxValue == 0.0) {
                axis.setMaximum(10.0);
                axis.setMinimum(1.0);
            } else {
                logMax = maxValue;
            }
            // These flags are read before any set call in this branch, and they alone decide below
            // whether the final tick range is written back.
            boolean autoMax = axis.autoMaximum;
            boolean autoMin = axis.autoMinimum;
            if (style.isPercentStacked()) {
                if (logMax == 100.0 && axis.autoMaximum) {
                    axis.setMaximum(100.0);
                }
                if (minValue >= 1.0 && axis.autoMinimum) {
                    axis.setMinimum(1.0);
                }
            }
            double[] upper = {0.0};
            double[] lower = {0.0};
            double[] rangeMin = {minValue};
            double[] rangeMax = {logMax};
            double[] step = {0.0};
            int[] mode = {1};
            // A non-positive manual step in scale units cannot produce ticks, so the axis is
            // switched to automatic stepping for good.
            if (!axis.autoMajorStep && axis.toScale(axis.majorStep) <= 0.0) {
                axis.autoMajorStep = true;
            }
            if (!axis.autoMinorStep && axis.toScale(axis.minorStep) <= 0.0) {
                axis.autoMinorStep = true;
            }
            step[0] = axis.toScale(axis.baseMajorStep);
            if (axis.autoMajorStep) {
                // Round the range outwards to whole values
                double minRaw = rangeMin[0];
                // Rounds the minimum down to a whole value: -2.3 gives -3 and 2.3 gives 2.
                int minPositive = minRaw < 0.0 ? 0 : 1;
                double minAbs = Math.abs(minRaw);
                double minWhole = NumberUtil.normalize(Math.floor(minAbs));
                if (minPositive == 0) {
                    if (minWhole != minAbs) {
                        minWhole += 1.0;
                    }
                    minWhole = -minWhole;
                }
                double maxRaw = rangeMax[0];
                // Rounds the maximum up to a whole value: 2.3 gives 3 and -2.3 gives -2.
                int maxPositive = maxRaw < 0.0 ? 0 : 1;
                double maxAbs = Math.abs(maxRaw);
                double maxWhole = NumberUtil.normalize(Math.floor(maxAbs));
                if (maxPositive != 0) {
                    if (maxWhole != maxAbs) {
                        maxWhole += 1.0;
                    }
                } else {
                    maxWhole = -maxWhole;
                }
                lower[0] = minWhole;
                upper[0] = maxWhole;
                // Mode 3 is always replaced by 2 here. The minimum becomes 0 when the whole
                // rounded range is non-negative.
                if (axis.autoMaximum && axis.autoMinimum) {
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
                } else if (!axis.autoMaximum && axis.autoMinimum) {
                    // Only a user maximum with an automatic minimum leaves mode at 1.
                    mode[0] = 1;
                    upper[0] = axis.toScale(axis.userMaximum);
                    rangeMax[0] = upper[0];
                } else if (axis.autoMaximum && !axis.autoMinimum) {
                    mode[0] = 2;
                    lower[0] = axis.toScale(axis.userMinimum);
                    rangeMin[0] = lower[0];
                } else {
                    mode[0] = 2;
                    lower[0] = axis.toScale(axis.userMinimum);
                    upper[0] = axis.toScale(axis.userMaximum);
                    rangeMin[0] = axis.toScale(axis.userMinimum);
                    rangeMax[0] = axis.toScale(axis.userMaximum);
                }
            } else {
                step[0] = axis.toScale(axis.majorStep);
                double minRaw = rangeMin[0];
                double maxRaw = rangeMax[0];
                lower[0] = minRaw;
                upper[0] = maxRaw;
                if (axis.autoMaximum && axis.autoMinimum) {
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
                } else if (!axis.autoMaximum && axis.autoMinimum) {
                    mode[0] = 1;
                    upper[0] = axis.toScale(axis.userMaximum);
                    rangeMax[0] = upper[0];
                } else if (axis.autoMaximum && !axis.autoMinimum) {
                    mode[0] = 2;
                    lower[0] = axis.toScale(axis.userMinimum);
                    rangeMin[0] = lower[0];
                } else {
                    mode[0] = 2;
                    lower[0] = axis.toScale(axis.userMinimum);
                    upper[0] = axis.toScale(axis.userMaximum);
                    rangeMin[0] = axis.toScale(axis.userMinimum);
                    rangeMax[0] = axis.toScale(axis.userMaximum);
                }
            }
            double upperValue = upper[0];
            double lowerValue = lower[0];
            double minResult = rangeMin[0];
            double maxResult = rangeMax[0];
            double stepValue = step[0];
            int tickMode;
            int loopMode = tickMode = mode[0];
            fillLogTicks(axis, tickMode, stepValue, lowerValue, upperValue, ticks);
            int extent = measureLogLabels(graphics, axis, horizontal, style, plotBounds);
            // On a rotated chart the label room comes from the plot area, not from the passed
            // bounds.
            int available = axis.chart.isRotated() ? (int) (horizontal ? axis.chart.plotArea.width : axis.chart.plotArea.height) : horizontal ? plotBounds.width : plotBounds.height;
            // Widen the step while the labels do not fit
            for (; axis.autoMajorStep && ticks.size() > 3 && extent > available && available != 0; extent = measureLogLabels(graphics, axis, horizontal, style, plotBounds)) {
                stepValue += 1.0;
                fillLogTicks(axis, loopMode, stepValue, lowerValue, upperValue, ticks);
            }
            // With fewer than two ticks the axis range is left as it was.
            if (ticks.size() >= 2) {
                if (autoMax) {
                    axis.setMaximum(axis.fromScale((Double) ticks.get(0)));
                }
                if (autoMin) {
                    axis.setMinimum(axis.fromScale((Double) ListHelper.fromEnd(ticks, -1)));
                }
                if (axis.autoMajorStep) {
                    axis.setMajorStep(axis.fromScale(stepValue));
                }
                if (axis.autoMinorStep) {
                    // On a log axis the minor step always equals the major step.
                    axis.setMinorStep(axis.majorStep);
                }
            }
            return;
        }
        double lowerBound = minValue;
        boolean normalized = axis.normalizedScale;
        double upperBound;
        // All-zero data gets a 0..1.2 range when headroom is asked for and the chart type is
        // neither 1 nor 4. Otherwise it gets 0..1, and a normalized scale always uses 0..1.
        if (maxValue == minValue && maxValue == 0.0) {
            if (addHeadroom) {
                int chartType = style.chartType;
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
            if (!axis.autoMaximum && axis.autoMinimum) {
                double zeroMin;
                double mantissa;
                if (axis.autoMajorStep) {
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
                // A positive user maximum gives a lower bound of 0. Otherwise it lies ten steps
                // below the data maximum: maxValue -5 with majorStep 2 gives -25.
                lowerBound = !(axis.userMaximum > 0.0) ? mantissa == 0.0 ? -1.0 : maxValue - Math.abs(mantissa) * 10.0 : zeroMin;
                upperBound = maxValue;
            } else if (axis.autoMaximum && !axis.autoMinimum) {
                double mantissa;
                if (axis.autoMajorStep) {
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
                // A negative user minimum gives an upper bound of 0. Otherwise it lies ten steps
                // above: minValue 3 with majorStep 2 gives 23.
                if (!(axis.userMinimum < 0.0)) {
                    if (mantissa == 0.0) {
                        upperBound = 1.0;
                    } else {
                        upperBound = Math.abs(mantissa) * 10.0 + minValue;
                    }
                }
            } else if (!axis.autoMaximum && !axis.autoMinimum && axis.userMaximum == axis.userMinimum) {
                // Equal user limits would give an empty range, so the maximum is doubled: 5
                // becomes 10.
                upperBound = 2.0 * minValue;
                axis.setMaximum(upperBound);
            } else {
                upperBound = maxValue;
            }
        } else {
            upperBound = maxValue;
        }
        boolean autoMax = axis.autoMaximum;
        boolean autoMin = axis.autoMinimum;
        if (normalized) {
            if (upperBound == 1.0 && autoMax) {
                axis.setMaximum(1.0);
            }
            if (lowerBound == -1.0 && axis.autoMinimum) {
                axis.setMinimum(-1.0);
            }
        }
        IntRectangle sampleBounds = new IntRectangle(plotBounds.x, plotBounds.y, plotBounds.width, plotBounds.height);
        // For these style kinds the labels are measured against the rectangle with its sides
        // swapped.
        if (styleKind == 57 || styleKind == 59 || styleKind == 58) {
            IntRectangle[] holder = {sampleBounds};
            RectangleUtil.transpose(holder);
            sampleBounds = holder[0];
        }
        double[] upper = {0.0};
        double[] lower = {0.0};
        double[] rangeMin = {lowerBound};
        double[] rangeMax = {upperBound};
        double[] step = {0.0};
        int[] mode = {1};
        scaleRange(upper, lower, rangeMin, rangeMax, step, mode, axis, horizontal, maxValue, minValue, autoMax, autoMin, style, sampleBounds);
        double upperValue = upper[0];
        double lowerValue = lower[0];
        double minResult = rangeMin[0];
        double maxResult = rangeMax[0];
        double stepValue = step[0];
        int tickMode = mode[0];
        double stepSize;
        // A manual minor step larger than the manual major step is cut down to the major step.
        // Otherwise the tick step is the larger of the minor step and the computed step.
        if (!axis.autoMinorStep) {
            double currentStep;
            if (!axis.autoMajorStep && (currentStep = axis.majorStep) < axis.minorStep) {
                axis.setMinorStep(currentStep);
                stepSize = stepValue;
            } else {
                stepSize = axis.minorStep;
                if (!(stepValue < stepSize)) {
                    stepSize = stepValue;
                }
            }
        } else {
            stepSize = stepValue;
        }
        fillLinearTicks(axis, tickMode, stepSize, lowerValue, upperValue, ticks, maxValue, minValue, autoMax, autoMin, normalized);
        int length = measureLinearLabels(graphics, axis, horizontal, style, sampleBounds);
        int available = axis.chart.isRotated() ? (int) (horizontal ? axis.chart.plotArea.width : axis.chart.plotArea.height) : horizontal ? sampleBounds.width : sampleBounds.height;
        // Labels count as too long only when they exceed the available length by more than this
        // margin. After the first coarsening the margin is 1.3 times the tick count, so 10 ticks
        // give 13.
        int threshold = ticks.size();
        int lastCount = ticks.size();
        double finalStep;
        // Coarsen the step while the labels do not fit
        while (true) {
            // Dense labels on line-break types use a stricter test: more than 10 ticks and four
            // times the label length over the room.
            if (axis.autoMajorStep && ticks.size() > 3 && ((!isLineBreakType(styleKind) || !axis.isDenseLabels()) && length - threshold > available && available != 0
                    || isLineBreakType(styleKind) && axis.isDenseLabels() && ticks.size() > 10 && length * 4.0F > available && available != 0)) {
                double[] mantissaOut = {stepSize};
                double[] exponentOut = {0.0};
                splitMantissa(stepSize, mantissaOut, exponentOut);
                double mantissa = mantissaOut[0];
                double exponent = exponentOut[0];
                // The new step is ten times the split mantissa.
                finalStep = mantissa * 10.0;
                int previousLength = length;
                fillLinearTicks(axis, tickMode, finalStep, lowerValue, upperValue, ticks, maxValue, minValue, autoMax, autoMin, normalized);
                length = measureLinearLabels(graphics, axis, horizontal, style, sampleBounds);
                threshold = (int) (ticks.size() * 1.3);
                // The coarser step is kept only if it changed the step, the tick count and the
                // label length. Otherwise the previous ticks are restored and the loop ends.
                if (stepSize != finalStep && lastCount != ticks.size() && previousLength != length) {
                    lastCount = ticks.size();
                    stepSize = finalStep;
                    continue;
                }
                if (finalStep == stepSize) {
                    break;
                }
                fillLinearTicks(axis, tickMode, stepSize, lowerValue, upperValue, ticks, maxValue, minValue, autoMax, autoMin, normalized);
            }
            finalStep = stepSize;
            break;
        }
        // Unlike the log branch, the range is written back even when the user set the maximum or
        // minimum.
        if (ticks.size() >= 2) {
            axis.setMaximum((Double) ticks.get(0));
            axis.setMinimum((Double) ticks.get(ticks.size() - 1));
            if (axis.autoMajorStep) {
                axis.setMajorStep(finalStep);
            }
            if (axis.autoMinorStep) {
                // The automatic minor step is a fifth of the major step: 10 gives 2.
                axis.setMinorStep(axis.majorStep / 5.0);
            }
        }
    }

    /**
     * The secondary axis is used only when the primary axis is hidden and the secondary is
     * visible. If both are hidden, the primary is returned.
     */
    public static ChartAxis getActiveAxis(ChartModel chart) {
        ChartAxis primary = chart.primaryAxis;
        ChartAxis secondary = chart.secondaryAxis;
        if (!primary.visible && secondary.visible) {
            return secondary;
        }
        return primary;
    }
}
