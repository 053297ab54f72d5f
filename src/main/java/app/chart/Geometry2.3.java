package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.layout.MathUtil;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;

/**
 * Static layout helpers for chart axes, series labels and plot rectangles, holding no state of
 * their own.
 */
public final class Geometry2 {

    /**
     * Select the effective axis for a chart widget.
     */
    public static Axis selectAxis(Widget chart) {
        Axis primary = chart.portD;
        Axis secondary = chart.portE;
        // If primary axis is visible and secondary is hidden, use primary
        if (!primary.hidden && secondary.hidden) {
            return primary;
        }
        // Secondary is returned when both axes are visible, both are hidden, or only the primary
        // is hidden.
        return secondary;
    }

    /**
     * Layout series data: compute data extents, collect category labels, set up series layout.
     */
    public static void layoutSeriesData(GraphicsContext graphics, Axis axis,
            ArrayList seriesList, IntRectangle bounds, int viewType, ItemCollection5 collection,
            boolean recalc) throws Exception {
        // Make a copy of the bounds so we don't modify the original
        IntRectangle rect = new IntRectangle(bounds.x, bounds.y, bounds.width, bounds.height);

        // Shrink the width by the part of the chart outside its effective width
        Widget axisChild = axis.axisStyle;
        // The width shrinks only when it exceeds the difference, so a narrow rect keeps its width.
        // Width 400, chart width 500 and effective width 450 give 350.
        if (rect.width > axisChild.getWidth() - axisChild.getEffectiveWidth()) {
            rect.width -= (axisChild.getWidth() - axisChild.getEffectiveWidth());
        }

        // seriesList is an output; clearing it keeps labels from an earlier layout from piling up.
        seriesList.clear();

        Widget chartWidget = axis.axisStyle;

        // dataCount caps how many cell labels are taken and how many numbered labels are
        // generated.
        int dataCount = maxValueCount(collection.items);

        // View types that take the value layout below
        boolean isValueType = (viewType == 12 || viewType == 13
                || viewType == 60 || viewType == 61 || viewType == 62
                || viewType == 63 || viewType == 64);

        if (isValueType && !axis.hasDataRange) {
            // Value layout without a data range
            // Compute extents for all series
            double[] minOut = {0.0};
            double[] maxOut = {0.0};
            computeDataExtents(collection.items, minOut, maxOut, axis);
            double totalMin = minOut[0];
            double totalMax = maxOut[0];

            // For each series, compute individual extents to fill in missing X values
            for (int i = 0; i < collection.getCount(); i++) {
                ElementNode seriesRef = collection.getItemAt(i);

                // Compute extent for this single series
                ArrayList singleList = new ArrayList();
                ArrayList dummyList1 = new ArrayList();
                ArrayList dummyList2 = new ArrayList();
                ArrayList dummyList3 = new ArrayList();
                ArrayList dummyList4 = new ArrayList();
                ArrayList dummyList5 = new ArrayList();

                singleList.add(seriesRef);
                singleList.size();

                double seriesMin = 0.0;
                double seriesMax = 0.0;
                double[] singleMinArr = {0.0};
                double[] singleMaxArr = {0.0};
                computeDataExtents(singleList, singleMinArr, singleMaxArr, axis);
                seriesMin = singleMinArr[0];
                seriesMax = singleMaxArr[0];

                // A series whose own extents both come out zero gets positions for its unset
                // points. The third point gets 3, or its log in axis.logBase on a log scale.
                // Points with valueSet keep their amount.
                if (seriesMin == 0.0 && seriesMax == 0.0) {
                    // Fill in: set X value to index+1 if not set
                    ItemList15 items = seriesRef.itemList;
                    for (int j = 0; j < items.getCount(); j++) {
                        DataPoint3 point = seriesRef.itemList.getItemAt(j);
                        if (!point.valueSet) {
                            point.amount = (double) (j + 1);
                            if (axis.logScale) {
                                point.amount = MathUtil.logOf(point.amount, axis.logBase);
                            }
                        }
                    }
                }
            }

            // Recompute totals
            minOut[0] = totalMin;
            maxOut[0] = totalMax;
            // This pass runs after the fill-in so the filled positions count toward the totals.
            // The arrays hold the first-pass totals when it starts.
            boolean hasData = computeDataExtents(collection.items, minOut, maxOut, axis);
            totalMin = minOut[0];
            totalMax = maxOut[0];

            // Fit the scale to the combined extents
            ElementNode firstItem = collection.getItemAt(0);
            fitScale(graphics, axis, totalMax, totalMin, hasData, seriesList, viewType, rect, true, firstItem);

        } else {
            ArrayList rangeItems = new ArrayList();
            ArrayList dummyList1 = new ArrayList();
            ArrayList dummyList2 = new ArrayList();
            ArrayList dummyList3 = new ArrayList();
            ArrayList dummyList4 = new ArrayList();
            ArrayList dummyList5 = new ArrayList();
            ItemCollection5 dataCollection = new ItemCollection5(chartWidget);
            ArrayList dummyList6 = new ArrayList();
            double maxCount;

            if (axis.hasDataRange) {
                // Series of kind 60 are measured apart from the others
                for (Object iter : collection) {
                    ElementNode s = (ElementNode) iter;
                    if (s.kind == 60) {
                        rangeItems.add(s);
                        rangeItems.size();
                    } else {
                        ByteUtil.add(dataCollection.items, s);
                    }
                }

                double[] minArr = {0.0};
                double[] maxArr = {0.0};
                boolean hasRangeData = computeDataExtents(rangeItems, minArr, maxArr, axis);
                double chartMin = minArr[0];
                double chartMax = maxArr[0];
                // Round the maximum to the nearest whole number
                int wholeMax = (int) chartMax;
                // Halves round down, and the cast truncates toward zero: 4.5 gives 4, 4.6 gives 5,
                // and -2.7 gives -2.
                maxCount = wholeMax + (chartMax - wholeMax > 0.5 ? 1 : 0);

                // This fits the scale with view type 60 and the rounded maximum, then returns
                // before any labels are built, so seriesList stays empty. rangeItems.get(0) throws
                // when no series has kind 60.
                if ("valAx".equals(axis.titleString)) {
                    ElementNode firstRangeItem = (ElementNode) rangeItems.get(0);
                    fitScale(graphics, axis, maxCount, chartMin, hasRangeData, seriesList, 60,
                            rect, true, firstRangeItem);
                    return;
                }
            } else {
                dataCollection = collection;
                maxCount = 0.0;
            }

            // Get the items of the axis' orientation
            ArrayList dataItems;
            ArrayList[] arr2;
            // Orientation 0 uses the selected items and incoming links; any other value uses the
            // pending items and outgoing links.
            if (axis.orientation == 0) {
                dataItems = chartWidget.itemList.selectedItems;
                arr2 = chartWidget.itemList.incomingLinks;
            } else {
                dataItems = chartWidget.itemList.pendingItems;
                arr2 = chartWidget.itemList.outgoingLinks;
            }

            // Decide the layout mode when there are no links yet
            if (arr2 == null && dataItems.size() != 0) {
                boolean canUse = canUseEntries(axis.axisStyle, dataItems, axis.layoutMode);
                if (axis.layoutMode == 0) {
                    if (canUse) {
                        axis.layoutMode = 2;
                    }
                } else if (!canUse && dataItems.size() > 0) {
                    axis.layoutMode = 1;
                }
            }

            // Mode 2 hands the layout to layoutAxis. None of the label, index or axis-default
            // steps below run.
            if (axis.layoutMode == 2) {
                layoutAxis(graphics, axis, rect, viewType, dataCollection, recalc);
            } else {
                // Populate data from axis or series
                ArrayList targetItems;
                if (axis.orientation == 0) {
                    targetItems = chartWidget.itemList.selectedItems;
                } else {
                    targetItems = chartWidget.itemList.pendingItems;
                }

                if (targetItems.size() > 0) {
                    // Check for any null values or values of class code 18
                    boolean hasNull = false;
                    for (int i = 0; i < targetItems.size(); i++) {
                        Cell8 cell = (Cell8) targetItems.get(i);
                        if (cell.value == null || ByteUtil.classCode(cell.value.getClass()) == 18) {
                            hasNull = true;
                            break;
                        }
                    }

                    // Check for any text values
                    boolean hasText = false;
                    for (int i = 0; i < targetItems.size(); i++) {
                        Cell8 cell = (Cell8) targetItems.get(i);
                        if (cell.kind != 3 && cell.value != null && cell.kind != 2
                                && ByteUtil.classCode(cell.value.getClass()) == 18) {
                            hasText = true;
                            break;
                        }
                    }

                    axis.hasTextEntries = hasText;

                    // Add labels from cells
                    for (int i = 0; i < targetItems.size() && i < dataCount; i++) {
                        DateValue.prepare();
                        Cell8 cell = (Cell8) targetItems.get(i);
                        Object cellValue;
                        // Only wrapped cells are reformatted, and only when some cell had a null
                        // or class code 18 value. Codes 3, 9, 14 and 16 go through date-time
                        // formatting with the cell's formula; other values pass through.
                        if (cell.wrapped && hasNull) {
                            int objCode = ByteUtil.classCode(cell.value.getClass());
                            if (objCode == 3 || objCode == 9 || objCode == 14 || objCode == 16) {
                                // numeric-ish
                                DateValue dateValue = MathUtil2.toDateTime(
                                        ByteUtil.toDouble(cell.value), chartWidget.enabled);
                                cellValue = SpreadsheetFunctions.formatText(
                                        chartWidget.style, dateValue, cell.formula, chartWidget.enabled);
                            } else {
                                cellValue = cell.value;
                            }
                        } else {
                            cellValue = cell.value;
                        }
                        seriesList.add(cellValue);
                        seriesList.size();
                    }

                    // Set point indices in data entries
                    for (int i = 0; i < dataCollection.getCount(); i++) {
                        ElementNode s = dataCollection.getItemAt(i);
                        for (int j = 0; j < s.itemList.getCount(); j++) {
                            DataPoint3 entry = s.itemList.getItemAt(j);
                            entry.amount = j + 1;
                        }
                    }
                } else if (viewType == 44) {
                    // No items; one entry per point of the first series
                    for (int i = 1; i <= ((ItemList15) dataCollection.getChild(0).getItems()).getCount(); i++) {
                        seriesList.add(Double.valueOf(ByteUtil.toDouble(Integer.valueOf(i))));
                        seriesList.size();
                        // These cells are appended to the widget's own item list, so the next
                        // layout finds that list non-empty and takes its labels from these cells.
                        targetItems.add(new Cell8(null, Integer.valueOf(i)));
                        targetItems.size();
                    }
                } else {
                    // No items; generate from data count
                    for (int i = 1; i <= dataCount; i++) {
                        seriesList.add(Double.valueOf(ByteUtil.toDouble(Integer.valueOf(i))));
                        seriesList.size();
                        targetItems.add(new Cell8(null, Integer.valueOf(i)));
                        targetItems.size();
                    }
                    if (axis.hasDataRange) {
                        // The labels are extended past dataCount up to the rounded range maximum:
                        // dataCount 5 and maxCount 7 give labels 1 to 7.
                        for (int i = dataCount + 1; i <= maxCount; i++) {
                            seriesList.add(Double.valueOf(ByteUtil.toDouble(Integer.valueOf(i))));
                            seriesList.size();
                            targetItems.add(new Cell8(null, Integer.valueOf(i)));
                            targetItems.size();
                        }
                    }
                    // Set point indices
                    for (int i = 0; i < dataCollection.getCount(); i++) {
                        ElementNode s = dataCollection.getItemAt(i);
                        for (int j = 0; j < s.itemList.getCount(); j++) {
                            DataPoint3 entry = s.itemList.getItemAt(j);
                            entry.amount = j + 1;
                        }
                    }
                }

                // Set unit max and count max defaults
                if (axis.hasDataRange) {
                    if (axis.useUnitMax) {
                        axis.setMaximumValue(1.0);
                    }
                    if (axis.useCountMax) {
                        double countValue = dataCount;
                        // The count maximum is the larger of dataCount and the rounded range
                        // maximum.
                        axis.setMaxCount(countValue > maxCount ? countValue : maxCount);
                    }
                } else {
                    if (axis.useUnitMax) {
                        axis.setMaximumValue(1.0);
                    }
                    if (axis.useCountMax) {
                        axis.setMaxCount((double) dataCount);
                    }
                }

                if (axis.useUnitStep) {
                    axis.setUnitStep(1.0);
                }

                if (axis.centerMinimum) {
                    // The minimum becomes half the axis base value.
                    axis.setMinimumValue(axis.baseValue / 2.0);
                }
            }
        }
    }

