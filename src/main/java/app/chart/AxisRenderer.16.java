package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.MathUtil;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.support.util.ListValues;
import java.util.ArrayList;

/**
 * Static helpers that place value-axis labels and draw tick marks, axis lines and gridlines. Every
 * line goes through axis.majorTicks.
 */
public final class AxisRenderer {

    /**
     * Places one label per qualifying tick value along the axis line, then draws the major and
     * minor tick marks. In preview mode nothing is drawn.
     */
    public static void drawLabels(AbstractGraphicsContext context, Axis axis) throws Exception {
        if (axis.axisStyle.settings.isPreview()) {
            return;
        }
        ChartContext4 chart = axis.axisStyle;
        int chartType = chart.chartType;
        PlotArea2 plotArea = chart.plotArea;
        FloatPoint[] corners = ChartGeometry.getAxisEndpoints(chart);
        FloatPoint[] line = new FloatPoint[2];
        MathUtil2.initPoints(line);
        // labelPosition 2 uses corners 2 and 3 raised by the plot height; any other value uses
        // corners 0 and 1.
        if (axis.labelPosition == 2) {
            line[0].x = corners[2].x;
            FloatPoint first = line[0];
            float cornerY = corners[2].y;
            float height = plotArea.height;
            first.y = cornerY - height;
            line[1].x = corners[3].x;
            line[1].y = corners[3].y - height;
        } else {
            line[0].x = corners[0].x;
            line[0].y = corners[0].y;
            line[1].x = corners[1].x;
            line[1].y = corners[1].y;
        }
        // Set before any drawLine below, so every tick in this method is drawn against this
        // segment.
        axis.majorTicks.setBounds(line[0], line[1]);
        LabelStyle style = axis.scaleState;
        // The format comes from the first point of series 0. Without that point, the format is
        // empty and sourceLinked is false, so formatLabel is used.
        DataPoint3 firstPoint = chart.seriesList.getSeries(0).points.getPoint(0);
        String format;
        if (firstPoint != null) {
            format = firstPoint.numberFormat;
        } else {
            format = "";
        }
        boolean sourceLinked = style.sourceLinked && firstPoint != null;
        float lineY = line[0].y;
        int tickLength = axis.majorTickLength;
        float labelTop = lineY + tickLength;
        if (axis.labelPosition == 2) {
            labelTop = line[0].y - tickLength - axis.labelHeight;
        }
        float plotWidth = chart.plotArea.extent;
        double max = axis.rangeMax;
        ArrayList list = axis.tickValues;
        // On log axes, min, max and step are all taken to log space, so the offset below is linear
        // in log units. The label value is converted back with fromLog.
        if (axis.logScale) {
            max = axis.toLog(max);
        }
        double min;
        if (axis.logScale) {
            min = axis.toLog(axis.rangeMin);
        } else {
            min = axis.rangeMin;
        }
        double step;
        if (axis.logScale) {
            step = axis.toLog(axis.majorUnit);
        } else {
            step = axis.majorUnit;
        }
        for (int i = 0; i < axis.tickValues.size(); i++) {
            double value = (Double) axis.tickValues.get(i);
            double labelValue;
            if (axis.logScale) {
                labelValue = axis.fromLog(value);
            } else {
                labelValue = value;
            }
            // Only values spaced one major unit from their neighbour get a label
            int previous = i - 1;
            if (previous > 0) {
                if (ListValues.stepAt(list, previous, value) != step) {
                    continue;
                }
            } else {
                // Indices 0 and 1 compare with the following value instead, and a lone value is
                // always labelled.
                int next = i + 1;
                if (next < list.size() && ListValues.stepAt(list, next, value) != step) {
                    continue;
                }
            }
            // For example, min 0, max 100, extent 400 and value 25 give an offset of 100. A
            // reversed axis measures this back from line[1].
            float offset = (float) ((value - min) / (max - min) * chart.plotArea.extent);
            float centerX = !axis.reversed ? line[0].x + offset : line[1].x - offset;
            if (axis.labelVisibility != 3) {
                // "0%" overrides the point format. Display-unit scaling applies only to linear,
                // non-percent axes; for example, exponent -3 turns 25000 into 25.
                if (axis.percentLabels) {
                    format = "0%";
                } else if (!axis.logScale) {
                    labelValue *= Math.pow(10.0, axis.displayUnits.getExponent());
                }
                Color2 fontColor = style.getFontColor();
                String text;
                Color2 textColor;
                // Source-linked text uses the point format and the workbook's 1904 date setting.
                // Otherwise formatLabel builds the text, and the style's numberFormat only picks
                // the colour.
                if (sourceLinked) {
                    text = TextFormatter2.formatValue(chart.workbook, labelValue, format, chart.date1904);
                    textColor = TextFormatter2.colorFor(labelValue, format, fontColor);
                } else {
                    text = formatLabel(axis, labelValue);
                    textColor = TextFormatter2.colorFor(labelValue, style.numberFormat, fontColor);
                }
                float width = axis.labelWidth;
                float height = axis.labelHeight;
                // The label box is centred on the tick. For example, centerX 150 and width 40 give
                // left 130.
                int left = Math.round(centerX - width / 2.0F);
                int top = Math.round(labelTop);
                int roundedWidth = Math.round(width);
                int roundedHeight = Math.round(height);
                placeLabels(context, new IntRectangle(left, top, roundedWidth, roundedHeight), text, style.getRotation(), style.getFont(), textColor, 1, 9);
            }
        }
        ChartContext4 tickChart = axis.axisStyle;
        PlotArea2 tickArea = tickChart.plotArea;
        // Ticks are drawn only if at least one of the major or minor kinds is not 2 and majorTicks
        // is visible.
        if ((axis.tickMajor != 2 || axis.tickMinor != 2) && axis.majorTicks.isVisible()) {
            FloatPoint[] ends = ChartGeometry.getAxisEndpoints(tickChart);
            int majorType = axis.tickMajor;
            boolean majorUp;
            boolean majorDown;
            // Type 0 draws on both sides, 1 only up, 3 only down, and any other type draws
            // nothing.
            if (majorType != 0) {
                if (majorType != 1) {
                    majorUp = false;
                    majorDown = majorType == 3;
                } else {
                    majorUp = true;
                    majorDown = false;
                }
            } else {
                majorUp = true;
                majorDown = true;
            }
            FloatPoint start;
            FloatPoint end;
            if (!axis.reversed) {
                start = ends[0];
                end = ends[1];
            } else {
                start = ends[1];
                end = ends[0];
            }
            float endX = end.x;
            float majorX = start.x;
            // Pixels per data unit; this is negative when end.x < start.x. For example, start 100,
            // end 500 and range 0..200 give 2, so a majorUnit of 50 steps 100 px.
            float scale = (float) ((endX - majorX) / (axis.rangeMax - axis.rangeMin));
            float majorY = start.y;
            // This loop ends only through the return inside the minor loop, so once this branch
            // runs, nothing after it in the method executes. With a scale or majorUnit of 0,
            // majorX never moves.
            while (true) {
                // Once past the axis end, draw the minor ticks and stop
                if (!(start.x <= majorX && majorX <= end.x) && !(start.x >= majorX && majorX >= end.x)) {
                    double majorPosition = majorX;
                    // A position just past the end that still rounds to an endpoint counts as on
                    // the axis, so float drift does not drop the last major tick.
                    if (MathUtil.roundCoordinate(majorPosition) != MathUtil.roundCoordinate(start.x)
                            && MathUtil.roundCoordinate(majorPosition) != MathUtil.roundCoordinate(end.x)) {
                        int minorType = axis.tickMinor;
                        boolean minorUp;
                        boolean minorDown;
                        if (minorType != 0) {
                            if (minorType != 1) {
                                if (minorType == 3) {
                                    minorUp = false;
                                    minorDown = true;
                                } else {
                                    minorUp = false;
                                    minorDown = false;
                                }
                            } else {
                                minorUp = true;
                                minorDown = false;
                            }
                        } else {
                            minorUp = true;
                            minorDown = true;
                        }
                        float minorX = start.x;
                        float minorY = start.y;
                        // The minor pass restarts at start.x and leaves only through the return
                        // below, using the same endpoint-rounding tolerance as the major pass.
                        while (true) {
                            if (!(start.x <= minorX && minorX <= end.x) && !(start.x >= minorX && minorX >= end.x)) {
                                double minorPosition = minorX;
                                if (MathUtil.roundCoordinate(minorPosition) != MathUtil.roundCoordinate(start.x)
                                        && MathUtil.roundCoordinate(minorPosition) != MathUtil.roundCoordinate(end.x)) {
                                    return;
                                }
                            }
                            if (minorUp) {
                                axis.majorTicks.drawLine(minorX, minorY - axis.minorTickLength, minorX, minorY);
                            }
                            if (minorDown) {
                                axis.majorTicks.drawLine(minorX, minorY, minorX, axis.minorTickLength + minorY);
                            }
                            minorX += (float) axis.minorUnit * scale;
                        }
                    }
                }
                if (majorUp) {
                    axis.majorTicks.drawLine(majorX, majorY - axis.majorTickLength, majorX, majorY);
                }
                if (majorDown) {
                    axis.majorTicks.drawLine(majorX, majorY, majorX, axis.majorTickLength + majorY);
                }
                majorX += (float) axis.majorUnit * scale;
            }
        }
    }

