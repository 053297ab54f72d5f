package app.chart;

import java.util.ArrayList;
import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;

public final class AxisRenderer {

    /**
     * Draws the axis line and the category labels along a horizontal or slanted axis.
     */
    public static void drawAxisLabels(AbstractGraphicsContext gc, AxisModel axis) throws Exception {
        // A hidden header skips everything, including the axis line and the hatch pass.
        if (axis.axisStyle.header.isHidden()) {
            return;
        }
        Widget widget = axis.axisStyle;
        Bounds2 plotArea = widget.plotArea;
        FloatPoint[] points = ChartGeometry.edgeEndpoints(widget);
        AxisModel ownAxis = widget.axisRef;
        double minScaled = ownAxis.getMinimumScaled();
        double maxScaled = ownAxis.getMaximumScaled();
        double scaledMax = ownAxis.getScaledMax();
        int sameDir;
        if (ownAxis.rangeMax == ownAxis.edgeEnd) {
            sameDir = 1;
        } else {
            sameDir = 0;
        }
        int offset;
        if (ownAxis.reversed) {
            // Fraction of the plot height between the edge and the crossing value, truncated
            // toward zero. Example (not reversed): minScaled 0, maxScaled 100, scaledMax 25 and
            // height 200 give (25 - 100) / (0 - 100) * 200 = 150.
            offset = (int) (((minScaled - scaledMax) / (minScaled - maxScaled)) * widget.plotArea.height);
        } else {
            offset = (int) (((scaledMax - maxScaled) / (minScaled - maxScaled)) * widget.plotArea.height);
        }
        // An offset of 0 means the crossing line would overlap the edge line, so it is not drawn.
        if (offset != 0) {
            SeriesStyle painter = axis.majorTicks;
            painter.drawRect(points[0].x, points[0].y - (float) offset, points[1].x, points[1].y - (float) offset);
        }
        if (widget.seriesIndex >= 0) {
            axis.majorTicks.drawRect(points[0].x, points[0].y, points[1].x,
                    points[1].y);
        }
        // This changes the FloatPoint objects in points in place. It runs after both lines are
        // drawn, so the edge line keeps its position while the labels and steps follow the
        // crossing line.
        if (axis.labelMode == 2) {
            FloatPoint first = points[0];
            first.y = points[0].y - (float) offset;
            points[1].y -= (float) offset;
        }
        ItemCollection5 items = widget.itemList;
        LabelStyle labelStyle = axis.scaleState;
        ArrayList selected = items.selectedItems;
        float labelSize = labelStyle.getWidth();
        // slope of the axis line, in radians
        double cellWidth;
        // A vertical axis uses pi / 2 directly. This also covers two equal endpoints, where the
        // quotient would not be a number.
        if (points[1].x == points[0].x) {
            cellWidth = 1.5707963267948966;
        } else {
            cellWidth = Math.atan(Math.abs((points[0].y - points[1].y) / (points[1].x - points[0].x)));
        }
        // With no labels the loop never runs, so the non-finite steps are never used.
        float stepX = (points[1].x - points[0].x) / axis.extraLabels.size();
        float stepY = (points[1].y - points[0].y) / axis.extraLabels.size();
        for (int i2 = 0; i2 < axis.extraLabels.size(); i2++) {
            int labelIndex;
            if (axis.reversed) {
                labelIndex = Calculations.sizeMinusTwo(axis.extraLabels, 1, i2);
            } else {
                labelIndex = i2;
            }
            String text = formatLabel(axis, axis.extraLabels.get(labelIndex));
            if (axis.labelMode != 3 && labelIndex % axis.labelInterval == 0) {
                int seriesIdx = widget.seriesIndex;
                float labelX;
                float labelY;
                if (seriesIdx >= 0) {
                    if (points[0].y == points[1].y) {
                        // On an axis running leftward, the cell's left edge is the far end of its
                        // step. Example: x 100 and stepX -20 give cell 0 a left edge at 80.
                        if (stepX < 0.0f) {
                            labelX = ((float) (i2 + 1)) * stepX + points[0].x;
                        } else {
                            labelX = ((float) i2) * stepX + points[0].x;
                        }
                        labelY = points[0].y + labelSize;
                        float str = Math.abs(axis.labelInterval * stepX);
                        float offE = axis.boxHeight;
                    } else if (cellWidth <= 0.7853981633974483) {
                        if (stepX < 0.0f) {
                            labelX = ((float) (i2 + 1)) * stepX + points[0].x;
                        } else {
                            labelX = ((float) i2) * stepX + points[0].x;
                        }
                        if (stepY > 0.0f) {
                            labelY = ((float) (i2 + 1)) * stepY + points[0].y;
                        } else {
                            labelY = ((float) i2) * stepY + points[0].y;
                        }
                        float offD = Math.abs(stepX);
                        float offE = axis.boxHeight;
                    } else {
                        float baseX;
                        if (stepY > 0.0f) {
                            baseX = ((float) i2) * stepX + points[0].x;
                        } else {
                            baseX = ((float) (i2 + 1)) * stepX + points[0].x;
                        }
                        // The sign of stepX * stepY chooses which side of the slanted line the
                        // label goes. On the left side the label is shifted by a further boxWidth
                        // so its box ends at the offset point.
                        if (stepX * stepY <= 0.0f) {
                            labelX = (float) Math.sin(cellWidth) * labelSize + baseX;
                        } else {
                            labelX = baseX - (float) Math.sin(cellWidth) * labelSize - axis.boxWidth;
                        }
                        float baseY;
                        if (stepY > 0.0f) {
                            baseY = ((float) i2) * stepY + points[0].y;
                        } else {
                            baseY = ((float) (i2 + 1)) * stepY + points[0].y;
                        }
                        labelY = Calculations.scaledOffset(Math.abs(stepY) - axis.boxHeight,
                                (float) Math.sin(cellWidth), 2.0f, baseY);
                        float offD = axis.boxWidth;
                        float offE = axis.boxHeight;
                    }
                } else if (seriesIdx < 0 && sameDir == 0 && axis.labelMode == 2) {
                    if (points[0].y == points[1].y) {
                        if (stepX > 0.0f) {
                            labelX = points[0].x + ((float) i2) * stepX;
                        } else {
                            labelX = points[0].x + ((float) (i2 + 1)) * stepX;
                        }
                        labelY = points[0].y - axis.boxHeight - labelSize;
                        float offD = Math.abs(stepX);
                        float offE = axis.boxHeight;
                    } else if (!(cellWidth <= 0.7853981633974483)) {
                        float baseX;
                        if (stepY < 0.0f) {
                            baseX = ((float) i2) * stepX + points[0].x;
                        } else {
                            baseX = ((float) (i2 + 1)) * stepX + points[0].x;
                        }
                        float offA = (float) Math.sin(cellWidth) * labelSize;
                        labelX = stepX * stepY >= 0.0f ? offA + baseX : baseX - offA - axis.boxWidth;
                        float baseY;
                        if (stepY < 0.0f) {
                            baseY = ((float) i2) * stepY + points[0].y;
                        } else {
                            baseY = ((float) (i2 + 1)) * stepY + points[0].y;
                        }
                        labelY = Calculations.scaledOffsetInverse(Math.abs(stepY) - axis.boxHeight,
                                (float) Math.sin(cellWidth), 2.0f, baseY) - axis.boxHeight;
                        float offB = axis.boxWidth;
                    } else {
                        if (stepX < 0.0f) {
                            labelX = points[0].x + ((float) (i2 + 1)) * stepX;
                        } else {
                            labelX = points[0].x + ((float) i2) * stepX;
                        }
                        if (stepY < 0.0f) {
                            labelY = ((float) (i2 + 1)) * stepY + points[0].y - axis.boxHeight;
                        } else {
                            labelY = ((float) i2) * stepY + points[0].y - axis.boxHeight;
                        }
                        float offD2 = Math.abs(stepX);
                        float offE2 = axis.boxHeight;
                    }
                } else {
                    labelY = 0.0f;
                    labelX = 0.0f;
                }
                // The cell size is always boxWidth by boxHeight, whatever branch set the position.
                // Math.round rounds halves up.
                float offF = axis.boxWidth;
                float offG = axis.boxHeight;
                int roundX = Math.round(labelX);
                int roundY = Math.round(labelY);
                int roundW = Math.round(offF);
                int roundH = Math.round(offG);
                IntRectangle cellRect = new IntRectangle(roundX, roundY, roundW, roundH);
                int index = labelStyle.getIndex();
                Font layout = labelStyle.getLayout();
                Color2 fillColor = labelStyle.getFillColor();
                placeLabels(gc, cellRect, text, index, layout, fillColor, 1, 1);
            }
        }
        // This runs even when labelMode 3 suppresses every label.
        drawHatchPassB(gc, axis, offset, axis.extraLabels.size());
    }

