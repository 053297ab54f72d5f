package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.layout.model.NumberFormatter;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import app.chart.layout.model.text.format.locale.TickFormat;
import app.support.kit.util.Lists;
import java.util.ArrayList;

/**
 * All methods are static and work in place. rect is a one-element array so callers see the moved
 * or resized rectangle, and step is a one-element in/out value.
 */
public final class Geometry2 {

    /// Reserves the space taken by the axis labels (margins plus line width) on the given axis,
    /// either by shrinking the axis rectangle or by moving the chart insets.
    /// The rectangle is never shrunk below a quarter of its original size.
    public static void AdjustStartEdge(ChartContext4 ws, Axis axis, IntDimension margins, int lineWidth, IntRectangle[] rect, boolean horizontal) throws Exception {
        int nearX = rect[0].x;
        int nearY = rect[0].y;
        int nearW = rect[0].width;
        int nearH = rect[0].height;

        if (horizontal) {
            switch (axis.placement) {
                case 1: {
                    // This is the same as standalone || !locked. In that case the rectangle itself
                    // changes; otherwise the chart insets do.
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {

                        if (!ws.rendered) {
                            rect[0].x += margins.width + lineWidth;
                            rect[0].width -= margins.width + lineWidth;
                        } else {
                            // Once rendered, part of the strip is already reserved, so only the
                            // excess over ws.timer.reserved is taken. For example, a need of 32
                            // with 20 reserved shifts by 12. Nothing changes if the reserved width
                            // already covers it.
                            IntDimension current = ws.timer.reserved;
                            if (margins.width + lineWidth > current.width) {
                                int diff = margins.width + lineWidth - current.width;

                                rect[0].x += margins.width + lineWidth - current.width;
                                rect[0].width -= diff;
                            }
                        }

                    } else {
                        if (ws.rendered) {
                            IntDimension current = ws.timer.reserved;

                            if (margins.width + lineWidth > current.width) {

                                // The amount moves from the left inset to the right, so their sum
                                // stays the same. insetLeft can drop below zero here;
                                // clampToBounds resets a negative value to zero.
                                ws.insetLeft -= margins.width + lineWidth - current.width;
                                ws.insetRight += margins.width + lineWidth - current.width;
                            }
                        } else {

                            ws.insetLeft -= margins.width + lineWidth;
                            ws.insetRight += margins.width + lineWidth;
                        }
                    }

                }
                break;
                case 2: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        rect[0].width -= margins.width + lineWidth;
                    } else {
                        ws.insetRight += margins.width + lineWidth;
                    }

                }
                break;
                case 3: {
                    Axis textLabel = AxisRenderer.pickLabelStyle(axis);
                    shiftBounds(textLabel, rect, horizontal, margins, lineWidth);
                }
                break;
            }
            // This records the reserved strip on the axis. AdjustEndEdge writes the same field, so
            // the value from whichever call runs later is kept.
            axis.titleText = new IntDimension(margins.width + lineWidth, rect[0].height);