    /**
     * Records how far the first and last labels stick out past the axis ends. With hidden labels
     * or no tick values, the existing overhangs are left unchanged.
     */
    public static void measureLabels(AbstractGraphicsContext context, Axis axis, SeriesItem series, boolean horizontal) {
        if (axis.labelVisibility != 3 && axis.tickValues.size() != 0) {
            DataPoint3 firstPoint = series.points.getPoint(0);
            LabelStyle style = axis.scaleState;
            String format = firstPoint != null ? firstPoint.numberFormat : "";
            boolean sourceLinked = style.sourceLinked && firstPoint != null;
            // Tick values are rounded to the decimal count of the major unit (its log on log
            // axes), so float noise does not widen the measured text. Rounding is skipped at 15 or
            // more places.
            int decimals = MathUtil2.decimalPlaces(axis.logScale ? axis.toLog(axis.majorUnit) : axis.majorUnit);
            int lowOverhang = 0;
            int highOverhang = 0;
            for (int i = 0; i < axis.tickValues.size(); i++) {
                if (i == 0 || i == axis.tickValues.size() - 1) {
                    double value = ByteUtil.asDouble(axis.tickValues.get(i));
                    if (decimals < 15) {
                        value = MathUtil2.round(value, decimals);
                    }
                    ChartContext4 chart = axis.axisStyle;
                    if (axis.logScale) {
                        value = axis.fromLog(value);
                    }
                    String labelFormat;
                    if (axis.percentLabels) {
                        labelFormat = "0%";
                    } else {
                        if (!axis.logScale) {
                            value *= Math.pow(10.0, axis.displayUnits.getExponent());
                        }
                        labelFormat = format;
                    }
                    String text = sourceLinked ? TextFormatter2.formatValue(axis.axisStyle.workbook, value, labelFormat, chart.date1904) : formatLabel(axis, value);
                    IntDimension size = TextMeasurer.measureWrappedTextRotated(axis.axisStyle.textRenderer, text, style.getRotation(), style.getFont(), axis.axisStyle.settings.metrics.getScale(), 1, 1, style.isVerticalText());
                    // With one tick value, both branches apply to the same label. Horizontally,
                    // the first label's half width goes to the high side and the last label's to
                    // the low side. Vertically, half heights go the other way. A reversed axis
                    // swaps both afterwards.
                    if (i == 0) {
                        if (horizontal) {
                            highOverhang = size.width / 2;
                        } else {
                            lowOverhang = size.height / 2;
                        }
                    }
                    if (i == axis.tickValues.size() - 1) {
                        if (horizontal) {
                            lowOverhang = size.width / 2;
                        } else {
                            highOverhang = size.height / 2;
                        }
                    }
                }
            }
            if (axis.reversed) {
                int swap = highOverhang;
                highOverhang = lowOverhang;
                lowOverhang = swap;
            }
            axis.lowLabelOverhang = lowOverhang;
            axis.highLabelOverhang = highOverhang;
        }
    }

