package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Font;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import app.util.Outlines;
import java.util.ArrayList;
import java.util.Iterator;

// Paints the axis line, category labels, tick marks and grid lines of a chart category axis.
// Members used here but declared elsewhere in this class:
// public static void drawLabelRows(AbstractGraphicsContext context, ArrayList[] columns, float f1, float f2, float f3, boolean z, AxisScale scale, double step, Sheet sheet, int align, float offset, IntRectangle bounds, boolean wrap)
// public static void drawTickMarks(AbstractGraphicsContext context, AxisScale scale, boolean reversed, float x, float y)
// public static void drawTick(AbstractGraphicsContext context, AxisScale scale, boolean reversed, float x, float y)
// public static void drawTextInBox(AbstractGraphicsContext context, IntRectangle bounds, String text, int rotation, Font font, Color2 color, int a, int b)
// public static int glyphAdvance(int a, int b, int c, int d, boolean e)
// public static int dateDiff(int a, int b, int c, boolean d)
// public static String formatLabelValue(AxisScale scale, Object value)
// public static void drawRotatedText(AbstractGraphicsContext context, String text, FloatPoint point, Vector2F size, int rotation, Font font, Color2 color, int count)
// public static void layoutLabels(AbstractGraphicsContext context, IntRectangle bounds, String text, int rotation, Font font, Color2 color, int a, int b)
public final class AxisRenderer {