    /**
     * Check if this widget uses a category axis layout.
     */
    public static boolean needsCategoryAxis(Widget chart) {
        // Custom-painted charts always need it; otherwise only types 57, 58 and 59 do.
        if (chart.usesCustomPaint()) return true;
        int t = chart.type;
        return t == 57 || t == 59 || t == 58;
    }

    /**
     * Layout axis labels and fit the plot rectangle.
     */
    public static void layoutAxisLabels(GraphicsContext graphics, Widget chart,
            ElementNode primarySeries, ElementNode secondarySeries,
            IntRectangle[] axisRects) throws Exception {
        // Sizing from percent and width ratio runs when either series reports no data. Label
        // measuring runs only when both have data.
        if (primarySeries.isNoData() || secondarySeries.isNoData()) {
            int primaryType = primarySeries.typeCode;
            int secondaryType = secondarySeries.typeCode;

            // Apply connectors to adjust rects
            ChartUtil.applyConnector(chart, axisRects, primarySeries);
            ChartUtil.applyConnector(chart, axisRects, secondarySeries);

            // When both series are type 46, the secondary's percent and width ratio win because
            // they are assigned last.
            if (primaryType == 46 || secondaryType == 46) {
                double percentage = 75.0;
                double cellWidthPct;

                if (primaryType == 46) {
                    percentage = primarySeries.percent;
                    cellWidthPct = primarySeries.widthRatio;
                } else {
                    cellWidthPct = 100.0;
                }

                if (secondaryType == 46) {
                    percentage = secondarySeries.percent;
                    cellWidthPct = secondarySeries.widthRatio;
                }

                double secondaryHeight;

                double unitSize = axisRects[0].width
                        / (cellWidthPct / 100.0 + RuntimeCalculations.scaleAndOffset(percentage, 2.0, 100.0, 2.0));

                // At or below 100 percent the unit is capped at half the plot height. Above it,
                // the scaled size is capped instead and the unit derived back, so neither exceeds
                // half the height. Division by the percentage happens only above 100.
                if (percentage <= 100.0) {
                    if (unitSize > axisRects[0].height / 2.0) {
                        unitSize = axisRects[0].height / 2.0;
                    }
                    chart.scaleX = MathUtil2.roundValue(unitSize);
                    chart.sizeX = MathUtil2.roundValue(percentage * unitSize / 100.0);
                    secondaryHeight = unitSize * cellWidthPct / 100.0;
                } else {
                    // Scale exceeds 100%: fit proportionally
                    double sizeX = unitSize * percentage / 100.0;
                    if (sizeX > axisRects[0].height / 2.0) {
                        sizeX = axisRects[0].height / 2.0;
                    }
                    chart.sizeX = MathUtil2.roundValue(sizeX);
                    double scaledUnit = sizeX * 100.0 / percentage;
                    chart.scaleX = MathUtil2.roundValue(scaledUnit);
                    secondaryHeight = cellWidthPct * scaledUnit / 100.0;
                }

                chart.sizeY = MathUtil2.roundValue(secondaryHeight);

            } else if (primaryType != 49 && secondaryType != 49) {
                // With neither type 46 nor 49, the rects are only aligned and the chart sizes keep
                // their previous values.
                MathUtil2.alignRects(axisRects);
                return;
            } else {
                double percentage = 75.0;
                double cellWidthPct;

                if (primaryType == 49) {
                    percentage = primarySeries.percent;
                    // Type 49 halves the width ratio before use.
                    cellWidthPct = primarySeries.widthRatio / 2.0;
                } else {
                    cellWidthPct = 100.0;
                }

                if (secondaryType == 49) {
                    percentage = secondarySeries.percent;
                    cellWidthPct = secondarySeries.widthRatio / 2.0;
                }

                // Take width 600, width ratio 100 (halved to 50) and percent 100: 600 / (0.5 + 1 +
                // 2) ≈ 171.4. With height 300 this is capped at 150, giving size 150 and secondary
                // height 75.
                double unitSize = axisRects[0].width / (cellWidthPct / 100.0 + (percentage / 100.0 + 2.0));

                if (percentage <= 100.0) {
                    if (unitSize > axisRects[0].height / 2.0) {
                        unitSize = axisRects[0].height / 2.0;
                    }
                    chart.scaleX = MathUtil2.roundValue(unitSize);
                    chart.sizeX = MathUtil2.roundValue(percentage * unitSize / 100.0);
                } else {
                    // Scale exceeds 100%: fit proportionally
                    double sizeX = unitSize * percentage / 100.0;
                    // Take percent 200, unit 100 and height 300: the size of 200 is capped to 150,
                    // and the unit is derived back as 75.
                    if (sizeX > axisRects[0].height / 2.0) {
                        sizeX = axisRects[0].height / 2.0;
                    }
                    chart.sizeX = MathUtil2.roundValue(sizeX);
                    unitSize = sizeX * 100.0 / percentage;
                    chart.scaleX = MathUtil2.roundValue(unitSize);
                }

                double secondaryHeight = unitSize * cellWidthPct / 100.0;

                chart.sizeY = MathUtil2.roundValue(secondaryHeight);
            }

        } else {
            if (primarySeries.hasLabels() || secondarySeries.hasLabels()) {
                Axis primaryAxis;
                Axis secondaryAxis;

                primaryAxis = chart.portIn;
                secondaryAxis = chart.portOut;

                // Label boxes are limited to a quarter of the chart width and its full height.
                Vector2F maxSize = new Vector2F(chart.getWidth() * 0.25F, chart.getHeight());

                // Label position 3 leaves that axis out of measuring and sizing.
                boolean primInside = primaryAxis.labelPosition != 3;
                boolean secInside = secondaryAxis.labelPosition != 3;

                if (chart.header.vertical) {
                    IntDimension primLabelSize = IntDimension.empty();
                    int primMargin = 0;

                    if (primarySeries.hasLabels() && primInside) {
                        primaryAxis.sizeX = maxSize.x;
                        primaryAxis.sizeY = maxSize.y;

                        // Measure a sample label
                        IntDimension sampleSize = TextLayoutUtil.measureTextSize(graphics, "a",
                                primaryAxis.scaleState.getLayout());
                        ScaleState primaryScale = primaryAxis.scaleState;
                        // The offset is half the width of one "a" in the axis font.
                        primaryScale.offset = sampleSize.width / 2.0F;

                        primMargin = (int) primaryScale.getWidth();

                        for (int i = 0; i < primaryAxis.extraLabels.size(); i++) {
                            String labelText = ByteUtil.stringValue(primaryAxis.extraLabels.get(i));
                            Font font = primaryAxis.scaleState.getLayout();
                            int fontSize = primaryAxis.scaleState.getIndex();
                            IntDimension measured = TextLayoutUtil.measureTextAtAngle(
                                    chart.canvas, labelText, fontSize, font, maxSize, 1, 1);
                            if (measured.width > primLabelSize.width) {
                                primLabelSize.width = measured.width;
                            }
                            if (measured.height > primLabelSize.height) {
                                primLabelSize.height = measured.height;
                            }
                        }
                    }

                    int secLabelSize = 0;

                    if (secondarySeries.hasLabels() && secInside) {
                        secondaryAxis.sizeX = maxSize.x;
                        secondaryAxis.sizeY = maxSize.y;

                        IntDimension sampleSize = TextLayoutUtil.measureTextSize(graphics, "a",
                                secondaryAxis.scaleState.getLayout());
                        ScaleState secondaryScale = secondaryAxis.scaleState;
                        secondaryScale.offset = sampleSize.width / 2.0F;

                        secLabelSize = (int) secondaryScale.getWidth();

                        for (int i = 0; i < secondaryAxis.extraLabels.size(); i++) {
                            String labelText = ByteUtil.stringValue(secondaryAxis.extraLabels.get(i));
                            Font font = secondaryAxis.scaleState.getLayout();
                            int fontSize = secondaryAxis.scaleState.getIndex();
                            IntDimension measured = TextLayoutUtil.measureTextAtAngle(
                                    chart.canvas, labelText, fontSize, font, maxSize, 1, 1);
                            if (measured.width > primLabelSize.width) {
                                primLabelSize.width = measured.width;
                            }
                            if (measured.height > primLabelSize.height) {
                                primLabelSize.height = measured.height;
                            }
                        }
                    }

                    // Margins are added only when some label was measured, and the larger scale
                    // width goes onto both dimensions. A 40 by 12 box with margins 6 and 9 becomes
                    // 49 by 21, and the plot rect is inflated by its negative.
                    if (!IntDimension.equalSizes(primLabelSize, IntDimension.empty())) {
                        if (primMargin < secLabelSize) {
                            primMargin = secLabelSize;
                        }
                        primLabelSize.width += primMargin;
                        primLabelSize.height += primMargin;
                    }

                    axisRects[0].inflate(-primLabelSize.width, -primLabelSize.height);
                } else {
                    // Without a vertical header the label sizes are set but the rect is not
                    // shrunk.
                    if (primarySeries.hasLabels() && primInside) {
                        primaryAxis.sizeX = maxSize.x;
                        primaryAxis.sizeY = maxSize.y;
                    }

                    if (secondarySeries.hasLabels() && secInside) {
                        secondaryAxis.sizeX = maxSize.x;
                        secondaryAxis.sizeY = maxSize.y;
                    }
                }

                MathUtil2.alignRects(axisRects);

                // After alignment the plot rect is kept at 15 by 15 or more.
                if (axisRects[0].width < 15) {
                    axisRects[0].width = 15;
                }

                if (axisRects[0].height < 15) {
                    axisRects[0].height = 15;
                }
            }
        }
    }

