package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.IntRectangle;
import app.office.chart.layout.model.text.format.number.TickFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Axis tick generation, axis range backup, label-area clamping and series colour styling.
 */
public final class AxisTicks {

    /** Upper bound for tick enumerations; beyond 10000 ticks the loop recomputes a coarser `step`. */
    private static final int MAX_TICKS = 10000;

    /**
     * Fills {@code ticks}: mode 1 steps down from {@code end}, mode 2 steps up from {@code start},
     * any other mode steps outward from zero in both directions.
     */
    public static void computeTicks(AxisModel axis, int rounding, double step, double start, double end, ArrayList<Double> ticks, double max, double min, boolean partialTickStart, boolean partialTickEnd, boolean allowEmpty) {
        Widget styleBag2 = axis.axisStyle;
        needsCategoryAxis(styleBag2);
        ByteUtil.apply(TickFormat.defaultFormat);
        // startScale ends as the largest of the three rounded values, since endScale is raised to
        // stepScale and startScale to endScale; with rounded end 2, start 1 and step 0, startScale
        // becomes 2. Every tick is rounded with this one scale.
        int endScale = MathUtil2.roundToInt(end);
        int startScale = MathUtil2.roundToInt(start);
        int stepScale = MathUtil2.roundToInt(step);
        if (endScale <= stepScale) {
            endScale = stepScale;
        }
        if (startScale <= endScale) {
            startScale = endScale;
        }
        ticks.clear();
        // tickVal holds Integer.MAX_VALUE as a double and is read only as a fallback when the list
        // is empty.
        double tickVal = 2147483647.0d;
        if (rounding == 1) {
            double tickValRounded = MathUtil2.roundToPlaces(end, startScale);
            double tickVal2 = end;
            // The loop runs while the rounded value is at or above start or one of the boundary
            // cases holds; the last case admits an extra value only while fewer than three ticks
            // exist.
            for (; tickValRounded >= start
                    || MathUtil2.maxValue(start, tickValRounded) < MathUtil2.roundToPlaces(step, startScale) && tickValRounded > 0.0d
                    || start == MathUtil2.roundToPlaces(step, startScale) && tickValRounded > 0.0d
                    || start == tickValRounded
                    || MathUtil2.maxValue(tickValRounded, end) == MathUtil2.roundToPlaces(step, startScale) && ticks.size() < 3;
                    tickValRounded = MathUtil2.roundToPlaces(tickVal2, startScale)) {
                double tickValue;
                // Unless lowerFixed, a value whose unrounded form is below lowerLimit is replaced
                // by lowerLimit.
                if (!axis.lowerFixed && tickVal2 < axis.lowerLimit) {
                    tickValue = axis.lowerLimit;
                } else {
                    tickValue = tickValRounded;
                }
                ticks.add(tickValue);
                ticks.size();
                // The next value is recomputed from end and the tick count instead of subtracting
                // step repeatedly, so rounding error does not accumulate; with end 10 and step
                // 2.5, after three ticks the next value is 10 - 3 * 2.5 = 2.5.
                tickVal2 = end - (ticks.size() * step);
                // Past MAX_TICKS the step is coarsened through roundToNiceStep and the enumeration
                // restarts from end with an empty list. The new step is stored on the axis unless
                // stepFixed, and the axis minimum becomes a fifth of rangeSpan unless spanFixed; a
                // span of 100 gives 20.
                if (ticks.size() > MAX_TICKS) {
                    // A one-element array carries step in and out of roundToNiceStep, since the
                    // callee cannot change a double argument.
                    double[] arr = {step};
                    roundToNiceStep(arr);
                    step = arr[0];
                    if (!axis.stepFixed) {
                        axis.setTickInterval(step);
                    }
                    if (!axis.spanFixed) {
                        axis.setMinimumValue(axis.rangeSpan / 5.0d);
                    }
                    ticks.clear();
                    tickVal2 = end;
                }
            }
            if (partialTickEnd) {
                // With no ticks, the Integer.MAX_VALUE value in tickVal is used as the last tick.
                double axisMaxLabel = ticks.size() > 0 ? ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() : tickVal;
                if (MathUtil2.maxValue(min, axisMaxLabel) > step && axisMaxLabel != 0.0d) {
                    // Drops the last tick when the distance from end to min, relative to the
                    // distance from end to one step past the last tick, is at or below the fixed
                    // threshold. A zero denominator yields infinity or NaN rather than an
                    // exception; NaN fails the comparison, so no tick is removed then.
                    if ((min - end) / ((axisMaxLabel + step) - end) <= 0.9523809523809523d) {
                        Calculations.removeFromEnd(ticks, 1);
                    }
                } else if ((min - end) / (axisMaxLabel - end) > 0.9523809523809523d && axisMaxLabel != 0.0d) {
                    ticks.add(Double.valueOf(MathUtil2.roundToPlaces(axisMaxLabel - step, startScale)));
                    ticks.size();
                }
            }
        } else if (rounding == 2) {
            double tickValAscending = MathUtil2.roundToPlaces(start, startScale);
            // A step of zero or less never enters the loop, leaving the list empty before the
            // partial-tick adjustment.
            while (step > 0.0d) {
                // The loop leaves only when the value is past end and not below end + step and
                // none of the boundary cases holds; a value equal to end + step is still admitted
                // while fewer than three ticks exist.
                if (!(tickValAscending <= end)) {
                    double upperBound = end + step;
                    if (!(tickValAscending < upperBound) && (tickValAscending != step || !(end > 0.0d)) && tickValAscending != end && (tickValAscending != upperBound || ticks.size() >= 3)) {
                        break;
                    }
                }
                double tickValue;
                // Unless upperFixed, a value above upperLimit is replaced by upperLimit.
                if (!axis.upperFixed && tickValAscending > axis.upperLimit) {
                    tickValue = axis.upperLimit;
                } else {
                    tickValue = tickValAscending;
                }
                ticks.add(tickValue);
                ticks.size();
                // Same index-based recomputation, upward from start: with start 0 and step 0.1,
                // after ten ticks the next value is 10 * 0.1 = 1.0, one multiplication rather than
                // ten additions.
                double nextTick = ticks.size() * step + start;
                if (ticks.size() > MAX_TICKS) {
                    double[] arr2 = {step};
                    roundToNiceStep(arr2);
                    step = arr2[0];
                    if (!axis.stepFixed) {
                        axis.setTickInterval(step);
                    }
                    if (!axis.spanFixed) {
                        axis.setMinimumValue(axis.rangeSpan / 5.0d);
                    }
                    ticks.clear();
                    nextTick = start;
                }
                tickValAscending = MathUtil2.roundToPlaces(nextTick, startScale);
            }
            if (partialTickStart) {
                // With no ticks, Integer.MIN_VALUE as a double is used as the last tick.
                double axisMinLabel = ticks.size() > 0 ? ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() : -2.147483648E9d;
                if (MathUtil2.maxValue(axisMinLabel, max) > step && axisMinLabel != 0.0d) {
                    if ((max - start) / ((axisMinLabel - step) - start) <= 0.9523809523809523d) {
                        Calculations.removeFromEnd(ticks, 1);
                    }
                } else if ((max - start) / (axisMinLabel - start) > 0.9523809523809523d && axisMinLabel != 0.0d) {
                    double firstTick = ticks.size() > 0 ? ((Double) ticks.get(0)).doubleValue() : tickVal;
                    // The extra tick is not added when partialTickEnd is also set, the first tick
                    // is non-zero and fewer than three ticks exist.
                    if (!(partialTickEnd && firstTick != 0.0d && ticks.size() < 3)) {
                        ticks.add(Double.valueOf(MathUtil2.roundToPlaces(axisMinLabel + step, startScale)));
                        ticks.size();
                    }
                }
            }
            // Ticks were collected upward from start; reversing leaves the list descending like
            // mode 1, and the final trims below treat index 0 as the top tick.
            Collections.reverse(ticks);
        } else {
            do {
                // The list is empty on the first pass, so this coarsening only runs when a
                // previous pass ended with more than MAX_TICKS ticks; the step and axis are
                // updated and the whole build restarts.
                if (ticks.size() > MAX_TICKS) {
                    double[] arr3 = {step};
                    roundToNiceStep(arr3);
                    step = arr3[0];
                    if (!axis.stepFixed) {
                        axis.setTickInterval(step);
                    }
                    if (!axis.spanFixed) {
                        axis.setMinimumValue(axis.rangeSpan / 5.0d);
                    }
                    ticks.clear();
                }
                double tickValRounded3;
                // Positive half, starting at zero; as in the other modes, the last condition
                // admits an extra value only while fewer than three ticks exist.
                for (double tickValAscending2 = 0.0d; tickValAscending2 <= end
                        || MathUtil2.maxValue(tickValAscending2, end) < step
                        || tickValAscending2 == step && end > 0.0d
                        || tickValAscending2 == end
                        || MathUtil2.maxValue(tickValAscending2, end) == step && ticks.size() < 3;
                        tickValAscending2 = tickValRounded3 + step) {
                    tickValRounded3 = MathUtil2.roundToPlaces(tickValAscending2, startScale);
                    double tickValue;
                    if (!axis.upperFixed && tickValRounded3 > axis.upperLimit) {
                        tickValue = axis.upperLimit;
                    } else {
                        tickValue = tickValRounded3;
                    }
                    ticks.add(tickValue);
                    ticks.size();
                    // Here only the local step is coarsened; the axis interval and minimum are
                    // left as they are, and the loop continues from start + step with an empty
                    // list.
                    if (ticks.size() > MAX_TICKS) {
                        double[] arr4 = {step};
                        roundToNiceStep(arr4);
                        step = arr4[0];
                        ticks.clear();
                        tickValRounded3 = start;
                    }
                }
                if (partialTickStart) {
                    double axisMinValue = ticks.size() > 0 ? ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() : -2.147483648E9d;
                    if (axisMinValue - max > step) {
                        if ((max - min) / ((axisMinValue - step) - min) <= 0.9523809523809523d) {
                            Calculations.removeFromEnd(ticks, 1);
                        }
                    } else if ((max - min) / (axisMinValue - min) > 0.9523809523809523d) {
                        ticks.add(Double.valueOf(MathUtil2.roundToPlaces(axisMinValue + step, startScale)));
                        ticks.size();
                    }
                }
                // Reversing turns the ascending positive ticks into descending order, so the
                // negative ticks appended next continue one descending list, the same order modes
                // 1 and 2 produce.
                Collections.reverse(ticks);
                double tickValRounded4;
                // The negative half starts at -step, not zero, because zero was already added by
                // the ascending loop; starting at zero would list it twice.
                for (double tickValDescending = 0.0d - step; tickValDescending >= start
                        || MathUtil2.maxValue(start, tickValDescending) < step
                        || start == step && tickValDescending > 0.0d
                        || start == tickValDescending
                        || MathUtil2.maxValue(start, tickValDescending) == step && ticks.size() < 3;
                        tickValDescending = tickValRounded4 - step) {
                    tickValRounded4 = MathUtil2.roundToPlaces(tickValDescending, startScale);
                    double tickValue;
                    if (!axis.lowerFixed && tickValRounded4 < axis.lowerLimit) {
                        tickValue = axis.lowerLimit;
                    } else {
                        tickValue = tickValRounded4;
                    }
                    ticks.add(tickValue);
                    ticks.size();
                }
                if (partialTickEnd) {
                    double axisMaxValue = ticks.size() > 0 ? ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() : 2.147483647E9d;
                    if (min - axisMaxValue > step) {
                        if ((min - max) / ((axisMaxValue + step) - max) <= 0.9523809523809523d) {
                            Calculations.removeFromEnd(ticks, 1);
                        }
                    } else if ((min - max) / (axisMaxValue - max) > 0.9523809523809523d) {
                        ticks.add(Double.valueOf(MathUtil2.roundToPlaces(axisMaxValue - step, startScale)));
                        ticks.size();
                    }
                }
            } while (ticks.size() > MAX_TICKS);
        }
        // Final trims run only when allowEmpty or needsCategoryAxis holds and at least three ticks
        // exist, so at least two remain: the top tick is dropped if it lies at least one step
        // above a positive max, the bottom tick if it is at or below maxValue(min, step) for a
        // negative min. Both also need a non-zero tick and the matching partial flag.
        if (ticks.size() >= 2) {
            if ((allowEmpty || needsCategoryAxis(styleBag2)) && max > 0.0d && ((Double) ticks.get(0)).doubleValue() >= max + step && ((Double) ticks.get(0)).doubleValue() != 0.0d && partialTickStart && ticks.size() >= 3) {
                ticks.remove(0);
            }
            if ((allowEmpty || needsCategoryAxis(styleBag2)) && min < 0.0d && ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() <= MathUtil2.maxValue(min, step) && ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() != 0.0d && partialTickEnd && ticks.size() >= 3) {
                Calculations.removeFromEnd(ticks, 1);
            }
        }
    }