    /**
     * Type 0 draws on both sides. Types 1 and 3 pick one side from the orientation and the label
     * axis side, and any other type draws nothing.
     */
    public static void drawMinorTickMark(AbstractGraphicsContext context, Axis axis, boolean horizontal, float x, float y) {
        Axis labelAxis = pickLabelStyle(axis);
        int type = axis.tickMinor;
        boolean drawBefore = false;
        boolean drawAfter = false;
        if (type == 0) {
            drawBefore = true;
            drawAfter = true;
        } else if (type == 1) {
            if (!labelAxis.onOppositeSide) {
                drawBefore = !horizontal;
                drawAfter = horizontal;
            } else {
                drawBefore = horizontal;
                drawAfter = !horizontal;
            }
        } else if (type == 3) {
            if (!labelAxis.onOppositeSide) {
                drawBefore = horizontal;
                drawAfter = !horizontal;
            } else {
                drawBefore = !horizontal;
                drawAfter = horizontal;
            }
        }
        if (drawBefore) {
            axis.majorTicks.drawLine(x, y - axis.minorTickLength, x, y);
        }
        if (drawAfter) {
            axis.majorTicks.drawLine(x, y, x, axis.minorTickLength + y);
        }
    }

    /**
     * Draws minor ticks at multiples of upper/base between base^lowerExponent and
     * base^upperExponent. For base 10 and exponents 1 and 2, lower is 10, upper 100 and step 10.
     * The test value > 14 skips 10, where the major tick sits, and value < 95 stops at 90, so
     * 20..90 are drawn. The half-step margins absorb drift in the summed value.
     */
    public static void drawLogMinorTicks(AbstractGraphicsContext context, Axis axis, boolean horizontal, float y, float start, float end, double upperExponent, double lowerExponent) {
        if (axis.tickMinor == 2) {
            return;
        }
        Axis labelAxis = pickLabelStyle(axis);
        int type = axis.tickMinor;
        boolean drawBefore = false;
        boolean drawAfter = false;
        if (type == 0) {
            drawBefore = true;
            drawAfter = true;
        } else if (type == 1) {
            if (!labelAxis.onOppositeSide) {
                drawBefore = !horizontal;
                drawAfter = horizontal;
            } else {
                drawBefore = horizontal;
                drawAfter = !horizontal;
            }
        } else if (type == 3) {
            if (!labelAxis.onOppositeSide) {
                drawBefore = horizontal;
                drawAfter = !horizontal;
            } else {
                drawBefore = !horizontal;
                drawAfter = horizontal;
            }
        }
        double lower = Math.pow(axis.logBase, lowerExponent);
        double upper = Math.pow(axis.logBase, upperExponent);
        double step = upper / axis.logBase;
        if (!axis.reversed) {
            for (double value = step; value < upper - step * 0.5; value += step) {
                if (value > step * 0.4 + lower) {
                    // The log value is mapped linearly between start and end; the reversed branch
                    // measures back from end.
                    float x = (float) (start + (axis.toLog(value) - axis.scaledMin()) * (end - start) / (axis.scaledMax() - axis.scaledMin()));
                    if (drawBefore) {
                        axis.majorTicks.drawLine(x, y, x, y - axis.minorTickLength);
                    }
                    if (drawAfter) {
                        axis.majorTicks.drawLine(x, y, x, axis.minorTickLength + y);
                    }
                }
            }
        } else {
            for (double value = step; value < upper - step * 0.5; value += step) {
                if (value > step * 0.4 + lower) {
                    float x = (float) (end - (axis.toLog(value) - axis.scaledMin()) * (end - start) / (axis.scaledMax() - axis.scaledMin()));
                    if (drawBefore) {
                        axis.majorTicks.drawLine(x, y, x, y - axis.minorTickLength);
                    }
                    if (drawAfter) {
                        axis.majorTicks.drawLine(x, y, x, axis.minorTickLength + y);
                    }
                }
            }
        }
    }