    /**
     * Set up series label/value cells from the chart data.
     */
    public static void rebuildSeriesEntries(Widget chart) {
        int i = 0;

        // Copy pending items to the previous-items list
        for (int k = 0; k < chart.itemList.pendingItems.size(); k++) {
            // The fields map as: visible from enabled, wrapped from active, locked from empty,
            // formula from name.
            ValueCell srcCell = (ValueCell) chart.itemList.pendingItems.get(k);
            Cell8 destCell = new Cell8(null, srcCell.getValue());
            destCell.visible = srcCell.isEnabled();
            destCell.wrapped = srcCell.isActive();
            destCell.locked = srcCell.isEmpty();
            destCell.formula = srcCell.getName();
            ByteUtil.add(chart.itemList.previousItems, destCell);
        }

        // Pending items must be copied to previousItems before this clear, and refilled from the
        // selected items only after it. previousItems is appended to and never cleared here, so it
        // grows on every call.
        chart.itemList.pendingItems.clear();

        // Copy selected items to the pending list
        for (; i < chart.itemList.selectedItems.size(); i++) {
            ValueCell srcCell = (ValueCell) chart.itemList.selectedItems.get(i);
            Cell8 destCell = new Cell8(null, srcCell.getValue());
            destCell.visible = srcCell.isEnabled();
            destCell.wrapped = srcCell.isActive();
            destCell.locked = srcCell.isEmpty();
            destCell.formula = srcCell.getName();
            ByteUtil.add(chart.itemList.pendingItems, destCell);
        }
    }