    public static void backupRange(AxisModel axis) {
        ArrayList<Double> extraLabels = axis.extraLabels;
        axis.minimum = axis.upperLimit;
        axis.maximum = axis.lowerLimit;
        axis.tickStep = axis.rangeSpan;
        axis.tickOffset = axis.baseTick;
    }

    /** Moves the label area next to {@code r} and keeps it inside the widget. */
    public static void updateScroll(AxisModel axis, IntRectangle r, boolean needHeight) throws Exception {
        // Width and height are read before anything moves, so the clamps below use the size the
        // area had on entry.
        int tmpLabelWidth = axis.gridLines.plotArea.bounds.getSize().width;
        int tmpLabelHeight = axis.gridLines.plotArea.bounds.getSize().height;
        Widget styleBag = axis.axisStyle;
        // For orientation 1 or 3 the meaning of needHeight is inverted; the true branch moves the
        // label area horizontally, the other vertically.
        if (axis.orientation == 1 || axis.orientation == 3 ? !needHeight : needHeight) {
            if (axis.reversed) {
                // Reversed places the area left of r, clamped at zero.
                axis.gridLines.plotArea.bounds.x = r.x - tmpLabelWidth;
                if (axis.gridLines.plotArea.bounds.x < 0) {
                    axis.gridLines.plotArea.bounds.x = 0;
                }
            } else {
                // Otherwise the area goes right of r, pulled back so its right edge stays within
                // the widget width.
                axis.gridLines.plotArea.bounds.x = r.getRight();
                if (axis.gridLines.plotArea.bounds.x > styleBag.getWidth() - tmpLabelWidth) {
                    axis.gridLines.plotArea.bounds.x = styleBag.getWidth() - tmpLabelWidth;
                }
            }
        } else if (axis.reversed) {
            // Reversed vertical placement puts the area below r, pulled up so it ends within the
            // widget height.
            axis.gridLines.plotArea.bounds.y = r.getBottom();
            if (axis.gridLines.plotArea.bounds.y > styleBag.getHeight() - tmpLabelHeight) {
                axis.gridLines.plotArea.bounds.y = styleBag.getHeight() - tmpLabelHeight;
            }
        } else {
            // Otherwise the area goes above r, clamped at zero.
            axis.gridLines.plotArea.bounds.y = r.y - tmpLabelHeight;
            if (axis.gridLines.plotArea.bounds.y < 0) {
                axis.gridLines.plotArea.bounds.y = 0;
            }
        }
        // Both coordinates are clamped again whichever branch ran, covering the axis that was not
        // moved.
        if (axis.gridLines.plotArea.bounds.x < 0) {
            axis.gridLines.plotArea.bounds.x = 0;
        } else if (axis.gridLines.plotArea.bounds.getRight() > styleBag.getWidth()) {
            axis.gridLines.plotArea.setWidth(styleBag.getWidth() - axis.gridLines.plotArea.bounds.width);
        }
        if (axis.gridLines.plotArea.bounds.y < 0) {
            axis.gridLines.plotArea.bounds.y = 0;
        } else if (axis.gridLines.plotArea.bounds.getBottom() > styleBag.getHeight()) {
            // If the area is taller than the widget, y becomes negative here and is not clamped
            // again.
            axis.gridLines.plotArea.bounds.y = styleBag.getHeight() - axis.gridLines.plotArea.bounds.height;
        }
    }

