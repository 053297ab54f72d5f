package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;
import java.util.Iterator;

public final class AxisRenderer {

    public static void layoutTicks(AbstractGraphicsContext context, ChartState state, boolean alignRight, float axisX, IntRectangle bounds, int labelCount) throws Exception {
        // Empty bounds draw nothing at all, not even the axis line.
        if (MathUtil2.isEmptyRect(bounds)) {
            return;
        }
        // Level 2: ticks are placed by stepping between the item values.
        if (state.level == 2) {
            ArrayList items = state.items;
            DiagramNode host = state.host;
            ByteUtil.drawBand(context, axisX, bounds.y, axisX, bounds.getBottom(), state.primaryRow);
            float spacing = state.tracker.outlineLevel;
            int position = state.mode;
            float labelX;
            int align;
            if (position != 1) {
                if (position == 2) {
                    labelX = bounds.getRight() + spacing;
                    align = 7;
                } else if (position != 3) {
                    labelX = 0.0F;
                    align = 8;
                } else if (!alignRight) {
                    labelX = axisX - spacing - state.offsetX;
                    align = 8;
                } else {
                    labelX = axisX + spacing;
                    align = 7;
                }
            } else {
                labelX = bounds.x - state.offsetX - spacing;
                align = 8;
            }
            ItemList22 tracker = state.tracker;
            ArrayList[] groups;
            boolean grouped;
            ArrayList cells;
            if (state.type == 0) {
                AxisData axisData = host.childList;
                cells = axisData.extras;
                groups = axisData.columns;
                grouped = axisData.columnsGrouped;
            } else {
                AxisData axisData = host.childList;
                cells = axisData.stash;
                groups = axisData.rows;
                grouped = axisData.rowsGrouped;
            }
            boolean hasCells = tracker.visible && cells.size() > 0;
            boolean useCells = groups != null && groups.length > 0 && cells.size() > 0 ? true : hasCells;
            int startValue = (int) state.offset;
            int endValue = (int) state.maxValue;
            int weight = state.weight;
            int steps;
            // Without top port or flip, labels sit on the ends of the range, so the gap count is
            // used and a zero count is raised to 1 to keep the division below finite. Otherwise
            // one extra step is reserved so labels can be centred in bands.
            if (!host.topPort.enabled && !host.flipped) {
                steps = dateDiff(weight, startValue, endValue, state.host.visible);
                if (steps == 0) {
                    steps = 1;
                }
            } else {
                steps = dateDiff(weight, startValue, endValue, state.host.visible) + 1;
            }
            int height = bounds.height;
            // Pixels per unit of the range; for example, a height of 200 over 4 steps gives 50.
            double step = (double) height / steps;
            float tickY = state.linked ? bounds.y : bounds.y + height;
            for (int index = 0; index < items.size(); index++) {
                int value = CellsCalculations.getListIntValue(state.items, index);
                // Distance of this item from endValue, in pixels.
                float labelOffset = (float) (dateDiff(weight, value, endValue, state.host.visible) * step);
                float advance = (float) (dateDiff(weight,
                        glyphAdvance(state.weight, state.tickCount, (int) state.width, value, state.host.visible),
                        value, state.host.visible) * step);
                // Shifts the label half a step so it sits in the middle of its band.
                if (state.active || host.flipped) {
                    labelOffset += (float) (step / 2.0);
                }
                float labelY;
                if (state.linked) {
                    tickY += advance;
                    labelY = bounds.y + labelOffset;
                } else {
                    tickY -= advance;
                    labelY = bounds.y + bounds.height - labelOffset;
                }
                float labelTop = labelY - state.offsetY / 2.0F;
                // Mode 0 draws no labels, and only every repeat-th item gets one. A repeat of zero
                // throws in the modulo.
                if (state.mode != 0 && index % state.repeat == 0) {
                    Color2 defaultColor = tracker.value;
                    String text;
                    Color2 color;
                    // Leaving this block early keeps the text and colour taken from the item
                    // value. Only a matching cell replaces them with its label.
                    found:
                    {
                        if (useCells && grouped) {
                            text = formatLabelValue(state, state.items.get(index));
                            color = LabelFormatter.resolveColor(state.items.get(index), tracker.name, defaultColor);
                            Iterator iterator = cells.iterator();
                            CellInfo cell;
                            boolean matches;
                            do {
                                if (!iterator.hasNext()) {
                                    break found;
                                }
                                cell = (CellInfo) iterator.next();
                                // A one-element array used as an out parameter for tryGetValue.
                                int[] result = {0};
                                matches = ValueLookup.tryGetValue(cell.value, host.visible, result)
                                        && ByteUtil.asIntValue(state.items.get(index)) == 0;
                                int resultValue = result[0];
                            } while (!matches);
                            String label = cell.label;
                            text = LabelFormatter.formatText(state.host.styleSet, state.items.get(index), label, host.visible);
                            color = LabelFormatter.resolveColor(state.items.get(index), label, color);
                        } else {
                            text = formatLabelValue(state, state.items.get(index));
                            color = LabelFormatter.resolveColor(state.items.get(index), tracker.name, defaultColor);
                        }
                    }
                    layoutLabels(context,
                            new IntRectangle(Math.round(labelX), Math.round(labelTop),
                                    Math.round(state.offsetX), Math.round(state.offsetY)),
                            text, tracker.getEffectiveIndex(), tracker.getFormat(), color, align, 1);
                }
                if (index == 0) {
                    drawTickMarks2(context, state, alignRight, axisX, state.linked ? bounds.y : bounds.getBottom());
                }
                // Major tick on every depth-th item. The 0.01 tolerance keeps ticks that land on
                // an edge through float rounding.
                if (index % state.depth == 0) {
                    int top = bounds.y;
                    if (tickY + 0.01F >= top && tickY - 0.01F <= top + bounds.height) {
                        drawTickMarks2(context, state, alignRight, axisX, tickY);
                    }
                }
            }
            // Minor ticks between the major steps, until they leave the bounds.
            float minorY = state.linked ? bounds.y : bounds.y + bounds.height;
            // The next major value past endValue; minor ticks that reach it are skipped.
            int majorValue = glyphAdvance(state.weight, state.tickCount, (int) state.width, endValue, state.host.visible);
            while (true) {
                int minorValue = glyphAdvance(state.weight, state.gap, (int) state.minValue, endValue, state.host.visible);
                boolean minor;
                // A minor value equal to the major one is a major position, so no minor tick is
                // drawn there and the major value moves on.
                if (minorValue == majorValue) {
                    majorValue = glyphAdvance(state.weight, state.tickCount, (int) state.width, majorValue, state.host.visible);
                    minor = false;
                } else {
                    minor = true;
                }
                // Keeps majorValue strictly ahead of the minor walk.
                if (minorValue >= majorValue) {
                    majorValue = glyphAdvance(state.weight, state.tickCount, (int) state.width, majorValue, state.host.visible);
                }
                float minorAdvance = (float) (dateDiff(weight, minorValue, endValue, state.host.visible) * step);
                if (state.linked) {
                    minorY += minorAdvance;
                } else {
                    minorY -= minorAdvance;
                }
                if (minor) {
                    if (minorY >= bounds.y && minorY <= bounds.y + bounds.height) {
                        drawTick(context, state, alignRight, axisX, minorY);
                    }
                }
                // This is the loop's only exit. It stops once a minor position leaves the bounds.
                if (!(minorY >= bounds.y) || !(minorY <= bounds.y + bounds.height)) {
                    return;
                }
                // The next minor value is measured from this one.
                endValue = minorValue;
            }
        }
        // Any other level places labelCount labels at even spacing.
        float labelEdge = axisX;
        boolean groupRight = false;
        ByteUtil.drawBand(context, axisX, bounds.y, axisX, bounds.getBottom(), state.primaryRow);
        DiagramNode host = state.host;
        int margin = state.labelMargin + state.labelPadding;
        ItemList22 tracker = state.tracker;
        float labelGap = margin + tracker.outlineLevel;
        float halfLabelHeight = state.offsetY / 2.0F;
        int align;
        // An angle of 0 compares the label height and an angle of ±90 the width; any other angle
        // compares 0 and always gives 8. For example, with font size 10, a height of 20 exceeds 15
        // and gives align 1.
        if ((tracker.getEffectiveIndex() == 0 ? state.offsetY
                : Math.abs(state.tracker.getEffectiveIndex()) == 90 ? state.offsetX : 0.0F)
                > state.tracker.getFormat().getSize() * 1.5F) {
            align = 1;
        } else {
            align = 8;
        }
        int position = state.mode;
        float textX;
        float labelX;
        if (position == 1) {
            float left = bounds.x;
            labelX = left - state.scaleY - labelGap;
            textX = left - labelGap;
        } else if (position == 2) {
            labelX = bounds.getRight() + labelGap;
            textX = bounds.getRight() + labelGap;
            align = 7;
        } else if (position != 3) {
            textX = 0.0F;
            labelX = 0.0F;
        } else if (!alignRight) {
            textX = axisX - labelGap;
            labelX = textX - state.scaleY;
        } else {
            labelX = axisX + labelGap;
            textX = labelX;
            align = 7;
        }
        int divisions;
        // End-to-end labels need labelCount - 1 gaps, with one label raised to 1. Centred labels
        // need one band each.
        if (!state.active && !host.flipped) {
            divisions = labelCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        } else {
            divisions = labelCount;
        }
        // With a height of 300 and 4 labels, end-to-end spacing gives a step of 100 and labels at
        // 0, 100, 200 and 300. Centred spacing gives a step of 75 and labels at 37.5, 112.5, and
        // so on.
        double step = (double) bounds.height / divisions;
        ArrayList cells;
        ArrayList[] groups;
        if (state.type == 0) {
            AxisData axisData = host.childList;
            cells = axisData.extras;
            groups = axisData.columns;
        } else {
            AxisData axisData = host.childList;
            cells = axisData.stash;
            groups = axisData.rows;
        }
        boolean hasCells = tracker.visible && cells.size() > 0;
        int next;
        for (int index = 0; index < labelCount; index = next) {
            next = index + 1;
            double offset = next * step;
            double labelOffset;
            if (!state.active && !state.host.flipped) {
                labelOffset = offset;
            } else {
                labelOffset = step / 2.0 + offset;
            }
            double labelPos;
            float tickY;
            if (state.linked) {
                double top = bounds.y;
                tickY = (float) (offset + top);
                // labelPos works out to start + index * step, plus half a step when centred.
                labelPos = top + labelOffset - step;
            } else {
                double bottom = bounds.y + bounds.height;
                // tickY marks the far end of the current band, measured from the bottom and moving
                // up.
                tickY = (float) (bottom - offset);
                labelPos = bottom - labelOffset + step;
            }
            float labelY = (float) labelPos;
            // The last check covers labelCount exceeding the number of items.
            if (state.mode != 0 && index % state.repeat == 0 && index < state.items.size()) {
                Color2 defaultColor = tracker.value;
                Color2 color;
                String text;
                if (!hasCells) {
                    text = formatLabelValue(state, state.items.get(index));
                    color = LabelFormatter.resolveColor(state.items.get(index), tracker.name, defaultColor);
                } else {
                    String label;
                    // Labels beyond the end of the cell list fall back to an empty label.
                    if (index < cells.size()) {
                        label = ((CellInfo) cells.get(index)).label;
                    } else {
                        label = "";
                    }
                    if (index < cells.size()) {
                        boolean cellVisible = ((CellInfo) cells.get(index)).visible;
                    }
                    text = LabelFormatter.formatText(state.host.styleSet, state.items.get(index), label, host.visible);
                    color = LabelFormatter.resolveColor(state.items.get(index), label, defaultColor);
                }
                float labelTop = labelY - halfLabelHeight;
                float width = state.scaleY;
                float height = state.scaleX;
                // Angles other than 0 and ±90 are laid out by rotation about a point, not in a
                // box.
                if (tracker.getEffectiveIndex() != 0
                        && tracker.getEffectiveIndex() != 90 && tracker.getEffectiveIndex() != -90) {
                    // Rotated labels are placed at a point instead of a box.
                    FloatPoint point = new FloatPoint(textX, labelY);
                    Vector2F size = new Vector2F(state.offsetX, state.offsetY);
                    layoutLabelsRotation(context, text, point, size, tracker.getEffectiveIndex(),
                            tracker.getFormat(), color, state.maxLabelWidth);
                } else {
                    layoutLabels(context,
                            new IntRectangle(Math.round(labelX), Math.round(labelTop),
                                    Math.round(width), Math.round(height)),
                            text, tracker.getEffectiveIndex(), tracker.getFormat(), color, align, 1);
                }
            }
            if (index == 0) {
                float firstY = state.linked ? bounds.y : bounds.getBottom();
                if (firstY >= bounds.y && firstY <= bounds.y + bounds.height) {
                    drawTickMarks2(context, state, alignRight, axisX, firstY);
                }
                float minorY;
                if (!state.linked) {
                    minorY = firstY + (float) (state.depth * step / 2.0);
                } else {
                    minorY = firstY - (float) (state.depth * step / 2.0);
                }
                if (minorY >= bounds.y && minorY <= bounds.y + bounds.height) {
                    drawTick(context, state, alignRight, axisX, minorY);
                }
            }
            // next is used so the major tick falls at the end of every depth-th band.
            if (next % state.depth == 0) {
                if (tickY >= bounds.y && tickY <= bounds.y + bounds.height) {
                    drawTickMarks2(context, state, alignRight, axisX, tickY);
                }
                float minorY;
                // The minor tick goes halfway back toward the previous major tick, which is depth
                // * step away.
                if (!state.linked) {
                    minorY = tickY + (float) (state.depth * step / 2.0);
                } else {
                    minorY = tickY - (float) (state.depth * step / 2.0);
                }
                if (minorY >= bounds.y && minorY <= bounds.y + bounds.height) {
                    drawTick(context, state, alignRight, axisX, minorY);
                }
            }
        }
        // Group columns are drawn only when groups and cells both exist and labels are shown.
        if (groups != null && groups.length > 0 && cells.size() > 0) {
            int groupPosition = state.mode;
            if (groupPosition != 0) {
                // Leaves one gap per group level plus one; for example, 2 groups with a gap of 6
                // give 18.
                float groupOffset = (groups.length + 1) * labelGap;
                float left = bounds.x;
                if (groupPosition == 1) {
                    labelX = left - state.offsetX - groupOffset;
                    groupRight = true;
                    labelEdge = left;
                } else if (groupPosition == 2) {
                    labelX = bounds.getRight() + groupOffset + state.offsetX;
                    labelEdge = bounds.getRight();
                    groupRight = false;
                } else if (groupPosition == 3) {
                    if (alignRight) {
                        labelX = axisX + groupOffset + state.offsetX;
                    } else {
                        labelX = axisX - groupOffset - state.offsetX;
                        groupRight = true;
                    }
                } else {
                    labelEdge = left;
                    groupRight = false;
                }
                // The last argument is the starting edge of the axis, so columns follow the same
                // direction as the labels.
                drawLabelColumns(context, groups, groupRight, state, tracker, step, bounds, labelGap, labelEdge, labelX,
                        !state.linked ? bounds.getBottom() : bounds.y);
            }
        }
    }
}
