package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.IntRectangle;

/**
 * Draws the grid lines and tick marks of a chart axis.
 */
public final class AxisUtil {

    /**
     * Draws the grid lines of an axis.
     *
     * @param gc      The DC display context.
     * @param axis    The AxisScale object.
     * @param bounds  The clip rectangle.
     * @param isHoriz The orientation flag.
     * @param data    The data series.
     */
    public static void drawGridLines(AbstractGraphicsContext gc, AxisScale axis,
										     IntRectangle bounds, boolean isHoriz, Series data) {
        // safety check for bounds rectangle
        if (MathUtil.isEmpty(bounds)) {
            // An empty clip leaves nothing to draw, so the method returns before any scale is
            // computed.
            return;
        }

        // safety check for pens
        if (!axis.lineRow.isVisible() && !axis.tailRow.isVisible()) {
            // Both rows hidden means no line would be drawn.
            return;
        }

        // get the length along the axis
        int length;
        if (isHoriz) {
            length = ((axis.type != 0) && (axis.type != 2)) ? bounds.width : bounds.height;
        } else {
            length = ((axis.type == 0) || (axis.type == 2)) ? bounds.width : bounds.height;
        }

        // check for date values
        boolean dateReverse = (axis.level == 2) && ((axis.type == 0) || (axis.type == 2));

        // check for delta corrections
        double delta = (axis.scaled ? MathUtil.round(axis.offset) : axis.offset);
        double width = (axis.scaled ? MathUtil.round(axis.width) : axis.width);

        // check for date axis orientation
        double x1, x2, factor;
        // Text data and axis types other than 0 and 2 keep fractional values. The other branch
        // truncates the range to whole units, so grid positions are counted in integer steps.
        if (data.isTextType() || !((axis.type == 0) || (axis.type == 2))) {
            x1 = (axis.scaled ? MathUtil.round(axis.offset) : axis.offset);
            x2 = (axis.scaled ? MathUtil.round(axis.maxValue) : axis.maxValue);
            factor = length / (x1 - x2);
        } else {
            x1 = (int) axis.offset;
            x2 = (int) axis.maxValue;

            // check for time values
            int effectiveMax;
            if (dateReverse) {
                // check for ascending axis
                if (axis.host.topPort.active || axis.host.flipped) {
                    effectiveMax = dateDiff(axis.weight, (int) x1, (int) x2, axis.host.visible) + 1;
                    delta = glyphAdvance(axis.weight, axis.tickCount, 1, (int) delta, axis.host.visible);
                } else {
                    effectiveMax = dateDiff(axis.weight, (int) x1, (int) x2, axis.host.visible);
                    // Clamping a zero span to 1 keeps factor finite when the range collapses to a
                    // single date unit.
                    if (effectiveMax == 0) {
                        effectiveMax = 1;
                    }
                }
            } else {
                // check for ascending axis
                if (axis.host.topPort.active || axis.host.flipped) {
                    // A flipped or top-ported axis counts both ends as slots, so 10 down to 3
                    // gives 8 slots. Delta grows by one so the loop below still reaches the last
                    // slot.
                    effectiveMax = (((int) x1) - ((int) x2)) + 1;
                    delta += 1.0;
                } else {
                    effectiveMax = ((int) x1) - ((int) x2);
                    // When x1 equals x2 the span would be zero. With 1, factor becomes the whole
                    // length.
                    if (effectiveMax == 0) {
                        effectiveMax = 1;
                    }
                }
            }
            // The cast keeps the fraction, so a length of 400 over 8 slots gives 50 pixels per
            // unit.
            factor = (double) length / effectiveMax;
        }

        // draw the primary tick rows
        if (axis.lineRow.isVisible() && (width > 0)) {
            double pos = x2;
            while (pos <= delta) {
                // translate the pixel position
                double pixel;
                if (dateReverse) {
                    // On date axes the pixel offset is measured in date units from x2, not as a
                    // raw value difference.
                    pixel = dateDiff(axis.weight, (int) pos, (int) x2, axis.host.visible);
                } else {
                    pixel = (pos - x2);
                }
                pixel *= factor;

                // skip the end positions when the handle is visible
                if (!axis.host.secondaryGeometry.primaryHandle.isVisible() ||
                        ((pos != x2) && (pos != delta))) {
                    // check the orientation flag
                    if (isHoriz ? ((axis.type != 0) && (axis.type != 2)) :
                            ((axis.type == 0) || (axis.type == 2))) {
                        // vertical line across the plot
                        float lineX = (axis.linked ? (float) (bounds.getRight() - pixel) :
                                (float) (bounds.x + pixel));
                        ByteUtil.drawLine(gc, lineX, bounds.y, lineX, bounds.getBottom(), axis.lineRow);
                    } else {
                        // horizontal line across the plot
                        float lineY = (axis.linked ? (float) (bounds.y + pixel) :
                                (float) (bounds.getBottom() - pixel));
                        ByteUtil.drawLine(gc, bounds.x, lineY, bounds.getRight(), lineY, axis.lineRow);
                    }
                }

                // step to next location
                if (dateReverse) {
                    // Date axes step by glyphAdvance over tickCount and width, not by adding width
                    // to the value.
                    pos = glyphAdvance(axis.weight, axis.tickCount, (int) width,
                            (int) pos, axis.host.visible);
                } else {
                    if (data.isTextType() || !((axis.type == 0) || (axis.type == 2))) {
                        pos = MathUtil.add(pos, width);
                    } else {
                        // Numeric axes of types 0 and 2 scale the step by depth.
                        pos += (axis.depth * width);
                    }
                }
            }
        }

        // check for a logarithmic axis
        if (axis.scaled) {
            double minValue = axis.minValue;
            int exponent = MathUtil.floorLog10(minValue);
            double step = (axis.scaled ? MathUtil.round(minValue) : minValue);

            // check the secondary tick row
            if (axis.tailRow.isVisible() && (minValue > 0)) {
                // time through the major ticks
                for (double major = x2; major <= (delta + step); major = MathUtil.add(major, step)) {
                    // time through the minor ticks
                    for (int i = 1; i <= 10; i++) {
                        // translate the position and value
                        double pow = Math.pow(i, exponent);
                        double value = MathUtil.round(Math.pow(10.0, major) * pow);

                        // check for a valid position
                        if (((i != 1) || (major == x2)) && (value <= delta)) {
                            double pixel = (value - x2) * factor;

                            // check the orientation flag
                            if (isHoriz ? ((axis.type != 0) && (axis.type != 2)) :
                                    ((axis.type == 0) || (axis.type == 2))) {
                                // vertical line across the plot
                                float lineX = (axis.linked ? (float) (bounds.getRight() - pixel) :
                                        (float) (bounds.x + pixel));
                                ByteUtil.drawLine(gc, lineX, bounds.y, lineX, bounds.getBottom(), axis.tailRow);
                            } else {
                                // horizontal line across the plot
                                float lineY = (axis.linked ? (float) (bounds.y + pixel) :
                                        (float) (bounds.getBottom() - pixel));
                                ByteUtil.drawLine(gc, bounds.x, lineY, bounds.getRight(), lineY, axis.tailRow);
                            }
                        }
                    }
                }
            }
        } else {
            double minValue = axis.minValue;

            // check the secondary tick row
            if (axis.tailRow.isVisible() && (minValue > 0)) {
                // get the number of minor units per major step
                int unitsPerMajor;
                if (dateReverse) {
                    int start = (int) x2;
                    int next = glyphAdvance(axis.weight, axis.tickCount, (int) width,
                            start, axis.host.visible);
                    // This is the number of date units in one major step. Minor ticks whose unit
                    // count divides by it lie on a major line.
                    unitsPerMajor = dateDiff(axis.weight, next, start, axis.host.visible);
                } else {
                    unitsPerMajor = 0;
                }

                double pos = x2;
                while (pos <= delta) {
                    // translate the pixel position and check for a major tick
                    double pixel;
                    boolean onMajor;
                    if (dateReverse) {
                        int units = dateDiff(axis.weight, (int) pos, (int) x2, axis.host.visible);
                        pixel = units * factor;
                        // A tick counts as major only while the primary row is visible. When grid
                        // lines are hidden, the secondary row also fills the major positions.
                        onMajor = ((units % unitsPerMajor) == 0) && axis.lineRow.isVisible();
                    } else {
                        pixel = (pos - x2) * factor;
                        onMajor = ((MathUtil.remainder(pos, x2) % width) == 0.0) && axis.lineRow.isVisible();
                    }

                    // check for a valid position
                    if ((!axis.host.secondaryGeometry.primaryHandle.isVisible() ||
                            ((pos != x2) && (pos != delta))) && !onMajor) {
                        // check the orientation flag
                        if (isHoriz ? ((axis.type != 0) && (axis.type != 2)) :
                                ((axis.type == 0) || (axis.type == 2))) {
                            // vertical line across the plot
                            float lineX = (axis.linked ? (float) (bounds.getRight() - pixel) :
                                    (float) (bounds.x + pixel));
                            ByteUtil.drawLine(gc, lineX, bounds.y, lineX, bounds.getBottom(), axis.tailRow);
                        } else {
                            // horizontal line across the plot
                            float lineY = (axis.linked ? (float) (bounds.y + pixel) :
                                    (float) (bounds.getBottom() - pixel));
                            ByteUtil.drawLine(gc, bounds.x, lineY, bounds.getRight(), lineY, axis.tailRow);
                        }
                    }

                    // step to next location
                    if (dateReverse) {
                        // Date minor ticks advance by minorTickCount and the whole-unit minor
                        // value.
                        pos = glyphAdvance(axis.weight, axis.minorTickCount, (int) minValue,
                                (int) pos, axis.host.visible);
                    } else {
                        // check for text values
                        if (data.isTextType() || !((axis.type == 0) || (axis.type == 2))) {
                            pos = MathUtil.add(pos, minValue);
                        } else {
                            pos = axis.depth * minValue + pos;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the tick marks on an axis.
     *
     * @param gc    The DC display context.
     * @param axis  The AxisScale object.
     * @param point The orientation flag.
     * @param x1    The initial X position.
     * @param y1    The initial Y position.
     */
    public static void drawTickMarks2(AbstractGraphicsContext gc, AxisScale axis,
											  boolean point, float x1, float y1) {
        // get the shadow axis object
        AxisScale shadow = getAxisByType(axis);

        // get the axis orientation
        boolean drawLeft = false;
        boolean drawRight = true;
        // Case 0 keeps drawRight true, so ticks go on both sides. Cases 1 and 3 mirror each other,
        // with the shadow's dirty flag swapping the sides. Any other value draws nothing.
        switch (axis.pageSize) {
            case 0:
                drawLeft = true;
                break;

            case 1:
                // check for a dirty axis
                if (!shadow.dirty) {
                    drawLeft = !point;
                    drawRight = point;
                } else {
                    drawLeft = point;
                    drawRight = !point;
                }
                break;

            case 3:
                // check for a dirty axis
                if (!shadow.dirty) {
                    drawLeft = point;
                    drawRight = !point;
                } else {
                    drawLeft = !point;
                    drawRight = point;
                }
                break;

            default:
                drawLeft = false;
                drawRight = false;
                break;
        }

        // check for a left tick
        if (drawLeft) {
            ByteUtil.drawLine(gc, x1, y1, x1 + axis.columns, y1, axis.primaryRow);
        }

        // check for a right tick
        if (drawRight) {
            ByteUtil.drawLine(gc, x1 - axis.columns, y1, x1, y1, axis.primaryRow);
        }
    }
}
