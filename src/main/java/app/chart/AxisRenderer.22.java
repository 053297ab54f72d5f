package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import java.util.ArrayList;

/**
 * Renders chart axes, their labels and grids.
 */
public final class AxisRenderer {

    /**
     * Draws the axis line, the shifted tick line, the segment labels and the dependency labels.
     * Nothing is drawn when the header is empty. Layout type 2 goes to drawAxisTicks instead.
     */
    public static void drawAxis(AbstractGraphicsContext graphics, Axis axis, int segmentCount, IntRectangle clipBounds, boolean showSelection) throws Exception {
        if (axis.axisStyle.header.isEmpty()) {
            return;
        }
        if (axis.layoutType == 2) {
            drawAxisTicks(graphics, axis);
            return;
        }

        Widget axisStyle = axis.axisStyle;
        FloatPoint[] axisPoints = LabelLayout3.cornerPoints(axisStyle);
        Axis primaryAxis = axisStyle.mainAxis;

        double minValue = primaryAxis.getMinimumScaled();
        double maxValue = primaryAxis.getMaximumScaled();
        double tickValue = primaryAxis.getScaledMax();

        // A constant axis has equal low and high index. Its opposite-side labels get no box.
        boolean constantAxis = primaryAxis.lowIndex == primaryAxis.highIndex;
        // Gives the tick line's pixel offset as a share of plot height. Example: minimum 10,
        // maximum 0, tick 2, height 200 gives 2 / 10 * 200 = 40. When reversed, spacing is 10 - 2
        // = 8, which gives 160. The int cast truncates toward zero. A zero span makes NaN, which
        // casts to 0, or infinity, which casts to Integer.MAX_VALUE.
        double tickSpacing = primaryAxis.reversed ? minValue - tickValue : tickValue - maxValue;
        double totalSpan = minValue - maxValue;
        int tickOffset = (int) (tickSpacing / totalSpan * axisStyle.plotArea.height);

        // A zero offset would draw over the baseline, so it is skipped.
        if (tickOffset != 0) {
            axis.majorTicks.drawRect(axisPoints[0].x, axisPoints[0].y - tickOffset, axisPoints[1].x, axisPoints[1].y - tickOffset);
        }

        if (axisStyle.axisIndex >= 0) {
            axis.majorTicks.drawRect(axisPoints[0].x, axisPoints[0].y, axisPoints[1].x, axisPoints[1].y);
        }

        // Moving both axis points must come after the two drawRect calls, which need the unshifted
        // line. From here on the angle, deltaX, deltaY and axisBaseY all use the shifted points.
        if (axis.labelMode == 2) {
            axisPoints[0].y -= tickOffset;
            axisPoints[1].y -= tickOffset;
        }

        ItemCollection5 itemCollection = axisStyle.itemList;
        LabelStyle labelStyle = axis.scaleState;
        ArrayList<Cell8> labelValues = itemCollection.selectedItems;

        float axisLabelGap = labelStyle.getWidth();
        // Label mode 3 leaves out topPad and bottomPad.
        float labelSpan = axis.labelMode != 3 ? axisLabelGap + (axis.topPad + axis.bottomPad) : axisLabelGap;
        // With a pre-expanded axis, labels fill segmentCount slots. Otherwise they sit on
        // segmentCount - 1 intervals, so the first and last land on the endpoints. Example: 5
        // segments over x 0..100 give deltaX 20 pre-expanded and 25 otherwise. The clamp to 1
        // avoids dividing by zero for a single segment.
        boolean preExpanded = axis.visible || axisStyle.rendered;
        int divisions;
        if (preExpanded) {
            divisions = segmentCount;
        } else {
            divisions = segmentCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        }

        // A vertical axis is set to PI/2 directly, which avoids 0/0. The absolute slope keeps the
        // angle in 0..PI/2 whatever the direction. The PI/4 threshold below splits shallow axes
        // from steep ones.
        double axisAngle = axisPoints[1].x == axisPoints[0].x
            ? Math.PI / 2.0
            : Math.atan(Math.abs((axisPoints[0].y - axisPoints[1].y) / (axisPoints[1].x - axisPoints[0].x)));

        float deltaX = (axisPoints[1].x - axisPoints[0].x) / divisions;
        float deltaY = (axisPoints[1].y - axisPoints[0].y) / divisions;

        FloatPoint anchorPoint = FloatPoint.zero();

        for (int index = 0; index < segmentCount; index++) {
            // A reversed axis reads labels from last to first, while the position index still runs
            // forward.
            int labelIndex = axis.reversed ? segmentCount - 1 - index : index;
            Color2 labelColor = labelStyle.getFillColor();
            String labelText;

            // Segments past extraLabels get empty text but are still laid out.
            if (labelIndex < axis.extraLabels.size()) {
                labelText = formatLabel(axis, axis.extraLabels.get(labelIndex));
                labelColor = LabelFormatter2.format(axis.extraLabels.get(labelIndex), labelStyle.text, labelColor);

                if (labelStyle.visible && labelValues.size() > 0) {
                    // An index past the selected items links to empty text.
                    String linkedText = labelIndex < labelValues.size() ? labelValues.get(labelIndex).formula : "";
                    if (labelIndex < labelValues.size()) {
                        boolean visible = labelValues.get(labelIndex).visible;
                    }

                    labelText = LabelFormatter2.formatEntry(axisStyle.style, axis.extraLabels.get(labelIndex), linkedText, axisStyle.enabled);
                    labelColor = LabelFormatter2.format(axis.extraLabels.get(labelIndex), linkedText, labelColor);
                }
            } else {
                labelText = "";
            }

            // tickInterval must not be zero, or the int modulo throws ArithmeticException. The
            // test uses labelIndex, so on a reversed axis the skipping counts from the last
            // segment. Example: interval 2 labels 0, 2, 4. Label mode 3 draws no labels at all.
            if (axis.labelMode != 3 && labelIndex % axis.tickInterval == 0) {
                Bounds labelBounds = new Bounds(0.0F, 0.0F, 0.0F, 0.0F);
                // Only the pre-expanded, non-negative axisIndex, horizontal-axis case sets this
                // true and fills anchorPoint. The free-angle drawing path below depends on both.
                boolean horizontalLabel;

                // Place the label box by axis side, slope and direction.
                if (preExpanded) {
                    if (axisStyle.axisIndex >= 0) {
                        if (axisPoints[0].y == axisPoints[1].y) {
                            horizontalLabel = true;
                            // On a negative deltaX the slot's left edge is one step further along.
                            // Example: x0 100, deltaX -20, index 0 gives x 80 and width 20,
                            // covering 80..100. The anchor is then 80 + 10 = 90, the slot centre.
                            labelBounds.x = deltaX < 0.0F ? deltaX * (index + 1) + axisPoints[0].x : deltaX * index + axisPoints[0].x;
                            labelBounds.y = axisPoints[0].y + labelSpan;
                            // The box spans tickInterval slots.
                            labelBounds.width = Math.abs(axis.tickInterval * deltaX);
                            labelBounds.height = axis.tickLength;
                            anchorPoint.x = deltaX < 0.0F ? labelBounds.x - deltaX / 2.0F : Calculations.scaleDivideOffset(axis.tickInterval, deltaX, 2.0F, labelBounds.x);
                            anchorPoint.y = labelBounds.y;
                        } else if (axisAngle <= Math.PI / 4.0) {
                            horizontalLabel = false;
                            labelBounds.x = deltaX < 0.0F ? deltaX * (index + 1) + axisPoints[0].x : deltaX * index + axisPoints[0].x;
                            labelBounds.y = deltaY > 0.0F ? deltaY * (index + 1) + axisPoints[0].y : deltaY * index + axisPoints[0].y;
                            labelBounds.width = Math.abs(deltaX);
                            labelBounds.height = axis.tickLength;
                        } else {
                            horizontalLabel = false;
                            labelBounds.x = deltaY > 0.0F ? deltaX * index + axisPoints[0].x : deltaX * (index + 1) + axisPoints[0].x;
                            // Steep axes push the box sideways by sin(angle) * labelSpan. The
                            // direction's sign product picks the side. Going left also subtracts
                            // labelGap, so the box ends at the offset rather than starting there.
                            labelBounds.x = deltaX * deltaY <= 0.0F
                                ? (float) Math.sin(axisAngle) * labelSpan + labelBounds.x
                                : labelBounds.x - (float) Math.sin(axisAngle) * labelSpan - axis.labelGap;
                            labelBounds.y = deltaY > 0.0F ? deltaY * index + axisPoints[0].y : deltaY * (index + 1) + axisPoints[0].y;
                            labelBounds.y = Calculations.scaleDivideOffset(Math.abs(deltaY) - axis.tickLength, (float) Math.sin(axisAngle), 2.0F, labelBounds.y);
                            labelBounds.width = axis.labelGap;
                            labelBounds.height = axis.tickLength;
                        }
                    } else if (constantAxis || axis.labelMode != 2) {
                        horizontalLabel = false;
                    } else if (axisPoints[0].y == axisPoints[1].y) {
                        horizontalLabel = false;
                        labelBounds.x = deltaX > 0.0F ? deltaX * index + axisPoints[0].x : deltaX * (index + 1) + axisPoints[0].x;
                        labelBounds.y = axisPoints[0].y - axis.tickLength - labelSpan;
                        labelBounds.width = Math.abs(deltaX);
                        labelBounds.height = axis.tickLength;
                    } else if (axisAngle <= Math.PI / 4.0) {
                        horizontalLabel = false;
                        labelBounds.x = deltaX < 0.0F ? deltaX * (index + 1) + axisPoints[0].x : deltaX * index + axisPoints[0].x;
                        labelBounds.y = deltaY < 0.0F ? deltaY * (index + 1) + axisPoints[0].y : deltaY * index + axisPoints[0].y;
                        labelBounds.y -= axis.tickLength;
                        labelBounds.width = Math.abs(deltaX);
                        labelBounds.height = axis.tickLength;
                    } else {
                        horizontalLabel = false;
                        labelBounds.x = deltaY < 0.0F ? deltaX * index + axisPoints[0].x : deltaX * (index + 1) + axisPoints[0].x;
                        labelBounds.x = deltaX * deltaY >= 0.0F
                            ? (float) Math.sin(axisAngle) * labelSpan + labelBounds.x
                            : labelBounds.x - (float) Math.sin(axisAngle) * labelSpan - axis.labelGap;
                        labelBounds.y = deltaY < 0.0F ? deltaY * index + axisPoints[0].y : deltaY * (index + 1) + axisPoints[0].y;
                        labelBounds.y = Calculations.subtractQuotientProduct(Math.abs(deltaY) - axis.tickLength, (float) Math.sin(axisAngle), 2.0F, labelBounds.y);
                        labelBounds.y -= axis.tickLength;
                        labelBounds.width = axis.labelGap;
                        labelBounds.height = axis.tickLength;
                    }
                } else if (axisStyle.axisIndex >= 0) {
                    horizontalLabel = false;
                    if (axisPoints[0].y == axisPoints[1].y) {
                        labelBounds.x = deltaX < 0.0F ? deltaX / 2.0F + (index * deltaX + axisPoints[0].x) : index * deltaX + axisPoints[0].x - deltaX / 2.0F;
                        labelBounds.y = axisPoints[0].y + labelSpan;
                        labelBounds.width = Math.abs(deltaX);
                        labelBounds.height = axis.tickLength;
                    } else if (axisAngle <= Math.PI / 4.0) {
                        labelBounds.x = index * deltaX + axisPoints[0].x - Math.abs(deltaX) / 2.0F;
                        labelBounds.y = Calculations.productSumTwo(index, deltaY, axisPoints[0].y, labelSpan);
                        labelBounds.width = Math.abs(deltaX);
                        labelBounds.height = axis.tickLength;
                    } else {
                        labelBounds.x = deltaX * index + axisPoints[0].x;
                        labelBounds.x = deltaX * deltaY <= 0.0F
                            ? (float) Math.sin(axisAngle) * labelSpan + labelBounds.x
                            : labelBounds.x - (float) Math.sin(axisAngle) * labelSpan - axis.labelGap;
                        labelBounds.y = deltaY * index + axisPoints[0].y;
                        labelBounds.y -= axis.tickLength / 2.0F;
                        labelBounds.width = axis.labelGap;
                        labelBounds.height = axis.tickLength;
                    }
                } else if (axisStyle.axisIndex >= 0 || constantAxis || axis.labelMode != 2) {
                    horizontalLabel = false;
                } else if (axisPoints[0].y == axisPoints[1].y) {
                    horizontalLabel = false;
                    labelBounds.x = deltaX > 0.0F ? deltaX * index + axisPoints[0].x - deltaX / 2.0F : deltaX * index + axisPoints[0].x + deltaX / 2.0F;
                    labelBounds.y = axisPoints[0].y - axis.tickLength - labelSpan;
                    labelBounds.width = Math.abs(deltaX);
                    labelBounds.height = axis.tickLength;
                } else if (axisAngle <= Math.PI / 4.0) {
                    horizontalLabel = false;
                    labelBounds.x = deltaX * index + axisPoints[0].x - Math.abs(deltaX) / 2.0F;
                    labelBounds.y = deltaY * index + axisPoints[0].y;
                    labelBounds.y -= axis.tickLength + labelSpan;
                    labelBounds.width = Math.abs(deltaX);
                    labelBounds.height = axis.tickLength;
                } else {
                    horizontalLabel = false;
                    labelBounds.x = deltaX * index + axisPoints[0].x;
                    labelBounds.x = deltaX * deltaY >= 0.0F
                        ? (float) Math.sin(axisAngle) * labelSpan + labelBounds.x
                        : labelBounds.x - (float) Math.sin(axisAngle) * labelSpan - axis.labelGap;
                    labelBounds.y = deltaY * index + axisPoints[0].y;
                    labelBounds.y -= axis.tickLength / 2.0F;
                    labelBounds.width = axis.labelGap;
                    labelBounds.height = axis.tickLength;
                }

                boolean verticalText = TextUtil.isVerticalText(labelText);
                ArrayList wrappedText = MathUtil2.wrapLines(labelText, labelStyle.alignment, labelStyle.format, false);

                // Only 0 and plus or minus 90 degrees go through TextFlow. Other angles are
                // handled below.
                if (wrappedText.size() > 0 && (Math.abs(labelStyle.getIndex()) == 90 || labelStyle.getIndex() == 0)) {
                    graphics.saveState();
                    if (labelStyle.getIndex() != 0) {
                        float centerX = labelBounds.x;
                        float width = labelBounds.width;
                        float left = labelBounds.y;
                        float height = labelBounds.height;
                        // Width and height swap and the box is centred on the origin. The context
                        // is then translated to the old box centre and rotated. Example: a 40x10
                        // box at (100,50) becomes (-5,-20,10,40) drawn around (120,55). saveState
                        // and restoreState must bracket this so the transform does not leak into
                        // later labels.
                        labelBounds = new Bounds(-height / 2.0F, -width / 2.0F, height, width);
                        graphics.translateTo(width / 2.0F + centerX, height / 2.0F + left, 0);
                        graphics.rotateTransform(-labelStyle.getIndex(), 0);
                    }

                    NameList flowRuns = new NameList();
                    MathUtil2.populateRuns(wrappedText, flowRuns, labelStyle.getLayout(), labelStyle.getFillColor(), new FlagSet2());
                    Size alignment = new Size();
                    alignment.width = TextMeasurer.toAnchorFromAlign(1);
                    alignment.height = TextMeasurer.toAnchorFromAlign(1);
                    new TextFlow(labelBounds, alignment, flowRuns, labelStyle.getLayout(), verticalText).draw(graphics, axisStyle.highlighted);
                    graphics.restoreState();
                } else if (labelStyle.getLabelMode() != 0) {
                    IntDimension measured = TextMeasurer.measureWrappedTextBounds(graphics, labelText, labelStyle.getIndex(), labelStyle.getLayout(), labelBounds.size(), 1, 1, labelStyle.getLabelMode());
                    TextMeasurer.drawWrappedText(graphics, labelText, labelStyle.getLayout(), labelColor, labelBounds.x, labelBounds.y, measured.width, measured.height, labelStyle.getLabelMode(), axis.scaleState.alignment);
                } else if (labelStyle.getIndex() != 0 && labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90 && horizontalLabel) {
                    if (wrappedText.size() == 0) {
                        drawRotatedLabel(graphics, labelText, anchorPoint, new Vector2F(axis.labelGap, axis.tickLength), labelStyle.getIndex(), labelStyle.getLayout(), labelColor, axis.labelSpacing);
                    } else {
                        drawWrappedLabel(graphics, labelText, anchorPoint, new Vector2F(axis.labelGap, axis.tickLength), labelStyle.getIndex(), labelStyle.getLayout(), labelColor, axis.labelSpacing, labelStyle);
                    }
                } else {
                    int anchor = 1;
                    if (labelStyle.getIndex() == 0) {
                        // Only unrotated labels take the anchor from tickAlign. Rotated ones keep
                        // 1.
                        anchor = axis.tickAlign == 1 ? 9 : (axis.tickAlign == 0 ? 0 : 1);
                    }

                    IntDimension measured = TextMeasurer.measureWrappedTextBounds(graphics, labelText, labelStyle.getIndex(), labelStyle.getLayout(), labelBounds.size(), 1, 1, labelStyle.getLabelMode());
                    // The measured height replaces the slot height before rounding.
                    labelBounds.height = measured.height;
                    drawRotatedText(graphics, IntRectangle.roundFrom(labelBounds), labelText, labelStyle.getIndex(), labelStyle.getLayout(), labelColor, 1, anchor, RenderFlags.createDefault());
                }
            }
        }

        drawHatchPassB(graphics, axis, tickOffset, segmentCount);

        ArrayList[] dependencies = axisStyle.itemList.incomingLinks;
        boolean reverse = axisStyle.mainAxis.reversed;
        float axisBaseY = axisPoints[0].y;
        if (dependencies != null && dependencies.length > 0 && labelValues.size() > 0 && axis.labelMode != 3) {
            // The first dependency list must hold at least one entry, or get(0) throws.
            Cell8 firstValue = (Cell8) dependencies[0].get(0);
            String firstText = LabelFormatter2.formatEntry(axisStyle.style, firstValue.value, firstValue.formula, axisStyle.enabled);
            TextMeasurer.measureWrappedTextBounds(axis.axisStyle.canvas, firstText, 0, labelStyle.getLayout(), new Vector2F(clipBounds.width, clipBounds.height), 1, 1, labelStyle.getLabelMode());

            // A reversed axis starts its dependency content from the second point.
            float contentStart = !axis.reversed ? axisPoints[0].x : axisPoints[1].x;
            // Example: 2 dependency lists, labelSpan 12, base y 300, extraPad 4 give (2 + 1) * 12
            // + 300 + 4 = 340.
            float contentEnd = (dependencies.length + 1) * labelSpan + axisBaseY + axis.extraPad;
            // Dependency labels are laid out only for a horizontal axis.
            if (axisPoints[0].y == axisPoints[1].y) {
                layoutHorizontalLabels(graphics, dependencies, contentStart, contentEnd, labelSpan, false, axis, deltaX, labelStyle, 9, axisBaseY, clipBounds, showSelection);
            }
        }
    }