    /**
     * drawMode 2 positions marks by counting base units between dates. Otherwise, tickCount marks
     * are spaced evenly. Empty bounds draw nothing.
     */
    public static void drawVerticalAxis(AbstractGraphicsContext context, Axis axis, boolean horizontal, float x, IntRectangle bounds, int tickCount) {
        if (MathUtil2.isEmpty(bounds)) {
            return;
        }
        if (axis.drawMode == 2) {
            ArrayList list = axis.tickValues;
            ChartContext4 chart = axis.axisStyle;
            axis.majorTicks.drawLine(x, bounds.y, x, bounds.bottom());
            int max = (int) axis.rangeMax;
            int current = (int) axis.rangeMin;
            int baseUnit = axis.scaleFactor;
            int unitCount;
            // With marks on categories and no bars, the span is the units from min to max, at
            // least 1. Otherwise one extra slot is added; for example, days 1..10 give 9 or 10
            // units.
            if (!chart.layout.betweenTicks && !chart.barChart) {
                unitCount = unitsBetween2(baseUnit, max, current, axis.axisStyle.date1904);
                if (unitCount == 0) {
                    unitCount = 1;
                }
            } else {
                unitCount = unitsBetween2(baseUnit, max, current, axis.axisStyle.date1904) + 1;
            }
            int height = bounds.height;
            // For example, a height of 300 over 10 units gives 30 px per unit. position
            // accumulates offsets rather than starting again from the edge.
            double unitLength = (double) height / unitCount;
            float position = axis.reversed ? bounds.y : bounds.y + height;
            for (int i = 0; i < list.size(); i++) {
                int value = ByteUtil.asInt(axis.tickValues.get(i));
                float offset = (float) (unitsBetween2(baseUnit, measureLabelWidth(axis.scaleFactor, axis.majorTimeUnit, (int) axis.majorUnit, value, axis.axisStyle.date1904), value, axis.axisStyle.date1904) * unitLength);
                if (axis.reversed) {
                    position += offset;
                } else {
                    position -= offset;
                }
                if (i == 0) {
                    drawBorderEdges(context, axis, horizontal, x, axis.reversed ? bounds.y : bounds.bottom());
                }
                // i % tickSkip throws ArithmeticException when tickSkip is 0. The 0.01 px slack
                // keeps marks that land on an edge.
                if (i % axis.tickSkip == 0) {
                    int top = bounds.y;
                    if (position + 0.01F >= top && position - 0.01F <= top + bounds.height) {
                        drawBorderEdges(context, axis, horizontal, x, position);
                    }
                }
            }
            float minorPosition = axis.reversed ? bounds.y : bounds.y + bounds.height;
            int nextMajor = measureLabelWidth(axis.scaleFactor, axis.majorTimeUnit, (int) axis.majorUnit, current, axis.axisStyle.date1904);
            // This loop leaves only through the return below, so with drawMode 2 the evenly spaced
            // category code after this block never runs.
            while (true) {
                int nextMinor = measureLabelWidth(axis.scaleFactor, axis.minorTimeUnit, (int) axis.minorUnit, current, axis.axisStyle.date1904);
                boolean drawMinor;
                // A minor step that lands on a major step gets no minor mark
                if (nextMinor == nextMajor) {
                    nextMajor = measureLabelWidth(axis.scaleFactor, axis.majorTimeUnit, (int) axis.majorUnit, nextMajor, axis.axisStyle.date1904);
                    drawMinor = false;
                } else {
                    drawMinor = true;
                }
                // This keeps nextMajor ahead of nextMinor, so a later coinciding step is still
                // caught by the equality test above.
                if (nextMinor >= nextMajor) {
                    nextMajor = measureLabelWidth(axis.scaleFactor, axis.majorTimeUnit, (int) axis.majorUnit, nextMajor, axis.axisStyle.date1904);
                }
                float offset = (float) (unitsBetween2(baseUnit, nextMinor, current, axis.axisStyle.date1904) * unitLength);
                if (axis.reversed) {
                    minorPosition += offset;
                } else {
                    minorPosition -= offset;
                }
                if (drawMinor) {
                    int top = bounds.y;
                    if (minorPosition >= top && minorPosition <= top + bounds.height) {
                        drawAxisLine(context, axis, horizontal, x, minorPosition);
                    }
                }
                int boundsTop = bounds.y;
                if (!(minorPosition >= boundsTop) || !(minorPosition <= boundsTop + bounds.height)) {
                    return;
                }
                current = nextMinor;
            }
        }
        axis.majorTicks.drawLine(x, bounds.y, x, bounds.bottom());
        ChartContext4 chart = axis.axisStyle;
        int divisions;
        // With marks on categories and no bars, n ticks span n-1 gaps (at least 1). For example, 5
        // ticks over 400 px give 100 px, or 80 px in the other case.
        if (!axis.crossBetween && !chart.barChart) {
            int reduced = tickCount - 1;
            divisions = reduced == 0 ? 1 : reduced;
        } else {
            divisions = tickCount;
        }
        double spacing = (double) bounds.height / divisions;
        int i = 0;
        // position is computed for slot i+1 before i advances. Each tickSkip-th boundary gets a
        // border mark plus a mark half a skip away.
        while (i < tickCount) {
            float position;
            if (axis.reversed) {
                position = (float) ((i + 1) * spacing + bounds.y);
            } else {
                position = (float) (bounds.y + bounds.height - (i + 1) * spacing);
            }
            if (i == 0) {
                float first = axis.reversed ? bounds.y : bounds.bottom();
                int top = bounds.y;
                if (first >= top && first <= top + bounds.height) {
                    drawBorderEdges(context, axis, horizontal, x, first);
                }
                float middle;
                if (!axis.reversed) {
                    middle = first + (float) (axis.tickSkip * spacing / 2.0);
                } else {
                    middle = first - (float) (axis.tickSkip * spacing / 2.0);
                }
                int middleTop = bounds.y;
                if (middle >= middleTop && middle <= middleTop + bounds.height) {
                    drawAxisLine(context, axis, horizontal, x, middle);
                }
            }
            i++;
            if (i % axis.tickSkip == 0) {
                int top = bounds.y;
                if (position >= top && position <= top + bounds.height) {
                    drawBorderEdges(context, axis, horizontal, x, position);
                }
                float middle;
                if (!axis.reversed) {
                    middle = position + (float) (axis.tickSkip * spacing / 2.0);
                } else {
                    middle = position - (float) (axis.tickSkip * spacing / 2.0);
                }
                int middleTop = bounds.y;
                if (middle >= middleTop && middle <= middleTop + bounds.height) {
                    drawAxisLine(context, axis, horizontal, x, middle);
                }
            }
        }
    }

