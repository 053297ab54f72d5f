package app.chart;

import app.chart.series.data.ValueParser;
import app.layout.model.IntRectangle;

public final class AxisRenderer {

    /**
     * Returns without drawing when the rectangle is empty or when both major and minor grid lines
     * are hidden.
     */
    public static void drawGridLines(ChartContext context, Axis axis, IntRectangle rect, boolean flipped, ChartOptions options) {
        if (ChartUtils.isEmpty(rect)) {
            return;
        }
        if (!axis.majorGridLine.isVisible() && !axis.minorGridLine.isVisible()) {
            return;
        }
        // Positions 0 and 2 are treated as horizontal. Flipping swaps which rectangle dimension
        // the lines are spread along.
        boolean horizontal = axis.position == 0 || axis.position == 2;
        // Grid lines run vertically when they are spread along the rectangle's width
        boolean alongWidth = flipped != horizontal;
        int extent = alongWidth ? rect.width : rect.height;

        // Date mode applies only to scale type 2 on a horizontal axis, and never when the options
        // use a numeric scale.
        boolean dateMode = axis.scaleType == 2 && horizontal;
        if (options.usesNumericScale()) {
            dateMode = false;
        }

        double max = axis.logarithmic ? axis.scaleValue(axis.maximum) : axis.maximum;
        double majorStep = axis.logarithmic ? axis.scaleValue(axis.majorStep) : axis.majorStep;

        double min;
        double pixelsPerUnit;
        if (!options.usesNumericScale() && horizontal) {
            // The int casts truncate both bounds toward zero, so category and date positions are
            // whole units.
            double rawMax = (int) axis.maximum;
            min = (int) axis.minimum;
            int count;
            if (dateMode) {
                if (axis.chart.layout.betweenTicks || axis.chart.hasBars) {
                    count = countIntervals(axis.dateUnit, (int) rawMax, (int) min, axis.chart.compactDates) + 1;
                    // The date range is extended by one majorUnit interval for the same extra
                    // slot.
                    max = addInterval(axis.dateUnit, axis.majorUnit, 1, (int) max, axis.chart.compactDates);
                } else {
                    count = countIntervals(axis.dateUnit, (int) rawMax, (int) min, axis.chart.compactDates);
                    if (count == 0) {
                        count = 1;
                    }
                }
            } else {
                if (axis.chart.layout.betweenTicks || axis.chart.hasBars) {
                    // With bars or between-tick layout, each category takes a full slot, so the
                    // range gains one unit. For example, with min 1, max 5 and a 500 px extent,
                    // count is 5 and each unit is 100 px. Without this, count is 4 and each unit
                    // is 125 px.
                    count = (int) rawMax - (int) min + 1;
                    max += 1.0;
                } else {
                    count = (int) rawMax - (int) min;
                    // When min equals max, count is forced to 1 so the division below never
                    // divides by zero.
                    if (count == 0) {
                        count = 1;
                    }
                }
            }
            pixelsPerUnit = (double) extent / count;
        } else {
            double scaledMax = axis.logarithmic ? axis.scaleValue(axis.maximum) : axis.maximum;
            min = axis.logarithmic ? axis.scaleValue(axis.minimum) : axis.minimum;
            pixelsPerUnit = extent / (scaledMax - min);
        }

        // Major grid lines
        if (axis.majorGridLine.isVisible() && majorStep > 0.0) {
            // The loop compares values rounded to the step's decimal places. Floating drift in
            // value must not add or drop the last major line.
            int decimals = ChartUtils.getDecimalPlaces(majorStep);
            double rounded = ChartUtils.round(min, decimals);
            max = ChartUtils.round(max, decimals);
            double value = min;
            int index = 1;
            while (rounded <= max) {
                double units;
                if (dateMode) {
                    units = countIntervals(axis.dateUnit, (int) value, (int) min, axis.chart.compactDates);
                } else {
                    units = value - min;
                }
                double offset = units * pixelsPerUnit;
                // With a visible border the first and last lines are skipped
                if (!axis.chart.plotArea.border.isVisible() || rounded != min && rounded != max) {
                    if (alongWidth) {
                        if (axis.reversed) {
                            axis.majorGridLine.drawLine((float) (rect.getRight() - offset), rect.top, (float) (rect.getRight() - offset), rect.getBottom());
                        } else {
                            axis.majorGridLine.drawLine((float) (rect.left + offset), rect.top, (float) (rect.left + offset), rect.getBottom());
                        }
                    } else if (axis.reversed) {
                        axis.majorGridLine.drawLine(rect.left, (float) (rect.top + offset), rect.getRight(), (float) (rect.top + offset));
                    } else {
                        axis.majorGridLine.drawLine(rect.left, (float) (rect.getBottom() - offset), rect.getRight(), (float) (rect.getBottom() - offset));
                    }
                }
                if (dateMode) {
                    value = addInterval(axis.dateUnit, axis.majorUnit, (int) majorStep, (int) value, axis.chart.compactDates);
                } else if (!options.usesNumericScale() && horizontal) {
                    value = axis.stepDirection * majorStep + value;
                } else {
                    // Numeric values are recomputed from index and min rather than accumulated, so
                    // rounding error does not build up over many steps.
                    value = index * majorStep + min;
                }
                rounded = ChartUtils.round(value, decimals);
                index++;
            }
        }

        // Minor grid lines
        if (!axis.logarithmic) {
            double minorStep = axis.minorStep;
            if (axis.minorGridLine.isVisible() && minorStep > 0.0) {
                int minorPerMajor;
                if (dateMode) {
                    // minorPerMajor is the number of minor date intervals in one major step. It is
                    // used only in date mode, to find minor lines that coincide with major ones.
                    int start = (int) min;
                    int nextMajor = addInterval(axis.dateUnit, axis.majorUnit, (int) majorStep, start, axis.chart.compactDates);
                    minorPerMajor = countIntervals(axis.dateUnit, nextMajor, start, axis.chart.compactDates);
                } else {
                    minorPerMajor = 0;
                }
                double value = min;
                while (value <= max) {
                    double offset;
                    boolean onMajorLine;
                    if (dateMode) {
                        int units = countIntervals(axis.dateUnit, (int) value, (int) min, axis.chart.compactDates);
                        offset = units * pixelsPerUnit;
                        onMajorLine = units % minorPerMajor == 0 && axis.majorGridLine.isVisible();
                    } else {
                        offset = (value - min) * pixelsPerUnit;
                        // A minor line is skipped when it falls exactly on a multiple of majorStep
                        // from min, but only while major lines are visible.
                        onMajorLine = ChartUtils.subtract(value, min) % majorStep == 0.0 && axis.majorGridLine.isVisible();
                    }
                    if ((!axis.chart.plotArea.border.isVisible() || value != min && value != max) && !onMajorLine) {
                        if (alongWidth) {
                            if (axis.reversed) {
                                axis.minorGridLine.drawLine((float) (rect.getRight() - offset), rect.top, (float) (rect.getRight() - offset), rect.getBottom());
                            } else {
                                float x = (float) (rect.left + offset);
                                axis.minorGridLine.drawLine(x, rect.top, x, rect.getBottom());
                            }
                        } else if (axis.reversed) {
                            axis.minorGridLine.drawLine(rect.left, (float) (rect.top + offset), rect.getRight(), (float) (rect.top + offset));
                        } else {
                            axis.minorGridLine.drawLine(rect.left, (float) (rect.getBottom() - offset), rect.getRight(), (float) (rect.getBottom() - offset));
                        }
                    }
                    if (dateMode) {
                        value = addInterval(axis.dateUnit, axis.minorUnit, (int) minorStep, (int) value, axis.chart.compactDates);
                    } else if (!options.usesNumericScale() && horizontal) {
                        value = axis.stepDirection * minorStep + value;
                    } else {
                        value = ChartUtils.add(value, minorStep);
                    }
                }
            }
        } else if (axis.minorGridLine.isVisible()) {
            // Logarithmic axis: minor lines are spread between each pair of log ticks
            if (!axis.reversed) {
                // Index i + 1 holds the lower tick of each pair. On an axis that is not reversed,
                // positions are measured up from the bottom or right from the left edge.
                for (int i = axis.logTicks.size() - 2; i >= 0; i--) {
                    double lower = axis.toLogPosition(ValueParser.toDouble(axis.logTicks.get(i + 1)));
                    double upper = axis.toLogPosition(ValueParser.toDouble(axis.logTicks.get(i)));
                    double step = upper / axis.minorTickCount;
                    // Ticks run from one step up to half a step short of the upper tick, so no
                    // minor line lands on a major one. For example, with upper 100 and
                    // minorTickCount 10, the step is 10 and the ticks are 10 to 90.
                    for (double tick = step; tick < upper - step * 0.5; tick += step) {
                        // Ticks within 0.4 of a step above the lower tick are skipped. With lower
                        // 10 and step 10, only ticks above 14 are drawn, which gives 20 to 90.
                        if (tick > step * 0.4 + lower) {
                            double position = (axis.scaleValue(tick) - axis.getScaledMin()) * extent / (axis.getScaledMax() - axis.getScaledMin());
                            // Orientation here comes from flipped and isTransposed, not from
                            // alongWidth.
                            if (!flipped && !axis.isTransposed()) {
                                float y = (float) (rect.getBottom() - position);
                                axis.minorGridLine.drawLine(rect.left, y, rect.getRight(), y);
                            } else {
                                float x = (float) (rect.left + position);
                                axis.minorGridLine.drawLine(x, rect.top, x, rect.getBottom());
                            }
                        }
                    }
                }
            } else {
                // On a reversed axis, positions are measured down from the top or left from the
                // right edge.
                for (int i = 0; i < axis.logTicks.size() - 1; i++) {
                    double lower = axis.toLogPosition(ValueParser.toDouble(axis.logTicks.get(i + 1)));
                    double upper = axis.toLogPosition(ValueParser.toDouble(axis.logTicks.get(i)));
                    double step = upper / axis.minorTickCount;
                    for (double tick = step; tick < upper - step * 0.5; tick += step) {
                        if (tick > step * 0.4 + lower) {
                            double position = (axis.scaleValue(tick) - axis.getScaledMin()) * extent / (axis.getScaledMax() - axis.getScaledMin());
                            if (!flipped && !axis.isTransposed()) {
                                float y = (float) (rect.top + position);
                                axis.minorGridLine.drawLine(rect.left, y, rect.getRight(), y);
                            } else {
                                float x = (float) (rect.getRight() - position);
                                axis.minorGridLine.drawLine(x, rect.top, x, rect.getBottom());
                            }
                        }
                    }
                }
            }
        }
    }