    /**
     * Create data labels for points in the series.
     */
    public static void createDataLabels(Widget chart, ElementNode series) {
        WorksheetState events = chart.events;
        AxisModel2 labels = events.primarySeries;
        ItemList15 labelGroup = events.secondarySeries;
        ArrayList labelValues;

        // Layout type 1 takes labels from the selected items, any other type from the pending
        // items.
        if (series.getLayoutType() == 1) {
            labelValues = chart.itemList.selectedItems;
        } else {
            labelValues = chart.itemList.pendingItems;
        }

        int next;
        for (int i = 0; i < series.itemList.getCount(); i = next) {
            DataPoint3 point = series.itemList.getItemAt(i);
            SessionHandler existingData = labels.getEntry(i);

            next = i + 1;
            // The default name is the 1-based point number, so index 2 gives "3", or "Branch 3"
            // for type code 77. A label cell at the same index replaces the whole name, prefix
            // included.
            String name = Integer.toString(next);

            if (series.typeCode == 77) {
                name = Calculations.concatSimple("Branch ", name);
            }

            if (labelValues.size() > i) {
                ValueCell labelCell = (Cell8) labelValues.get(i);
                boolean isEnabled = chart.enabled;
                name = ChartLabelLayout.formatName(chart, labelCell, isEnabled);

                // Prepend the labels of the linked cells
                while (labelCell.copy() != null) {
                    labelCell = labelCell.copy();
                    name = ChartLabelLayout.formatName(chart, labelCell, isEnabled) + " " + name;
                }
            }

            // A point without an entry gets a new one whose flags come from the model's entries.
            if (existingData == null) {
                SessionHandler newData = new SessionHandler(chart, events, i);
                newData.label = name;

                if (series.hasChildren()) {
                    newData.drawPackets(series.packetData);
                }

                newData.count = 1;
                newData.owner = series;
                FlagSet2.copyFlags(events.model.entries, newData.ownerState);
                ByteUtil.add(labelGroup.items, newData);
            } else if (!existingData.enabled) {
                SessionHandler newData = new SessionHandler(chart, events, i);
                newData.label = name;

                if (series.hasChildren()) {
                    newData.drawPackets(series.packetData);
                }

                newData.count = 1;
                newData.owner = series;
                newData.box = existingData.getScaledBox();
                newData.setTarget(existingData.getTargetRef());
                FlagSet2.copyFlags(existingData.ownerState, newData.ownerState);
                ByteUtil.add(labelGroup.items, newData);
            }
        }
    }