    /**
     * Draws a tick mark on one or both sides of the axis, depending on the cross type.
     */
    public static void drawAxisLine(AbstractGraphicsContext gc, AxisModel axis, boolean flag, float x, float y) {
        AxisModel pick = pickLabelStyle(axis);
        int crossType = axis.crossType;
        int showFirst = 0;
        int showSecond = 1;
        // crossType 0 draws both ticks. Types 1 and 3 draw one tick on the side chosen by flag,
        // with the two types choosing opposite sides. flipOrder on the style from pickLabelStyle
        // swaps that side. Any other value draws none.
        if (crossType != 0) {
            int first;
            int second;
            if (crossType != 1) {
                if (crossType != 3) {
                    showFirst = 0;
                    showSecond = 0;
                } else {
                    if (flag) {
                        first = 1;
                        second = 0;
                    } else {
                        first = 0;
                        second = 1;
                    }
                    if (!pick.flipOrder) {
                        showFirst = first;
                        showSecond = second;
                    } else if (!flag) {
                        showFirst = 1;
                        showSecond = 0;
                    }
                }
            } else {
                if (flag) {
                    first = 0;
                    second = 1;
                } else {
                    first = 1;
                    second = 0;
                }
                if (!pick.flipOrder) {
                    showFirst = first;
                    showSecond = second;
                } else if (flag) {
                    showFirst = 1;
                    showSecond = 0;
                }
            }
        } else {
            showFirst = 1;
        }
        if (showFirst != 0) {
            axis.majorTicks.drawRect(x, y, x + axis.tickLength, y);
        }
        if (showSecond != 0) {
            axis.majorTicks.drawRect(x - axis.tickLength, y, x, y);
        }
    }