    /**
     * True only for an enabled axis whose labels are not hidden, with orientation other than 1 or
     * 3, crossBetween set, zero rotation, and a series kind other than 12, 57, 59 or 60.
     */
    public static boolean isTickVisible2(Axis axis, SeriesItem series) {
        if (axis.enabled && axis.labelVisibility != 3) {
            int orientation = axis.orientation;
            if (orientation != 1 && orientation != 3) {
                int kind = series.chartKind;
                if (kind != 60 && kind != 12 && axis.crossBetween && axis.scaleState.getRotation() == 0) {
                    int currentKind = series.chartKind;
                    if (currentKind != 57 && currentKind != 59) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Draws the axis line, then one tick per value spaced one major unit from its neighbour, and
     * finally the gridlines.
     */
    public static void drawHorizontalAxis(AbstractGraphicsContext context, Axis axis, boolean horizontal, float y, IntRectangle bounds) {
        if (MathUtil2.isEmpty(bounds)) {
            return;
        }
        axis.majorTicks.drawLine(bounds.x, y, bounds.right(), y);
        if (!axis.reversed) {
            for (int i = 0; i < axis.tickValues.size(); i++) {
                double value = (Double) axis.tickValues.get(i);
                int previous = i - 1;
                if (previous > 0) {
                    int decimals = MathUtil2.maxDecimals(value, (Double) axis.tickValues.get(previous));
                    // The exact != test compares against majorUnit rounded to the pair's decimal
                    // count, so both sides carry the same precision.
                    if (Math.abs(MathUtil2.subtract(value, ((Double) axis.tickValues.get(previous)).doubleValue())) != MathUtil2.round(axis.majorUnit, decimals)) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < axis.tickValues.size()) {
                        int decimals = MathUtil2.maxDecimals(value, (Double) axis.tickValues.get(next));
                        if (Math.abs(MathUtil2.subtract(value, ((Double) axis.tickValues.get(next)).doubleValue())) != MathUtil2.round(axis.majorUnit, decimals)) {
                            continue;
                        }
                    }
                }
                double left = bounds.x;
                double min = axis.rangeMin;
                // For example, min 0, max 50, width 200, left 10 and value 20 give x = 90.
                drawTickMark(context, axis, horizontal, (float) ((value - min) / (axis.rangeMax - min) * bounds.width + left), y);
            }
        } else {
            int previous;
            // Values are walked from last to first and measured from rangeMax, so higher values
            // sit further left.
            for (int index = axis.tickValues.size() - 1; index >= 0; index = previous) {
                double value = (Double) axis.tickValues.get(index);
                previous = index - 1;
                if (previous > 0) {
                    int decimals = MathUtil2.maxDecimals(value, (Double) axis.tickValues.get(previous));
                    if (Math.abs(MathUtil2.subtract(value, ((Double) axis.tickValues.get(previous)).doubleValue())) != MathUtil2.round(axis.majorUnit, decimals)) {
                        continue;
                    }
                } else {
                    // index now points at the following value for the comparison. The loop update
                    // reads previous, so this increment does not change the iteration.
                    index++;
                    if (index < axis.tickValues.size()) {
                        int decimals = MathUtil2.maxDecimals(value, (Double) axis.tickValues.get(index));
                        if (Math.abs(MathUtil2.subtract(value, ((Double) axis.tickValues.get(index)).doubleValue())) != MathUtil2.round(axis.majorUnit, decimals)) {
                            continue;
                        }
                    }
                }
                double left = bounds.x;
                double max = axis.rangeMax;
                // For example, with the same numbers, (50 - 20) / 50 * 200 + 10 gives 130.
                drawTickMark(context, axis, horizontal, (float) ((max - value) / (max - axis.rangeMin) * bounds.width + left), y);
            }
        }
        drawGridLines(context, axis, horizontal, y, bounds.x, bounds.right());
    }
}