            // The floor uses the width from before this call, truncated; for example, 201 gives
            // 50. Only the rectangle is raised, and the insets are left as they are.
            int minimumWidth = (int) (nearW * 0.25F);
            if (rect[0].width < minimumWidth) {
                rect[0].width = minimumWidth;
            }
        } else {
            // This changes the axis itself. Placement 0 matches no case below, so nothing is
            // reserved, and the recorded strip height is margins.height alone because lineWidth is
            // now 0.
            if (ws.rendered && axis.kind != 2) {
                axis.placement = 0;
                axis.tickMode = 2;
                axis.labelMode = 2;
                lineWidth = 0;
            }

            switch (axis.placement) {
                case 1: {
                    // This case tests the reverse and adds dirty. Insets move only when the chart
                    // is not standalone, locked and not dirty; in every other case the height
                    // shrinks.
                    if (!ws.header.standalone && ws.locked && !ws.dirty) {
                        ws.insetBottom += margins.height + lineWidth;

                        if (ws.rendered) {
                            int graphHeight = ws.getHeight() - ws.insetTop - ws.insetBottom;

                            // graphHeight is measured after insetBottom has grown. With enough
                            // room the timer bounds move down by the whole strip; otherwise they
                            // move only by the shortfall. For example, a strip of 30 with
                            // graphHeight 20 moves them by 10.
                            if (graphHeight >= margins.height + lineWidth) {
                                IntRectangle current = null;
                                // current refers to the same object as ws.timer.bounds, so the
                                // shift below changes the timer bounds.
                                current = ws.timer.bounds;
                                current.y += margins.height + lineWidth;
                            } else {
                                IntRectangle current = null;
                                current = ws.timer.bounds;
                                current.y += margins.height + lineWidth - graphHeight;
                            }
                        }
                    } else {
                        rect[0].height -= margins.height + lineWidth;
                    }

                }
                break;
                case 2: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {

                        if (!ws.rendered) {
                            rect[0].y += margins.height + lineWidth;
                            rect[0].height -= margins.height + lineWidth;
                            if (null != axis.parentAxis) {
                                // For example, stripeCount 3 takes another 30 px.
                                rect[0].height -= axis.stripeCount * 10;
                            }
                        } else {
                            // Rendered axes of kind 2 give up 8 px more height than the strip.
                            if (axis.kind == 2) {
                                rect[0].y += margins.height + lineWidth;
                                rect[0].height -= margins.height + lineWidth + 8;
                            } else {
                                rect[0].y += margins.height + lineWidth;
                                rect[0].height -= margins.height + lineWidth;
                            }
                        }

                    } else {
                        if (ws.rendered && axis.kind == 2) {

                            ws.insetTop -= margins.height + lineWidth;
                            // The bottom inset grows by 8 more than the top inset drops, so their
                            // sum rises by 8.
                            ws.insetBottom += margins.height + lineWidth + 8;

                        } else {

                            ws.insetTop -= margins.height + lineWidth;
                            ws.insetBottom += margins.height + lineWidth;
                        }
                    }

                }
                break;
                case 3: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        if (ws.rendered && axis.kind == 2) {
                            rect[0].height -= 8;
                        } else {
                            Axis textLabel = AxisRenderer.pickLabelStyle(axis);
                            shiftBounds(textLabel, rect, horizontal, margins, lineWidth);
                        }
                    } else {
                        if (ws.rendered && axis.kind == 2) {
                            ws.insetBottom += 8;
                        } else {
                            Axis textLabel = AxisRenderer.pickLabelStyle(axis);
                            shiftBounds(textLabel, rect, horizontal, margins, lineWidth);
                        }
                    }
                }
                break;
            }

            axis.titleText = new IntDimension(rect[0].width, margins.height + lineWidth);

            // Same floor for the height, based on the height from before this call.
            int minimumHeight = (int) (nearH * 0.25F);
            if (rect[0].height < minimumHeight) {
                rect[0].height = minimumHeight;
            }
        }
    }

    /// Reserves the space taken by the axis title text and title number on the given axis,
    /// either by shrinking the axis rectangle or by moving the chart insets.
    public static void AdjustEndEdge(ChartContext4 ws, Axis axis, IntDimension titleText, IntDimension titleNumber, IntRectangle[] rect, boolean horizontal) {

        if (horizontal) {

            switch (axis.placement) {
                case 1: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        // Unlike AdjustStartEdge, this method applies no minimum size.
                        rect[0].height -= titleText.height;
                        rect[0].height -= titleNumber.height;
                    } else {
                        IntRectangle current = null;
                        current = ws.timer.bounds;
                        current.y += titleText.height + titleNumber.height;
                        ws.insetBottom += titleText.height;
                        // The title text height always goes into the bottom inset, but the number
                        // height only when the range starts or ends at index 0. The timer bounds
                        // move by both either way.
                        if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                            ws.insetBottom += titleNumber.height;
                        }
                    }

                }
                break;
                case 2: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        // y moves down as the height shrinks, so the bottom edge stays in place.
                        rect[0].y += titleText.height;
                        rect[0].height -= titleText.height;
                        rect[0].y += titleNumber.height;
                        rect[0].height -= titleNumber.height;
                    } else {


                        ws.insetTop -= titleText.height;
                        ws.insetBottom += titleText.height;
                        ws.insetTop -= titleNumber.height;
                        if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                            ws.insetBottom += titleNumber.height;
                        }
                    }

                }
                break;
                case 3: {
                    // Only standalone rendered charts lose 5 px here; other charts with this
                    // placement reserve nothing.
                    if (ws.header.standalone && ws.rendered) {
                        rect[0].height -= 5;
                    }
                }
                break;
            }
            axis.titleText = new IntDimension(rect[0].width, titleText.height + titleNumber.height);
        } else {
            switch (axis.placement) {
                case 1: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        if (!ws.rendered) {
                            rect[0].x += titleText.width;
                            rect[0].width -= titleText.width;
                            rect[0].x += titleNumber.width;
                            rect[0].width -= titleNumber.width;
                        } else {
                            IntDimension current = ws.timer.reserved;
                            if (titleText.width + titleNumber.width > current.width) {

                                rect[0].x += titleText.width + titleNumber.width - current.width;
                                rect[0].width -= titleText.width + titleNumber.width - current.width;
                            }
                        }
                    } else {
                        if (ws.rendered) {
                            IntDimension current = ws.timer.reserved;
                            // When neither range index is 0, only the title text width is weighed
                            // against the reserved width.
                            if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                                if (titleText.width + titleNumber.width > current.width) {

                                    ws.insetLeft -= titleText.width + titleNumber.width - current.width;
                                    ws.insetRight += titleText.width + titleNumber.width - current.width;
                                }
                            } else {
                                if (titleText.width > current.width) {

                                    ws.insetLeft -= titleText.width - current.width;
                                    ws.insetRight += titleText.width - current.width;
                                }
                            }
                        } else {

                            ws.insetLeft -= titleText.width;
                            ws.insetRight += titleText.width;
                            if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                                ws.insetLeft -= titleNumber.width;
                                ws.insetRight += titleNumber.width;
                            }
                        }
                    }

                }
                break;
                case 2: {
                    if (ws.header.standalone || (!ws.header.standalone && !ws.locked)) {
                        rect[0].width -= titleText.width;
                        rect[0].width -= titleNumber.width;
                    } else {
                        ws.insetRight += titleText.width;
                        if (axis.scaleState.range.getStartIndex() == 0 || axis.scaleState.range.getEndIndex() == 0) {
                            ws.insetRight += titleNumber.width;
                        }
                    }

                }
            }
            axis.titleText = new IntDimension(titleText.width + titleNumber.width, rect[0].height);
        }
    }

    /// Rebuilds the legend entries for the series and point statistics of the chart,
    /// taking over position, size and style of the matching previous entries.
    public static void buildSeriesEntries(ChartContext4 ws, boolean checkLegend, boolean wellRecord) throws Exception {
        ArrayList seenKeys = ws.itemList.getSeriesList();
        Legend leg = ws.layout;
        LegendItems valid = leg.previousItems;
        // entries and legends both refer to leg.items. Series entries added through entries are
        // therefore already counted when pushIndex is read from legends.
        LegendItems entries = leg.items;
        LegendItems legends = leg.items;
        // This path returns before the previous-item matching and arranging below. Series 0 must
        // exist, since its fill and line style are the base for all three entries.
        if (ws.type == 78) {
            // fixed Increase / Decrease / Total entries for chart type 78
            Series entry = ws.itemList.getSeries(0);
            ColorValue[] colors = ws.layer.scheme.getColors(ws.colorIndex, 3);

            Series increase = new Series(ws, ws.itemList, 78);
            int increaseLanguage = ws.host.document.settings.locale.info.languageId;
            // Only the two language ids tested here get another name; every other id gets the
            // English one.
            increase.name = increaseLanguage != 86 ? increaseLanguage != 90 ? "Increase" : "Art\u0131\u015f" : "\u589e\u52a0";
            increase.fillStyle.copyFrom(entry.fillStyle);
            increase.fillStyle.setColor(colors[0]);
            increase.lineStyle.copyFrom(entry.lineStyle);
            increase.lineStyle.setColor(colors[0]);
            LegendItem legent_item_increase = new LegendItem(ws, leg, 0);
            legent_item_increase.text = increase.getDisplayName();
            legent_item_increase.kind = 1;
            legent_item_increase.source = increase;
            ByteUtil.addTo(leg.items.list, legent_item_increase);

            Series decrease = new Series(ws, ws.itemList, 78);
            int decreaseLanguage = ws.host.document.settings.locale.info.languageId;
            decrease.name = decreaseLanguage != 86 ? decreaseLanguage != 90 ? "Decrease" : "D\u00fc\u015f\u00fc\u015f" : "\u51cf\u5c11";
            decrease.fillStyle.copyFrom(entry.fillStyle);
            decrease.fillStyle.setColor(colors[1]);
            decrease.lineStyle.copyFrom(entry.lineStyle);
            decrease.lineStyle.setColor(colors[1]);
            LegendItem legent_item_decrease = new LegendItem(ws, leg, 0);
            legent_item_decrease.text = decrease.getDisplayName();
            legent_item_decrease.kind = 1;
            legent_item_decrease.source = decrease;
            ByteUtil.addTo(leg.items.list, legent_item_decrease);

            Series total = new Series(ws, ws.itemList, 78);
            int totalLanguage = ws.host.document.settings.locale.info.languageId;
            total.name = totalLanguage != 86 ? totalLanguage != 90 ? "Total" : "Toplam" : "\u6c47\u603b";
            total.fillStyle.copyFrom(entry.fillStyle);
            total.fillStyle.setColor(colors[2]);
            total.lineStyle.copyFrom(entry.lineStyle);
            total.lineStyle.setColor(colors[2]);
            LegendItem legent_item_total = new LegendItem(ws, leg, 0);
            legent_item_total.text = total.getDisplayName();
            legent_item_total.kind = 1;
            legent_item_total.source = total;
            ByteUtil.addTo(leg.items.list, legent_item_total);
            return;
        }
        int i;
        boolean detected = false;
        boolean trigger = true;
        boolean tentative = true;
        for (i = 0; i < seenKeys.size(); i++) {
            Series entry = (Series) seenKeys.get(i);

            // When the first series is on the secondary axis, secondary stats are listed before
            // primary ones below.
            if (i == 0 && entry.onSecondaryAxis) {
                tentative = false;
            }

            int number = entry.index;
            // Previous items are matched by series index. No match gives a fresh entry with the
            // default style. A disabled match gives an entry that keeps that item's position,
            // extent and style. An enabled match means no entry is built for this series.
            LegendItem enabledEntry = valid.getItem(number);
            if (enabledEntry == null) {
                LegendItem legent_item = new LegendItem(ws, leg, number);
                legent_item.text = entry.getDisplayName();

                if (entry.hasSymbol()) {
                    legent_item.setSymbol(entry.symbol);
                }

                legent_item.kind = 1;
                legent_item.source = entry;

                EntryLinker.link(leg.owner.defaultEntry, legent_item.style);
                // After the first series with feature 44, a later series is added only if it sits
                // on the other axis. For example, A (feature 44, primary), B (primary) and C
                // (secondary) give entries for A and C only.
                if (i == 0 || !detected || trigger != entry.onSecondaryAxis) {
                    ByteUtil.addTo(entries.list, legent_item);
                }

                if (!detected && entry.hasFeature(44)) {
                    detected = true;
                    trigger = entry.onSecondaryAxis;
                }
            } else if (!enabledEntry.enabled) {
                LegendItem legent_item = new LegendItem(ws, leg, number);
                legent_item.text = entry.getDisplayName();

                if (entry.hasSymbol()) {
                    legent_item.setSymbol(entry.symbol);
                }

                legent_item.kind = 1;
                legent_item.source = entry;
                legent_item.position = enabledEntry.getPosition();
                legent_item.setExtent(enabledEntry.getExtent());

                EntryLinker.link(enabledEntry.style, legent_item.style);

                // Here detected is set without recording the axis, so trigger keeps its current
                // value for the checks that follow.
                if (!detected) {
                    ByteUtil.addTo(entries.list, legent_item);
                }

                if (entry.hasFeature(44)) {
                    detected = true;
                }
            }

        }

        ArrayList seriesRecords = new ArrayList();
        if (tentative) {
            seriesRecords.addAll(ws.itemList.getPrimaryStats());
            seriesRecords.addAll(ws.itemList.getSecondaryStats());
        } else {
            seriesRecords.addAll(ws.itemList.getSecondaryStats());
            seriesRecords.addAll(ws.itemList.getPrimaryStats());
        }

        int pushIndex = 0;

        // pushIndex is the index of the last entry added so far, or 0 when there is none.
        if (legends.getCount() > 0) {
            pushIndex = legends.getCount() - 1;
        }

        for (i = 0; i < seriesRecords.size(); i++) {
            PointStats cs = (PointStats) seriesRecords.get(i);
            // Stat items are numbered after all series so they never share a number with one. For
            // example, 4 series and stat index 1 give number 5.
            int number = seenKeys.size() + cs.index;

            LegendItem enabledEntry = valid.getItem(number);

            if (enabledEntry == null) {
                LegendItem legent_item = new LegendItem(ws, leg, number);

                legent_item.text = cs.getDisplayName();

                if (cs.symbol.getCount() > 0) {
                    legent_item.setSymbol(cs.symbol);
                }

                legent_item.kind = 2;
                legent_item.source = cs.group.series;
                legent_item.stats = cs;

                EntryLinker.link(leg.owner.defaultEntry, legent_item.style);
                insertSortedMarker(legent_item, legends, pushIndex);
            } else if (!enabledEntry.enabled) {
                LegendItem legent_item = new LegendItem(ws, leg, number);
                legent_item.text = cs.getDisplayName();

                if (cs.symbol.getCount() > 0) {
                    legent_item.setSymbol(cs.symbol);
                }

                legent_item.kind = 2;
                legent_item.source = cs.group.series;
                legent_item.stats = cs;
                legent_item.position = enabledEntry.getPosition();
                legent_item.setExtent(enabledEntry.getExtent());

                EntryLinker.link(enabledEntry.style, legent_item.style);
                insertSortedMarker(legent_item, legends, pushIndex);
            }
        }

        leg = ws.layout;
        legends = leg.items;
        valid = leg.previousItems;

        boolean sameLanes = true;
        if (leg.spacing == 5
            || (leg.spacing == 0)
            || (leg.spacing == 3 && !leg.visible)) {
            // items stay in one lane unless the legend is at least 2.1 items wide
            AbstractGraphicsContext g = leg.owner.chart.context;
            Vector2F markerSize = MarkerRenderer.measureMarker(leg);
            int maxWidth = leg.owner.chart.getWidth();
            int maxHeight = leg.owner.chart.getHeight();
            Vector2F maxSize = new Vector2F(maxWidth, maxHeight);
            Vector2F labelSize = MarkerRenderer.measureLabel(leg.owner.chart.context, leg, maxSize);

            int itemWidth = MathUtil.round(markerSize.x + labelSize.x);
            // For example, chart width 400, padding 10 and item width 150 give 380 / 150 ≈ 2.53,
            // so sameLanes becomes false. A zero item width makes the ratio infinite or NaN, and
            // both also end with sameLanes false.
            if (!((float) (maxWidth - leg.getPadding() * 2) / itemWidth < 2.1)) {
                sameLanes = false;
            }
        }

        // The list is cleared only after arrange has returned the new order.
        ArrayList entries_new = legends.arrange(sameLanes, checkLegend, wellRecord);

        legends.list.clear();
        for (i = 0; i < entries_new.size(); i++) {
            // take over the layout of the previous entry at the same index
            LegendItem curItem = (LegendItem) entries_new.get(i);
            // This lookup matches by position in the arranged list, not by item number as the
            // lookups above do.
            LegendItem validMarker = valid.getItem(i);
            if (null != validMarker) {
                if (!validMarker.enabled) {
                    curItem.position = validMarker.getPosition();
                    curItem.setExtent(validMarker.getExtent());

                    EntryLinker.link(validMarker.style, curItem.style);
                }
            }
            ByteUtil.addTo(legends.list, curItem);
        }
    }

    /// Keeps the chart insets inside the chart's width and height, moving or shrinking
    /// the given rectangle by the amount the insets are corrected.
    public static void clampToBounds(ChartContext4 ws, IntRectangle[] rect) throws Exception {
        // Standalone charts keep their insets and rectangle unchanged.
        if (ws.header.standalone) {
            return;
        }

        // A negative left inset is zeroed and the rectangle moves right by the same amount; for
        // example, -12 moves x by +12.
        if (ws.insetLeft < 0) {
            int correct = ws.insetLeft;

            rect[0].x -= correct;
            ws.insetLeft = 0;
        }

        if (ws.insetLeft + ws.insetRight > ws.getWidth()) {
            int correct = ws.insetLeft + ws.insetRight - ws.getWidth();

            // Overflow comes off the left inset first. For example, width 500, left 40 and right
            // 480 give left 20, with x moving back 20. If the left inset cannot cover it, it drops
            // to 0 and the rest comes off the right inset and the width. For example, left 10 and
            // right 520 move x back 10, then give right 500 and width less 20.
            if (correct < ws.insetLeft) {
                ws.insetLeft -= correct;
                rect[0].x -= correct;
            } else {
                rect[0].x -= ws.insetLeft;
                ws.insetLeft = 0;

                correct = ws.insetRight + ws.insetLeft - ws.getWidth();
                ws.insetRight -= correct;
                rect[0].width -= correct;
            }
        }

        if (ws.insetTop < 0) {
            int correct = ws.insetTop;

            rect[0].y -= correct;
            ws.insetTop = 0;
        }

        // Vertical overflow comes only off the bottom inset and the height; the top inset is never
        // reduced here.
        if (ws.insetTop + ws.insetBottom > ws.getHeight()) {
            int correct = ws.insetTop + ws.insetBottom - ws.getHeight();

            ws.insetBottom -= correct;
            rect[0].height -= correct;
        }
    }

    /// Enlarges the step to the next nice value: a step whose leading significant digit
    /// is 1 or 5 is doubled, any other step is multiplied by 2.5. The sign is kept.
    public static void roundToNiceStep(double[] step) {
        char decSep = ByteUtil.firstChar(TickFormat.decimalSeparator);
        int currentStep = 1;
        String sigDigits;

        // The work is done on the magnitude, and the sign is restored at the end.
        boolean justMakeItPosStep = step[0] < 0 ? false : true;
        step[0] = Math.abs(step[0]);

        // A step of exactly 1 matches neither branch and keeps currentStep 1, so it becomes 2.
        // Above 1 the first formatted character gives the digit; for example, 20 gives 2 and
        // becomes 50.
        if (step[0] > 1) {
            currentStep = ByteUtil.parseInt(Character.toString(NumberFormatter.format(step[0]).charAt(0)));
        } else if (step[0] == 0) {
            step[0] = 0;
            return;
        }

        if (step[0] < 1) {
            sigDigits = NumberFormatter.format(step[0]);

            // Leading zeros and the separator are skipped; for example, a step written 0.02 gives
            // 2 and becomes 0.05. If no other character turns up, currentStep stays 1 and the step
            // is doubled.
            for (int j = 0; j < sigDigits.length(); j++) {
                if (sigDigits.charAt(j) != '0' && sigDigits.charAt(j) != decSep) {
                    currentStep = ByteUtil.parseInt(Character.toString(sigDigits.charAt(j)));
                    break;
                }
            }
        }

        // Repeated calls walk 1, 2, 5, 10, 20, 50, and so on.
        if (currentStep == 1 || currentStep == 5) {
            step[0] *= 2;
        } else {
            step[0] *= 5 / 2.0;
        }

        if (!justMakeItPosStep) {
            step[0] = -step[0];
        }
    }

    /// Checks how much room each tick label gets along the axis and, when the labels are
    /// too crowded or too sparse, changes the step and recalculates the tick values.
    public static void adjustTickSpacing(double[] step, Axis axis, Series n, float axisLength, int dimension, double min, double max, double divisions, double origin, boolean updateLabels, boolean wellRecord, boolean isDate) {
        ChartContext4 ws = axis.axisStyle;
        ArrayList values = axis.extraLabels;
        float eachInc = 0;

        if (axis.scaleKind == 3) {
            return;
        }

        // With two labels or fewer there is no spacing to adjust.
        if (values.size() <= 2) {
            return;
        }

        Label label = axis.labelStyle;

        float labelHeight = MathUtil.round(label.owner.chart.context.metrics.measureHeight(label.getFont()));

        float maxNums;

        // Fonts up to size 9 accept 1.9 label heights between ticks, fonts up to 10 accept 2.5,
        // and larger fonts need 3.
        if (label.getFont().getSize() <= 9) {
            maxNums = 1.9F;
        } else if (label.getFont().getSize() <= 10) {
            maxNums = 2.5F;
        } else {
            maxNums = 3;
        }

        // This is the spacing between neighbouring labels in label heights. For example, axis 300,
        // 6 labels and label height 12 give 60 / 12 = 5. A label height of 0 makes it infinite.
        eachInc = axisLength / (axis.extraLabels.size() - 1) / labelHeight;
        // Sparse labels are adjusted only when needsCategoryAxis holds, labels are not being
        // updated, or wellRecord is false.
        if (eachInc > 9 && (needsCategoryAxis(ws) || !updateLabels || !wellRecord)) {
            roundToNiceStep2(step);

            // When the values still span more than 11 adjusted steps, the step is enlarged again
            // and the method returns without rebuilding the ticks.
            if ((Double) values.get(0) - (Double) Lists.fromEnd(values, -1) > step[0] * 11) {
                roundToNiceStep(step);
                return;
            }
        } else if (eachInc < maxNums) {
            double savedStep = step[0];
            int preCount = values.size();

            roundToNiceStep(step);

            buildTickValues(axis, dimension, step[0], min, max, values, divisions, origin, updateLabels, wellRecord, isDate);

            // if the tick count changed with the larger step, start over from the larger step
            if (values.size() != preCount) {
                // The recursion ends once the count stays the same, two or fewer labels remain, or
                // the spacing reaches maxNums.
                adjustTickSpacing(step, axis, n, axisLength, dimension, min, max, divisions, origin, updateLabels, wellRecord, isDate);
                return;
            }

            // A larger step that leaves the tick count unchanged is dropped, and the ticks are
            // rebuilt below with the original step.
            step[0] = savedStep;
        } else {
            return;
        }

        // This is reached from the sparse branch with the step from roundToNiceStep2, and from the
        // crowded branch with the restored step.
        buildTickValues(axis, dimension, step[0], min, max, values, divisions, origin, updateLabels, wellRecord, isDate);
    }
}