    /**
     * Reset and restore series state after chart updates.
     */
    public static void resetSeriesState(Widget chart, ItemCollection5 series, ItemCollection5 incoming) {
        ItemCollection5 chartItems = chart.itemList;
        for (Object iter : chartItems) {
            ElementNode node = (ElementNode) iter;

            // Every node except kinds 60 and 12 gets style state 2, including kinds the switch
            // skips.
            if (node.kind != 60 && node.kind != 12) {
                node.getStyleHolder().state = 2;
            }

            Axis resetAxis;
            switch (node.kind) {
                case 57:
                case 59:
                    chart.rendered = false;

                    if (node.getLayoutType() == 1) {
                        chart.portIn.layoutMode = 1;
                        chart.portIn.gridLines.text = "";
                        chart.portD.gridLines.text = "";
                        chart.portIn.marks.reset(0);
                        resetAxis = chart.portIn;
                    } else {
                        chart.portOut.layoutMode = 1;
                        chart.portOut.gridLines.text = "";
                        chart.portE.gridLines.text = "";
                        chart.portOut.marks.reset(0);
                        resetAxis = chart.portOut;
                    }
                    break;

                case 35:
                case 44:
                case 76:
                case 77:
                    // Hidden nodes are flagged before their axes are shown again.
                    if (node.hiddenFlag) {
                        node.setFlagged(true);
                    }

                    chart.rendered = false;

                    if (node.getLayoutType() == 1) {
                        chart.portIn.hidden = false;
                        chart.portIn.gridLines.text = "";
                        chart.portD.hidden = false;
                        chart.portD.gridLines.text = "";
                        chart.portIn.marks.reset(0);
                        chart.portIn.ticks.reset(0);
                        chart.portD.marks.reset(0);
                        resetAxis = chart.portD;
                    } else {
                        chart.portOut.hidden = false;
                        chart.portOut.gridLines.text = "";
                        chart.portE.hidden = false;
                        chart.portE.gridLines.text = "";
                        chart.portOut.marks.reset(0);
                        chart.portOut.ticks.reset(0);
                        chart.portE.marks.reset(0);
                        resetAxis = chart.portE;
                    }
                    break;

                default:
                    // This continues the outer loop, so other kinds skip the tick reset below.
                    continue;
            }

            // Ticks are cleared on the axis chosen above: portIn or portOut for kinds 57 and 59,
            // portD or portE for the rest.
            resetAxis.ticks.reset(0);
        }

        // Update flags for both axes
        if (chart.portIn.useCustom) {
            updateAxisFlags(chartItems, chart.portIn);
            // This is copied after updateAxisFlags so portOut mirrors the flags just computed for
            // portIn from all chart items.
            chart.portOut.hasDataRange = chart.portIn.hasDataRange;
            chart.portOut.visible = chart.portIn.visible;
        } else {
            updateAxisFlags(series, chart.portIn);
            updateAxisFlags(incoming, chart.portOut);
        }
    }

}
