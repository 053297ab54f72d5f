package app.chart;
import java.util.ArrayList;
import app.layout.model.IntRectangle;
import f.g.a.mc.draw.ByteUtil;

public final class AxisRenderer {

    public static final int AXIS_KIND_BAR = 2;

    /**
     * Draws the intermediate tick marks of a logarithmic axis between two exponents.
     * Which side of the axis line gets ticks depends on the tick direction, the
     * orientation and the partner axis.
     */
    public static void drawLogTickMarks(CanvasSurface canvas, Axis axis, boolean horizontal,
                                        float position, float start, float end,
                                        double maxExponent, double minExponent) {
        // Direction 2 means no ticks at all. Values other than 0, 1 and 3 fall through to draw
        // neither side, but the loop below still computes every position.
        if (axis.tickDirection == 2) {
            return;
        }
        Axis partner = partnerAxis(axis);
        int tickDirection = axis.tickDirection;
        boolean drawInner;
        boolean drawOuter;
        if (tickDirection == 0) {
            drawInner = true;
            drawOuter = true;
        } else if (tickDirection == 1) {
            // Directions 1 and 3 mirror each other: each picks one side from the orientation, and
            // the partner's flipTicks swaps that choice.
            if (!partner.flipTicks) {
                drawInner = !horizontal;
                drawOuter = horizontal;
            } else {
                drawInner = horizontal;
                drawOuter = !horizontal;
            }
        } else if (tickDirection == 3) {
            if (!partner.flipTicks) {
                drawInner = horizontal;
                drawOuter = !horizontal;
            } else {
                drawInner = !horizontal;
                drawOuter = horizontal;
            }
        } else {
            drawInner = false;
            drawOuter = false;
        }

        double lo = Math.pow(axis.logBase, minExponent);
        double hi = Math.pow(axis.logBase, maxExponent);
        // n is one linear step inside the top decade. With base 10 and exponents 2 and 3, lo is
        // 100, hi is 1000 and n is 100.
        double n = hi / axis.logBase;
        if (!axis.reversed) {
            // Stopping half a step short of hi keeps floating drift in p from putting a tick on
            // the next power. In the example p runs from 100 to 900.
            for (double p = n; p < hi - n * 0.5; p += n) {
                // The 0.4·n margin drops the candidate at lo itself, so in the example only 200 to
                // 900 are drawn.
                if (p > n * 0.4 + lo) {
                    // Unreversed axes map the scaled minimum to end and the maximum to start. The
                    // reversed branch maps them the other way.
                    float y = (float) (end - (axis.toAxisValue(p) - axis.scaledMin()) * (end - start)
                            / (axis.scaledMax() - axis.scaledMin()));
                    if (drawInner) {
                        axis.majorTicks.drawLine(position, y, axis.majorTickLength + position, y);
                    }
                    if (drawOuter) {
                        axis.majorTicks.drawLine(position - axis.majorTickLength, y, position, y);
                    }
                }
            }
        } else {
            for (double p = n; p < hi - n * 0.5; p += n) {
                if (p > n * 0.4 + lo) {
                    float y = (float) (start + (axis.toAxisValue(p) - axis.scaledMin()) * (end - start)
                            / (axis.scaledMax() - axis.scaledMin()));
                    if (drawInner) {
                        axis.majorTicks.drawLine(position, y, axis.majorTickLength + position, y);
                    }
                    if (drawOuter) {
                        axis.majorTicks.drawLine(position - axis.majorTickLength, y, position, y);
                    }
                }
            }
        }
    }

