package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AxisRenderer {

    /**
     * Measures the labels of one axis and returns the space they need. Along the way it sets the
     * label interval, rotation, offset, tick bounds, label sizes and end padding on the axis. rect
     * is the axis area and rect2 the outer bounds used for clamping.
     */
    public static IntDimension layoutAxis(AbstractGraphicsContext g, Axis axis, IntRectangle rect, IntRectangle rect2, int mode, boolean vertical, ElementNode element) throws Exception {
        int x = rect.getX();
        int y = rect.getY();
        int width = rect.getWidth();
        int height = rect.getHeight();
        // Only a ratio above 1 scales, and it scales only x and width. y and height stay as given.
        // For example, width 600 with ratio 1.5 becomes 400. Scaling can bring width to 0, which
        // the next check treats as nothing to lay out.
        if (axis.getOwner().getScaleRatio() > 1.0f) {
            width = (int) (((float) width) / axis.getOwner().getScaleRatio());
            x = (int) (((float) x) / axis.getOwner().getScaleRatio());
        }
        // Returns a zero size, and touches no axis state, for non-primary axes, layout mode 3, or
        // an empty rectangle.
        if (!axis.isPrimary() || axis.getLayoutMode() == 3 || width <= 0 || height <= 0) {
            return new IntDimension(0, 0);
        }
        boolean forcedSingle;
        // Interval mode 2 pins the axis to every label. forcedSingle also stops the slot
        // decrement, skips fill shrinking in the 0/±90 branch, and enables cell matching in the
        // stacked branch.
        if (axis.getIntervalMode() == 2) {
            axis.setAutoInterval(false);
            axis.setLabelCount(1);
            forcedSingle = true;
        } else {
            forcedSingle = false;
        }
        // Works on a copy so the log transform below replaces elements in the copy, not in
        // axis.extraLabels. ArrayList.clone is shallow, so the element objects themselves are
        // shared.
        ArrayList values = (ArrayList) axis.extraLabels.clone();
        if (axis.isLogScale()) {
            for (int k = 0; k < values.size(); k++) {
                values.set(k, axis.logPow(ByteUtil.toDouble(values.get(k))));
            }
        }
        // tickArray always gets one entry per value. The rotation 0/±90 branch only visits every
        // labelCount-th index, and the stacked branch writes none, so unvisited entries stay null.
        axis.tickArray = new IntDimension[values.size()];
        Widget owner = axis.getOwner();
        boolean customPaint = owner.usesCustomPaint();
        boolean grouped;
        ArrayList cells;
        ArrayList[] groups;
        if (axis.getOrientation() == 0) {
            cells = owner.getItemList().getCategoryCells();
            groups = owner.getItemList().getCategoryGroups();
            grouped = owner.getItemList().categoryGrouped;
        } else {
            cells = owner.getItemList().getSeriesCells();
            groups = owner.getItemList().getSeriesGroups();
            grouped = owner.getItemList().seriesGrouped;
        }
        boolean hasGroups = groups != null && groups.length > 0;
        int labelStep = computeLabelStep(axis, mode);
        AxisLineStyle scaleStyle = axis.getScaleState();
        String formatCode = element.getColumnRange().getColumn(0).getFormatCode();
        element.getColumnRange().getColumn(0).getName();
        boolean useCellFormat;
        // Kinds 60 and 12 use cell formats whenever the scale style is enabled, even with no
        // cells. Past the end of cells the format is then "". Other kinds need cells, and category
        // groups with cells force cell formats on.
        if (element.getKind() != 60 && element.getKind() != 12) {
            useCellFormat = scaleStyle.isEnabled() && cells.size() > 0;
            if (groups != null && groups.length > 0 && cells.size() > 0) {
                useCellFormat = true;
            }
        } else {
            useCellFormat = scaleStyle.isEnabled();
        }
        Vector2F labelArea = new Vector2F(0.0f, 0.0f);
        int size = values.size();
        // Only String entries can count as blank, and other value types always count as labels.
        for (int k = 0; k < values.size(); k++) {
            if ((values.get(k) instanceof String) && StringUtil.isBlankLabel((String) values.get(k))) {
                size--;
            }
        }
        int slotCount;
        // When more than half the labels are blank strings, only half the slots are used (integer
        // division). For example, 10 values with 6 blank leave 4 < 5, so slotCount is 5.
        if (size < values.size() / 2) {
            slotCount = values.size() / 2;
        } else {
            slotCount = values.size();
        }
        // The pre-decrement runs only when the three earlier tests pass, because &&
        // short-circuits. So slotCount loses one only for an axis that is neither forced to a
        // single label, nor visible, nor on a rendered owner. If that leaves it at 0 or below, it
        // is reset to 1, since every later per-slot size divides by slotCount.
        if (!forcedSingle && !axis.isVisible() && !owner.isRendered() && --slotCount <= 0) {
            slotCount = 1;
        }
        int step;
        // Value axes always grow and shrink the interval by 1.
        if (!element.isValueAxis()) {
            if (vertical) {
                float perSlot = ((float) height) / slotCount;
                if (perSlot < 1.0f) {
                    // The interval step scales with crowding. With height 50 and 200 slots,
                    // perSlot is 0.25, and 0.25 × 10 = 2.5 ≥ 1 gives step 10. With perSlot 0.05,
                    // 0.5 < 1 gives step 100. A perSlot of at least one pixel keeps step 1.
                    step = perSlot * 10.0f < 1.0f ? 100 : 10;
                } else {
                    step = 1;
                }
            } else {
                float perSlot = ((float) width) / slotCount;
                if (perSlot < 1.0f) {
                    step = perSlot * 10.0f < 1.0f ? 100 : 10;
                } else {
                    step = 1;
                }
            }
        } else {
            step = 1;
        }
        // When set, the label area may grow into the space between rect and rect2, but never past
        // half of rect2.
        boolean clampToBounds = !owner.getPlotConfig().isFixed() && owner.isAutoLayout();
        float longestAdvance = 0.0f;
        // longestAdvance covers every value, not just the sampled ones. It is only read by the
        // vertical clamp in the auto-rotate branch.
        for (int k = 0; k < values.size(); k++) {
            String text;
            if (useCellFormat) {
                String cellFormat = k < cells.size() ? ((Cell8) cells.get(k)).getFormatCode() : "";
                if (k < cells.size()) {
                    ((Cell8) cells.get(k)).getLabel();
                }
                if (element.isValueAxis() && !axis.alreadyScaled) {
                    FormatContext context = owner.getFormatContext();
                    double value = ByteUtil.toDouble(values.get(k));
                    // Value labels not yet scaled are multiplied by 10^exponent and use the column
                    // format, not the cell format. For example, exponent 3 and value 2.5 give
                    // 2500.
                    text = LabelFormatter2.format(context, Math.pow(10.0d, axis.getNumberFormat().getExponent()) * value, formatCode, owner.getLocaleId());
                } else {
                    text = LabelFormatter2.format(owner.getFormatContext(), values.get(k), cellFormat, owner.getLocaleId());
                }
            } else {
                text = formatLabel(axis, values.get(k));
            }
            float advance = TextLayoutUtil.measureAdvance(g, text, scaleStyle.getFont(), !customPaint);
            if (advance > longestAdvance) {
                longestAdvance = advance;
            }
        }
        boolean useMargins;
        int startMargin;
        int maxWidth;
        int endMargin;
        int maxHeight;
        // Four layouts follow: auto-rotate, fixed 0 or ±90, any other angle except 255, and
        // stacked.
        if (scaleStyle.isAutoRotate()) {
            IntDimension charSize = TextLayoutUtil.measureBounds(g, "a", scaleStyle.getFont());
            Vector2F charExtent = TextLayoutUtil.measureSize(g, "a", scaleStyle.getFont());
            float[][] measured = new float[values.size()][2];
            IntDimension[] cachedBounds = new IntDimension[values.size()];
            String[] texts = new String[values.size()];
            float fillRatio = 0.55f;
            boolean shrinking = false;
            int pass = 0;
            float lastExtent = 0.0f;
            int lastWidth = 0;
            int lastHeight = 0;
            int reverseMargin;
            // Adjusts the label interval, fill ratio and rotation until the labels fit.
            while (true) {
                // Every continue either widens the interval, shrinks fillRatio down to a floor,
                // moves the rotation toward 90, or sets shrinking. shrinking forces a break on the
                // next pass.
                float available;
                if (!element.isValueAxis()) {
                    if (!vertical) {
                        float slot = ((float) width) / slotCount;
                        float count;
                        // The horizontal area spans max(labelStep, labelCount) slots. For example,
                        // width 600 with 12 slots gives 50 per slot, and a count of 3 gives 150.
                        if (labelStep > axis.getLabelCount()) {
                            count = labelStep;
                        } else {
                            count = axis.getLabelCount();
                        }
                        labelArea.setX(slot * count);
                        labelArea.setY(((float) height) * fillRatio);
                        if (clampToBounds) {
                            int position = axis.labelPosition;
                            if (position == 2) {
                                // Position 2 gets at least the room above the axis and position 1
                                // at least the room below it. Either way, the area is capped at
                                // half of rect2's height.
                                if (labelArea.getY() < y - rect2.getTop()) {
                                    labelArea.setY(y - rect2.getTop());
                                }
                            } else if (position == 1) {
                                int bottomEdge = y + height;
                                if (labelArea.getY() < rect2.getBottom() - bottomEdge) {
                                    labelArea.setY(rect2.getBottom() - bottomEdge);
                                }
                            }
                            if (labelArea.getY() > rect2.getHeight() * 0.5f) {
                                labelArea.setY(rect2.getHeight() * 0.5f);
                            }
                        }
                        if (axis.isAutoFit()) {
                            // At 0 degrees, an area narrower than one character widens the
                            // interval and measures again.
                            if (Math.abs(scaleStyle.getRotation()) == 0) {
                                if (labelArea.getX() < charSize.getWidth()) {
                                    axis.setLabelCount(axis.getLabelCount() + step);
                                    continue;
                                }
                                available = labelArea.getX();
                            } else {
                                // At 90 degrees the limit is the character height, minus 2 px
                                // without custom paint. Too narrow widens the interval, and
                                // without groups also tilts labels to 45.
                                if (Math.abs(scaleStyle.getRotation()) == 90
                                        && (!owner.usesCustomPaint() && labelArea.getX() < charExtent.getY() - 2.0f
                                        || owner.usesCustomPaint() && labelArea.getX() < charExtent.getY())) {
                                    axis.setLabelCount(axis.getLabelCount() + step);
                                    if (!hasGroups) {
                                        scaleStyle.setRotation(45);
                                    }
                                    continue;
                                }
                                available = labelArea.getX();
                            }
                        } else {
                            available = labelArea.getX();
                        }
                    } else {
                        float slot = ((float) height) / slotCount;
                        float count;
                        if (labelStep > axis.getLabelCount()) {
                            count = labelStep;
                        } else {
                            count = axis.getLabelCount();
                        }
                        labelArea.setY(slot * count);
                        labelArea.setX(((float) width) * fillRatio);
                        if (clampToBounds) {
                            int position = axis.labelPosition;
                            if (position == 2) {
                                int rightEdge = x + width;
                                // The vertical clamp compares the longest label width, not the
                                // area, to the room. Position 1 also needs an area taller than 1.5
                                // font sizes.
                                if (longestAdvance < rect2.getRight() - rightEdge) {
                                    labelArea.setX(rect2.getRight() - rightEdge);
                                }
                            } else if (position == 1 && longestAdvance < x - rect2.getX() && labelArea.getY() > scaleStyle.getFont().getSize() * 1.5d) {
                                labelArea.setX(x - rect2.getX());
                            }
                            if (labelArea.getX() > rect2.getWidth() * 0.5f) {
                                labelArea.setX(rect2.getWidth() * 0.5f);
                            }
                        }
                        // At 0 degrees with labelCount below slotCount, an area shorter than one
                        // character widens the interval. Otherwise only 90 degrees with labelCount
                        // below slotCount does, against the character width.
                        if (axis.isAutoFit() && (Math.abs(scaleStyle.getRotation()) == 0 && axis.getLabelCount() < slotCount
                                ? labelArea.getY() < charSize.getHeight()
                                : Math.abs(scaleStyle.getRotation()) == 90 && labelArea.getY() < charSize.getWidth() && axis.getLabelCount() < slotCount)) {
                            axis.setLabelCount(axis.getLabelCount() + step);
                            continue;
                        }
                        available = labelArea.getY();
                    }
                } else {
                    // Value axes place a label per interval between values, with at least one
                    // interval, plus one digit's size. For example, 6 values on height 250 give 50
                    // plus the digit height.
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Vector2F digitSize = TextLayoutUtil.measureGlyph(g, "3", scaleStyle.getFont());
                    if (vertical) {
                        labelArea.setY(((float) height) / intervals);
                        labelArea.setX(((float) width) * fillRatio);
                        labelArea.setY(labelArea.getY() + MathUtil2.toInt(digitSize.getY()));
                        available = labelArea.getY();
                    } else {
                        labelArea.setX(((float) width) / intervals);
                        labelArea.setY(((float) height) * fillRatio);
                        labelArea.setX(labelArea.getX() + MathUtil2.toInt(digitSize.getX()));
                        available = labelArea.getX();
                    }
                }
                float slotSize;
                // slotSize is only computed at 45 degrees. For any other slanted angle it stays 0,
                // so a margin becomes the whole running extent.
                if (scaleStyle.getRotation() == 45) {
                    if (element.isValueAxis()) {
                        int intervals = values.size() - 1;
                        if (intervals <= 0) {
                            intervals = 1;
                        }
                        slotSize = (vertical ? (float) height : width) / intervals;
                    } else {
                        slotSize = (vertical ? (float) height : width) / slotCount;
                    }
                } else {
                    slotSize = 0.0f;
                }
                float widestAdvance = 0.0f;
                float widestExtent = 0.0f;
                endMargin = 0;
                maxWidth = 0;
                reverseMargin = 0;
                maxHeight = 0;
                for (int k = 0; k < values.size(); k++) {
                    int reversedIndex = Calculations.sizeOffsetDiff(values, -1, k);
                    if (scaleStyle.getRotation() == 45) {
                        boolean reversed = axis.isReversed();
                        if (vertical) {
                            float position;
                            if (reversed) {
                                if (scaleStyle.getRotation() > 0) {
                                    if (!clampToBounds) {
                                        labelArea.setX(((float) width) * fillRatio);
                                    }
                                    position = k;
                                } else {
                                    if (!clampToBounds) {
                                        labelArea.setX(((float) width) * fillRatio);
                                    }
                                    position = reversedIndex;
                                }
                            } else if (scaleStyle.getRotation() <= 0) {
                                if (!clampToBounds) {
                                    labelArea.setX(((float) width) * fillRatio);
                                }
                                position = k;
                            } else {
                                if (!clampToBounds) {
                                    labelArea.setX(((float) width) * fillRatio);
                                }
                                position = reversedIndex;
                            }
                            // Labels are centred in their slot counted from the bottom. For
                            // example, height 400, slotSize 40 and position 2 give 400 − 80 − 20 =
                            // 300.
                            labelArea.setY(((float) height) - position * slotSize - slotSize / 2.0f);
                        } else if (reversed) {
                            if (scaleStyle.getRotation() > 0) {
                                labelArea.setX(width - k * slotSize - slotSize / 2.0f);
                                if (!clampToBounds) {
                                    labelArea.setY(((float) height) * fillRatio);
                                }
                            } else {
                                labelArea.setX(width - reversedIndex * slotSize - slotSize / 2.0f);
                                if (!clampToBounds) {
                                    labelArea.setY(((float) height) * fillRatio);
                                }
                            }
                        } else if (scaleStyle.getRotation() > 0) {
                            labelArea.setX(width - reversedIndex * slotSize - slotSize / 2.0f);
                            if (!clampToBounds) {
                                labelArea.setY(((float) height) * fillRatio);
                            }
                        } else {
                            labelArea.setX(width - k * slotSize - slotSize / 2.0f);
                            if (!clampToBounds) {
                                labelArea.setY(((float) height) * fillRatio);
                            }
                        }
                        // The area never drops below the fillRatio share of the axis size.
                        if (labelArea.getX() < ((float) width) * fillRatio) {
                            labelArea.setX(((float) width) * fillRatio);
                        }
                        if (labelArea.getY() < ((float) height) * fillRatio) {
                            labelArea.setY(((float) height) * fillRatio);
                        }
                    }
                    if (k == 0 && pass <= 0) {
                        // The offset comes from the width of "a" scaled by resolution / 300, and
                        // it is set on the first label of the first pass only. For example, width
                        // 8 at resolution 600 gives 16.
                        axis.getScaleState().setOffset(((float) charSize.getWidth()) * axis.getScaleState().getResolution() / 300);
                    }
                    String text;
                    // Values and formats do not change between passes, so text and measurements
                    // from pass 0 are reused.
                    if (pass > 0 && texts[k] != null) {
                        text = texts[k];
                    } else {
                        if (useCellFormat) {
                            String cellFormat = k < cells.size() ? ((Cell8) cells.get(k)).getFormatCode() : "";
                            if (k < cells.size()) {
                                ((Cell8) cells.get(k)).getLabel();
                            }
                            if (element.isValueAxis() && !axis.alreadyScaled) {
                                FormatContext context = owner.getFormatContext();
                                double value = ByteUtil.toDouble(values.get(k));
                                text = LabelFormatter2.format(context, Math.pow(10.0d, axis.getNumberFormat().getExponent()) * value, formatCode, owner.getLocaleId());
                            } else {
                                text = LabelFormatter2.format(owner.getFormatContext(), values.get(k), cellFormat, owner.getLocaleId());
                            }
                        } else {
                            text = formatLabel(axis, values.get(k));
                        }
                        texts[k] = text;
                    }
                    float advance;
                    float extent;
                    if (pass <= 0) {
                        advance = TextLayoutUtil.measureAdvance(g, text, scaleStyle.getFont(), !customPaint);
                        extent = TextLayoutUtil.measureSize(g, text, scaleStyle.getFont()).getX();
                        measured[k][0] = advance;
                        measured[k][1] = extent;
                    } else {
                        advance = measured[k][0];
                        extent = measured[k][1];
                    }
                    if (advance > widestAdvance) {
                        widestAdvance = advance;
                    }
                    if (extent > widestExtent) {
                        widestExtent = extent;
                    }
                    IntDimension bounds;
                    // Unrotated ungrouped labels with an empty format pattern use plain text
                    // bounds, measured once. All others are laid out in the current area.
                    if (!grouped && scaleStyle.getRotation() == 0 && "".equals(axis.getScaleState().getFormatPattern())) {
                        if (pass <= 0) {
                            bounds = TextLayoutUtil.measureBounds(g, text, scaleStyle.getFont());
                            cachedBounds[k] = bounds;
                        } else {
                            bounds = cachedBounds[k];
                        }
                    } else {
                        bounds = TextLayoutUtil.layoutText(g, text, scaleStyle.getRotation(), scaleStyle.getFont(), labelArea, 1, 1, scaleStyle.getWrapMode());
                    }
                    axis.tickArray[k] = bounds;
                    float lineRatio = ((float) bounds.getHeight()) / scaleStyle.getFont().getSize();
                    if (scaleStyle.getRotation() == 0 && lineRatio > 1.5f && lineRatio < 3.0f && !vertical) {
                        Vector2F textSize = TextLayoutUtil.measureSize(g, text, scaleStyle.getFont());
                        // The cached bounds object is the one adjusted here, so later passes reuse
                        // the single-line size without measuring again. lineRatio between 1.5 and
                        // 3 means wrapping made the label about two lines tall. For example, font
                        // size 10 and height 20 give 2.0. The single-line size replaces it only if
                        // it fits the area width and is at least as wide.
                        if (textSize.getX() <= MathUtil2.toInt(labelArea.getX()) && textSize.getX() >= bounds.getWidth()) {
                            bounds.setWidth(MathUtil2.toInt(textSize.getX()));
                            bounds.setHeight(MathUtil2.toInt(textSize.getY()));
                        }
                    }
                    if (bounds.getWidth() > maxWidth) {
                        maxWidth = bounds.getWidth();
                    }
                    if (bounds.getHeight() > maxHeight) {
                        maxHeight = bounds.getHeight();
                    }
                    // This uses the running maximum over the labels seen so far, not only the
                    // current label's size.
                    int extentAlongAxis = vertical ? maxHeight : maxWidth;
                    // Margins are only collected for slanted rotations. A slanted label can hang
                    // past the end of the axis by its extent minus its distance from that end,
                    // which is half a slot plus index × slotSize. For example, slotSize 40 and
                    // index 2 give an offset of 100, so an extent of 130 needs a margin of 30.
                    // Sides 0 and 1 choose the end from a positive rotation, and sides 2 and 3
                    // from a negative one.
                    if (scaleStyle.getRotation() != 0 && Math.abs(scaleStyle.getRotation()) != 90) {
                        int side = axis.getSide();
                        if (side == 0) {
                            if (axis.isReversed()) {
                                if (scaleStyle.getRotation() > 0) {
                                    float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                        reverseMargin = (int) (extentAlongAxis - offset);
                                    }
                                } else {
                                    float offset = slotSize / 2.0f + k * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                        endMargin = (int) (extentAlongAxis - offset);
                                    }
                                }
                            } else if (scaleStyle.getRotation() > 0) {
                                float offset = slotSize / 2.0f + k * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                    reverseMargin = (int) (extentAlongAxis - offset);
                                }
                            } else {
                                float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                    endMargin = (int) (extentAlongAxis - offset);
                                }
                            }
                        } else if (side == 1) {
                            if (axis.isReversed()) {
                                if (scaleStyle.getRotation() > 0) {
                                    float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                        reverseMargin = (int) (extentAlongAxis - offset);
                                    }
                                } else {
                                    float offset = slotSize / 2.0f + k * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                        endMargin = (int) (extentAlongAxis - offset);
                                    }
                                }
                            } else if (scaleStyle.getRotation() > 0) {
                                float offset = slotSize / 2.0f + k * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                    reverseMargin = (int) (extentAlongAxis - offset);
                                }
                            } else {
                                float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                    endMargin = (int) (extentAlongAxis - offset);
                                }
                            }
                        } else if (side == 2) {
                            if (axis.isReversed()) {
                                if (scaleStyle.getRotation() < 0) {
                                    float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                        reverseMargin = (int) (extentAlongAxis - offset);
                                    }
                                } else {
                                    float offset = slotSize / 2.0f + k * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                        endMargin = (int) (extentAlongAxis - offset);
                                    }
                                }
                            } else if (scaleStyle.getRotation() < 0) {
                                float offset = slotSize / 2.0f + k * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                    reverseMargin = (int) (extentAlongAxis - offset);
                                }
                            } else {
                                float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                    endMargin = (int) (extentAlongAxis - offset);
                                }
                            }
                        } else if (side == 3) {
                            if (axis.isReversed()) {
                                if (scaleStyle.getRotation() < 0) {
                                    float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                        reverseMargin = (int) (extentAlongAxis - offset);
                                    }
                                } else {
                                    float offset = slotSize / 2.0f + k * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                        endMargin = (int) (extentAlongAxis - offset);
                                    }
                                }
                            } else if (scaleStyle.getRotation() < 0) {
                                float offset = slotSize / 2.0f + k * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                    reverseMargin = (int) (extentAlongAxis - offset);
                                }
                            } else {
                                float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                    endMargin = (int) (extentAlongAxis - offset);
                                }
                            }
                        }
                    }
                }
                pass++;
                float labelHeight = maxHeight;
                axis.maxLabelHeight = labelHeight;
                float labelWidth = maxWidth;
                axis.maxLabelWidth = labelWidth;
                // The label area shrinks by 20% per pass while it is much larger than the labels.
                // For example, 0.55 becomes 0.44 and then 0.352. Vertical stops once fillRatio is
                // at or below 0.2, or when 80% of the width would no longer hold the widest label.
                // Horizontal stops at or below 0.3.
                if (!grouped || !(widestAdvance > available)) {
                    if (vertical) {
                        if (labelArea.getY() / labelHeight > 2.5d && (fillRatio > 0.2d && labelArea.getX() * 4.0f / 5.0f > widestAdvance)) {
                            fillRatio = fillRatio * 4.0f / 5.0f;
                            continue;
                        }
                    } else if (labelArea.getX() / labelWidth > 2.0f && fillRatio > 0.3d) {
                        fillRatio = fillRatio * 4.0f / 5.0f;
                        continue;
                    }
                } else if (!vertical) {
                    if (!hasGroups) {
                        if (scaleStyle.getRotation() == 0 && labelHeight > charExtent.getY() * 1.6f) {
                            if (!(available <= charExtent.getY() * 1.25f)) {
                                scaleStyle.setRotation(45);
                                if (!owner.allowVerticalLabels() || scaleStyle.getRotation() == 90) {
                                    continue;
                                }
                            }
                            scaleStyle.setRotation(90);
                            continue;
                        }
                        if (scaleStyle.getRotation() == 45 && available <= charExtent.getY() * 1.25f) {
                            scaleStyle.setRotation(90);
                            continue;
                        }
                    } else if (scaleStyle.getRotation() != 90) {
                        scaleStyle.setRotation(90);
                        continue;
                    }
                }
                // Once shrinking is set, the next pass always breaks. The interval is therefore
                // reduced by at most one step after growing, and that final pass re-measures the
                // labels at the reduced interval.
                if (!axis.isAutoFit() || shrinking) {
                    break;
                }
                if (vertical) {
                    // Growing stops when a pass changes neither size nor area, when the labels
                    // already fit the area, or when labelCount reaches slotCount. The interval
                    // then steps back by one step, never below 1, for a last measuring pass.
                    if (maxWidth == lastWidth && maxHeight == lastHeight && lastExtent == labelArea.getY()
                            || !(labelHeight > labelArea.getY()) || axis.getLabelCount() >= slotCount) {
                        if (axis.getLabelCount() <= 1) {
                            break;
                        }
                        axis.setLabelCount(axis.getLabelCount() - step);
                        if (axis.getLabelCount() < 1) {
                            axis.setLabelCount(1);
                        }
                        shrinking = true;
                        continue;
                    }
                    lastExtent = labelArea.getY();
                } else {
                    if (maxWidth == lastWidth && maxHeight == lastHeight && lastExtent == labelArea.getX()
                            || (owner.usesCustomPaint() || !(labelWidth > labelArea.getX() - 5.0f) || maxWidth >= charSize.getWidth() * 4)
                            && (!owner.usesCustomPaint() || !(labelWidth > labelArea.getX()))
                            || axis.getLabelCount() >= slotCount) {
                        if (axis.getLabelCount() <= 1) {
                            break;
                        }
                        axis.setLabelCount(axis.getLabelCount() - step);
                        if (axis.getLabelCount() < 1) {
                            axis.setLabelCount(1);
                        }
                        shrinking = true;
                        continue;
                    }
                    lastExtent = labelArea.getX();
                }
                // Otherwise the interval grows and the sizes are kept, so the next pass can tell
                // whether growing still changes anything.
                axis.setLabelCount(axis.getLabelCount() + step);
                lastHeight = maxHeight;
                lastWidth = maxWidth;
            }
            // On a reversed axis the margins swap ends, so startMargin always belongs to the start
            // of the axis.
            if (axis.isReversed()) {
                startMargin = endMargin;
                endMargin = reverseMargin;
            } else {
                startMargin = reverseMargin;
            }
            // This branch never forces margins, so padding uses them only when shouldRotateLabel
            // holds.
            useMargins = false;
        } else if (scaleStyle.getRotation() == 0 || scaleStyle.getRotation() == 90 || scaleStyle.getRotation() == -90) {
            IntDimension charSize = TextLayoutUtil.measureBounds(g, "a", scaleStyle.getFont());
            float[][] measured = new float[values.size()][2];
            String[] texts = new String[values.size()];
            String findWidestLabel = findWidestLabel(axis, values, useCellFormat, cells, element, scaleStyle);
            int lastHeight = 0;
            int lastWidth = 0;
            // This branch starts from half the axis size, where auto-rotate starts from 0.55.
            float fillRatio = 0.5f;
            int pass = 0;
            useMargins = false;
            boolean shrinking = false;
            int reverseMargin;
            // Adjusts the label interval and fill ratio until the labels fit.
            while (true) {
                if (element.isValueAxis()) {
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Vector2F digitSize = TextLayoutUtil.measureGlyph(g, "3", scaleStyle.getFont());
                    if (vertical) {
                        labelArea.setY(((float) height) / intervals);
                        labelArea.setX(((float) width) * fillRatio);
                        labelArea.setY(labelArea.getY() + MathUtil2.toInt(digitSize.getY()));
                    } else {
                        labelArea.setX(((float) width) / intervals);
                        labelArea.setY(((float) height) * fillRatio);
                        labelArea.setX(labelArea.getX() + MathUtil2.toInt(digitSize.getX()));
                    }
                } else if (vertical) {
                    // The vertical area spans labelCount slots.
                    labelArea.setY(((float) height) / slotCount * axis.getLabelCount());
                    labelArea.setX(((float) width) * fillRatio);
                    if (clampToBounds) {
                        int position = axis.labelPosition;
                        if (position == 2) {
                            int rightEdge = x + width;
                            if (labelArea.getX() < rect2.getRight() - rightEdge) {
                                labelArea.setX(rect2.getRight() - rightEdge);
                            }
                        } else if (position == 1 && labelArea.getX() < x - rect2.getX()) {
                            labelArea.setX(x - rect2.getX());
                        }
                        if (labelArea.getX() > rect2.getWidth() * 0.5f) {
                            labelArea.setX(rect2.getWidth() * 0.5f);
                        }
                    }
                    if (axis.isAutoFit() && (Math.abs(scaleStyle.getRotation()) == 0 && axis.getLabelCount() < slotCount
                            ? labelArea.getY() < charSize.getHeight()
                            : Math.abs(scaleStyle.getRotation()) == 90 && labelArea.getY() < charSize.getWidth() && axis.getLabelCount() < slotCount)) {
                        axis.setLabelCount(axis.getLabelCount() + step);
                        continue;
                    }
                } else {
                    // This probe lays out the widest label at the current width with a height of
                    // about Integer.MAX_VALUE, so only wrapping decides its height. Past 2.5
                    // character heights, labelStep is raised to 5 × labelCount and useMargins is
                    // turned on. For example, labelCount 2 makes labelStep 10.
                    if (Math.abs(scaleStyle.getRotation()) == 0 && !axis.isAutoFit()) {
                        float probeWidth = labelStep > axis.getLabelCount()
                                ? ((float) width) / slotCount * labelStep
                                : ((float) width) / slotCount * axis.getLabelCount() + 3.0f;
                        if (TextLayoutUtil.layoutText(g, findWidestLabel, scaleStyle.getRotation(), scaleStyle.getFont(), new Vector2F(probeWidth, 2.1474836E09F), 1, 1, scaleStyle.getWrapMode())
                                .getHeight() > charSize.getHeight() * 2.5f) {
                            if (labelStep < axis.getLabelCount() * 5) {
                                labelStep = axis.getLabelCount() * 5;
                            }
                            useMargins = true;
                        }
                    }
                    float areaWidth;
                    if (labelStep > axis.getLabelCount()) {
                        areaWidth = ((float) width) / slotCount * labelStep;
                    } else {
                        // The area width gains 3 px when the interval, not labelStep, decides it.
                        labelArea.setX(((float) width) / slotCount * axis.getLabelCount());
                        areaWidth = labelArea.getX() + 3.0f;
                    }
                    labelArea.setX(areaWidth);
                    // The space left below the axis inside rect2 is the gap minus the rounded tick
                    // length minus 4. If that is smaller than the area height, it wins, with a
                    // floor of 28% of the axis height. For example, bottom 500, axis bottom 440
                    // and tick 5.4 give 500 − 440 − 5 − 4 = 51. An axis reaching past rect2's
                    // bottom gets no height.
                    if (!owner.getPlotConfig().isFixed() && owner.isAutoLayout() && !owner.usesCustomPaint()) {
                        int bottomEdge = y + height;
                        if (bottomEdge <= rect2.getBottom()) {
                            labelArea.setY(rect2.getHeight() * fillRatio);
                            MathUtil2.roundFloat(((float) charSize.getWidth()) * axis.getScaleState().getResolution() / 300);
                            int tickLength = (int) (axis.getScaleState().getTickLength() + 0.5d);
                            int space = rect2.getBottom() - bottomEdge - tickLength - 4;
                            if (labelArea.getY() > space) {
                                labelArea.setY(space);
                                if (labelArea.getY() < height * 0.28f) {
                                    labelArea.setY(height * 0.28f);
                                }
                            }
                        } else {
                            labelArea.setY(0.0f);
                        }
                    } else {
                        labelArea.setY(((float) height) * fillRatio);
                    }
                    if (axis.isAutoFit() && (Math.abs(scaleStyle.getRotation()) == 0
                            ? labelArea.getX() < charSize.getWidth()
                            : Math.abs(scaleStyle.getRotation()) == 90 && labelArea.getX() < charSize.getHeight())) {
                        axis.setLabelCount(axis.getLabelCount() + step);
                        continue;
                    }
                }
                float widestAdvance = 0.0f;
                float widestExtent = 0.0f;
                maxHeight = 0;
                maxWidth = 0;
                reverseMargin = 0;
                endMargin = 0;
                // Only every labelCount-th value is measured here, so a larger interval means
                // fewer labels drive the size. texts and measured are indexed by the value index
                // k.
                for (int k = 0; k < values.size(); k = axis.getLabelCount() + k) {
                    if (k == 0 && pass <= 0) {
                        AxisLineStyle style = axis.getScaleState();
                        int charWidth = charSize.getWidth();
                        style.setOffset(MathUtil2.roundFloat(axis.getScaleState().getResolution() * charWidth / 300));
                    }
                    String text;
                    if (pass > 0 && texts[k] != null) {
                        text = texts[k];
                    } else {
                        if (useCellFormat) {
                            String cellFormat = k < cells.size() ? ((Cell8) cells.get(k)).getFormatCode() : "";
                            if (k < cells.size()) {
                                ((Cell8) cells.get(k)).getLabel();
                            }
                            if (element.isValueAxis() && !axis.alreadyScaled) {
                                FormatContext context = owner.getFormatContext();
                                double value = ByteUtil.toDouble(values.get(k));
                                text = LabelFormatter2.format(context, Math.pow(10.0d, axis.getNumberFormat().getExponent()) * value, formatCode, owner.getLocaleId());
                            } else {
                                text = LabelFormatter2.format(owner.getFormatContext(), values.get(k), cellFormat, owner.getLocaleId());
                            }
                        } else {
                            text = formatLabel(axis, values.get(k));
                        }
                        texts[k] = text;
                    }
                    float advance;
                    float extent;
                    if (pass <= 0) {
                        advance = TextLayoutUtil.measureAdvance(g, text, scaleStyle.getFont(), !customPaint);
                        extent = TextLayoutUtil.measureSize(g, text, scaleStyle.getFont()).getX();
                        measured[k][0] = advance;
                        measured[k][1] = extent;
                    } else {
                        advance = measured[k][0];
                        extent = measured[k][1];
                    }
                    widestAdvance = advance > widestAdvance ? advance : widestAdvance;
                    widestExtent = extent > widestExtent ? extent : widestExtent;
                    IntDimension bounds = TextLayoutUtil.layoutText(g, text, scaleStyle.getRotation(), scaleStyle.getFont(), labelArea, 1, 1, scaleStyle.getWrapMode());
                    axis.tickArray[k] = bounds;
                    // Rotated labels get the same two-line check on width, with the single-line
                    // size applied crosswise.
                    if (scaleStyle.getRotation() == 0) {
                        float lineRatio = ((float) bounds.getHeight()) / scaleStyle.getFont().getSize();
                        if (lineRatio > 1.5f && lineRatio < 3.0f) {
                            Vector2F textSize = TextLayoutUtil.measureSize(g, text, scaleStyle.getFont());
                            if (textSize.getX() < labelArea.getX() && textSize.getX() >= bounds.getWidth()) {
                                bounds.setWidth(MathUtil2.toInt(textSize.getX()));
                                bounds.setHeight(MathUtil2.toInt(textSize.getY()));
                            }
                        }
                    } else {
                        float lineRatio = ((float) bounds.getWidth()) / scaleStyle.getFont().getSize();
                        if (lineRatio > 1.4f && lineRatio < 3.0f) {
                            Vector2F textSize = TextLayoutUtil.measureSize(g, text, scaleStyle.getFont());
                            if (textSize.getX() < labelArea.getY() && textSize.getX() >= bounds.getWidth()) {
                                bounds.setHeight(MathUtil2.toInt(textSize.getX()));
                                bounds.setWidth(MathUtil2.toInt(textSize.getY()));
                            }
                        }
                    }
                    if (bounds.getWidth() > maxWidth) {
                        maxWidth = bounds.getWidth();
                    }
                    if (bounds.getHeight() > maxHeight) {
                        maxHeight = bounds.getHeight();
                    }
                    // The first and last labels hang past the axis ends by half their size. With
                    // useMargins set, one slot width is subtracted when the half is larger. For
                    // example, width 120 gives 60, and a slot of 40 leaves 20. The last label
                    // counts only if the interval lands on it.
                    if (k == 0) {
                        if (vertical) {
                            reverseMargin = bounds.getHeight() / 2;
                        } else {
                            reverseMargin = bounds.getWidth() / 2;
                            if (useMargins) {
                                int slotWidth = width / slotCount;
                                if (reverseMargin > slotWidth) {
                                    reverseMargin -= slotWidth;
                                }
                            }
                        }
                    }
                    if (k == values.size() - 1) {
                        if (vertical) {
                            endMargin = bounds.getHeight() / 2;
                        } else {
                            endMargin = bounds.getWidth() / 2;
                            if (useMargins) {
                                int slotWidth = width / slotCount;
                                if (endMargin > slotWidth) {
                                    endMargin -= slotWidth;
                                }
                            }
                        }
                    }
                }
                pass++;
                float labelHeight = maxHeight;
                axis.maxLabelHeight = labelHeight;
                float labelWidth = maxWidth;
                axis.maxLabelWidth = labelWidth;
                // Horizontally, shrinking needs a compact plot area and a fillRatio of at least
                // 0.5. 0.5 × 0.8 = 0.4 fails that, so it shrinks at most once.
                if (!forcedSingle) {
                    if (vertical) {
                        if (labelArea.getY() / labelHeight > 2.5d && fillRatio > 0.3d) {
                            fillRatio = fillRatio * 4.0f / 5.0f;
                            continue;
                        }
                    } else if (labelArea.getX() / labelWidth > 2.0f && fillRatio >= 0.5d && ((PlotArea) owner.getPlotArea()).isCompact()) {
                        fillRatio = fillRatio * 4.0f / 5.0f;
                        continue;
                    }
                }
                if (!axis.isAutoFit() || shrinking) {
                    break;
                }
                if (vertical) {
                    // Vertical labels count as fitting with 5 px to spare.
                    if (maxWidth == lastWidth && maxHeight == lastHeight || !(labelHeight > labelArea.getY() - 5.0f) || axis.getLabelCount() >= slotCount) {
                        if (axis.getLabelCount() <= 1) {
                            break;
                        }
                        axis.setLabelCount(axis.getLabelCount() - step);
                        if (axis.getLabelCount() < 1) {
                            axis.setLabelCount(1);
                        }
                        shrinking = true;
                        continue;
                    }
                } else if (maxWidth == lastWidth && maxHeight == lastHeight || !(labelWidth > labelArea.getX() - 5.0f)
                        || !(labelWidth < widestAdvance * 2.0f) || scaleStyle.getWrapMode() != 0
                        || axis.getLabelCount() >= slotCount) {
                    // Horizontal growth also stops when labels already fit with 5 px to spare,
                    // when a wrapped label is at least twice the widest text, or whenever a wrap
                    // mode is set.
                    if (axis.getLabelCount() <= 1) {
                        break;
                    }
                    axis.setLabelCount(axis.getLabelCount() - step);
                    if (axis.getLabelCount() < 1) {
                        axis.setLabelCount(1);
                    }
                    shrinking = true;
                    continue;
                }
                axis.setLabelCount(axis.getLabelCount() + step);
                lastWidth = maxWidth;
                lastHeight = maxHeight;
            }
            if (axis.isReversed()) {
                startMargin = endMargin;
                endMargin = reverseMargin;
            } else {
                startMargin = reverseMargin;
            }
        } else if (scaleStyle.getRotation() != 255) {
            IntDimension charSize = TextLayoutUtil.measureBounds(g, "a", scaleStyle.getFont());
            float slotSize;
            // Value axes take one interval plus a digit's size, with no loop. Category axes widen
            // the interval until a slot holds 1.325 character heights, for example 15.9 px for a
            // 12 px character, or until labelCount reaches slotCount.
            while (true) {
                if (element.isValueAxis()) {
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Vector2F digitSize = TextLayoutUtil.measureGlyph(g, "3", scaleStyle.getFont());
                    if (vertical) {
                        slotSize = digitSize.getY() + ((float) height) / intervals;
                    } else {
                        slotSize = digitSize.getX() + ((float) width) / intervals;
                    }
                    break;
                }
                slotSize = (vertical ? (float) height : width) / slotCount * axis.getLabelCount();
                if (!axis.isAutoFit() || axis.getLabelCount() >= slotCount || !(slotSize < charSize.getHeight() * 1.325d)) {
                    break;
                }
                axis.setLabelCount(axis.getLabelCount() + step);
            }
            maxHeight = 0;
            endMargin = 0;
            maxWidth = 0;
            startMargin = 0;
            // Every value is laid out here, whatever the interval.
            for (int k = 0; k < values.size(); k++) {
                int reversedIndex = Calculations.sizeOffsetDiff(values, -1, k);
                float labelY;
                if (vertical) {
                    float position;
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() > 0) {
                            labelArea.setX(((float) width) * 0.5f);
                            position = k;
                        } else {
                            labelArea.setX(((float) width) * 0.5f);
                            position = reversedIndex;
                        }
                    } else if (scaleStyle.getRotation() <= 0) {
                        labelArea.setX(((float) width) * 0.5f);
                        position = k;
                    } else {
                        labelArea.setX(((float) width) * 0.5f);
                        position = reversedIndex;
                    }
                    labelY = ((float) height) - position * slotSize - slotSize / 2.0f;
                } else {
                    float position;
                    if (axis.isReversed() ? scaleStyle.getRotation() <= 0 : scaleStyle.getRotation() > 0) {
                        position = reversedIndex;
                    } else {
                        position = k;
                    }
                    labelArea.setX(((float) width) - position * slotSize - slotSize / 2.0f);
                    labelY = ((float) height) * 0.5f;
                }
                labelArea.setY(labelY);
                if (labelArea.getX() < ((float) width) * 0.5f) {
                    labelArea.setX(((float) width) * 0.5f);
                }
                if (labelArea.getY() < ((float) height) * 0.5f) {
                    labelArea.setY(((float) height) * 0.5f);
                }
                // The offset is twice the one used elsewhere. For example, "a" 8 px wide at
                // resolution 300 gives 16.
                if (k == 0) {
                    IntDimension sample = TextLayoutUtil.measureBounds(g, "a", scaleStyle.getFont());
                    axis.getScaleState().setOffset(((float) sample.getWidth()) * axis.getScaleState().getResolution() / 300);
                    axis.getScaleState().setOffset(axis.getScaleState().getOffset() * 2.0f);
                }
                String text;
                if (useCellFormat) {
                    String cellFormat = k < cells.size() ? ((Cell8) cells.get(k)).getFormatCode() : "";
                    if (k < cells.size()) {
                        ((Cell8) cells.get(k)).getLabel();
                    }
                    if (element.isValueAxis() && !axis.alreadyScaled) {
                        FormatContext context = owner.getFormatContext();
                        double value = ByteUtil.toDouble(values.get(k));
                        text = LabelFormatter2.format(context, Math.pow(10.0d, axis.getNumberFormat().getExponent()) * value, formatCode, owner.getLocaleId());
                    } else {
                        text = LabelFormatter2.format(owner.getFormatContext(), values.get(k), cellFormat, owner.getLocaleId());
                    }
                } else {
                    text = formatLabel(axis, values.get(k));
                }
                IntDimension bounds = TextLayoutUtil.layoutText(g, text, scaleStyle.getRotation(), scaleStyle.getFont(), labelArea, 1, 1, scaleStyle.getWrapMode());
                if (bounds.getWidth() > maxWidth) {
                    maxWidth = bounds.getWidth();
                }
                if (bounds.getHeight() > maxHeight) {
                    maxHeight = bounds.getHeight();
                }
                axis.tickArray[k] = bounds;
                int extentAlongAxis = vertical ? maxHeight : maxWidth;
                int side = axis.getSide();
                if (side == 0) {
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() > 0) {
                            float offset = reversedIndex * slotSize;
                            // The half-slot is added only on a visible axis, so a hidden axis
                            // measures overhang from the slot edge.
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                                startMargin = (int) (extentAlongAxis - offset);
                            }
                        } else {
                            float offset = k * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                endMargin = (int) (extentAlongAxis - offset);
                            }
                        }
                    } else if (scaleStyle.getRotation() > 0) {
                        float offset = k * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                            startMargin = (int) (extentAlongAxis - offset);
                        }
                    } else {
                        float offset = reversedIndex * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                            endMargin = (int) (extentAlongAxis - offset);
                        }
                    }
                } else if (side == 1) {
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() > 0) {
                            float offset = reversedIndex * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                                startMargin = (int) (extentAlongAxis - offset);
                            }
                        } else {
                            float offset = k * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                endMargin = (int) (extentAlongAxis - offset);
                            }
                        }
                    } else if (scaleStyle.getRotation() > 0) {
                        float offset = k * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                            startMargin = (int) (extentAlongAxis - offset);
                        }
                    } else {
                        float offset = reversedIndex * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                            endMargin = (int) (extentAlongAxis - offset);
                        }
                    }
                } else if (side == 2) {
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() < 0) {
                            float offset = reversedIndex * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                                startMargin = (int) (extentAlongAxis - offset);
                            }
                        } else {
                            float offset = k * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                endMargin = (int) (extentAlongAxis - offset);
                            }
                        }
                    } else if (scaleStyle.getRotation() < 0) {
                        float offset = k * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                            startMargin = (int) (extentAlongAxis - offset);
                        }
                    } else {
                        float offset = reversedIndex * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                            endMargin = (int) (extentAlongAxis - offset);
                        }
                    }
                } else if (side == 3) {
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() < 0) {
                            float offset = reversedIndex * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                                startMargin = (int) (extentAlongAxis - offset);
                            }
                        } else {
                            float offset = k * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                endMargin = (int) (extentAlongAxis - offset);
                            }
                        }
                    } else if (scaleStyle.getRotation() < 0) {
                        float offset = k * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                            startMargin = (int) (extentAlongAxis - offset);
                        }
                    } else {
                        float offset = reversedIndex * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                            endMargin = (int) (extentAlongAxis - offset);
                        }
                    }
                }
            }
            axis.maxLabelWidth = maxWidth;
            axis.maxLabelHeight = maxHeight;
            useMargins = false;
        } else {
            // Stacked labels: size follows the longest label, one character per line.
            IntDimension charSize = TextLayoutUtil.measureBounds(g, "H", scaleStyle.getFont());
            // The label count is the longest text in characters, not in measured width. Height is
            // character height × length, capped at half the axis height. For example, 10
            // characters of 12 px give 120, and a height of 200 caps it at 100.
            String longest = "";
            for (int k = 0; k < values.size(); k += axis.getLabelCount()) {
                if (k == 0) {
                    AxisLineStyle style = axis.getScaleState();
                    int charWidth = charSize.getWidth();
                    style.setOffset(MathUtil2.roundFloat(axis.getScaleState().getResolution() * charWidth / 300));
                }
                String text;
                if (forcedSingle) {
                    matchCell:
                    {
                        // When grouped cell formats apply, the first matching cell's format is
                        // used. If no cell matches, the plain formatLabel text is kept.
                        if (useCellFormat && grouped) {
                            text = formatLabel(axis, values.get(k));
                            Iterator iterator = cells.iterator();
                            Cell8 cell;
                            boolean matched;
                            do {
                                if (!iterator.hasNext()) {
                                    break matchCell;
                                }
                                cell = (Cell8) iterator.next();
                                int[] result = {0};
                                matched = FormatMatcher.matches(cell.getPattern(), owner.getLocaleId(), result) && ByteUtil.toInt(values.get(k)) == 0;
                                int matchIndex = result[0];
                            } while (!matched);
                            String cellFormat = cell.getFormatCode();
                            text = LabelFormatter2.format(axis.getOwner().getFormatContext(), values.get(k), cellFormat, owner.getLocaleId());
                        } else {
                            text = formatLabel(axis, values.get(k));
                        }
                    }
                } else if (useCellFormat) {
                    String cellFormat = k < cells.size() ? ((Cell8) cells.get(k)).getFormatCode() : "";
                    if (k < cells.size()) {
                        ((Cell8) cells.get(k)).getLabel();
                    }
                    if (element.isValueAxis() && !axis.alreadyScaled) {
                        FormatContext context = axis.getOwner().getFormatContext();
                        double value = ByteUtil.toDouble(values.get(k));
                        text = LabelFormatter2.format(context, Math.pow(10.0d, axis.getNumberFormat().getExponent()) * value, formatCode, owner.getLocaleId());
                    } else {
                        text = LabelFormatter2.format(axis.getOwner().getFormatContext(), values.get(k), cellFormat, owner.getLocaleId());
                    }
                } else {
                    text = formatLabel(axis, values.get(k));
                }
                if (text.length() > longest.length()) {
                    longest = text;
                }
            }
            maxWidth = charSize.getWidth();
            int length = longest.length();
            maxHeight = charSize.getHeight() * length;
            int halfHeight = height / 2;
            if (maxHeight > halfHeight) {
                maxHeight = halfHeight;
            }
            axis.maxLabelHeight = maxHeight;
            axis.maxLabelWidth = maxWidth;
            endMargin = 0;
            startMargin = 0;
            useMargins = false;
        }
        // Each category group row adds its block to the label thickness. The width grows for a
        // vertical axis, the height otherwise. Rows are spaced by the same slot or interval size
        // as the labels.
        if (groups != null && (groups.length > 0 && cells.size() > 0)) {
            float span;
            float divisor;
            if (element.isValueAxis()) {
                int intervals = values.size() - 1;
                span = vertical ? (float) height : width;
                divisor = intervals <= 0 ? 1 : intervals;
            } else {
                span = vertical ? (float) height : width;
                divisor = slotCount;
            }
            float groupSlot = span / divisor;
            int groupRotation = vertical ? 90 : 0;
            for (int k = 0; k < groups.length; k++) {
                List group = groups[k];
                if (vertical) {
                    labelArea.setY(((float) height) / group.size());
                    labelArea.setX(((float) width) * 0.5f);
                } else {
                    labelArea.setX(((float) width) / group.size());
                    labelArea.setY(((float) height) * 0.5f);
                }
                IntDimension measureLabelBlock = measureLabelBlock(g, group, groupRotation, scaleStyle, labelArea, groupSlot);
                if (vertical) {
                    maxWidth = measureLabelBlock.getWidth() + maxWidth;
                } else {
                    maxHeight = measureLabelBlock.getHeight() + maxHeight;
                }
            }
        }
        float totalWidth = maxWidth;
        axis.labelsWidth = totalWidth;
        float totalHeight = maxHeight;
        axis.labelsHeight = totalHeight;
        // These checks run in order, and only the first that applies sets the padding. If none
        // applies, startPadding and endPadding keep whatever values they already had.
        if (isTickVisible(axis, element)) {
            if (vertical) {
                axis.startPadding = totalHeight / 2.0f;
            } else {
                axis.startPadding = totalWidth / 2.0f;
            }
            axis.endPadding = axis.startPadding;
        } else if (isTickVisible2(axis, element)) {
            // Padding is the half of the label size that spills past one slot, plus 2. For
            // example, totalWidth 80 and a slot of 50 give (80 − 50) / 2 = 15, so the padding is
            // 17. No overflow leaves the padding unchanged.
            float slot = (vertical ? (float) height : width) / slotCount;
            float overflow;
            if (vertical) {
                overflow = (totalHeight - slot) / 2.0f;
            } else {
                overflow = (totalWidth - slot) / 2.0f;
            }
            if (overflow > 0.0f) {
                axis.endPadding = axis.startPadding = overflow + 2.0f;
            }
        } else if (shouldRotateLabel(axis, element) || useMargins) {
            axis.startPadding = startMargin;
            axis.endPadding = endMargin;
        }
        // Returns the label thickness including group rows, after updating the label sizes and
        // padding on the axis.
        return new IntDimension(maxWidth, maxHeight);
    }

    /**
     * Draws the text with drawRotatedText, passing null as its last argument.
     */
    public static void placeLabels(AbstractGraphicsContext g, IntRectangle rect, String text, int alignment, Font font, Color2 color, int x, int y) {
        drawRotatedText(g, rect, text, alignment, font, color, x, y, null);
    }
}