    /**
     * Applies theme colours to categories, their points and, for some chart types, extra
     * colouring. With autoStyle set, styleCells does the work and nothing below runs.
     */
    public static void applyCellStyles(Widget styleBag) throws Exception {
        if (styleBag.autoStyle) {
            styleCells(styleBag);
            return;
        }

        ItemCollection5 categories = styleBag.itemList;
        int categoryCount = categories.getCount();
        int paletteSize = categories.getPaletteSize();

        // The palette has paletteSize entries and is indexed by category.index, so every such
        // index must be below paletteSize.
        Color2[] pointColors = styleBag.layout.theme.colorsFor(styleBag.layer, paletteSize);
        Color2 lt1Color = styleBag.layout.theme.getNamedColor("lt1");
        Color2 dk1Color = styleBag.layout.theme.getNamedColor("dk1");

        for (int ci2 = 0; ci2 < categoryCount; ci2++) {
            ElementNode category = categories.getItemAt(ci2);
            int cellIndex = category.index;

            // Categories of kind 77 skip this per-category styling but still take part in the
            // type-specific passes below.
            if (category.kind != 77) {
                Color2 paletteColor = pointColors[cellIndex];
                Color2 resolvedColor = pointColors[cellIndex];
                category.fill.applyFill(paletteColor);
                if (category.usesPrimaryColor()) {
                    category.style.applyColor(resolvedColor);
                    // Style index by layer: up to 8 gives 3, 25–32 gives 7, 9–24 and 33–48 give 5;
                    // layers above 48 keep their index. The 24–48 test only sees 33–48, since
                    // 25–32 matched earlier.
                    if (styleBag.layer <= 8) {
                        setStyleIndex(category.style, 3);
                    } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                        setStyleIndex(category.style, 7);
                    } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                        setStyleIndex(category.style, 5);
                    } else if (styleBag.layer <= 24) {
                        setStyleIndex(category.style, 5);
                    }
                } else {
                    // For non-primary colouring only layers 9–16, 33, 34 and 35–40 set a colour;
                    // every other layer leaves the style as it is.
                    if (styleBag.layer >= 9 && styleBag.layer <= 16) {
                        category.style.applyColor(Color2.withAlpha(255, balanceRgb(lt1Color)));
                        setStyleIndex(category.style, 1);
                    } else if (styleBag.layer == 33) {
                        Color2 adjusted = styleBag.layout.theme.adjustBrightness(dk1Color, 0.925d);
                        category.style.applyColor(Color2.withAlpha(255, adjusted));
                        setStyleIndex(category.style, 1);
                    } else if (styleBag.layer == 34) {
                        Color2 blend = styleBag.layout.theme.blendColor(pointColors[cellIndex], 0.5d);
                        category.style.applyColor(Color2.withAlpha(255, blend));
                        setStyleIndex(category.style, 1);
                    }
                    if (styleBag.layer >= 35 && styleBag.layer <= 40) {
                        // The accent number is layer - 34, so layer 35 gives 1 and layer 40 gives
                        // 6.
                        Color2 accentResolved = CellsCalculations.lookupConcatKey("accent", styleBag.layer - 34, styleBag.layout.theme);
                        Color2 accentBlend = styleBag.layout.theme.blendColor(accentResolved, 0.5d);
                        category.style.applyColor(Color2.withAlpha(255, accentBlend));
                        setStyleIndex(category.style, 1);
                    }
                }

                if (category.usesPrimaryColor()) {
                    category.text.lineFormat.applyColor(pointColors[cellIndex]);
                    // Line widths follow the same layer bands: up to 8 gives 7 points, 25–32 gives
                    // 13, 9–24 and 33–48 give 9.
                    if (styleBag.layer <= 8) {
                        category.text.setLineWidthInPoints(7);
                    } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                        category.text.setLineWidthInPoints(13);
                    } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                        category.text.setLineWidthInPoints(9);
                    } else if (styleBag.layer <= 24) {
                        category.text.setLineWidthInPoints(9);
                    }
                    int labelSpan = ChartLabelLayout.spanForIndex(category, cellIndex);
                    category.text.initShapeType(labelSpan);
                    int shapeType = category.text.getShapeType();
                    // Shape types 5, 6 and 8 get a new default Color2 fill instead of the palette
                    // colour.
                    if (shapeType == 5 || shapeType == 6 || shapeType == 8) {
                        category.text.fillFormat.applyFill(new Color2());
                    } else {
                        category.text.fillFormat.applyFill(pointColors[cellIndex]);
                    }
                }

                DataSet pointNode = category.points;
                int numPoints = pointNode.getCount();
                // A second palette sized by the point count, indexed by point position rather than
                // by category index.
                Color2[] pointPaletteColors = styleBag.layout.theme.colorsFor(styleBag.layer, numPoints);

                boolean isSinglePieType = (category.kind == 44
                        || category.kind == 45
                        || category.kind == 48
                        || category.kind == 49
                        || category.kind == 47
                        || category.kind == 46
                        || category.kind == 35
                        || category.kind == 36);
                int pointCount = pointNode.getCount();

                for (int pi = 0; pi < pointCount; pi++) {
                    SeriesPoint point = pointNode.getPoint(pi);
                    if (point != null) {
                        // Points get their own palette colours only for a selected category that
                        // is either one of the kinds listed above or the only category; otherwise
                        // every point reuses the category's colour.
                        if (isSinglePieType && category.selected || !isSinglePieType && category.selected && categoryCount == 1) {
                            Color2 pointPaletteColor = pointPaletteColors[pi];
                            Color2 pointResolvedColor = pointPaletteColors[pi];
                            point.ensureCache().applyFill(pointPaletteColor);
                            if (category.usesPrimaryColor()) {
                                point.initStyle();
                                point.style.applyColor(pointResolvedColor);
                                if (styleBag.layer <= 8) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 3);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 7);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 5);
                                } else if (styleBag.layer <= 24) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 5);
                                }
                            } else {
                                if (styleBag.layer >= 9 && styleBag.layer <= 16) {
                                    point.initStyle();
                                    point.style.applyColor(Color2.withAlpha(255, balanceRgb(lt1Color)));
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                } else if (styleBag.layer == 33) {
                                    Color2 adjusted2 = Color2.withAlpha(255, styleBag.layout.theme.adjustBrightness(dk1Color, 0.925d));
                                    point.initStyle();
                                    point.style.applyColor(adjusted2);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                } else if (styleBag.layer == 34) {
                                    point.initStyle();
                                    point.style.applyColor(pointResolvedColor);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                }
                                if (styleBag.layer >= 35 && styleBag.layer <= 40) {
                                    Color2 accentResolved2 = CellsCalculations.lookupConcatKey("accent", styleBag.layer - 34, styleBag.layout.theme);
                                    Color2 accentBlend2 = Color2.withAlpha(255, styleBag.layout.theme.blendColor(accentResolved2, 0.5d));
                                    point.initStyle();
                                    point.style.applyColor(accentBlend2);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                }
                            }
                            if (category.usesPrimaryColor()) {
                                point.initTickStyle();
                                point.tickStyle.lineFormat.applyColor(pointResolvedColor);
                                if (styleBag.layer <= 8) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(7);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(13);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(9);
                                } else if (styleBag.layer <= 24) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(9);
                                }
                                point.initTickStyle();
                                // Per-point colouring takes the span from the point index; the
                                // shared branch below uses the category index, so there every
                                // point gets the same span.
                                point.tickStyle.initShapeType(ChartLabelLayout.spanForIndex(category, pi));
                                point.initTickStyle();
                                int pointShapeType = point.tickStyle.getShapeType();
                                if (pointShapeType == 5 || pointShapeType == 6 || pointShapeType == 8) {
                                    point.initTickStyle();
                                    point.tickStyle.fillFormat.applyFill(new Color2());
                                } else {
                                    point.initTickStyle();
                                    point.tickStyle.fillFormat.applyFill(pointResolvedColor);
                                }
                            }
                        } else {
                            point.ensureCache().applyFill(paletteColor);
                            if (category.usesPrimaryColor()) {
                                point.initStyle();
                                point.style.applyColor(resolvedColor);
                                if (styleBag.layer <= 8) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 3);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 7);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 5);
                                } else if (styleBag.layer <= 24) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 5);
                                }
                            } else {
                                if (styleBag.layer >= 9 && styleBag.layer <= 16) {
                                    point.initStyle();
                                    point.style.applyColor(Color2.withAlpha(255, balanceRgb(lt1Color)));
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                } else if (styleBag.layer == 33) {
                                    Color2 adjusted3 = styleBag.layout.theme.adjustBrightness(dk1Color, 0.925d);
                                    Color2 adjustedOpaque3 = Color2.withAlpha(255, adjusted3);
                                    point.initStyle();
                                    point.style.applyColor(adjustedOpaque3);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                } else if (styleBag.layer == 34) {
                                    Color2 blend3 = styleBag.layout.theme.blendColor(resolvedColor, 0.5d);
                                    Color2 blendOpaque3 = Color2.withAlpha(255, blend3);
                                    point.initStyle();
                                    point.style.applyColor(blendOpaque3);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                }
                                if (styleBag.layer >= 35 && styleBag.layer <= 40) {
                                    Color2 accentResolved3 = CellsCalculations.lookupConcatKey("accent", styleBag.layer - 34, styleBag.layout.theme);
                                    Color2 accentBlend3 = Color2.withAlpha(255, styleBag.layout.theme.blendColor(accentResolved3, 0.5d));
                                    point.initStyle();
                                    point.style.applyColor(accentBlend3);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                }
                            }
                            if (category.usesPrimaryColor()) {
                                point.initTickStyle();
                                point.tickStyle.lineFormat.applyColor(resolvedColor);
                                if (styleBag.layer <= 8) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(7);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(13);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(9);
                                } else if (styleBag.layer <= 24) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(9);
                                }
                                point.initTickStyle();
                                point.tickStyle.initShapeType(ChartLabelLayout.spanForIndex(category, cellIndex));
                                point.initTickStyle();
                                int pointShapeType = point.tickStyle.getShapeType();
                                if (pointShapeType == 5 || pointShapeType == 6 || pointShapeType == 8) {
                                    point.initTickStyle();
                                    point.tickStyle.fillFormat.applyFill(new Color2());
                                } else {
                                    point.initTickStyle();
                                    point.tickStyle.fillFormat.applyFill(resolvedColor);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Type 78 uses three colours from the layer palette, each replaced by the host entry with
        // id 0, 1 or 2 when that entry exists.
        if (styleBag.type == 78) {
            Color2[] waterfallColors = styleBag.layout.theme.colorsFor(styleBag.layer, 3);
            ItemList12 waterfallScale = styleBag.host.entries;
            if (waterfallScale != null) {
                SeriesEntry entry0 = waterfallScale.findById(0);
                if (entry0 != null) {
                    waterfallColors[0] = entry0.source.resolveColor(styleBag.host.scaleState.state.defaultColor);
                }
                SeriesEntry entry1 = styleBag.host.entries.findById(1);
                if (entry1 != null) {
                    waterfallColors[1] = entry1.source.resolveColor(styleBag.host.scaleState.state.defaultColor);
                }
                SeriesEntry entry2 = styleBag.host.entries.findById(2);
                if (entry2 != null) {
                    waterfallColors[2] = entry2.source.resolveColor(styleBag.host.scaleState.state.defaultColor);
                }
            }
            for (int wi = 0; wi < categoryCount; wi++) {
                DataSet wfPoints = categories.getItemAt(wi).points;
                int wfPointCount = wfPoints.getCount();
                for (int pi2 = 0; pi2 < wfPointCount; pi2++) {
                    SeriesPoint wfPoint = wfPoints.getPoint(pi2);
                    if (wfPoint != null) {
                        // Points with negative maxValue take colour 1, others colour 0; a locked
                        // point then takes colour 2, which wins because it is applied last.
                        if (wfPoint.maxValue < 0.0d) {
                            wfPoint.initStyle();
                            wfPoint.style.applyColor(waterfallColors[1]);
                            wfPoint.ensureCache().applyFill(waterfallColors[1]);
                        } else {
                            wfPoint.initStyle();
                            wfPoint.style.applyColor(waterfallColors[0]);
                            wfPoint.ensureCache().applyFill(waterfallColors[0]);
                        }
                        if (wfPoint.locked) {
                            wfPoint.initStyle();
                            wfPoint.style.applyColor(waterfallColors[2]);
                            wfPoint.ensureCache().applyFill(waterfallColors[2]);
                        }
                    }
                }
            }
        }

        // Only types 76 and 77 continue past here; type 75 first colours the borders of categories
        // with an indexed colour, where colorIndex must also be below paletteSize.
        if (styleBag.type != 77 && styleBag.type != 76) {
            if (styleBag.type == 75) {
                for (int si = 0; si < categoryCount; si++) {
                    ElementNode stockCat = categories.getItemAt(si);
                    if (stockCat.hasIndexedColor) {
                        Color2 stockColor = pointColors[stockCat.colorIndex];
                        stockCat.borderStyle.applyColor(stockColor);
                    }
                }
            }
            return;
        }
        // For types 76 and 77 every category and point line is set to the lt1 colour, while point
        // fills come from a palette sized by the point count.
        for (int ri = 0; ri < categoryCount; ri++) {
            ElementNode radarCategory = categories.getItemAt(ri);
            radarCategory.style.applyColor(lt1Color);
            DataSet radarPoints = radarCategory.points;
            int rpCount = radarPoints.getCount();
            Color2[] rpColors = styleBag.layout.theme.colorsFor(styleBag.layer, rpCount);
            for (int rpi = 0; rpi < rpCount; rpi++) {
                SeriesPoint rp = radarPoints.getPoint(rpi);
                if (rp != null) {
                    Color2 rpFill = rpColors[rpi];
                    rp.ensureCache().applyFill(rpFill);
                    rp.initStyle();
                    rp.style.applyColor(lt1Color);
                }
            }
        }
    }
}