    /**
     * Draws the axis line with its major ticks and the half-step ticks between them.
     */
    public static void drawAxisTicks(CanvasSurface canvas, Axis axis,
                                     boolean horizontal, float anchor, IntRectangle area, int extent) {
        if (RectUtils.isEmpty(area)) {
            return;
        }

        int kind = axis.kind;
        float numberOfSpots = 1.0F;
        if (kind == AXIS_KIND_BAR) {
            ArrayList barLabels = axis.extraLabels;
            ChartContext4 providerCtx = axis.axisStyle;
            axis.majorTicks.drawLine(area.x, anchor, area.getRight(), anchor);
            int startIndex = (int) axis.labelMin;
            int endIndex = (int) axis.labelMax;
            int dateIndex = axis.pixelSpan;

            // Without stacking or rendering the last boundary coincides with the end,
            // so one division less is needed.
            if (!providerCtx.options.stacked && !providerCtx.rendered) {
                float spots = unitsBetween2(dateIndex, startIndex, endIndex, axis.axisStyle.inlineTickLabels);
                // A zero count would make markExtent infinite, so the default of one slot is kept.
                if (spots != 0.0F) {
                    numberOfSpots = spots;
                }
                if (axis.offsetByHalf) {
                    numberOfSpots += 0.5F;
                }
            } else {
                numberOfSpots = unitsBetween2(dateIndex, startIndex, endIndex, axis.axisStyle.inlineTickLabels) + 1;
            }

            int width = area.width;
            // Pixels per unit: a width of 400 over 8 spots gives 50.
            double markExtent = (double) width / numberOfSpots;
            float tickPos = axis.reversed ? area.x + width : area.x;

            // Positions accumulate from label to label, starting at the left edge, or at the right
            // edge and walking left when reversed.
            for (int k = 0; k < barLabels.size(); k++) {
                int labelIdx = ByteUtil.toInt(axis.extraLabels.get(k));
                float step = (float) (unitsBetween2(dateIndex,
                        measureLabelWidth(axis.pixelSpan, axis.gridOrigin, (int) axis.minorTickWidth, labelIdx, axis.axisStyle.inlineTickLabels),
                        labelIdx, axis.axisStyle.inlineTickLabels) * markExtent);
                if (axis.reversed) {
                    tickPos -= step;
                } else {
                    tickPos += step;
                }

                // The edge tick is drawn once, before the first label tick.
                if (k == 0) {
                    drawTickMark(canvas, axis, horizontal, !axis.reversed ? area.x : area.getRight(), anchor);
                }

                // tickEvery must be nonzero, or the modulus throws.
                if (k % axis.tickEvery == 0) {
                    int left = area.x;
                    // The 0.01 tolerance keeps a tick that lands exactly on an edge from being
                    // lost to float rounding.
                    if (tickPos + 0.01F >= left && tickPos - 0.01F <= left + area.width) {
                        drawTickMark(canvas, axis, horizontal, tickPos, anchor);
                    }
                }
            }

            float halfPos = axis.reversed ? area.x + area.width : area.x;
            int nextMajor = measureLabelWidth(axis.pixelSpan, axis.gridOrigin, (int) axis.minorTickWidth, endIndex, axis.axisStyle.inlineTickLabels);
            int current = endIndex;

            // The only exit is the return once halfPos leaves the area, so bar axes never reach
            // the generic code below.
            while (true) {
                int labelIdx = measureLabelWidth(axis.pixelSpan, axis.labelOrigin, (int) axis.labelPeriod, current, axis.axisStyle.inlineTickLabels);
                boolean drawHalf;
                // A label that coincides with the next major position gets no half tick, and the
                // major target moves on.
                if (labelIdx == nextMajor) {
                    nextMajor = measureLabelWidth(axis.pixelSpan, axis.gridOrigin, (int) axis.minorTickWidth, nextMajor, axis.axisStyle.inlineTickLabels);
                    drawHalf = false;
                } else {
                    drawHalf = true;
                }
                if (labelIdx >= nextMajor) {
                    nextMajor = measureLabelWidth(axis.pixelSpan, axis.gridOrigin, (int) axis.minorTickWidth, nextMajor, axis.axisStyle.inlineTickLabels);
                }

                float step = (float) (unitsBetween2(dateIndex, labelIdx, current, axis.axisStyle.inlineTickLabels) * markExtent);
                if (axis.reversed) {
                    halfPos -= step;
                } else {
                    halfPos += step;
                }

                if (drawHalf) {
                    int left = area.x;
                    if (halfPos >= left && halfPos <= left + area.width) {
                        drawMinorTickMark(canvas, axis, horizontal, halfPos, anchor);
                    }
                }
                int left = area.x;
                if (!(halfPos >= left) || !(halfPos <= left + area.width)) {
                    return;
                }
                current = labelIdx;
            }
        }

        axis.majorTicks.drawLine(area.x, anchor, area.getRight(), anchor);
        ChartContext4 providerCtx = axis.axisStyle;

        // Integer scales take their unit count from labelMin instead of the extent passed in.
        if (axis.integerScale) {
            extent = (int) axis.labelMin;
        }

        if (!axis.visible && !providerCtx.rendered) {
            // This uses one slot less because the last boundary is the end of the area. An extent
            // of 1 keeps the default single slot.
            float spots = extent - 1;
            if (spots != 0.0F) {
                numberOfSpots = spots;
            }
            if (axis.offsetByHalf) {
                numberOfSpots += 0.5F;
            }
        } else {
            numberOfSpots = extent;
        }

        // With a width of 300 and 3 slots this is 100, so boundaries fall at x+100, x+200 and
        // x+300.
        double markExtent = (double) area.width / numberOfSpots;
        float lastHalfPos = -1.0F;
        float lastTickPos = -1.0F;
        int k = 0;
        while (k < extent) {
            double pos;
            if (!axis.reversed) {
                pos = (k + 1) * markExtent + area.x;
            } else {
                pos = area.x + area.width - (k + 1) * markExtent;
            }
            float tickPos = (float) pos;

            if (k == 0) {
                float first = !axis.reversed ? area.x : area.getRight();
                drawTickMark(canvas, axis, horizontal, first, anchor);
                float half;
                if (!axis.reversed) {
                    half = first - (float) (axis.tickEvery * markExtent / 2.0);
                } else {
                    half = first + (float) (axis.tickEvery * markExtent / 2.0);
                }
                int left = area.x;
                if (half > left && half < left + area.width) {
                    drawMinorTickMark(canvas, axis, horizontal, half, anchor);
                }
            }

            k++;
            // Counting is 1-based after the increment: with tickEvery 2, ticks go at the 2nd, 4th
            // and later boundaries.
            if (k % axis.tickEvery == 0) {
                // Skip ticks that would overlap the previously drawn one.
                int left = area.x;
                // Major ticks accept the area edges inclusively, while half ticks below must lie
                // strictly inside.
                if (tickPos >= left && tickPos <= left + area.width
                        && Math.abs(lastTickPos - tickPos) > (float) axis.majorTicks.lineWidth() / 2.0F) {
                    drawTickMark(canvas, axis, horizontal, tickPos, anchor);
                    lastTickPos = tickPos;
                }
                float half;
                if (!axis.reversed) {
                    // The half tick sits midway back across the last major interval.
                    half = tickPos - (float) (axis.tickEvery * markExtent / 2.0);
                } else {
                    half = tickPos + (float) (axis.tickEvery * markExtent / 2.0);
                }
                int rangeLeft = area.x;
                if (half > rangeLeft && half < rangeLeft + area.width
                        && Math.abs(lastHalfPos - half) > (float) axis.majorTicks.lineWidth() / 2.0F) {
                    drawMinorTickMark(canvas, axis, horizontal, half, anchor);
                    lastHalfPos = half;
                }
            }
        }
    }
}