    /**
     * Draws polygon rings with sampleCount vertices, starting at PI/2 and stepping the angle down
     * by 2 * PI / sampleCount. Example: 6 samples give steps of PI/3. The radius comes from the
     * width only. An empty rect draws nothing.
     */
    public static void drawGrid(AbstractGraphicsContext graphics, Axis axis, IntRectangle bounds, int sampleCount) {
        if (MathUtil2.isEmptyRect(bounds)) {
            return;
        }

        double angleStep = (2.0 * Math.PI) / sampleCount;
        double originX = bounds.x + bounds.width / 2.0;
        double originY = bounds.y + bounds.height / 2.0;
        double radius = bounds.width / 2.0;
        Widget axisStyle = axis.axisStyle;

        // The series grid on the main axis reads raw limits and steps, log-mapped when logScale is
        // set. Every other case uses the scaled getters.
        if (axisStyle.showSeriesGrid && axis == axisStyle.mainAxis) {
            double gridMinimum = axis.logScale ? axis.applyLogScale(axis.minimum) : axis.minimum;
            double gridMaximum = axis.logScale ? axis.applyLogScale(axis.maximum) : axis.maximum;
            double majorStep = axis.logScale ? axis.applyLogScale(axis.tickStep) : axis.tickStep;
            double minorStep = axis.logScale ? axis.applyLogScale(axis.tickOffset) : axis.tickOffset;
            boolean hasMajor = majorStep > 0.0;
            boolean hasMinor = minorStep > 0.0;
            if (hasMajor) {
                // The first ring is at gridMaximum + step, so no ring is drawn at gridMaximum
                // itself. Rings appear only while gridMinimum is at least that value. The step
                // must be positive or the loop would not end, which the guard ensures.
                for (double value = gridMaximum + majorStep; value <= gridMinimum; value = MathUtil2.nextTick(value, majorStep)) {
                    double radial = Calculations.absDiffScaled(value, gridMaximum, radius) / (gridMinimum - gridMaximum);
                    FloatPoint previous = FloatPoint.zero();
                    double angle = Math.PI / 2.0;
                    for (int index = 0; index < sampleCount; index++) {
                        if (axis.gridPainter.hasMode()) {
                            double x = Calculations.cosScaleOffset(angle, radial, originX);
                            double y = Calculations.subtractSinScaled(angle, radial, originY);
                            FloatPoint point = new FloatPoint((float) x, (float) y);
                            // At the first vertex, previous is seeded with the vertex one step
                            // back. The first edge then closes the polygon.
                            if (index == 0) {
                                double wrapAngle = angle + angleStep;
                                x = Calculations.cosScaleOffset(wrapAngle, radial, originX);
                                y = Calculations.subtractSinScaled(wrapAngle, radial, originY);
                                previous = new FloatPoint((float) x, (float) y);
                            }

                            // Edges of one pixel or less are skipped. previous advances only when
                            // a line is drawn, so short edges merge into the next one.
                            if (Math.abs(point.x - previous.x) > 1.0F || Math.abs(point.y - previous.y) > 1.0F) {
                                axis.gridPainter.drawLine(point, previous);
                                previous = point;
                            }
                        }

                        angle -= angleStep;
                    }
                }
            }

            if (hasMinor) {
                for (double value = gridMaximum + minorStep; value <= gridMinimum; value = MathUtil2.nextTick(value, minorStep)) {
                    double radial = Calculations.absDiffScaled(value, gridMaximum, radius) / (gridMinimum - gridMaximum);
                    FloatPoint previous = FloatPoint.zero();
                    double angle = Math.PI / 2.0;
                    for (int index = 0; index < sampleCount; index++) {
                        if (axis.minorGridPainter.hasMode()) {
                            FloatPoint point = previous;
                            double x = Calculations.cosScaleOffset(angle, radial, originX);
                            double y = Calculations.subtractSinScaled(angle, radial, originY);
                            previous = new FloatPoint((float) x, (float) y);
                            if (index == 0) {
                                double wrapAngle = angle + angleStep;
                                x = Calculations.cosScaleOffset(wrapAngle, radial, originX);
                                y = Calculations.subtractSinScaled(wrapAngle, radial, originY);
                                point = new FloatPoint((float) x, (float) y);
                            }

                            // When the edge is too short, previous falls back to the older vertex,
                            // so the next edge starts from there.
                            if (Math.abs(previous.x - point.x) > 1.0F || Math.abs(previous.y - point.y) > 1.0F) {
                                axis.minorGridPainter.drawLine(previous, point);
                            } else {
                                previous = point;
                            }
                        }

                        angle -= angleStep;
                    }
                }
            }
        } else {
            double gridMinimum = axis.getMinimumScaled();
            double gridMaximum = axis.getMaximumScaled();
            double majorStep = axis.getScaledMinimum();
            double minorStep = axis.getScaledTickStep();
            if (majorStep > 0.0) {
                for (double value = gridMaximum + majorStep; value <= gridMinimum; value = MathUtil2.nextTick(value, majorStep)) {
                    double radial = Calculations.absDiffScaled(value, gridMaximum, radius) / (gridMinimum - gridMaximum);
                    FloatPoint previous = FloatPoint.zero();
                    double angle = Math.PI / 2.0;
                    for (int index = 0; index < sampleCount; index++) {
                        FloatPoint point = previous;
                        if (axis.gridPainter.hasMode()) {
                            double x = Calculations.cosScaleOffset(angle, radial, originX);
                            double y = Calculations.subtractSinScaled(angle, radial, originY);
                            previous = new FloatPoint((float) x, (float) y);
                            if (index == 0) {
                                double wrapAngle = angle + angleStep;
                                x = Calculations.cosScaleOffset(wrapAngle, radial, originX);
                                y = Calculations.subtractSinScaled(wrapAngle, radial, originY);
                                point = new FloatPoint((float) x, (float) y);
                            }

                            // Same rule as the series grid. A too-short edge keeps the older
                            // vertex as the start of the next edge.
                            if (Math.abs(previous.x - point.x) > 1.0F || Math.abs(previous.y - point.y) > 1.0F) {
                                axis.gridPainter.drawLine(previous, point);
                            } else {
                                previous = point;
                            }
                        }

                        angle -= angleStep;
                    }
                }
            }

            if (minorStep > 0.0) {
                for (double value = gridMaximum + minorStep; value <= gridMinimum; value = MathUtil2.nextTick(value, minorStep)) {
                    double radial = Calculations.absDiffScaled(value, gridMaximum, radius) / (gridMinimum - gridMaximum);
                    FloatPoint previous = FloatPoint.zero();
                    double angle = Math.PI / 2.0;
                    for (int index = 0; index < sampleCount; index++) {
                        if (axis.minorGridPainter.hasMode()) {
                            double x = Calculations.cosScaleOffset(angle, radial, originX);
                            double y = Calculations.subtractSinScaled(angle, radial, originY);
                            FloatPoint point = new FloatPoint((float) x, (float) y);
                            if (index == 0) {
                                double wrapAngle = angle + angleStep;
                                x = Calculations.cosScaleOffset(wrapAngle, radial, originX);
                                y = Calculations.subtractSinScaled(wrapAngle, radial, originY);
                                previous = new FloatPoint((float) x, (float) y);
                            }

                            // A short edge leaves previous unchanged, so it merges with the next
                            // edge.
                            if (Math.abs(point.x - previous.x) > 1.0F || Math.abs(point.y - previous.y) > 1.0F) {
                                axis.minorGridPainter.drawLine(point, previous);
                                previous = point;
                            }
                        }

                        angle -= angleStep;
                    }
                }
            }
        }
    }

}