    public static void paintCategoryLabels(AbstractGraphicsContext context, AxisScale scale, boolean reversed, float mainAxisOffset, IntRectangle bounds, int categoryCount, boolean wrap) throws Exception {
        // With empty bounds nothing is drawn, not even the axis line.
        if (MathUtil2.isEmpty(bounds)) {
            return;
        }
        if (scale.level == 2) {
            ArrayList items = scale.items;
            DiagramNode node = scale.host;
            ByteUtil.drawLine(context, bounds.x, mainAxisOffset, bounds.getRight(), mainAxisOffset, scale.primaryRow);
            float labelGap = scale.tracker.index;
            if (scale.mode != 0) {
                labelGap += (float) scale.columns;
            }
            int mode = scale.mode;
            float labelTop;
            float labelBase;
            if (mode == 1) {
                labelTop = bounds.getBottom() + labelGap;
                labelBase = labelGap + bounds.getBottom();
            } else if (mode == 2) {
                labelBase = bounds.y - labelGap;
                labelTop = labelBase - scale.scaleX;
            } else if (mode == 3) {
                if (reversed) {
                    labelBase = mainAxisOffset - labelGap;
                    labelTop = labelBase - scale.scaleX;
                } else {
                    labelBase = mainAxisOffset + labelGap;
                    labelTop = labelBase;
                }
            } else {
                labelBase = 0.0F;
                labelTop = 0.0F;
            }
            Sheet tracker = scale.tracker;
            ArrayList[] groupLists;
            boolean grouped;
            ArrayList settings;
            if (scale.type == 0) {
                CategoryData data = node.childList;
                settings = data.extras;
                groupLists = data.columns;
                grouped = data.changed;
            } else {
                CategoryData data = node.childList;
                settings = data.stash;
                groupLists = data.rows;
                grouped = data.dirty;
            }
            boolean customLabels = tracker.visible && settings.size() > 0;
            boolean useCustom = groupLists != null && groupLists.length > 0 && settings.size() > 0 || customLabels;
            int start = (int) scale.offset;
            int current = (int) scale.maxValue;
            int unit = scale.weight;
            int divisions;
            // With labels between the ticks (topPort or flipped), every date gets a full cell, so
            // there is one more division. Otherwise the span between the first and last date is
            // split, and a zero result becomes 1 so step stays finite. For example, width 400 and
            // a span of 4 give step 100 in the first case (5 divisions, 80) and step 100 in the
            // second.
            if (!node.topPort.enabled && !node.flipped) {
                divisions = dateDiff(unit, start, current, node.visible);
                if (divisions == 0) {
                    divisions = 1;
                }
            } else {
                divisions = dateDiff(unit, start, current, node.visible) + 1;
            }
            int width = bounds.width;
            double step = (double) width / divisions;
            // On a linked scale, positions run from the right edge leftwards, so ticks and labels
            // are mirrored.
            float tickPos = scale.linked ? bounds.x + width : bounds.x;
            Vector2F labelSize = new Vector2F(scale.offsetX, scale.scaleX);
            for (int index = 0; index < items.size(); index++) {
                int itemValue = Outlines.getListIntValue(scale.items, index);
                float itemOffset = (float) (dateDiff(unit, itemValue, current, node.visible) * step);
                // The distance from this item to the next major date, in steps, is added to
                // tickPos, so major ticks fall on date boundaries rather than on items.
                float tickStep = (float) (dateDiff(unit, glyphAdvance(scale.weight, scale.tickCount, (int) scale.width, itemValue, node.visible), itemValue, node.visible) * step);
                // A half-step shift centres the label in its date cell.
                if (scale.active || node.flipped) {
                    itemOffset += (float) (step / 2.0);
                }
                float labelCenter;
                if (scale.linked) {
                    labelCenter = bounds.x + bounds.width - itemOffset;
                    tickPos -= tickStep;
                } else {
                    labelCenter = bounds.x + itemOffset;
                    tickPos += tickStep;
                }
                // Only every repeat-th item gets a label. repeat must not be zero, or the modulo
                // throws ArithmeticException; the same holds for depth below.
                if (scale.mode != 0 && index % scale.repeat == 0) {
                    Color2 defaultColor = tracker.value;
                    Color2 color;
                    String text;
                    // A label block that finds no matching setting keeps the default text and
                    // colour through break resolve. A match replaces the text with the setting's
                    // label, and its colour is resolved on top of the colour already chosen.
                    resolve: {
                        if (useCustom && grouped) {
                            text = formatLabelValue(scale, scale.items.get(index));
                            color = LabelFormatter.resolveColor(scale.items.get(index), tracker.name, defaultColor);
                            Iterator iterator = settings.iterator();
                            SettingNode setting;
                            boolean matched;
                            do {
                                if (!iterator.hasNext()) {
                                    break resolve;
                                }
                                setting = (SettingNode) iterator.next();
                                int[] found = {0};
                                matched = AxisLayout.tryGetValue(setting.value, node.visible, found) && ByteUtil.typeCode(scale.items.get(index)) == 0;
                                int foundValue = found[0];
                            } while (!matched);
                            String label = setting.label;
                            text = LabelFormatter.formatLabel(node.styleSet, scale.items.get(index), label, node.visible);
                            color = LabelFormatter.resolveColor(scale.items.get(index), label, color);
                        } else {
                            text = formatLabelValue(scale, scale.items.get(index));
                            color = LabelFormatter.resolveColor(scale.items.get(index), tracker.name, defaultColor);
                        }
                    }
                    float labelHeight = scale.scaleX;
                    float measured = TextLayoutUtil.measureTextWithPaddingDefault(context, text, tracker.getEffectiveIndex(), tracker.getFormat(), labelSize, 1, 1).height;
                    // Label height never exceeds scale.scaleX.
                    if (measured < scale.scaleX) {
                        labelHeight = measured;
                    }
                    // Rotation 0 draws into a box, 90 and -90 go through layoutLabels, and any
                    // other angle is rotated about (labelCenter, labelBase).
                    if (tracker.getEffectiveIndex() == 0) {
                        float remeasured = TextLayoutUtil.measureTextWithPaddingDefault(context, text, tracker.getEffectiveIndex(), tracker.getFormat(), labelSize, 1, 1).height;
                        if (remeasured < scale.scaleX) {
                            labelHeight = remeasured;
                        }
                        float boxWidth = scale.offsetX;
                        int left = Math.round(labelCenter - boxWidth / 2.0F);
                        int top = Math.round(labelTop);
                        int boxW = Math.round(boxWidth);
                        int boxH = Math.round(labelHeight);
                        drawTextInBox(context, new IntRectangle(left, top, boxW, boxH), text, tracker.getEffectiveIndex(), tracker.getFormat(), color, 1, 1);
                    } else if (tracker.getEffectiveIndex() != 90 && tracker.getEffectiveIndex() != -90) {
                        drawRotatedText(context, text, new FloatPoint(labelCenter, labelBase), new Vector2F(scale.offsetX, labelHeight), tracker.getEffectiveIndex(), tracker.getFormat(), color, scale.barCount);
                    } else {
                        float boxWidth = scale.offsetX;
                        int left = Math.round(labelCenter - boxWidth / 2.0F);
                        int top = Math.round(labelTop);
                        int boxW = Math.round(boxWidth);
                        int boxH = Math.round(labelHeight);
                        layoutLabels(context, new IntRectangle(left, top, boxW, boxH), text, tracker.getEffectiveIndex(), tracker.getFormat(), color, 1, 1);
                    }
                }
                if (index == 0) {
                    drawTickMarks(context, scale, reversed, !scale.linked ? bounds.x : bounds.getRight(), mainAxisOffset);
                }
                if (index % scale.depth == 0) {
                    int left = bounds.x;
                    // The 0.01 tolerance keeps ticks on the two bounds edges despite float drift
                    // in the running sum.
                    if (tickPos + 0.01F >= left && tickPos - 0.01F <= left + bounds.width) {
                        drawTickMarks(context, scale, reversed, tickPos, mainAxisOffset);
                    }
                }
            }
            // Minor ticks between the major date steps
            float minorPos = scale.linked ? bounds.x + bounds.width : bounds.x;
            // The date branch never reaches the category code below: this loop ends only through
            // the return when minorPos leaves the bounds. glyphAdvance must move strictly past its
            // date argument, or minorStep stays zero and the loop never ends.
            int majorNext = glyphAdvance(scale.weight, scale.tickCount, (int) scale.width, current, node.visible);
            while (true) {
                int minorNext = glyphAdvance(scale.weight, scale.gap, (int) scale.minValue, current, node.visible);
                boolean isMinor;
                // A minor date that lands on a major date gets no minor tick, because the major
                // tick is drawn there. The major date then moves on to the next one.
                if (minorNext == majorNext) {
                    majorNext = glyphAdvance(scale.weight, scale.tickCount, (int) scale.width, majorNext, node.visible);
                    isMinor = false;
                } else {
                    isMinor = true;
                }
                // The major date moves ahead again once the minor walk reaches or passes it, so
                // the coincidence test keeps comparing against the next major date.
                if (minorNext >= majorNext) {
                    majorNext = glyphAdvance(scale.weight, scale.tickCount, (int) scale.width, majorNext, node.visible);
                }
                float minorStep = (float) (dateDiff(unit, minorNext, current, node.visible) * step);
                if (scale.linked) {
                    minorPos -= minorStep;
                } else {
                    minorPos += minorStep;
                }
                if (isMinor) {
                    int tickLeft = bounds.x;
                    if (minorPos >= tickLeft && minorPos <= tickLeft + bounds.width) {
                        drawTick(context, scale, reversed, minorPos, mainAxisOffset);
                    }
                }
                int left = bounds.x;
                if (!(minorPos >= left) || !(minorPos <= left + bounds.width)) {
                    return;
                }
                current = minorNext;
            }
        }
        ByteUtil.drawLine(context, bounds.x, mainAxisOffset, bounds.getRight(), mainAxisOffset, scale.primaryRow);
        float baseGap = scale.tracker.index;
        // Here the gap adds both columns and rows when labels are shown. The date branch adds only
        // columns.
        float labelGap = scale.mode != 0 ? baseGap + (scale.columns + scale.rows) : baseGap;
        int mode = scale.mode;
        int alignment;
        float labelBase;
        float labelTop;
        // Labels above the axis are aligned 0 and are stacked one scaleX above labelBase. Labels
        // below are aligned 9 and hang from labelTop. Mode 0 draws no labels, so its zero
        // positions are never used.
        if (mode != 1) {
            if (mode == 2) {
                labelBase = bounds.y - labelGap;
                labelTop = labelBase - scale.scaleX;
                alignment = 0;
            } else if (mode != 3) {
                labelTop = 0.0F;
                labelBase = 0.0F;
                alignment = 9;
            } else if (!reversed) {
                labelTop = mainAxisOffset + labelGap;
                labelBase = labelTop;
                alignment = 9;
            } else {
                labelBase = mainAxisOffset - labelGap;
                labelTop = labelBase - scale.scaleX;
                alignment = 0;
            }
        } else {
            labelTop = bounds.getBottom() + labelGap;
            labelBase = bounds.getBottom() + labelGap;
            alignment = 9;
        }
        DiagramNode node = scale.host;
        CategoryData data = node.childList;
        Sheet tracker = scale.tracker;
        ArrayList settings;
        ArrayList[] groupLists;
        if (scale.type == 0) {
            settings = data.extras;
            groupLists = data.columns;
        } else {
            settings = data.stash;
            groupLists = data.rows;
        }
        boolean customLabels = tracker.visible && settings.size() > 0;
        boolean useCustom = groupLists != null && groupLists.length > 0 && settings.size() > 0 || customLabels;
        // A locked scale takes its category count from scale.offset instead of the argument.
        if (scale.locked) {
            categoryCount = (int) scale.offset;
        }
        int divisions;
        // With labels on the ticks there are categoryCount - 1 gaps: 4 categories across 300 give
        // step 100. Between ticks there are categoryCount cells, so step is 75. A single category
        // keeps one division.
        if (!scale.active && !node.flipped) {
            divisions = categoryCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        } else {
            divisions = categoryCount;
        }
        double step = (double) bounds.width / divisions;
        Vector2F labelSize = new Vector2F(scale.scaleY, scale.scaleX);
        int index = 0;
        float lastMajor = -1.0F;
        float lastMinor = -1.0F;
        while (index < categoryCount) {
            int next = index + 1;
            double end = next * step;
            double center;
            if (!scale.active && !scale.host.flipped) {
                center = end - step / 2.0;
            } else {
                center = end;
            }
            double labelMid;
            float cellStart;
            float tickPos;
            // tickPos is the far edge of category index: with bounds.x 50 and step 100, index 0
            // gives tickPos 150 and labelMid 100. A linked scale measures the same distances back
            // from the right edge.
            if (!scale.linked) {
                double origin = bounds.x;
                double pos = end + origin;
                tickPos = (float) pos;
                cellStart = (float) (origin + center - step);
                labelMid = pos - step / 2.0;
            } else {
                double origin = bounds.x + bounds.width;
                double pos = origin - end;
                tickPos = (float) pos;
                cellStart = (float) (origin - center);
                labelMid = step / 2.0 + pos;
            }
            // Rotated and stacked labels use labelX, the middle of the cell. Box labels use
            // cellCenter: with labels on the ticks, bounds.x 0, step 100 and index 0, cellCenter
            // is 0, so the label sits on the first tick.
            float labelX = (float) labelMid;
            float nextBase;
            // Items past the end of scale.items get no label even while categories remain.
            if (scale.mode != 0 && index % scale.repeat == 0 && index < scale.items.size()) {
                Color2 defaultColor = tracker.value;
                Color2 color;
                String text;
                if (!useCustom) {
                    text = formatLabelValue(scale, scale.items.get(index));
                    color = LabelFormatter.resolveColor(scale.items.get(index), tracker.name, defaultColor);
                } else {
                    String label;
                    // A category without its own setting gets an empty label.
                    if (index < settings.size()) {
                        label = ((SettingNode) settings.get(index)).label;
                    } else {
                        label = "";
                    }
                    if (index < settings.size()) {
                        boolean labelVisible = ((SettingNode) settings.get(index)).visible;
                    }
                    text = LabelFormatter.formatLabel(scale.host.styleSet, scale.items.get(index), label, node.visible);
                    color = LabelFormatter.resolveColor(scale.items.get(index), label, defaultColor);
                }
                float maxHeight = scale.scaleX;
                float labelHeight = TextLayoutUtil.measureTextWithPaddingDefault(context, text, tracker.getEffectiveIndex(), tracker.getFormat(), labelSize, 1, 1).height;
                if (!(labelHeight < scale.scaleX)) {
                    labelHeight = maxHeight;
                }
                double cellCenter = step / 2.0 + cellStart;
                float boxWidth = scale.scaleY;
                float boxLeft = (float) (cellCenter - boxWidth / 2.0F);
                if (tracker.getEffectiveIndex() != 0 && tracker.getEffectiveIndex() != 90 && tracker.getEffectiveIndex() != -90) {
                    // An effective index of 255 selects stacked text instead of a rotation.
                    if (tracker.getEffectiveIndex() == 255) {
                        TextLayoutUtil.drawStackedText(context, text, tracker.getFormat(), color, labelX, labelTop, scale.scaleY, scale.scaleX, tracker.indent);
                        nextBase = labelBase;
                    } else {
                        drawRotatedText(context, text, new FloatPoint(labelX, nextBase = labelBase), new Vector2F(scale.scaleY, labelHeight), tracker.getEffectiveIndex(), tracker.getFormat(), color,
                                scale.barCount);
                    }
                } else {
                    nextBase = labelBase;
                    if (tracker.getEffectiveIndex() != 90 && tracker.getEffectiveIndex() != -90) {
                        // A label shorter than one line is measured without width limits. If it is
                        // wider than the box, the box grows to fit the text.
                        if (labelHeight < tracker.getFormat().getLineHeight()) {
                            RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
                            flags.flags |= 0x800;
                            Vector2F textSize = context.measureTextWithSpacing(text, tracker.getFormat(), 10000, flags);
                            float textWidth = textSize.x;
                            if (boxWidth < textWidth) {
                                boxWidth = MathUtil2.toLayoutUnits(textWidth);
                                labelHeight = MathUtil2.toLayoutUnits(textSize.y);
                            }
                        }
                        float lines = labelHeight / tracker.getFormat().getLineHeight();
                        // A single-line horizontal label may take the whole category width
                        if (tracker.getEffectiveIndex() == 0 && lines < 1.5F && step > boxWidth) {
                            float cellWidth = (float) step;
                            boxLeft = Outlines.centerShift(cellWidth, boxWidth, 2.0F, boxLeft);
                            boxWidth = cellWidth;
                        }
                        int rotation = tracker.getEffectiveIndex();
                        Font font = tracker.getFormat();
                        int left = Math.round(boxLeft);
                        int top = Math.round(labelTop);
                        int boxW = Math.round(boxWidth);
                        int boxH = Math.round(labelHeight);
                        drawTextInBox(context, new IntRectangle(left, top, boxW, boxH), text, rotation, font, color, 1, alignment);
                    } else {
                        IntDimension measuredSize = TextLayoutUtil.measureTextWithPaddingDefault(context, text, tracker.getEffectiveIndex(), tracker.getFormat(), new Vector2F(boxWidth, labelHeight), 1, 1);
                        Vector2F rotatedSize = MathUtil2.measureRotatedText(context, text, tracker.getFormat(), new Vector2F(labelHeight, boxWidth));
                        // In layout mode 2 a zero rotated measure falls back to the measured
                        // height and one line height.
                        if (node.theme.layoutMode == 2 && (rotatedSize.x == 0.0F || rotatedSize.y == 0.0F)) {
                            rotatedSize = new Vector2F(measuredSize.height, tracker.getFormat().getLineHeight());
                        }
                        float textWidth = measuredSize.width;
                        float textLeft = (float) (cellCenter - textWidth / 2.0F);
                        int textHeight = measuredSize.height;
                        float boxHeight = textHeight;
                        float textTop;
                        // Labels above the bounds (mode 2) are positioned up from nextBase, so
                        // their bottom stays at the base line.
                        if (scale.mode == 2) {
                            float heightF = textHeight;
                            textTop = Outlines.centerShiftFrom(heightF, rotatedSize.x, 2.0F, nextBase - heightF);
                        } else {
                            textTop = Outlines.centerShift(textHeight, rotatedSize.x, 2.0F, labelTop);
                        }
                        int left = Math.round(textLeft);
                        int top = Math.round(textTop);
                        int boxW = Math.round(textWidth);
                        int boxH = Math.round(boxHeight);
                        layoutLabels(context, new IntRectangle(left, top, boxW, boxH), text, tracker.getEffectiveIndex(), tracker.getFormat(), color, 1, 1);
                    }
                }
            } else {
                nextBase = labelBase;
            }
            // Before the first category, a major tick is drawn at the axis start, plus a minor
            // tick half a tick group back if it falls strictly inside the bounds.
            if (index == 0) {
                float startPos = !scale.linked ? bounds.x : bounds.getRight();
                int left = bounds.x;
                if (startPos >= left && startPos <= left + bounds.width) {
                    drawTickMarks(context, scale, reversed, startPos, mainAxisOffset);
                }
                float halfPos;
                if (!scale.linked) {
                    halfPos = startPos - (float) (scale.depth * step / 2.0);
                } else {
                    halfPos = startPos + (float) (scale.depth * step / 2.0);
                }
                int halfLeft = bounds.x;
                if (halfPos > halfLeft && halfPos < halfLeft + bounds.width) {
                    drawTick(context, scale, reversed, halfPos, mainAxisOffset);
                }
            }
            // Major ticks come after every depth categories, with a minor tick half a group back.
            // lastMinor suppresses repeats within half a pen width.
            if (next % scale.depth == 0) {
                int left = bounds.x;
                // A major tick closer than half the axis pen width to the previous one is skipped,
                // so rounding never draws the same tick twice. lastMajor starts at -1, which lets
                // the first tick through.
                if (tickPos >= left && tickPos <= left + bounds.width && Math.abs(lastMajor - tickPos) > (float) scale.primaryRow.pen.width / 2.0F) {
                    drawTickMarks(context, scale, reversed, tickPos, mainAxisOffset);
                    lastMajor = tickPos;
                }
                float halfPos;
                if (!scale.linked) {
                    halfPos = tickPos - (float) (scale.depth * step / 2.0);
                } else {
                    halfPos = tickPos + (float) (scale.depth * step / 2.0);
                }
                int halfLeft = bounds.x;
                if (halfPos > halfLeft && halfPos < halfLeft + bounds.width && Math.abs(lastMinor - halfPos) > (float) scale.primaryRow.pen.width / 2.0F) {
                    drawTick(context, scale, reversed, halfPos, mainAxisOffset);
                    lastMinor = halfPos;
                }
            }
            index = next;
            labelBase = nextBase;
        }
        float groupStart = 0.0F;
        // Group label rows lie one labelGap per level beyond the category labels: two levels with
        // a gap of 10 start 30 away. groupLists[0] must hold at least one entry, or get(0) throws.
        if (groupLists != null && groupLists.length > 0 && settings.size() > 0 && scale.mode != 0) {
            float groupOffset = (groupLists.length + 1) * labelGap;
            SettingNode first = (SettingNode) groupLists[0].get(0);
            String text = LabelFormatter.formatLabel(scale.host.styleSet, first.value, first.label, node.visible);
            IntDimension textSize = TextLayoutUtil.measureTextWithPaddingDefault(scale.host.canvas, text, 0, tracker.getFormat(), new Vector2F(bounds.getSize().width, bounds.getSize().height), 1, 1);
            int groupMode = scale.mode;
            boolean upward;
            if (groupMode == 1) {
                labelTop = bounds.getBottom() + groupOffset + scale.offsetY;
                // For the group rows, mainAxisOffset is moved to the bounds edge the rows are
                // measured from.
                mainAxisOffset = bounds.getBottom();
                upward = false;
            } else if (groupMode == 2) {
                groupStart = bounds.y;
                labelTop = groupStart - groupOffset - scale.offsetY;
                mainAxisOffset = groupStart;
                upward = true;
            } else if (groupMode == 3) {
                if (reversed) {
                    // Next to the axis, the row start is corrected by the height of the first
                    // group label: added when the rows go upwards, subtracted when they go
                    // downwards.
                    labelTop = mainAxisOffset - groupOffset - scale.offsetY + textSize.height;
                    upward = true;
                } else {
                    labelTop = groupOffset + mainAxisOffset + scale.offsetY - textSize.height;
                    upward = false;
                }
            } else {
                mainAxisOffset = groupStart;
                upward = true;
            }
            drawLabelRows(context, groupLists, !scale.linked ? bounds.x : bounds.getRight(), labelTop, labelGap, upward, scale, step, tracker, alignment, mainAxisOffset, bounds, wrap);
        }
    }
}