    /**
     * Draws the labels of a vertical axis, taking the text from the axis values or from linked cells.
     */
    public static void drawSeriesLabels(AbstractGraphicsContext gc, AxisModel axis, boolean flag, float pos, IntRectangle rect, int count) throws Exception {
        if (MathUtil2.isEmpty(rect)) {
            return;
        }
        int scaleType = axis.scaleType;
        int units = 1;
        if (scaleType == 2) {
            ArrayList labelList = axis.extraLabels;
            Widget widget = axis.axisStyle;
            float gap = axis.scaleState.getWidth();
            int side = axis.labelSide;
            float textX;
            int labelSep;
            // Labels left of their anchor use labelSep 8 and labels right of it use 7. An unknown
            // side places them at x 0.
            if (side != 1) {
                if (side == 2) {
                    textX = rect.getRight() + gap;
                    labelSep = 7;
                } else if (side != 3) {
                    textX = 0.0f;
                    labelSep = 8;
                } else if (!flag) {
                    textX = (pos - gap) - axis.boxWidth;
                    labelSep = 8;
                } else {
                    textX = pos + gap;
                    labelSep = 7;
                }
            } else {
                textX = (rect.x - axis.boxWidth) - gap;
                labelSep = 8;
            }
            LabelStyle labelStyle = axis.scaleState;
            ArrayList[] groups;
            ArrayList selected;
            if (axis.orientation == 0) {
                ItemCollection5 items = widget.itemList;
                selected = items.selectedItems;
                groups = items.incomingLinks;
            } else {
                ItemCollection5 items = widget.itemList;
                selected = items.pendingItems;
                groups = items.outgoingLinks;
            }
            int useCellText = labelStyle.visible && selected.size() > 0 ? 1 : 0;
            // Linked text is used when groups and selected cells exist. Otherwise it falls back to
            // the cell-text condition.
            int useLinkedText = groups != null && groups.length > 0 && selected.size() > 0 ? 1 : useCellText;
            int rangeMin = (int) axis.rangeMin;
            int rangeMax = (int) axis.rangeMax;
            int unitMode = axis.unitMode;
            // When centred (port active or rendered), one extra unit is added so every label gets
            // its own slot. Otherwise the span is used as is, and a span of 0 keeps units at 1.
            // Example: a span of 2 units over 300 px gives d = 100 when centred and d = 150
            // otherwise.
            if (!widget.portIn.active && !widget.rendered) {
                int between = unitsBetween2(unitMode, rangeMin, rangeMax, axis.axisStyle.enabled);
                if (between != 0) {
                    units = between;
                }
            } else {
                units = 1 + unitsBetween2(unitMode, rangeMin, rangeMax, axis.axisStyle.enabled);
            }
            double d = (double) rect.height / units;
            for (int i = 0; i < labelList.size(); i++) {
                float shift = (float) (unitsBetween2(unitMode, ByteUtil.toInt(axis.extraLabels.get(i)), rangeMax,
                        axis.axisStyle.enabled) * d);
                if (axis.visible || widget.rendered) {
                    shift += (float) (d / 2.0);
                }
                // A reversed axis measures from the top, otherwise from the bottom. Subtracting
                // half of boxHeight centres the label box on the position.
                float textY = (axis.reversed ? rect.y + shift : rect.y + rect.height - shift) - axis.boxHeight / 2.0f;
                if (axis.labelSide != 0 && i % axis.labelInterval == 0) {
                    Color2 baseColor = labelStyle.getFillColor();
                    Color2 labelColor;
                    String labelText;
                    if (useLinkedText == 0) {
                        labelText = formatLabel(axis, axis.extraLabels.get(i));
                        labelColor = LabelFormatter2.resolveColor(axis.extraLabels.get(i), labelStyle.text, baseColor);
                    } else {
                        // All labels take the first selected cell's formula.
                        String formula = ((Cell8) selected.get(0)).formula;
                        boolean visible = ((Cell8) selected.get(0)).visible;
                        labelText = LabelFormatter2.formatValue(widget.format, axis.extraLabels.get(i), formula, widget.enabled);
                        labelColor = LabelFormatter2.resolveColor(axis.extraLabels.get(i), formula, baseColor);
                    }
                    Bounds bounds = new Bounds(textX, textY, axis.boxWidth, axis.boxHeight);
                    adjustLabelBounds(axis, labelText, bounds);
                    placeLabels(gc, IntRectangle.roundFrom(bounds), labelText, labelStyle.getIndex(),
                            labelStyle.getLayout(), labelColor, labelSep, 1);
                }
            }
            // Everything below handles every scale type other than 2.
            return;
        }
        Widget widget = axis.axisStyle;
        // The gap covers the box offset plus the tick length before the label style's width is
        // added.
        float groupGap = axis.boxTop + axis.tickLength;
        float labelWidth = axis.scaleState.getWidth() + groupGap;
        float halfH = axis.boxHeight / 2.0f;
        int side = axis.labelSide;
        int labelSep;
        float anchorX;
        float textX;
        if (side != 1) {
            if (side == 2) {
                textX = rect.getRight() + labelWidth;
                anchorX = rect.getRight() + labelWidth;
                labelSep = 7;
            } else if (side != 3) {
                anchorX = 0.0f;
                labelSep = 8;
                textX = 0.0f;
            } else if (!flag) {
                anchorX = pos - labelWidth;
                textX = anchorX - axis.textWidth;
                labelSep = 8;
            } else {
                textX = pos + labelWidth;
                anchorX = textX;
                labelSep = 7;
            }
        } else {
            float left = rect.x;
            textX = left - axis.textWidth - labelWidth;
            anchorX = left - labelWidth;
            labelSep = 8;
        }
        int divisions;
        // Labels sit on division lines here, so count labels need count - 1 gaps. A single label
        // still gets one division, which avoids dividing by zero. When labels are centred, each
        // label gets its own slot instead.
        if (!axis.visible && !widget.rendered) {
            divisions = count - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        } else {
            divisions = count;
        }
        double d = (double) rect.height / divisions;
        LabelStyle labelStyle = axis.scaleState;
        ArrayList selected;
        ArrayList[] groups;
        if (axis.orientation == 0) {
            ItemCollection5 items = widget.itemList;
            selected = items.selectedItems;
            groups = items.incomingLinks;
        } else {
            ItemCollection5 items = widget.itemList;
            selected = items.pendingItems;
            groups = items.outgoingLinks;
        }
        int useCellText = labelStyle.visible && selected.size() > 0 ? 1 : 0;
        int next;
        for (int i = 0; i < count; i = next) {
            next = i + 1;
            double shift = next * d;
            if (axis.visible || axis.axisStyle.rendered) {
                shift = d / 2.0 + shift;
            }
            float anchorY;
            // shift is (i + 1) * d, so subtracting d puts label i at i * d from the start edge,
            // plus d / 2 when centred. Example: height 300 and count 4. On lines, d = 100 and the
            // labels land at 0, 100, 200 and 300 from the bottom. Centred, d = 75 and the first
            // label lands at 37.5.
            float textY = anchorY = (float) (axis.reversed ? rect.y + shift - d : rect.y + rect.height - shift + d);
            // The index check allows count to exceed the number of labels. Positions beyond the
            // last label stay empty.
            if (axis.labelSide != 0 && i % axis.labelInterval == 0 && i < axis.extraLabels.size()) {
                Color2 baseColor = labelStyle.getFillColor();
                Color2 labelColor;
                String labelText;
                if (useCellText == 0) {
                    labelText = formatLabel(axis, axis.extraLabels.get(i));
                    labelColor = LabelFormatter2.resolveColor(axis.extraLabels.get(i), labelStyle.text, baseColor);
                } else {
                    // A label without a matching selected cell gets an empty formula.
                    String formula = i < selected.size() ? ((Cell8) selected.get(i)).formula : "";
                    if (i < selected.size()) {
                        boolean visible = ((Cell8) selected.get(i)).visible;
                    }
                    labelText = LabelFormatter2.formatValue(widget.format, axis.extraLabels.get(i), formula, widget.enabled);
                    labelColor = LabelFormatter2.resolveColor(axis.extraLabels.get(i), formula, baseColor);
                }
                IntDimension[] cellSizes = axis.tickArray;
                // A non-null tickArray must hold an entry for every drawn index i.
                Vector2F cellSize = cellSizes == null ? new Vector2F(axis.boxWidth, axis.boxHeight)
                        : new Vector2F(cellSizes[i].width, cellSizes[i].height);
                // Only rotations of 0 and ±90 yield a height. Every other angle gives 0, so
                // placement stays labelSep.
                float labelHeight = labelStyle.getIndex() == 0 ? cellSize.y
                        : Math.abs(labelStyle.getIndex()) == 90 ? cellSize.x : 0.0f;
                // tall labels on the near side are anchored differently
                int placement = labelHeight > labelStyle.getLayout().getSize() * 1.5f && labelSep == 8 ? 1 : labelSep;
                Bounds bounds = new Bounds(textX, textY - halfH, axis.textWidth, axis.textHeight);
                boolean isSeparatorByte = TextUtil.isSeparator(labelText);
                ArrayList formattedEntries = MathUtil2.splitText(labelText, labelStyle.alignment, labelStyle.format, false);
                if (formattedEntries.size() > 0 && (Math.abs(labelStyle.getIndex()) == 90 || labelStyle.getIndex() == 0)) {
                    // The save/restore pair keeps the rotation from leaking into later labels.
                    gc.saveState();
                    if (labelStyle.getIndex() != 0) {
                        float x = bounds.x;
                        float dx = bounds.width;
                        float y = bounds.y;
                        float dy = bounds.height;
                        // For ±90 the box is swapped and centred on the origin, then the origin
                        // moves to the box centre before rotating. Example: x 10, y 20, w 40, h 12
                        // gives bounds (-6, -20, 12, 40) and a translation to (30, 26).
                        bounds = new Bounds((-dy) / 2.0f, (-dx) / 2.0f, dy, dx);
                        gc.translateTo(dx / 2.0f + x, dy / 2.0f + y, 0);
                        gc.rotateTransform(-labelStyle.getIndex(), 0);
                    }
                    TextFlow lines = new TextFlow();
                    MathUtil2.appendRuns(formattedEntries, lines, labelStyle.getLayout(), labelStyle.getFillColor(),
                            new FlagSet2());
                    Size margins = new Size();
                    margins.width = TextLayoutUtil.scale(1);
                    margins.height = TextLayoutUtil.scale(1);
                    new TextBlock(bounds, margins, lines, labelStyle.getLayout(), isSeparatorByte).draw(gc,
                            widget.highlighted);
                    gc.restoreState();
                } else if (labelStyle.getIndex() != 0 && labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90) {
                    if (formattedEntries.size() == 0) {
                        drawRotatedLabel(gc, labelText, new FloatPoint(anchorX, anchorY),
                                new Vector2F(axis.textWidth, axis.textHeight), labelStyle.getIndex(),
                                labelStyle.getLayout(), labelColor, axis.wrapLimit);
                    } else {
                        drawWrappedLabel(gc, labelText, new FloatPoint(anchorX, anchorY),
                                new Vector2F(axis.textWidth, axis.textHeight), labelStyle.getIndex(),
                                labelStyle.getLayout(), labelColor, axis.wrapLimit, labelStyle);
                    }
                } else {
                    adjustLabelBounds(axis, labelText, bounds);
                    placeLabels(gc, IntRectangle.roundFrom(bounds), labelText, labelStyle.getIndex(),
                            labelStyle.getLayout(), labelColor, placement, 1);
                }
            }
        }
        if (groups != null && groups.length > 0 && selected.size() > 0) {
            int groupSide = axis.labelSide;
            if (groupSide != 0) {
                int groupCount = groups.length;
                boolean labelsBefore = true;
                // One labelWidth per group plus one. Example: 2 groups with labelWidth 10 reserve
                // 30.
                float span = (groupCount + 1) * labelWidth;
                float edge = rect.x;
                if (groupSide == 1) {
                    textX = edge - axis.boxWidth - span;
                } else if (groupSide == 2) {
                    textX = rect.getRight() + span + axis.boxWidth;
                    edge = rect.getRight();
                    labelsBefore = false;
                } else if (groupSide == 3) {
                    if (flag) {
                        textX = pos + span + axis.boxWidth;
                        labelsBefore = false;
                    } else {
                        textX = pos - span - axis.boxWidth;
                        labelsBefore = true;
                    }
                    edge = pos;
                } else {
                    labelsBefore = false;
                }
                // The group baseline is the bottom edge, or the top edge on a reversed axis.
                layoutVerticalLabels(gc, groups, labelsBefore, axis, labelStyle, d, rect, labelWidth, edge, textX,
                        !axis.reversed ? rect.getBottom() : rect.y);
            }
        }
    }

