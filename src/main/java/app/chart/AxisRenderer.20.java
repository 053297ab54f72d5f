package app.chart;

import app.chart.MathUtil;
import app.layout.model.FloatPoint;
import app.helpers.Calculations;

/**
 * Draws tick marks along an axis segment between two corner points. When an offset applies, both
 * passes move corners[0] and corners[1] in place.
 */
public final class AxisRenderer {

    /**
     * Major ticks come first and use outerTickLength. Minor ticks follow, use innerTickLength and
     * start again from the segment start. With a positive offset everything is drawn twice, the
     * second time shifted by offset toward smaller y. A negative context direction is the
     * exception: the shift is applied up front and the repeat is skipped.
     */
    public static void drawHatchPassA(Canvas2 canvas, Axis axis, int offset) {

        ChartContext4 context = axis.axisStyle;
        PlotArea2 plotArea = context.plotArea;
        // && binds tighter than ||, so this exit needs placement and alignment both equal to 2, or
        // disabled major ticks. Both at 2 would reach the default cases below, which turn every
        // tick side off.
        if (axis.placement == 2 && axis.alignment == 2 || !axis.majorTicks.isEnabled()) {
            return;
        }
        FloatPoint[] corners = ChartGeometry.cornerPoints(context);
        // Equal x values are taken as vertical (pi/2), which avoids a division by zero. Otherwise
        // the angle comes from the absolute slope and lies in [0, pi/2]. Because equal x forces
        // pi/2, the horizontal branch always has distinct end x values.
        double angle = corners[1].a == corners[0].a ? 1.5707963267948966D : Math.atan(Math.abs((corners[0].b - corners[1].b) / (corners[1].a - corners[0].a)));
        int minVal = (int) (axis.rangeStart);
        int maxVal = (int) (axis.rangeEnd);
        int logical = axis.stepCount;
        boolean visibilityOverride = axis.visible || context.rendered;
        int value;
        // When the axis is visible or the context was rendered, the segment gets one division more
        // than the unit count. Example: 4 units give value 5, and corners from x 0 to 200 then
        // give deltaX 40.
        if (visibilityOverride) {
            value = unitsBetween2(logical, minVal, maxVal, axis.axisStyle.enabled) + 1;
        } else {
            value = unitsBetween2(logical, minVal, maxVal, axis.axisStyle.enabled);
            // The divisor is kept at least 1 so deltaX and deltaY stay finite when the range
            // yields no units.
            if (value == 0) {
                value = 1;
            }
        }

        // With a negative direction the shift is applied once before drawing and offset is
        // cleared, so the loop below makes a single pass on the shifted corners.
        if ((context.direction < 0) && (offset > 0)) {
            corners[0].b = corners[0].b - offset;
            corners[1].b = corners[1].b - offset;
            offset = 0;
        }
        boolean tickInside;
        boolean tickOutside;
        // A remaining offset shifts the corners down once and the ticks are drawn again.
        while (true) {
            // The axis runs closer to horizontal than to vertical.
            if (angle <= 0.7853981633974483D) {
                switch (axis.placement) {
                case 0:
                    tickInside = true;
                    tickOutside = true;
                    break;

                case 1:
                    // For the same direction, placement 1 and placement 3 choose opposite sides.
                    // Placement 0 draws on both sides, and any other value draws on neither.
                    if (context.direction < 0) {
                        tickInside = false;
                        tickOutside = true;
                    } else {
                        tickInside = true;
                        tickOutside = false;
                    }
                    break;

                case 3:
                    if (context.direction >= 0) {
                        tickInside = false;
                        tickOutside = true;
                    } else {
                        tickInside = true;
                        tickOutside = false;
                    }
                    break;

                default:
                    tickInside = false;
                    tickOutside = false;
                    break;
                }
                // reversed swaps the start corner, so stepping then runs from corners[1] back to
                // corners[0].
                FloatPoint point = !axis.reversed ? corners[0] : corners[1];
                FloatPoint point1 = !axis.reversed ? corners[1] : corners[0];
                float tickX = point.a;
                float tickY = point.b;
                // This is one unit along the segment. Example: x from 10 to 110 with value 5 gives
                // deltaX 20.
                float deltaX = (point1.a - point.a) / (float) value;
                float deltaY = (point1.b - point.b) / (float) value;
                while (true) {
                    // The range test works in either direction along x. A position past the end
                    // still counts when roundValue maps it to the same value as an endpoint, so
                    // float drift on the last step does not drop the end tick.
                    if (!(point.a <= tickX && tickX <= point1.a || point.a >= tickX && tickX >= point1.a)
                            && MathUtil.roundValue(tickX) != MathUtil.roundValue(point.a)
                            && MathUtil.roundValue(tickX) != MathUtil.roundValue(point1.a)) {
                        // Control reaches here at the first major position outside the segment.
                        // The alignment then replaces the placement in choosing sides for the
                        // minor ticks, which restart at the segment start. The break after them
                        // ends the major loop.
                        switch (axis.alignment) {
                        case 0:
                            tickInside = true;
                            tickOutside = true;
                            break;

                        case 1:
                            if (context.direction < 0) {
                                tickInside = false;
                                tickOutside = true;
                            } else {
                                tickInside = true;
                                tickOutside = false;
                            }
                            break;

                        case 3:
                            if (context.direction >= 0) {
                                tickInside = false;
                                tickOutside = true;
                            } else {
                                tickInside = true;
                                tickOutside = false;
                            }
                            break;

                        default:
                            tickInside = false;
                            tickOutside = false;
                            break;
                        }

                        float minorX = point.a;
                        float minorY = point.b;
                        while (true) {
                            if (!(point.a <= minorX && minorX <= point1.a || point.a >= minorX && minorX >= point1.a)
                                    && MathUtil.roundValue(minorX) != MathUtil.roundValue(point.a)
                                    && MathUtil.roundValue(minorX) != MathUtil.roundValue(point1.a)) {
                                break;
                            }
                            if (tickInside) {
                                // Inside ticks run toward smaller y and outside ticks toward
                                // larger y.
                                axis.majorTicks.drawLine(minorX, minorY - axis.innerTickLength, minorX, minorY);
                            }
                            if (tickOutside) {
                                axis.majorTicks.drawLine(minorX, minorY, minorX, axis.innerTickLength + minorY);
                            }
                            // The multiplier depends only on axis fields, never on the loop, so
                            // every minor step has the same length. It is built from secondaryStep
                            // and secondaryOffset, while the major step uses primarySpacing and
                            // secondarySpacing.
                            minorX += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.secondaryStep, (int) axis.secondaryOffset, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaX;
                            minorY += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.secondaryStep, (int) axis.secondaryOffset, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaY;
                        }
                        break;
                    }
                    if (tickInside) {
                        axis.majorTicks.drawLine(tickX, tickY - axis.outerTickLength, tickX, tickY);
                    }
                    if (tickOutside) {
                        axis.majorTicks.drawLine(tickX, tickY, tickX, axis.outerTickLength + tickY);
                    }
                    // Example: a multiplier of 2 with deltaX 20 starting at x 10 gives ticks at
                    // 10, 50 and 90. The next position, 130, lies past 110 and does not round to
                    // it, so the major loop stops there.
                    tickX = unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.primarySpacing, (int) axis.secondarySpacing, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaX + tickX;
                    tickY += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.primarySpacing, (int) axis.secondarySpacing, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaY;
                }
            } else {
                // The axis runs closer to vertical here, so ticks are horizontal and every range
                // test uses y.
                switch (axis.placement) {
                case 0:
                    tickInside = true;
                    tickOutside = true;
                    break;

                case 1:
                    // The side follows context.angle. Placement 1 draws inside below 90 or within
                    // [225, 270), and placement 3 tests exactly the complement, so the two never
                    // pick the same side.
                    if (context.angle < 90 || context.angle >= 225 && context.angle < 270) {
                        tickInside = true;
                        tickOutside = false;
                    } else {
                        tickInside = false;
                        tickOutside = true;
                    }
                    break;

                case 3:
                    if (context.angle >= 90 && (context.angle < 225 || context.angle >= 270)) {
                        tickInside = true;
                        tickOutside = false;
                    } else {
                        tickInside = false;
                        tickOutside = true;
                    }
                    break;

                default:
                    tickInside = false;
                    tickOutside = false;
                    break;
                }

                FloatPoint point = !axis.reversed ? corners[0] : corners[1];
                FloatPoint point1 = !axis.reversed ? corners[1] : corners[0];
                float tickX = point.a;
                float tickY = point.b;
                float deltaX = (point1.a - point.a) / (float) value;
                float deltaY = (point1.b - point.b) / (float) value;
                while (true) {
                    // This is the same tolerant range test as in the horizontal branch, applied to
                    // y.
                    if (!(point.b <= tickY && tickY <= point1.b || point.b >= tickY && tickY >= point1.b)
                            && MathUtil.roundValue(tickY) != MathUtil.roundValue(point.b)
                            && MathUtil.roundValue(tickY) != MathUtil.roundValue(point1.b)) {
                        switch (axis.alignment) {
                        case 0:
                            tickInside = true;
                            tickOutside = true;
                            break;

                        case 1:
                            if (context.angle < 90 || context.angle >= 225 && context.angle < 270) {
                                tickInside = true;
                                tickOutside = false;
                            } else {
                                tickInside = false;
                                tickOutside = true;
                            }
                            break;

                        case 3:
                            if (context.angle >= 90 && (context.angle < 225 || context.angle >= 270)) {
                                tickInside = true;
                                tickOutside = false;
                            } else {
                                tickInside = false;
                                tickOutside = true;
                            }
                            break;

                        default:
                            tickInside = false;
                            tickOutside = false;
                            break;
                        }

                        float minorX = point.a;
                        float minorY = point.b;
                        while (true) {
                            if (!(point.b <= minorY && minorY <= point1.b || point.b >= minorY && minorY >= point1.b)
                                    && MathUtil.roundValue(minorY) != MathUtil.roundValue(point.b)
                                    && MathUtil.roundValue(minorY) != MathUtil.roundValue(point1.b)) {
                                break;
                            }
                            if (tickInside) {
                                // In this branch inside ticks run toward larger x and outside
                                // ticks toward smaller x.
                                axis.majorTicks.drawLine(minorX, minorY, axis.innerTickLength + minorX, minorY);
                            }
                            if (tickOutside) {
                                axis.majorTicks.drawLine(minorX - axis.innerTickLength, minorY, minorX, minorY);
                            }
                            boolean enabled = axis.axisStyle.enabled;
                            minorX += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.secondaryStep, (int) axis.secondaryOffset,
                                    (int) axis.rangeEnd, enabled), (int) axis.rangeEnd, enabled) * deltaX;
                            minorY += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.secondaryStep, (int) axis.secondaryOffset,
                                    (int) axis.rangeEnd, enabled), (int) axis.rangeEnd, enabled) * deltaY;
                        }
                        break;
                    }
                    if (tickInside) {
                        axis.majorTicks.drawLine(tickX, tickY, axis.outerTickLength + tickX, tickY);
                    }
                    if (tickOutside) {
                        axis.majorTicks.drawLine(tickX - axis.outerTickLength, tickY, tickX, tickY);
                    }
                    tickX += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.primarySpacing, (int) axis.secondarySpacing, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaX;
                    tickY += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.primarySpacing, (int) axis.secondarySpacing, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaY;
                }
            }
            // A positive offset can only remain here when the direction was not negative. The
            // corners are shifted toward smaller y, and with offset now 0 the loop draws
            // everything once more and then ends.
            if (offset <= 0) {
                return;
            }
            corners[0].b = corners[0].b - offset;
            corners[1].b = corners[1].b - offset;
            offset = 0;
        }
    }

    /**
     * This works like drawHatchPassA, except that the segment is split into spacing parts and both
     * major ticks and hatches advance by hatchStep units.
     */
    public static void drawHatchPassB(Canvas2 canvas, Axis axis, int offset, int spacing) {
        ChartContext4 context = axis.axisStyle;
        PlotArea2 plotArea = context.plotArea;
        if (axis.placement == 2 && axis.alignment == 2 || !axis.majorTicks.isEnabled()) {
            return;
        }

        boolean tickMarkLabelBetween = (axis.visible || axis.axisStyle.rendered);

        FloatPoint[] corners;
        // Orientation 4 takes its endpoints from edgeEndpoints and always uses the full spacing as
        // the division count.
        if (axis.orientation == 4) {
            corners = ChartGeometry.edgeEndpoints(context);
            tickMarkLabelBetween = true;
        } else {
            corners = ChartGeometry.cornerPoints(context);
        }
        double angle = corners[1].a == corners[0].a ? 1.5707963267948966D : Math.atan(Math.abs((corners[0].b - corners[1].b) / (corners[1].a - corners[0].a)));

        int tickCount = spacing;
        // Without between-labeling there is one division fewer, but never less than 1. Example:
        // spacing 5 gives 4 divisions, while spacing 1 stays at 1.
        if (!tickMarkLabelBetween) {
            tickCount--;
            if (tickCount == 0) {
                tickCount = 1;
            }
        }

        // With a negative direction the shift happens once before drawing, and clearing offset
        // prevents the repeat pass.
        if ((context.direction < 0) && (offset > 0)) {
            corners[0].b = corners[0].b - offset;
            corners[1].b = corners[1].b - offset;
            offset = 0;
        }
        boolean tickInside;
        boolean tickOutside;
        // A remaining offset shifts the corners down once and the hatches are drawn again.
        while (true) {
            // The axis runs closer to horizontal than to vertical.
            if (angle <= 0.7853981633974483D) {
                switch (axis.placement) {
                case 0:
                    tickInside = true;
                    tickOutside = true;
                    break;

                case 1:
                    if (context.direction < 0) {
                        tickInside = false;
                        tickOutside = true;
                    } else {
                        tickInside = true;
                        tickOutside = false;
                    }
                    break;

                case 3:
                    if (context.direction >= 0) {
                        tickInside = false;
                        tickOutside = true;
                    } else {
                        tickInside = true;
                        tickOutside = false;
                    }
                    break;

                default:
                    tickInside = false;
                    tickOutside = false;
                    break;
                }
                FloatPoint point = !axis.reversed ? corners[0] : corners[1];
                FloatPoint point1 = !axis.reversed ? corners[1] : corners[0];
                float deltaX = (point1.a - point.a) / (float) tickCount;
                float deltaY = (point1.b - point.b) / (float) tickCount;
                // Both deltas are zero when the two points coincide. No step would then move the
                // position, so the loops below could never leave the range.
                if (deltaX == 0.0F && deltaY == 0.0F) {
                    return;
                }
                float tickX = point.a;
                float tickY = point.b;
                while (true) {
                    if (!(point.a <= tickX && tickX <= point1.a || point.a >= tickX && tickX >= point1.a)
                            && MathUtil.roundValue(tickX) != MathUtil.roundValue(point.a)
                            && MathUtil.roundValue(tickX) != MathUtil.roundValue(point1.a)) {
                        switch (axis.alignment) {
                        case 0:
                            tickInside = true;
                            tickOutside = true;
                            break;

                        case 1:
                            if (context.direction < 0) {
                                tickInside = false;
                                tickOutside = true;
                            } else {
                                tickInside = true;
                                tickOutside = false;
                            }
                            break;

                        case 3:
                            if (context.direction >= 0) {
                                tickInside = false;
                                tickOutside = true;
                            } else {
                                tickInside = true;
                                tickOutside = false;
                            }
                            break;

                        default:
                            tickInside = false;
                            tickOutside = false;
                            break;
                        }

                        // The first hatch is not at the segment start. Its position comes from
                        // scaleDivideOffset applied to hatchStep, the delta, 2.0 and the start
                        // point.
                        float startX = point.a;
                        float startStep = axis.hatchStep;
                        float hatchX = Calculations.scaleDivideOffset(startStep, deltaX, 2.0F, startX);
                        float hatchY = Calculations.scaleDivideOffset(startStep, deltaY, 2.0F, point.b);
                        while (true) {
                            if (!(point.a <= hatchX && hatchX <= point1.a || point.a >= hatchX && hatchX >= point1.a)
                                    && MathUtil.roundValue(hatchX) != MathUtil.roundValue(point.a)
                                    && MathUtil.roundValue(hatchX) != MathUtil.roundValue(point1.a)) {
                                break;
                            }
                            if (tickInside) {
                                axis.majorTicks.drawLine(hatchX, hatchY - axis.innerTickLength, hatchX, hatchY);
                            }
                            if (tickOutside) {
                                axis.majorTicks.drawLine(hatchX, hatchY, hatchX, axis.innerTickLength + hatchY);
                            }
                            // Placement 2 adds a mid hatch derived from the current hatch. It is
                            // drawn only when its y lies within the segment's y range or rounds to
                            // an end y. The next hatch is then taken back from the mid point
                            // through subtractQuotientProduct, and the regular hatchStep advance
                            // is added on top of that.
                            if (axis.placement == 2) {
                                float midStep = axis.hatchStep;
                                float midX = Calculations.scaleDivideOffset(midStep, deltaX, 2.0F, hatchX);
                                float midY = Calculations.scaleDivideOffset(midStep, deltaY, 2.0F, hatchY);
                                if (point.b <= midY && midY <= point1.b || point.b >= midY && midY >= point1.b
                                        || MathUtil.roundValue(midY) == MathUtil.roundValue(point.b)
                                        || MathUtil.roundValue(midY) == MathUtil.roundValue(point1.b)) {
                                    if (tickInside) {
                                        axis.majorTicks.drawLine(midX, midY - axis.innerTickLength, midX, midY);
                                    }
                                    if (tickOutside) {
                                        axis.majorTicks.drawLine(midX, midY, midX, axis.innerTickLength + midY);
                                    }
                                }
                                float backStep = axis.hatchStep;
                                hatchX = Calculations.subtractQuotientProduct(backStep, deltaX, 2.0F, midX);
                                hatchY = Calculations.subtractQuotientProduct(backStep, deltaY, 2.0F, midY);
                            }
                            float hatchStep = axis.hatchStep;
                            hatchX += hatchStep * deltaX;
                            hatchY += hatchStep * deltaY;
                        }
                        break;
                    }
                    if (tickInside) {
                        axis.majorTicks.drawLine(tickX, tickY - axis.outerTickLength, tickX, tickY);
                    }
                    if (tickOutside) {
                        axis.majorTicks.drawLine(tickX, tickY, tickX, axis.outerTickLength + tickY);
                    }
                    // Major ticks advance by hatchStep deltas. Example: hatchStep 1 with tickCount
                    // 4 over x 0 to 200 gives ticks at 0, 50, 100, 150 and 200.
                    float tickStep = axis.hatchStep;
                    tickX += tickStep * deltaX;
                    tickY += tickStep * deltaY;
                }
            } else {
                switch (axis.placement) {
                case 0:
                    tickInside = true;
                    tickOutside = true;
                    break;

                case 1:
                    if (context.angle < 90 || context.angle >= 225 && context.angle < 270) {
                        tickInside = true;
                        tickOutside = false;
                    } else {
                        tickInside = false;
                        tickOutside = true;
                    }
                    break;

                case 3:
                    if (context.angle >= 90 && (context.angle < 225 || context.angle >= 270)) {
                        tickInside = true;
                        tickOutside = false;
                    } else {
                        tickInside = false;
                        tickOutside = true;
                    }
                    break;

                default:
                    tickInside = false;
                    tickOutside = false;
                    break;
                }

                FloatPoint point = !axis.reversed ? corners[0] : corners[1];
                FloatPoint point1 = !axis.reversed ? corners[1] : corners[0];
                float deltaX = (point1.a - point.a) / (float) tickCount;
                float deltaY = (point1.b - point.b) / (float) tickCount;
                // This is the same guard as in the horizontal branch. Coinciding points would
                // otherwise keep tickY inside the range forever.
                if (deltaX == 0.0F && deltaY == 0.0F) {
                    return;
                }
                float tickX = point.a;
                float tickY = point.b;
                while (true) {
                    if (!(point.b <= tickY && tickY <= point1.b || point.b >= tickY && tickY >= point1.b)
                            && MathUtil.roundValue(tickY) != MathUtil.roundValue(point.b)
                            && MathUtil.roundValue(tickY) != MathUtil.roundValue(point1.b)) {
                        switch (axis.alignment) {
                        case 0:
                            tickInside = true;
                            tickOutside = true;
                            break;

                        case 1:
                            if (context.angle < 90 || context.angle >= 225 && context.angle < 270) {
                                tickInside = true;
                                tickOutside = false;
                            } else {
                                tickInside = false;
                                tickOutside = true;
                            }
                            break;

                        case 3:
                            if (context.angle >= 90 && (context.angle < 225 || context.angle >= 270)) {
                                tickInside = true;
                                tickOutside = false;
                            } else {
                                tickInside = false;
                                tickOutside = true;
                            }
                            break;

                        default:
                            tickInside = false;
                            tickOutside = false;
                            break;
                        }

                        float startX = point.a;
                        float startStep = axis.hatchStep;
                        float hatchX = Calculations.scaleDivideOffset(startStep, deltaX, 2.0F, startX);
                        float hatchY = Calculations.scaleDivideOffset(startStep, deltaY, 2.0F, point.b);
                        while (true) {
                            if (!(point.b <= hatchY && hatchY <= point1.b || point.b >= hatchY && hatchY >= point1.b)
                                    && MathUtil.roundValue(hatchY) != MathUtil.roundValue(point.b)
                                    && MathUtil.roundValue(hatchY) != MathUtil.roundValue(point1.b)) {
                                break;
                            }
                            if (tickInside) {
                                axis.majorTicks.drawLine(hatchX, hatchY, axis.innerTickLength + hatchX, hatchY);
                            }
                            if (tickOutside) {
                                axis.majorTicks.drawLine(hatchX - axis.innerTickLength, hatchY, hatchX, hatchY);
                            }
                            if (axis.placement == 2) {
                                float midStep = axis.hatchStep;
                                float midX = Calculations.scaleDivideOffset(midStep, deltaX, 2.0F, hatchX);
                                float midY = Calculations.scaleDivideOffset(midStep, deltaY, 2.0F, hatchY);
                                if (point.b <= midY && midY <= point1.b || point.b >= midY && midY >= point1.b
                                        || MathUtil.roundValue(midY) == MathUtil.roundValue(point.b)
                                        || MathUtil.roundValue(midY) == MathUtil.roundValue(point1.b)) {
                                    if (tickInside) {
                                        axis.majorTicks.drawLine(midX, midY, axis.innerTickLength + midX, midY);
                                    }
                                    if (tickOutside) {
                                        axis.majorTicks.drawLine(midX - axis.innerTickLength, midY, midX, midY);
                                    }
                                }
                                float backStep = axis.hatchStep;
                                hatchX = Calculations.subtractQuotientProduct(backStep, deltaX, 2.0F, midX);
                                hatchY = Calculations.subtractQuotientProduct(backStep, deltaY, 2.0F, midY);
                            }
                            float hatchStep = axis.hatchStep;
                            hatchX += hatchStep * deltaX;
                            hatchY += hatchStep * deltaY;
                        }
                        break;
                    }
                    if (tickInside) {
                        axis.majorTicks.drawLine(tickX, tickY, axis.outerTickLength + tickX, tickY);
                    }
                    if (tickOutside) {
                        axis.majorTicks.drawLine(tickX - axis.outerTickLength, tickY, tickX, tickY);
                    }
                    float tickStep = axis.hatchStep;
                    tickX += tickStep * deltaX;
                    tickY += tickStep * deltaY;
                }
            }
            // As in drawHatchPassA, a remaining offset triggers exactly one more shifted pass.
            if (offset <= 0) {
                return;
            }
            corners[0].b = corners[0].b - offset;
            corners[1].b = corners[1].b - offset;
            offset = 0;
        }
    }
}