    public static void drawTickMark(ChartContext context, Axis axis, boolean flipped, float x, float y) {
        Axis crossAxis = getCrossAxis(axis);
        boolean drawAfter;
        boolean drawBefore;
        // Type 0 draws on both sides of the point. Types 1 and 3 draw on one side, picked by
        // comparing flipped with the cross axis's reversedOrder. Any other type draws nothing.
        switch (axis.tickMarkType) {
            case 0:
                drawAfter = true;
                drawBefore = true;
                break;
            case 1:
                drawAfter = flipped == crossAxis.reversedOrder;
                drawBefore = !drawAfter;
                break;
            case 3:
                drawAfter = flipped != crossAxis.reversedOrder;
                drawBefore = !drawAfter;
                break;
            default:
                drawAfter = false;
                drawBefore = false;
                break;
        }
        if (drawAfter) {
            // The tick is always horizontal: after extends tickLength to the right of x, and
            // before extends it to the left.
            axis.tickLine.drawLine(x, y, axis.tickLength + x, y);
        }
        if (drawBefore) {
            axis.tickLine.drawLine(x - axis.tickLength, y, x, y);
        }
    }

    public static int getLabelExtent(ChartElement element, boolean flipped) {
        return (int) ChartUtils.measureExtent(element, flipped);
    }

    /** Counts the leaf nodes below the given node; a node without children counts as one. */
    public static int countLeaves(Measure node) {
        // A node whose children list is null or has no entries counts as one leaf.
        if (node.getChildren() != null && ((ChildList) node.getChildren()).getCount() != 0) {
            int total = 0;
            for (int i = 0; i < ((ChildList) node.getChildren()).getCount(); i++) {
                total += countLeaves(node.getChildren().get(i));
            }
            return total;
        }
        return 1;
    }
}