    /**
     * Determine if a label value should be rotated.
     */
    public static boolean shouldRotateLabel(AxisModel axis, ElementNode node) {
        // Returns true only when labels are enabled, labelMode is not 3, the tick is not visible,
        // orientation is 0 or 2, typeCode is neither 57 nor 59, and the rotation is neither 0 nor
        // ±90.
        if (axis.labelsEnabled && axis.labelMode != 3) {
            if (isTickVisible(axis, node)) {
                return false;
            }
            int orient = axis.orientation;
            if (orient == 0 || orient == 2) {
                int typeCode = node.typeCode;
                if (typeCode != 57
                        && typeCode != 59
                        && Math.abs(axis.scaleState.getIndex()) != 90
                        && axis.scaleState.getIndex() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shifts the date of the given serial by formatCode units, the unit depending on scale type and label mode,
     * and returns the result as a serial again.
     */
    public static int measureLabelWidth(int scaleType, int labelMode, int formatCode, int serialOffset, boolean is1900) {
        DateValue dateValue = MathUtil2.fromSerial(serialOffset, is1900);
        DateValue formatted;
        if (scaleType == 1) {
            if (labelMode == 1) {
                formatted = dateValue.plusMonths(formatCode);
            } else if (labelMode != 2) {
                formatted = dateValue.plusDays(formatCode);
            } else {
                formatted = dateValue.plusYears(formatCode);
            }
        } else if (scaleType != 2 || (labelMode != 2 && labelMode != 1 && labelMode != 2)) {
            formatted = dateValue.plusDays(formatCode);
        } else {
            formatted = dateValue.plusYears(formatCode);
        }
        return measureSize(formatted, is1900);
    }

    /**
     * Draws the value axis line, its tick marks and, on a logarithmic axis, the minor ticks.
     */
    public static void drawGridLines(AbstractGraphicsContext gc, AxisModel axis, boolean flag, float x, IntRectangle rect) {
        if (MathUtil2.isEmpty(rect)) {
            return;
        }
        // The full-height axis line is drawn even when there are no labels.
        axis.majorTicks.drawRect(x, rect.getBottom(), x, rect.y);
        ArrayList labels = axis.extraLabels;
        // On a log axis, range and step are mapped through applyLogScale so positions stay linear
        // in that space.
        double min = axis.logScale ? axis.applyLogScale(axis.rangeMin) : axis.rangeMin;
        double max = axis.logScale ? axis.applyLogScale(axis.rangeMax) : axis.rangeMax;
        double step = axis.logScale ? axis.applyLogScale(axis.tickStep) : axis.tickStep;
        int precision = MathUtil2.decimalPlaces(step);
        int showBottom = 0;
        if (!axis.reversed) {
            for (int i = labels.size() - 1; i >= 0; i--) {
                double val = Calculations.sizeMinusTwo(labels, 1, i) * step + max;
                // From 15 decimal places on, the neighbour check is skipped and every label gets a
                // tick.
                if (precision < 15) {
                    int prev = i - 1;
                    if (prev > 0) {
                        // A label whose CellsCalculations.absCombinedRatio against its neighbour
                        // exceeds 1e-10 gets no tick. The neighbour is the previous label from
                        // index 2 on, and the next label for indices 0 and 1.
                        if (CellsCalculations.absCombinedRatio(labels, prev, ByteUtil.toDouble(labels.get(i)), step, step) > 1e-10) {
                            continue;
                        }
                    } else {
                        int following = i + 1;
                        if (following < labels.size()
                                && CellsCalculations.absCombinedRatio(labels, following, ByteUtil.toDouble(labels.get(i)), step, step) > 1e-10) {
                            continue;
                        }
                    }
                }
                int top = rect.y;
                // Example: min 0, max 100, val 25, height 200 and top 10 give 0.25 * 200 + 10 =
                // 60.
                float y = (float) ((min - val) / (min - max) * rect.height + top);
                // Minor log ticks between this label and the previous one are drawn before the
                // major tick.
                if (axis.logScale && i > 0) {
                    drawLogGridLines(gc, axis, flag, x, top, rect.getBottom(), ByteUtil.toDouble(labels.get(i - 1)),
                            ByteUtil.toDouble(labels.get(i)));
                }
                drawBorderEdges(gc, axis, flag, x, y);
            }
        } else {
            for (int k = 0; k < labels.size(); k++) {
                double val = ByteUtil.toDouble(labels.get(k));
                if (axis.logScale) {
                    axis.logPow(val);
                }
                int prev = k - 1;
                if (prev > 0) {
                    if (CellsCalculations.absCombinedRatio(labels, prev, val, step, step) > 1e-10) {
                        continue;
                    }
                } else {
                    int next = k + 1;
                    if (next < labels.size() && CellsCalculations.absCombinedRatio(labels, next, val, step, step) > 1e-10) {
                        continue;
                    }
                }
                double top = rect.y;
                // Example: min 0, max 100, val 25 and height 200 give (25 - 100) / (0 - 100) * 200
                // = 150 below the top.
                float y2 = (float) ((val - max) / (min - max) * rect.height + top);
                if (axis.logScale && k < labels.size() - 1) {
                    drawLogGridLines(gc, axis, flag, x, rect.y, rect.getBottom(), ByteUtil.toDouble(labels.get(k)),
                            ByteUtil.toDouble(labels.get(k + 1)));
                }
                drawBorderEdges(gc, axis, flag, x, y2);
            }
        }
        // Log-scale axes and crossType 2 end here without unit ticks.
        if (!axis.logScale) {
            float top = rect.y;
            float bottom = rect.getBottom();
            if (axis.crossType != 2) {
                AxisModel pick = pickLabelStyle(axis);
                // crossType 0 ticks both sides. Types 1 and 3 tick one side chosen by flag, with
                // the two types choosing opposite sides. flipOrder on the picked style swaps that
                // side. Any other value ticks neither side, but the walk below still runs.
                int crossType = axis.crossType;
                int showTop;
                if (crossType != 0) {
                    int other;
                    if (crossType != 1) {
                        if (crossType != 3) {
                            showTop = 0;
                        } else {
                            if (flag) {
                                showTop = 1;
                                other = 0;
                            } else {
                                showTop = 0;
                                other = 1;
                            }
                            if (!pick.flipOrder) {
                                showBottom = other;
                            } else if (flag) {
                                showTop = 0;
                                showBottom = 1;
                            } else {
                                showTop = 1;
                            }
                        }
                    } else {
                        if (flag) {
                            showTop = 0;
                            other = 1;
                        } else {
                            showTop = 1;
                            other = 0;
                        }
                        if (!pick.flipOrder) {
                            showBottom = other;
                        } else if (!flag) {
                            showTop = 0;
                            showBottom = 1;
                        } else {
                            showTop = 1;
                        }
                    }
                } else {
                    showTop = 1;
                    showBottom = 1;
                }
                // Pixels per unitSize step, with its sign taken from rangeMin - rangeMax. It is
                // negated on a non-reversed axis so the walk starts from the bottom edge instead
                // of the top.
                float unitLen = (float) (axis.unitSize / (axis.rangeMin - axis.rangeMax) * (bottom - top));
                float pos;
                if (!axis.reversed) {
                    unitLen = -unitLen;
                    pos = bottom;
                } else {
                    pos = top;
                }
                // The do-while always draws one tick at the starting edge. It continues only while
                // pos stays within top..bottom.
                do {
                    if (showTop != 0) {
                        axis.majorTicks.drawRect(x, pos, x + axis.tickLength, pos);
                    }
                    if (showBottom != 0) {
                        axis.majorTicks.drawRect(x - axis.tickLength, pos, x, pos);
                    }
                    pos += unitLen;
                } while (top <= pos && pos <= bottom);
                return;
            }
        }
    }

}
