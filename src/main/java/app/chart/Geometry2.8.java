package app.chart;

import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static layout pass for a chart widget. It keeps no state of its own and writes every result back
 * into the widget, its axes, legend and pointer target.
 */
public final class Geometry2 {

    /**
     * Lays out the chart widget bounds and elements.
     *
     * @param widget The widget that needs to be laid out.
     * @throws Exception An error occurred during layout.
     */
    public static void layout(Widget widget) throws Exception {
        AbstractGraphicsContext abstractGraphicsContext = widget.getCanvas();
        ItemCollection5 iteminfoBase = widget.getItemList();
        // Layout stops here if there are no items or no item has any values. In both cases
        // widget.laidOut is not set by this call.
        if (widget.getItemList().getCount() == 0) {
            return;
        }
        if (maxValueCount(widget.getItemList().getItems()) == 0) {
            return;
        }
        // A non-empty result deactivates every item. Layout still runs to the end afterwards.
        if (!"".equals(checkPrimaryAxisSeries(widget))) {
            Iterator iterator = iteminfoBase.iterator();
            while (iterator.hasNext()) {
                ((ElementNode) iterator.next()).setActive(false);
            }
        }
        // Items with axis group 1 form the primary group; every other group value goes to the
        // secondary group. Each group keeps the order of the full list.
        ItemCollection5 runtimeChartIteminfo = new ItemCollection5(widget);
        ItemCollection5 runtimeChartIteminfo2 = new ItemCollection5(widget);
        for (ElementNode elementStyle : (Iterable<ElementNode>) iteminfoBase) {
            if (elementStyle.getAxisGroup() == 1) {
                runtimeChartIteminfo.addItem(elementStyle);
            } else {
                runtimeChartIteminfo2.addItem(elementStyle);
            }
        }
        ElementNode primaryItem = runtimeChartIteminfo.getItemAt(0);
        // Default secondary node, so later kind and scale calls on elementStyle2 always have an
        // object, even when the secondary group is empty.
        ElementNode elementStyle2 = new ElementNode(widget, null, 14);
        if (runtimeChartIteminfo2.getCount() > 0) {
            elementStyle2 = runtimeChartIteminfo2.getItemAt(0);
        }
        resetSeriesState(widget, runtimeChartIteminfo, runtimeChartIteminfo2);
        boolean isScatterChart = isAllowedCode(primaryItem.getKind());
        boolean isScatterChart2 = isAllowedCode(elementStyle2.getKind());
        boolean counteryAxis = isSecondaryOnly(runtimeChartIteminfo);
        boolean serierAxis2 = isSecondaryOnly(runtimeChartIteminfo2);
        // Shared-axis path, taken only when rescaling applies and both groups have the same
        // orientation flag. Both category axes are marked redrawn. That flag later makes the
        // category layout span all items and makes portOut copy its range from portIn.
        boolean rescale = shouldRescale(widget.getPortOut(), counteryAxis, serierAxis2, elementStyle2);
        if (rescale && isScatterChart == isScatterChart2) {
            updateAxisFlags(iteminfoBase, widget.getPortIn());
            widget.getPortOut().labelScale = widget.getPortIn().labelScale;
            // When the primary category axis is hidden but the secondary one is visible, both are
            // flagged highlighted.
            if (!widget.getPortIn().isVisible() && widget.getPortOut().isVisible()) {
                widget.getPortIn().highlighted = true;
                widget.getPortOut().highlighted = true;
            }
            widget.getPortOut().setActive(widget.getPortIn().isVisible());
            widget.getPortOut().redrawn = true;
            widget.getPortIn().redrawn = true;
        } else {
            updateAxisFlags(runtimeChartIteminfo, widget.getPortIn());
            updateAxisFlags(runtimeChartIteminfo2, widget.getPortOut());
        }
        // These flags are only ever set to true here and are never cleared by this method.
        if (((ItemList15) ((ItemCollection5) widget.getItemHost()).getIncoming()).getCount() > 0) {
            widget.getItemList().hasIncoming = true;
        }
        if (((ItemList15) ((ItemCollection5) widget.getItemHost()).getOutgoing()).getCount() > 0) {
            widget.getItemList().hasOutgoing = true;
        }
        widget.getItemList().setIncomingLinks(collectLevels(widget.getItemList().getIncoming()));
        widget.getItemList().setOutgoingLinks(collectLevels(widget.getItemList().getOutgoing()));
        widget.getItemList().setSelectedItems(collectLastLevel(widget.getItemList().getIncoming()));
        widget.getItemList().setPendingItems(collectLastLevel(widget.getItemList().getOutgoing()));
        // Axis state is copied from FillC to FillB before the series entries are rebuilt, so the
        // rebuilt entries see the shared state.
        if (widget.getPortOut().redrawn) {
            copyAxisState(widget.getFillC(), widget.getFillB());
            rebuildSeriesEntries(widget);
        }
        updateAllAxes(widget);
        AxisLayout.assignSeries(widget.getPortIn(), widget.getItemList().getSelectedItems(), runtimeChartIteminfo);
        AxisLayout.assignSeries(widget.getPortOut(), widget.getItemList().getPendingItems(), runtimeChartIteminfo2);
        SpreadsheetFunctions.attachSeries(widget.getPortIn(), widget.getPortD(), runtimeChartIteminfo, primaryItem);
        SpreadsheetFunctions.attachSeries(widget.getPortOut(), widget.getPortE(), runtimeChartIteminfo2, elementStyle2);
        applyBorderFlags(widget, isScatterChart, isScatterChart2);
        boolean collapsible = ChartLabelLayout.isCollapsible(widget);
        widget.getEvents().collapsible = collapsible;
        applyCellStyles(widget);
        // The working area is the viewport inset by 10 on each side. For example, a 400x300
        // viewport at (0,0) gives (10,10,380,280).
        int altAreaX = widget.createViewport().getX() + 10;
        int altAreaY = widget.createViewport().getY() + 10;
        int altAreaWidth = widget.createViewport().getWidth() - 20;
        int altAreaHeight = widget.createViewport().getHeight() - 20;
        IntRectangle areaBounds = new IntRectangle(altAreaX, altAreaY, altAreaWidth, altAreaHeight);
        // plotBounds starts at the origin and is 4 smaller than the viewport: 400x300 gives
        // 396x296.
        int bound1X = widget.createViewport().getWidth() - 4;
        int bound1Y = widget.createViewport().getHeight() - 4;
        widget.plotBounds = new IntRectangle(0, 0, bound1X, bound1Y);
        if (widget.getScroller().isEnabled()) {
            // The scroller may use 85% of the widget width when its font is larger than 20,
            // otherwise 81%, and half the widget height. With width 500 and font 12, the limit is
            // 405. A measured width of 300 is then centred at x = (500 - 300) / 2 = 100.
            float factor = widget.getScroller().getStyle().getFont().getSize() > 20.0F ? 0.85F : 0.81F;
            float value = widget.getWidth() * factor;
            float value2 = widget.getHeight() * 0.5F;
            Vector2F vector2F1 = new Vector2F(value, value2);
            IntDimension size = widget.getScroller().measure(vector2F1);
            widget.getScroller().getStyle().originalRect.setX((widget.getWidth() - size.getWidth()) / 2);
            widget.getScroller().getStyle().originalRect.setY(widget.createViewport().getY() + 10);
            widget.getScroller().getStyle().originalRect.setSize(size);
            // unless overlaid, the scroller takes room above the plot area
            if (!((ChartOptions) widget.getOptions()).isOverlaid()) {
                int y4 = areaBounds.getY();
                // The area moves down by the scroller height plus 8, and the plot bounds by the
                // height plus 10. For example, with a scroller height of 20, area y 10 and height
                // 280 become y 38 and height 252.
                areaBounds.setY(size.getHeight() + y4 + 8);
                areaBounds.setHeight(areaBounds.getHeight() - (size.getHeight() + 8));
                IntRectangle y6 = widget.plotBounds;
                int plotTop = y6.getY();
                y6.setY(size.getHeight() + plotTop + 10);
                IntRectangle y7 = widget.plotBounds;
                y7.setHeight(y7.getHeight() - (size.getHeight() + 10));
            }
        }
        if (widget.isAutoSize()) {
            // The single-series label layout is used only without secondary items and when the
            // primary kind is 44 or 35 or the labels are collapsible.
            if (runtimeChartIteminfo2.getCount() == 0 && (primaryItem.getKind() == 44 || primaryItem.getKind() == 35 || collapsible)) {
                ElementNode style1 = primaryItem;
                // For base kinds 35 and 36, the item chosen is the one from index 1 onward whose
                // values outnumber the current choice's points. The search starts from the primary
                // item.
                if (primaryItem.getBaseKind() == 35 || primaryItem.getBaseKind() == 36) {
                    for (int j = 1; j < widget.getItemList().getCount(); j++) {
                        if (widget.getItemList().getEntry(j).getValues() != null && style1.getPoints() != null
                                && ((ItemList15) widget.getItemList().getEntry(j).getValues()).getCount() > style1.getPoints().getCount()) {
                            style1 = widget.getItemList().getItemAt(j);
                        }
                    }
                }
                if (primaryItem.getKind() == 35 && !primaryItem.isGrouped() && runtimeChartIteminfo.getCount() > 1 || hasBothSeriesKinds(widget)) {
                    buildSeriesEntries(widget, isScatterChart, isScatterChart2);
                    // A one-element array lets the callee replace areaBounds. The same pattern is
                    // used for every call that may move the area.
                    IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                    ChartLabelLayout.layoutDefault(abstractGraphicsContext, widget.getEvents(), areaBoundsArray);
                    areaBounds = areaBoundsArray[0];
                } else {
                    createDataLabels(widget, style1);
                    IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                    ChartLabelLayout.layoutForSeries(abstractGraphicsContext, widget.getEvents(), style1, areaBoundsArray);
                    areaBounds = areaBoundsArray[0];
                }
            } else {
                buildSeriesEntries(widget, isScatterChart, isScatterChart2);
                IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                ChartLabelLayout.layoutDefault(abstractGraphicsContext, widget.getEvents(), areaBoundsArray);
                areaBounds = areaBoundsArray[0];
            }
        }
        int areaBoundsX = areaBounds.getX();
        int areaBoundsY = areaBounds.getY();
        int areaBoundsWidth = areaBounds.getWidth();
        int areaBoundsHeight = areaBounds.getHeight();
        // Snapshot of the area after label layout but before axis titles. The later overhang and
        // gap checks measure against it, unless the pointer-target branch below replaces it.
        IntRectangle intRectangle1 = new IntRectangle(areaBoundsX, areaBoundsY, areaBoundsWidth, areaBoundsHeight);
        // With the flag set, a primary value-axis title is measured in 20% of the width by 80% of
        // the height, otherwise in 80% by 20%. For a 500x400 widget without the flag this gives
        // 400x80. The portD title uses the swapped proportions.
        if (widget.getPortIn().getTitle().isVisible()) {
            prepareAxisTitle(widget.getPortIn(), isScatterChart);
            float value = widget.getWidth();
            float value2;
            float value3;
            if (isScatterChart) {
                value2 = value * 0.2F;
                value3 = widget.getHeight() * 0.8F;
            } else {
                value2 = value * 0.8F;
                value3 = widget.getHeight() * 0.2F;
            }
            Vector2F vector2F1 = new Vector2F(value2, value3);
            IntDimension size = widget.getPortIn().getTitle().measure(vector2F1);
            // Labels are unhidden only when exactly one of "orientation is 1" and "flipped" holds
            // for the other axis.
            if (widget.getPortD().getOrientation() == 1 && !widget.getPortD().isFlipped()
                    || widget.getPortD().getOrientation() != 1 && widget.getPortD().isFlipped()) {
                widget.getPortIn().labelsHidden = false;
            }
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            placeBox(widget.getPortIn(), areaBoundsArray, isScatterChart, size);
            areaBounds = areaBoundsArray[0];
        }
        if (widget.getPortD().getTitle().isVisible()) {
            prepareAxisTitle(widget.getPortD(), isScatterChart);
            Vector2F vector2F1;
            if (isScatterChart) {
                float value2 = widget.getWidth() * 0.8F;
                float value3 = widget.getHeight() * 0.2F;
                vector2F1 = new Vector2F(value2, value3);
            } else {
                float value2 = widget.getWidth() * 0.2F;
                float value3 = widget.getHeight() * 0.8F;
                vector2F1 = new Vector2F(value2, value3);
            }
            IntDimension size2 = widget.getPortD().getTitle().measure(vector2F1);
            if (widget.getPortIn().getOrientation() == 1 && !widget.getPortIn().isFlipped()
                    || widget.getPortIn().getOrientation() != 1 && widget.getPortIn().isFlipped()) {
                widget.getPortD().labelsHidden = false;
            }
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            placeBox(widget.getPortD(), areaBoundsArray, isScatterChart, size2);
            areaBounds = areaBoundsArray[0];
        }
        // Secondary titles are placed only when the secondary group has items.
        if (widget.getPortOut().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
            prepareAxisTitle(widget.getPortOut(), isScatterChart2);
            float value = widget.getWidth();
            float value2;
            float value3;
            if (isScatterChart) {
                value2 = value * 0.2F;
                value3 = widget.getHeight() * 0.8F;
            } else {
                value2 = value * 0.8F;
                value3 = widget.getHeight() * 0.2F;
            }
            Vector2F vector2F1 = new Vector2F(value2, value3);
            IntDimension size = widget.getPortOut().getTitle().measure(vector2F1);
            // portOut takes the opposite hidden state of its counterpart, so the two end up on
            // opposite sides. The counterpart is portIn when both groups share orientation,
            // otherwise portD.
            widget.getPortOut().labelsHidden = !(isScatterChart == isScatterChart2 ? widget.getPortIn() : widget.getPortD()).labelsHidden;
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            placeBox(widget.getPortOut(), areaBoundsArray, isScatterChart2, size);
            areaBounds = areaBoundsArray[0];
        }
        if (widget.getPortE().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
            prepareAxisTitle(widget.getPortE(), isScatterChart2);
            Vector2F vector2F1;
            if (isScatterChart) {
                float value2 = widget.getWidth() * 0.8F;
                float value3 = widget.getHeight() * 0.2F;
                vector2F1 = new Vector2F(value2, value3);
            } else {
                float value2 = widget.getWidth() * 0.2F;
                float value3 = widget.getHeight() * 0.8F;
                vector2F1 = new Vector2F(value2, value3);
            }
            IntDimension size2 = widget.getPortE().getTitle().measure(vector2F1);
            // The same opposite-side rule applies to portE. Here the counterpart is portD for the
            // same orientation, otherwise portIn.
            widget.getPortE().labelsHidden = !(isScatterChart == isScatterChart2 ? widget.getPortD() : widget.getPortIn()).labelsHidden;
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            placeBox(widget.getPortE(), areaBoundsArray, isScatterChart2, size2);
            areaBounds = areaBoundsArray[0];
        }
        // Labels are given the area after all titles have taken their room.
        ChartLabelLayout.applyBounds(widget.getEvents(), areaBounds);
        int effectiveWidth = widget.getEffectiveWidth();
        int effectiveHeight = widget.getEffectiveHeight();
        IntRectangle intRectangle = new IntRectangle(0, 0, effectiveWidth, effectiveHeight);
        if (!widget.getPointerTarget().isSizeFixed()) {
            // A negative top is folded back by adding the maximum height. For example, y -30 with
            // max height 200 sets the level to 170.
            if (widget.getPointerTarget().getRect().getY() < 0) {
                LabelStyle2 widgetStyle = widget.getPointerTarget();
                int value = widget.getPointerTarget().getMaxHeight();
                widgetStyle.setLevel(widget.getPointerTarget().getRect().getY() + value);
                widget.getPointerTarget().setWidth(0);
            }
            if (widget.getPointerTarget().getRect().getX() < 0) {
                LabelStyle2 widgetStyle = widget.getPointerTarget();
                int value = widget.getPointerTarget().getMaxWidth();
                widgetStyle.setSelectedIndex(widget.getPointerTarget().getRect().getX() + value);
                widget.getPointerTarget().setMode(0);
            }
            int maxWidth = widget.getPointerTarget().getMaxWidth();
            // The far edge is kept within 4000. For example, left 3900 with max width 300 sets the
            // value to 4000 - 3900 = 100.
            if (widget.getPointerTarget().getLeft() + maxWidth > 4000) {
                widget.getPointerTarget().setSelectedIndex(4000 - widget.getPointerTarget().getLeft());
            }
            int maxHeight = widget.getPointerTarget().getMaxHeight();
            if (widget.getPointerTarget().getTop() + maxHeight > 4000) {
                widget.getPointerTarget().setLevel(4000 - widget.getPointerTarget().getTop());
            }
            areaBounds.setX(widget.getPointerTarget().getLeftOffset());
            areaBounds.setY(widget.getPointerTarget().getTopOffset());
            areaBounds.setWidth(widget.getPointerTarget().getUnitWidth());
            areaBounds.setHeight(widget.getPointerTarget().getUnitHeight());
            // The area is clipped to the widget. For example, x 50 with width 500 in a 480-wide
            // widget becomes width 430.
            if (areaBounds.getRight() > widget.getWidth()) {
                areaBounds.setWidth(widget.getWidth() - areaBounds.getX());
            }
            if (areaBounds.getBottom() > widget.getHeight()) {
                areaBounds.setHeight(widget.getHeight() - areaBounds.getY());
            }
            // From here on, the overhang and gap checks use the clipped area instead of the
            // pre-title snapshot.
            intRectangle1 = MathUtil2.copyOf(areaBounds);
        }
        widget.setInsets(areaBounds.getX(), areaBounds.getY(), areaBounds.getWidth(), areaBounds.getHeight());
        LabelStyle2 widgetStyle = widget.getPointerTarget();
        int value = areaBounds.getX();
        int value6 = areaBounds.getY();
        int value7 = areaBounds.getWidth();
        int value8 = areaBounds.getHeight();
        // Area before legend and axes. It is overwritten with the final area near the end of the
        // method.
        widgetStyle.originalRect = new IntRectangle(value, value6, value7, value8);
        int areaWidth = areaBounds.getWidth();
        int areaHeight = areaBounds.getHeight();
        int legendBelow;
        // The legend goes below the plot when portIn is a line-break type or axis, or when the
        // widget type is an allowed kind.
        if (!isLineBreakTypeOrAxis(widget.getPortIn()) && !isAllowedKind(widget.getType())) {
            legendBelow = 0;
        } else {
            legendBelow = 1;
        }
        int axesReset;
        int intLabelHeight;
        // The legend is laid out only for a non-empty area on a rendered widget. Otherwise
        // intLabelHeight stays 0, which also turns off the inset reduction near the end.
        if (!MathUtil2.isEmpty(areaBounds) && widget.isRendered()) {
            buildSeriesItems(widget);
            // Without either orientation flag and without a legend below, the category label
            // positions and fill modes are reset. axesReset = 1 then skips the value-axis
            // measuring for portIn and portOut.
            if (!isScatterChart && !isScatterChart2 && legendBelow == 0) {
                widget.getPortIn().labelPosition = 0;
                ((Axis) widget.getFillB()).setLayoutMode(2);
                ((Axis) widget.getFillB()).setLabelMode(2);
                widget.getPortOut().labelPosition = 0;
                ((Axis) widget.getFillC()).setLayoutMode(2);
                ((Axis) widget.getFillC()).setLabelMode(2);
                axesReset = 1;
            } else {
                axesReset = 0;
            }
            IntDimension dimension = SpreadsheetFunctions.measureLegend(abstractGraphicsContext, widget.getLegend());
            widget.getLegend().setSize(dimension);
            int legendHeight = SpreadsheetFunctions.layoutLegend(abstractGraphicsContext, widget.getLegend(), areaBounds);
            widget.getLegend().setItemHeight(legendHeight);
            // The total label height is the legend item height plus the measured legend height.
            intLabelHeight = legendHeight + dimension.getHeight();
            if (widget.getPointerTarget().isSizeFixed()) {
                int bl4 = areaBounds.getX();
                areaBounds.setX(dimension.getWidth() + bl4);
                areaBounds.setWidth(areaBounds.getWidth() - dimension.getWidth());
                int labelHeight = intLabelHeight - 2;
                // The height shrinks by intLabelHeight - 2 but never below 20. For example, height
                // 100 with intLabelHeight 52 gives 50; height 60 with intLabelHeight 52 gives 20.
                areaBounds.setHeight(labelHeight < areaBounds.getHeight() - 20 ? areaBounds.getHeight() - labelHeight : 20);
                // A legend below starts at the area bottom and spans the area width. 14 more is
                // then taken off the area height.
                if (legendBelow != 0) {
                    widget.getLegend().bounds.setX(areaBounds.getX());
                    widget.getLegend().bounds.setY(areaBounds.getBottom());
                    widget.getLegend().bounds.setWidth(areaBounds.getWidth());
                    areaBounds.setHeight(areaBounds.getHeight() - 14);
                }
            } else if (widget.isHighlighted()) {
                widget.plotX -= dimension.getWidth();
                int plotWidth = widget.plotWidth;
                widget.plotWidth = dimension.getWidth() + plotWidth;
                widget.plotHeight = intLabelHeight - 2 + widget.plotHeight;
                if (legendBelow != 0) {
                    // If a legend below would reach past widget height - 10 - intLabelHeight - 14,
                    // the area and plot height lose the overflow and legendClipped is set. For
                    // example, with height 400 and intLabelHeight 40 the limit is 336, so an area
                    // bottom of 350 loses 14.
                    if (widget.getHeight() - 10 - intLabelHeight - 14 < areaBounds.getBottom()) {
                        int i5 = areaBounds.getBottom() - (widget.getHeight() - 10 - intLabelHeight - 14);
                        areaBounds.setHeight(areaBounds.getHeight() - i5);
                        widget.plotHeight -= i5;
                        widget.legendClipped = true;
                    }
                    widget.getLegend().bounds.setY(areaBounds.getBottom() + 14);
                }
            } else {
                int bl4 = areaBounds.getX();
                areaBounds.setX(dimension.getWidth() + bl4);
                areaBounds.setWidth(areaBounds.getWidth() - dimension.getWidth());
                areaBounds.setHeight(areaBounds.getHeight() - (intLabelHeight - 2));
                if (legendBelow != 0) {
                    widget.getLegend().bounds.setX(areaBounds.getX());
                    widget.getLegend().bounds.setY(areaBounds.getBottom());
                    widget.getLegend().bounds.setWidth(areaBounds.getWidth());
                    areaBounds.setHeight(areaBounds.getHeight() - 14);
                }
            }
        } else {
            axesReset = 0;
            intLabelHeight = 0;
        }
        // Axis flags are captured before any label pass, so the relabel passes below can restore
        // them after clearing labels.
        boolean portInPrimary = widget.getPortIn().isPrimary();
        boolean portInGridVisible = widget.getPortIn().isGridVisible();
        boolean portInEnabled = widget.getPortIn().isEnabled();
        boolean portInReversed = widget.getPortIn().isReversed();
        // When the kinds are compatible, one value range covers both groups and is drawn on
        // customRangeAxis. Otherwise the primary group is ranged on its own.
        boolean combinedRange = isCompatibleKind(widget, runtimeChartIteminfo.getItems(), runtimeChartIteminfo2.getItems());
        double dataMax;
        double dataMin;
        boolean hasDataRange;
        if (combinedRange) {
            // The one-element arrays are out-parameters starting at 0. Their results are used only
            // when findDataRange returns true.
            double[] bufMin = new double[]{0.0};
            double[] bufMax = new double[]{0.0};
            hasDataRange = AxisLayout.findDataRange(iteminfoBase, bufMin, bufMax);
            dataMin = bufMin[0];
            dataMax = bufMax[0];
        } else {
            double[] bufMin = new double[]{0.0};
            double[] bufMax = new double[]{0.0};
            hasDataRange = AxisLayout.findDataRange(runtimeChartIteminfo, bufMin, bufMax);
            dataMin = bufMin[0];
            dataMax = bufMax[0];
        }
        if (hasDataRange) {
            // A redrawn portIn lays out categories over all items; otherwise only the primary
            // group is used. This category pass runs again after the value-axis labels are drawn.
            if (widget.getPortIn().redrawn) {
                layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), iteminfoBase, isScatterChart);
                if (portInEnabled || portInReversed) {
                    populateAxisTicks(widget.getPortIn(), iteminfoBase, portInEnabled, portInReversed);
                }
            } else {
                layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), runtimeChartIteminfo, isScatterChart);
                if (portInEnabled || portInReversed) {
                    populateAxisTicks(widget.getPortIn(), runtimeChartIteminfo, portInEnabled, portInReversed);
                }
            }
            if (combinedRange) {
                AxisLayout.applyLabels(widget, iteminfoBase);
            } else {
                AxisLayout.applyLabels(widget, runtimeChartIteminfo);
            }
        }
        int incyccount = maxValueCount(runtimeChartIteminfo.getItems());
        int outcycount = maxValueCount(runtimeChartIteminfo2.getItems());
        double rangeMax;
        double rangeMin;
        boolean rangeFlag;
        if (combinedRange) {
            // The combined range is stored on the widget as scaleX (min) and scaleY (max).
            // useCustomRange then switches the value-label pass to customRangeAxis.
            Axis rangeAxis = backupRangeAxis(widget);
            double[] bufMin = new double[]{0.0};
            double[] bufMax = new double[]{0.0};
            rangeFlag = mergeRanges(runtimeChartIteminfo.getItems(), runtimeChartIteminfo2.getItems(), bufMin, bufMax, rangeAxis);
            rangeMin = bufMin[0];
            rangeMax = bufMax[0];
            if (hasDataRange) {
                double[] bufMin2 = new double[]{rangeMin};
                double[] bufMax2 = new double[]{rangeMax};
                AxisLayout.extendRange(widget.getItemList(), dataMin, dataMax, bufMin2, bufMax2);
                rangeMin = bufMin2[0];
                rangeMax = bufMax2[0];
            }
            widget.scaleX = rangeMin;
            widget.scaleY = rangeMax;
            widget.useCustomRange = true;
            widget.customRangeAxis = rangeAxis;
        } else {
            double[] bufMin = new double[]{0.0};
            double[] bufMax = new double[]{0.0};
            rangeFlag = computeGroupedRange(runtimeChartIteminfo.getItems(), bufMin, bufMax, widget.getPortD());
            rangeMin = bufMin[0];
            rangeMax = bufMax[0];
            if (hasDataRange) {
                double[] bufMin2 = new double[]{rangeMin};
                double[] bufMax2 = new double[]{rangeMax};
                AxisLayout.extendRange(runtimeChartIteminfo, dataMin, dataMax, bufMin2, bufMax2);
                rangeMin = bufMin2[0];
                rangeMax = bufMax2[0];
            }
            // The primary range is widened to cover the secondary extents. spanFlag later makes
            // portOut copy portD's range. rangeFlag stays true only if those extents were found.
            if (isScatterChart && widget.getPortOut().allowSpan) {
                double[] bufMin3 = new double[]{0.0};
                double[] bufMax3 = new double[]{0.0};
                boolean extentFound = computeDataExtents(runtimeChartIteminfo2.getItems(), bufMin3, bufMax3, widget.getPortOut());
                double spanMin = bufMin3[0];
                double spanMax = bufMax3[0];
                if (spanMin < rangeMin) {
                    rangeMin = spanMin;
                }
                if (spanMax > rangeMax) {
                    rangeMax = spanMax;
                }
                if (rangeFlag && !extentFound) {
                    rangeFlag = false;
                }
                widget.getPortOut().spanFlag = true;
            }
        }
        // portD flags are captured for the same restore in the relabel passes.
        boolean portDPrimary = widget.getPortD().isPrimary();
        boolean portDGridVisible = widget.getPortD().isGridVisible();
        boolean portDEnabled = widget.getPortD().isEnabled();
        boolean portDReversed = widget.getPortD().isReversed();
        if (widget.useCustomRange) {
            ArrayList objectList2;
            int kind;
            ElementNode style3;
            boolean isVisible;
            Axis labelAxis;
            // Labels for the combined range go to the value axis that was backed up as
            // customRangeAxis, with that group's kind, first item and orientation flag.
            if (widget.customRangeAxis == widget.getPortD()) {
                labelAxis = widget.getPortD();
                objectList2 = widget.getPortD().extraLabels;
                kind = primaryItem.getKind();
                style3 = runtimeChartIteminfo.getItemAt(0);
                isVisible = isScatterChart;
            } else {
                labelAxis = widget.getPortE();
                objectList2 = widget.getPortE().extraLabels;
                kind = elementStyle2.getKind();
                style3 = runtimeChartIteminfo2.getItemAt(0);
                isVisible = isScatterChart2;
            }
            drawAxisLabels2(abstractGraphicsContext, labelAxis, rangeMax, rangeMin, rangeFlag, objectList2, kind, areaBounds, isVisible, style3);
            // When both first items have their own scale, each value axis is relabelled from its
            // own group. rangeFlag then holds the secondary group's result, which the later portD
            // relabel passes use.
            if (primaryItem.hasOwnScale() && elementStyle2.hasOwnScale()) {
                double[] bufMin = new double[]{0.0};
                double[] bufMax = new double[]{0.0};
                boolean ownRangeFlag = computeGroupedRange(runtimeChartIteminfo.getItems(), bufMin, bufMax, widget.getPortD());
                double ownMin = bufMin[0];
                double ownMax = bufMax[0];
                drawAxisLabels2(abstractGraphicsContext, widget.getPortD(), ownMax, ownMin, ownRangeFlag, widget.getPortD().extraLabels, primaryItem.getKind(), areaBounds, isScatterChart, runtimeChartIteminfo.getItemAt(0));
                bufMin[0] = ownMin;
                bufMax[0] = ownMax;
                rangeFlag = computeGroupedRange(runtimeChartIteminfo2.getItems(), bufMin, bufMax, widget.getPortE());
                double secondMin = bufMin[0];
                double secondMax = bufMax[0];
                drawAxisLabels2(abstractGraphicsContext, widget.getPortE(), secondMax, secondMin, ownRangeFlag, widget.getPortE().extraLabels, elementStyle2.getKind(), areaBounds, isScatterChart2, runtimeChartIteminfo2.getItemAt(0));
                backupRange(widget.getPortD());
                backupRange(widget.getPortE());
            }
            setAxisOrder(resolveOrderAxis(widget), widget.customRangeAxis);
            if (portDEnabled || portDReversed) {
                populateAxisTicks(widget.getPortD(), iteminfoBase, portDEnabled, portDReversed);
            }
        } else {
            drawAxisLabels2(abstractGraphicsContext, widget.getPortD(), rangeMax, rangeMin, rangeFlag, widget.getPortD().extraLabels, primaryItem.getKind(), areaBounds, isScatterChart, runtimeChartIteminfo.getItemAt(0));
            if (portDEnabled || portDReversed) {
                populateAxisTicks(widget.getPortD(), runtimeChartIteminfo, portDEnabled, portDReversed);
            }
        }
        if (widget.getPortIn().redrawn) {
            layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), iteminfoBase, isScatterChart);
            if (portInEnabled || portInReversed) {
                populateAxisTicks(widget.getPortIn(), iteminfoBase, portInEnabled, portInReversed);
            }
        } else {
            layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), runtimeChartIteminfo, isScatterChart);
            if (portInEnabled || portInReversed) {
                populateAxisTicks(widget.getPortIn(), runtimeChartIteminfo, portInEnabled, portInReversed);
            }
        }
        // Bars are laid out twice: first here, with true, before the axes take room, and again
        // near the end, with false, against the final area.
        if (hasBothSeriesKinds2(widget.getType())) {
            BarLayout.layoutBars(true, abstractGraphicsContext, iteminfoBase, areaBounds, iteminfoBase.getMaxSubItemCount(), portInPrimary, portInGridVisible, portInEnabled, portInReversed, portDPrimary, portDGridVisible, portDEnabled, portDReversed);
        }
        // Kinds 57 and 59 skip axis measuring and overhang handling throughout the method.
        if (!MathUtil2.isEmpty(areaBounds) && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
            measureLabels(widget.getPortD(), widget.getPortIn(), runtimeChartIteminfo, widget);
            IntDimension size12 = AxisRenderer.measureAxis(abstractGraphicsContext, widget.getPortD(), primaryItem, isScatterChart);
            rotateLabels(widget.getPortD(), isScatterChart);
            Vector2F vector2F1;
            if (!isScatterChart) {
                vector2F1 = new Vector2F(areaWidth, areaHeight);
            } else {
                vector2F1 = new Vector2F(areaWidth, areaHeight);
            }
            IntDimension size13 = widget.getPortD().getLabelBlock().measure(vector2F1);
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            adjustEndEdge(widget, widget.getPortD(), size12, size13, areaBoundsArray, isScatterChart);
            areaBounds = areaBoundsArray[0];
        }
        if (widget.getType() == 78) {
            CellStyleAccess h04 = widget.getFillA();
            double maximumValue = ((Axis) widget.getFillA()).getMaximumValue();
            ((Axis) h04).setMaxExtent(maximumValue);
        }
        // secondaryDone records that the secondary value axis was already handled inside the
        // primary block, so the secondary block below does not repeat it.
        int secondaryDone;
        if (!MathUtil2.isEmpty(areaBounds) && axesReset == 0 && widget.getPortIn().isDisplayed() && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
            measureLabels(widget.getPortIn(), widget.getPortD(), runtimeChartIteminfo, widget);
            ElementNode firstUnfilled = findFirstUnfilled(runtimeChartIteminfo);
            if (runtimeChartIteminfo2.getCount() > 0) {
                boolean hasSecondaryRange;
                double secondaryMin;
                double secondaryMax;
                if (combinedRange) {
                    double[] bufMin4 = new double[]{0.0};
                    double[] bufMax4 = new double[]{0.0};
                    hasSecondaryRange = AxisLayout.findDataRange(iteminfoBase, bufMin4, bufMax4);
                    secondaryMin = bufMin4[0];
                    secondaryMax = bufMax4[0];
                } else {
                    double[] bufMin4 = new double[]{0.0};
                    double[] bufMax4 = new double[]{0.0};
                    hasSecondaryRange = AxisLayout.findDataRange(runtimeChartIteminfo2, bufMin4, bufMax4);
                    secondaryMin = bufMin4[0];
                    secondaryMax = bufMax4[0];
                }
                // Secondary categories get their own layout only when the axes are not shared and
                // portOut is not spanning portD.
                if (hasSecondaryRange && !widget.getPortIn().redrawn && !widget.getPortOut().spanFlag) {
                    layoutSeriesData(abstractGraphicsContext, widget.getPortOut(), widget.getPortOut().extraLabels, areaBounds, elementStyle2.getKind(), runtimeChartIteminfo2, isScatterChart2);
                    if (portInEnabled || portInReversed) {
                        populateAxisTicks(widget.getPortIn(), runtimeChartIteminfo, portInEnabled, portInReversed);
                    }
                    AxisLayout.applyLabels(widget, runtimeChartIteminfo2);
                }
                boolean portEEnabled = widget.getPortE().isEnabled();
                boolean portEReversed = widget.getPortE().isReversed();
                if (!widget.useCustomRange) {
                    double[] bufMin5 = new double[]{0.0};
                    double[] bufMax5 = new double[]{0.0};
                    boolean secondaryFlag = computeGroupedRange(runtimeChartIteminfo2.getItems(), bufMin5, bufMax5, widget.getPortE());
                    double secondaryRangeMin = bufMin5[0];
                    double secondaryRangeMax = bufMax5[0];
                    if (hasSecondaryRange) {
                        double[] bufMin7 = new double[]{secondaryRangeMin};
                        double[] bufMax7 = new double[]{secondaryRangeMax};
                        AxisLayout.extendRange(runtimeChartIteminfo2, secondaryMin, secondaryMax, bufMin7, bufMax7);
                        secondaryRangeMin = bufMin7[0];
                        secondaryRangeMax = bufMax7[0];
                    }
                    drawAxisLabels2(abstractGraphicsContext, widget.getPortE(), secondaryRangeMax, secondaryRangeMin, secondaryFlag, widget.getPortE().extraLabels, elementStyle2.getKind(), areaBounds, isScatterChart2, runtimeChartIteminfo2.getItemAt(0));
                }
                if (portEEnabled || portEReversed) {
                    populateAxisTicks(widget.getPortE(), runtimeChartIteminfo2, portEEnabled, portEReversed);
                }
                if (!MathUtil2.isEmpty(areaBounds) && widget.getPortE().isDisplayed() && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59) {
                    measureLabels(widget.getPortE(), widget.getPortOut(), runtimeChartIteminfo2, widget);
                    IntDimension size6 = AxisRenderer.measureAxis(abstractGraphicsContext, widget.getPortE(), elementStyle2, isScatterChart2);
                    rotateLabels(widget.getPortE(), isScatterChart2);
                    Vector2F vector2F1;
                    if (!isScatterChart2) {
                        vector2F1 = new Vector2F(areaWidth, areaHeight);
                    } else {
                        vector2F1 = new Vector2F(areaWidth, areaHeight);
                    }
                    IntDimension size7 = widget.getPortE().getLabelBlock().measure(vector2F1);
                    int y15 = widget.getPortE().labelPosition;
                    if (isScatterChart == isScatterChart2) {
                        // portE's label position is reset to 0 when it equals the matching primary
                        // value axis's position. Positions 3 and 1 are kept.
                        if (y15 != 3 && widget.getPortE().labelPosition != 1 && widget.getPortE().labelPosition == widget.getPortD().labelPosition) {
                            widget.getPortE().labelPosition = 0;
                        }
                    } else if (y15 != 3 && widget.getPortE().labelPosition == widget.getPortIn().labelPosition) {
                        widget.getPortE().labelPosition = 0;
                    }
                    IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                    adjustEndEdge(widget, widget.getPortE(), size6, size7, areaBoundsArray, isScatterChart2);
                    areaBounds = areaBoundsArray[0];
                }
                secondaryDone = 1;
            } else {
                secondaryDone = 0;
            }
            IntDimension size18 = AxisRenderer.measureValueAxis(abstractGraphicsContext, widget.getPortIn(), areaBounds, intRectangle, incyccount, isScatterChart, firstUnfilled);
            // The scale state is rounded half up and clamped at 0. For example, 12.4 gives 12 and
            // 12.5 gives 13.
            int value39 = (int) (widget.getPortIn().getScale().getScaleState() + 0.5);
            if (value39 < 0) {
                value39 = 0;
            }
            if (widget.getItemList().getIncomingLinks() != null) {
                // The value is multiplied by (links + 1). For example, 12 with 2 incoming links
                // gives 36.
                value39 += widget.getItemList().getIncomingLinks().length * value39;
            }
            // For kinds 60 and 12, the rotated label block height is added to the start edge.
            if (primaryItem.getKind() == 60 || primaryItem.getKind() == 12) {
                rotateLabels(widget.getPortIn(), isScatterChart);
                Vector2F vector2F1;
                if (isScatterChart) {
                    vector2F1 = new Vector2F(areaWidth, areaHeight);
                } else {
                    vector2F1 = new Vector2F(areaWidth, areaHeight);
                }
                value39 = widget.getPortIn().getLabelBlock().measure(vector2F1).getHeight() + value39;
            }
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            adjustStartEdge(widget, widget.getPortIn(), size18, value39, areaBoundsArray, isScatterChart);
            areaBounds = areaBoundsArray[0];
            if (widget.getPointerTarget().isSizeFixed() && widget.getPortD().isDisplayed() && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
                int intLabelWidth = measureLabel(abstractGraphicsContext, widget.getPortD(), isScatterChart, primaryItem, areaBounds);
                int value43;
                if (isScatterChart) {
                    value43 = areaBounds.getWidth();
                } else {
                    value43 = areaBounds.getHeight();
                }
                // portD is relabelled only when it has more than 3 labels and their measured
                // length exceeds the available width (with the flag) or height. A zero length
                // never triggers it. The axis is remeasured only if its extent grew.
                if (portDPrimary && widget.getPortD().extraLabels.size() > 3 && intLabelWidth > value43 && value43 != 0) {
                    double d5 = widget.getPortD().getExtent();
                    widget.getPortD().extraLabels.clear();
                    widget.getPortD().setPrimaryFlag1(portDPrimary);
                    widget.getPortD().setPrimaryFlag2(portDGridVisible);
                    widget.getPortD().setPrimaryFlag3(portDEnabled);
                    widget.getPortD().setPrimaryFlag4(portDReversed);
                    drawAxisLabels2(abstractGraphicsContext, widget.getPortD(), rangeMax, rangeMin, rangeFlag, widget.getPortD().extraLabels, primaryItem.getKind(), areaBounds, isScatterChart, runtimeChartIteminfo.getItemAt(0));
                    if (widget.getPortD().getExtent() > d5) {
                        AxisRenderer.measureAxis(abstractGraphicsContext, widget.getPortD(), primaryItem, isScatterChart);
                    }
                }
            }
        } else {
            secondaryDone = 0;
        }
        // The secondary group is handled here when the primary value-axis block did not run it.
        if (runtimeChartIteminfo2.getCount() > 0) {
            if (secondaryDone == 0) {
                boolean hasSecondaryRange;
                double secondaryMin;
                double secondaryMax;
                if (combinedRange) {
                    double[] bufMin8 = new double[]{0.0};
                    double[] bufMax8 = new double[]{0.0};
                    hasSecondaryRange = AxisLayout.findDataRange(iteminfoBase, bufMin8, bufMax8);
                    secondaryMin = bufMin8[0];
                    secondaryMax = bufMax8[0];
                } else {
                    double[] bufMin8 = new double[]{0.0};
                    double[] bufMax8 = new double[]{0.0};
                    hasSecondaryRange = AxisLayout.findDataRange(runtimeChartIteminfo2, bufMin8, bufMax8);
                    secondaryMin = bufMin8[0];
                    secondaryMax = bufMax8[0];
                }
                if (hasSecondaryRange && !widget.getPortIn().redrawn && !widget.getPortOut().spanFlag) {
                    layoutSeriesData(abstractGraphicsContext, widget.getPortOut(), widget.getPortOut().extraLabels, areaBounds, elementStyle2.getKind(), runtimeChartIteminfo2, isScatterChart2);
                    if (portInEnabled || portInReversed) {
                        populateAxisTicks(widget.getPortIn(), runtimeChartIteminfo, portInEnabled, portInReversed);
                    }
                    AxisLayout.applyLabels(widget, runtimeChartIteminfo2);
                }
                boolean portEEnabled = widget.getPortE().isEnabled();
                boolean portEReversed = widget.getPortE().isReversed();
                if (!widget.useCustomRange) {
                    double[] bufMin9 = new double[]{0.0};
                    double[] bufMax9 = new double[]{0.0};
                    boolean secondaryFlag = computeGroupedRange(runtimeChartIteminfo2.getItems(), bufMin9, bufMax9, widget.getPortE());
                    double secondaryRangeMin = bufMin9[0];
                    double secondaryRangeMax = bufMax9[0];
                    if (hasSecondaryRange) {
                        double[] bufMin11 = new double[]{secondaryRangeMin};
                        double[] bufMax11 = new double[]{secondaryRangeMax};
                        AxisLayout.extendRange(runtimeChartIteminfo2, secondaryMin, secondaryMax, bufMin11, bufMax11);
                        secondaryRangeMin = bufMin11[0];
                        secondaryRangeMax = bufMax11[0];
                    }
                    drawAxisLabels2(abstractGraphicsContext, widget.getPortE(), secondaryRangeMax, secondaryRangeMin, secondaryFlag, widget.getPortE().extraLabels, elementStyle2.getKind(), areaBounds, isScatterChart2, runtimeChartIteminfo2.getItemAt(0));
                }
                if (portEEnabled || portEReversed) {
                    populateAxisTicks(widget.getPortE(), runtimeChartIteminfo2, portEEnabled, portEReversed);
                }
            }
            boolean portOutEnabled = widget.getPortOut().isEnabled();
            boolean portOutReversed = widget.getPortOut().isReversed();
            // On shared axes, portOut copies portD's range when the secondary kind is 60 with the
            // primary flag set, and is then deactivated with forced labels. Otherwise it copies
            // portIn, and for tick mode 2 also the axis mode, line width and type.
            if (widget.getPortIn().redrawn) {
                if (elementStyle2.getKind() == 60 && isScatterChart) {
                    widget.getPortOut().extraLabels = widget.getPortD().extraLabels;
                    widget.getPortOut().setExtent(widget.getPortD().getExtent());
                    widget.getPortOut().setMaximumValue(widget.getPortD().getMaximumValue());
                    widget.getPortOut().setTickSpacing(widget.getPortD().getTickSpacing());
                    widget.getPortOut().setMinimumValue(widget.getPortD().getMinimumValue());
                    widget.getPortOut().setActive(false);
                    widget.getPortOut().forceLabels = true;
                    widget.getPortOut().setTickMode(widget.getPortIn().getTickMode());
                } else {
                    widget.getPortOut().extraLabels = widget.getPortIn().extraLabels;
                    widget.getPortOut().setExtent(widget.getPortIn().getExtent());
                    widget.getPortOut().setMaximumValue(widget.getPortIn().getMaximumValue());
                    widget.getPortOut().setTickSpacing(widget.getPortIn().getTickSpacing());
                    widget.getPortOut().setMinimumValue(widget.getPortIn().getMinimumValue());
                    widget.getPortOut().setTickMode(widget.getPortIn().getTickMode());
                    if (widget.getPortIn().getTickMode() == 2) {
                        widget.getPortOut().setFlagPair(widget.getPortIn().getAxisMode());
                        widget.getPortOut().setLineWidth(widget.getPortIn().getLineWidth());
                        widget.getPortOut().setAxisType(widget.getPortIn().getAxisType());
                    }
                }
            } else if (widget.getPortOut().spanFlag) {
                widget.getPortOut().extraLabels = widget.getPortD().extraLabels;
                widget.getPortOut().setExtent(widget.getPortD().getExtent());
                widget.getPortOut().setMaximumValue(widget.getPortD().getMaximumValue());
                widget.getPortOut().setTickSpacing(widget.getPortD().getTickSpacing());
                widget.getPortOut().setMinimumValue(widget.getPortD().getMinimumValue());
            } else {
                layoutSeriesData(abstractGraphicsContext, widget.getPortOut(), widget.getPortOut().extraLabels, areaBounds, elementStyle2.getKind(), runtimeChartIteminfo2, isScatterChart2);
            }
            if (portOutEnabled || portOutReversed) {
                populateAxisTicks(widget.getPortOut(), runtimeChartIteminfo2, portOutEnabled, portOutReversed);
            }
            // Runs only if the primary block did not already place portE.
            if (secondaryDone == 0 && !MathUtil2.isEmpty(areaBounds) && widget.getPortE().isDisplayed() && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59) {
                measureLabels(widget.getPortE(), widget.getPortOut(), runtimeChartIteminfo2, widget);
                IntDimension size10 = AxisRenderer.measureAxis(abstractGraphicsContext, widget.getPortE(), elementStyle2, isScatterChart2);
                rotateLabels(widget.getPortE(), isScatterChart2);
                Vector2F vector2F1;
                if (!isScatterChart2) {
                    vector2F1 = new Vector2F(areaWidth, areaHeight);
                } else {
                    vector2F1 = new Vector2F(areaWidth, areaHeight);
                }
                IntDimension size11 = widget.getPortE().getLabelBlock().measure(vector2F1);
                int position = widget.getPortE().labelPosition;
                if (isScatterChart == isScatterChart2) {
                    if (position != 3 && widget.getPortD().isDisplayed() && widget.getPortE().labelPosition == widget.getPortD().labelPosition) {
                        widget.getPortE().labelPosition = 0;
                    }
                } else if (position != 3 && widget.getPortIn().isDisplayed() && widget.getPortE().labelPosition == widget.getPortIn().labelPosition) {
                    widget.getPortE().labelPosition = 0;
                }
                IntRectangle[] areaBoundsArray16 = new IntRectangle[]{areaBounds};
                adjustEndEdge(widget, widget.getPortE(), size10, size11, areaBoundsArray16, isScatterChart2);
                areaBounds = areaBoundsArray16[0];
            }
            if (!MathUtil2.isEmpty(areaBounds) && axesReset == 0 && widget.getPortOut().isDisplayed() && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59) {
                measureLabels(widget.getPortOut(), widget.getPortE(), runtimeChartIteminfo2, widget);
                IntDimension size = AxisRenderer.measureValueAxis(abstractGraphicsContext, widget.getPortOut(), areaBounds, intRectangle, outcycount, isScatterChart2, elementStyle2);
                int value39 = (int) (widget.getPortOut().getScale().getScaleState() + 0.5);
                if (elementStyle2.getKind() == 60 || elementStyle2.getKind() == 12) {
                    rotateLabels(widget.getPortIn(), isScatterChart2);
                    Vector2F vector2F1 = new Vector2F(areaWidth, areaHeight);
                    value39 = widget.getPortIn().getLabelBlock().measure(vector2F1).getHeight() + value39;
                }
                if (isScatterChart == isScatterChart2) {
                    if (widget.getPortOut().labelPosition != 3 && widget.getPortOut().labelPosition == widget.getPortIn().labelPosition) {
                        widget.getPortOut().labelPosition = 0;
                    }
                } else if (widget.getPortOut().labelPosition != 3 && widget.getPortOut().labelPosition != 0 && widget.getPortOut().labelPosition == widget.getPortD().labelPosition) {
                    widget.getPortOut().linkedAxis = widget.getPortD();
                }
                IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                adjustStartEdge(widget, widget.getPortOut(), size, value39, areaBoundsArray, isScatterChart2);
                areaBounds = areaBoundsArray[0];
            }
        } else if (widget.getType() == 75) {
            widget.getPortE().isEnabled();
            widget.getPortE().isReversed();
            double maximum = widget.getPortE().isReversed() ? 0.0 : widget.getPortE().getMaximumValue();
            double extent = widget.getPortE().isEnabled() ? 0.0 : widget.getPortE().getExtent();
            drawAxisLabels2(abstractGraphicsContext, widget.getPortE(), extent, maximum, false, widget.getPortE().extraLabels, 75, areaBounds, false, primaryItem);
            if (secondaryDone == 0 && !MathUtil2.isEmpty(areaBounds) && widget.getPortE().isDisplayed()) {
                // The position is forced to 2 before measuring. It may still drop to 0 on a
                // collision below.
                widget.getPortE().labelPosition = 2;
                IntDimension size = AxisRenderer.measureAxis(abstractGraphicsContext, widget.getPortE(), primaryItem, false);
                rotateLabels(widget.getPortE(), false);
                Vector2F vector2F1 = new Vector2F(areaWidth, areaHeight);
                IntDimension size2 = widget.getPortE().getLabelBlock().measure(vector2F1);
                int position = widget.getPortE().labelPosition;
                if (!isScatterChart
                        ? position != 3 && widget.getPortD().isDisplayed() && widget.getPortE().labelPosition == widget.getPortD().labelPosition
                        : position != 3 && widget.getPortIn().isDisplayed() && widget.getPortE().labelPosition == widget.getPortIn().labelPosition) {
                    widget.getPortE().labelPosition = 0;
                }
                IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
                adjustEndEdge(widget, widget.getPortE(), size, size2, areaBoundsArray, false);
                areaBounds = areaBoundsArray[0];
            }
        }
        // either shrink the area itself or grow the plot insets to fit the axis overhangs
        int fitInside;
        // Only a highlighted, non-fixed-size pointer target grows the plot insets; all other cases
        // shrink the area.
        if (!widget.getPointerTarget().isSizeFixed() && widget.isHighlighted()) {
            fitInside = 0;
        } else {
            fitInside = 1;
        }
        // Display mode 3 skips overhang handling for this axis.
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortD().isDisplayed() && widget.getPortD().getDisplayMode() != 3 && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
            AxisRenderer.computeOverhang(abstractGraphicsContext, widget.getPortD(), primaryItem, isScatterChart);
            float startOverhang = widget.getPortD().startOverhang;
            float endOverhang = widget.getPortD().endOverhang;
            // Without the flag, portD's end overhang applies at the top and its start overhang at
            // the bottom. With the flag, start applies at the left and end at the right. portIn
            // uses the opposite directions.
            if (!isScatterChart) {
                int top = areaBounds.getY();
                if (fitInside != 0) {
                    // The shift is the shortfall, truncated toward zero. For example, an overhang
                    // of 12.6 against a gap of 5 shifts by 7: y + 7 and height - 7.
                    if (top - intRectangle1.getY() < endOverhang) {
                        int shift = (int) (endOverhang - (areaBounds.getY() - intRectangle1.getY()));
                        areaBounds.setY(areaBounds.getY() + shift);
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                    if (intRectangle1.getBottom() - areaBounds.getBottom() < startOverhang) {
                        int shift = (int) (startOverhang - (intRectangle1.getBottom() - areaBounds.getBottom()));
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                } else {
                    if (top - widget.plotY < endOverhang) {
                        int currentTop = areaBounds.getY();
                        int plotY = widget.plotY;
                        int shift = (int) (endOverhang - (currentTop - plotY));
                        widget.plotY = plotY - shift;
                        widget.plotHeight += shift;
                    }
                    if (widget.plotY + widget.plotHeight - areaBounds.getBottom() < startOverhang) {
                        int shift = (int) (startOverhang - (widget.plotY + widget.plotHeight - areaBounds.getBottom()));
                        widget.plotHeight += shift;
                    }
                }
            } else {
                int left = areaBounds.getX();
                if (fitInside != 0) {
                    if (left - intRectangle1.getX() < startOverhang) {
                        int shift = (int) (startOverhang - (areaBounds.getX() - intRectangle1.getX()));
                        areaBounds.setX(areaBounds.getX() + shift);
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                    if (intRectangle1.getRight() - areaBounds.getRight() < endOverhang) {
                        int shift = (int) (endOverhang - (intRectangle1.getRight() - areaBounds.getRight()));
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                } else {
                    if (left - widget.plotX < startOverhang) {
                        int currentLeft = areaBounds.getX();
                        int plotX = widget.plotX;
                        int shift = (int) (startOverhang - (currentLeft - plotX));
                        widget.plotX = plotX - shift;
                        widget.plotWidth += shift;
                    }
                    if (widget.plotX + widget.plotWidth - areaBounds.getRight() < endOverhang) {
                        int shift = (int) (endOverhang - (widget.plotX + widget.plotWidth - areaBounds.getRight()));
                        widget.plotWidth += shift;
                    }
                }
            }
        }
        // portIn is adjusted only when it has a positive overhang at either end.
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortIn().isDisplayed() && widget.getPortIn().getDisplayMode() != 3 && primaryItem.getKind() != 57 && primaryItem.getKind() != 59
                && (widget.getPortIn().startOverhang > 0.0F || widget.getPortIn().endOverhang > 0.0F)) {
            float startOverhang = widget.getPortIn().startOverhang;
            float endOverhang = widget.getPortIn().endOverhang;
            if (isScatterChart) {
                if (fitInside != 0) {
                    if (areaBounds.getY() - intRectangle1.getY() < endOverhang) {
                        int shift = (int) (endOverhang - (areaBounds.getY() - intRectangle1.getY()));
                        areaBounds.setY(areaBounds.getY() + shift);
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                    if (intRectangle1.getBottom() - areaBounds.getBottom() < startOverhang) {
                        int shift = (int) (startOverhang - (intRectangle1.getBottom() - areaBounds.getBottom()));
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                } else {
                    if (areaBounds.getY() - widget.plotY < endOverhang) {
                        int currentTop = areaBounds.getY();
                        int plotY = widget.plotY;
                        int shift = (int) (endOverhang - (currentTop - plotY));
                        widget.plotY = plotY - shift;
                        widget.plotHeight += shift;
                    }
                    if (widget.plotY + widget.plotHeight - areaBounds.getBottom() < startOverhang) {
                        int shift = (int) (startOverhang - (widget.plotY + widget.plotHeight - areaBounds.getBottom()));
                        widget.plotHeight += shift;
                    }
                }
            } else if (fitInside != 0) {
                if (areaBounds.getX() - intRectangle1.getX() < startOverhang) {
                    int shift = (int) (startOverhang - (areaBounds.getX() - intRectangle1.getX()));
                    areaBounds.setX(areaBounds.getX() + shift);
                    areaBounds.setWidth(areaBounds.getWidth() - shift);
                }
                if (intRectangle1.getRight() - areaBounds.getRight() < endOverhang) {
                    int shift = (int) (endOverhang - (intRectangle1.getRight() - areaBounds.getRight()));
                    areaBounds.setWidth(areaBounds.getWidth() - shift);
                }
            } else {
                if (areaBounds.getX() - widget.plotX < startOverhang) {
                    int currentLeft = areaBounds.getX();
                    int plotX = widget.plotX;
                    int shift = (int) (startOverhang - (currentLeft - plotX));
                    widget.plotX = plotX - shift;
                    widget.plotWidth += shift;
                }
                if (widget.plotX + widget.plotWidth - areaBounds.getRight() < endOverhang) {
                    int shift = (int) (endOverhang - (widget.plotX + widget.plotWidth - areaBounds.getRight()));
                    widget.plotWidth += shift;
                }
            }
        }
        if (runtimeChartIteminfo2.getCount() > 0) {
            // Secondary axes reserve half their gap at each edge, and only for a fixed-size
            // pointer target. For example, a gap of 10 needs 5 on both sides.
            if (!MathUtil2.isEmpty(areaBounds) && widget.getPointerTarget().isSizeFixed() && widget.getPortE().isDisplayed() && widget.getPortE().getDisplayMode() != 3
                    && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59) {
                Axis counteryAxis858 = widget.getPortE();
                if (!isScatterChart2) {
                    float gap = counteryAxis858.leadingGap / 2.0F;
                    if (areaBounds.getY() - intRectangle1.getY() < gap) {
                        int shift = (int) (gap - (areaBounds.getY() - intRectangle1.getY()));
                        areaBounds.setY(areaBounds.getY() + shift);
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                    if (intRectangle1.getBottom() - areaBounds.getBottom() < gap) {
                        int shift = (int) (gap - (intRectangle1.getBottom() - areaBounds.getBottom()));
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                } else {
                    float gap = counteryAxis858.trailingGap / 2.0F;
                    if (areaBounds.getX() - intRectangle1.getX() < gap) {
                        int shift = (int) (gap - (areaBounds.getX() - intRectangle1.getX()));
                        areaBounds.setX(areaBounds.getX() + shift);
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                    if (intRectangle1.getRight() - areaBounds.getRight() < gap) {
                        int shift = (int) (gap - (intRectangle1.getRight() - areaBounds.getRight()));
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                }
            }
            if (!MathUtil2.isEmpty(areaBounds) && widget.getPointerTarget().isSizeFixed() && widget.getPortOut().isDisplayed() && widget.getPortOut().getDisplayMode() != 3
                    && elementStyle2.getKind() != 57 && elementStyle2.getKind() != 59
                    && (widget.getPortOut().startOverhang > 0.0F || widget.getPortOut().endOverhang > 0.0F)) {
                Axis showlineAxis = widget.getPortOut();
                if (isScatterChart2) {
                    float gap = showlineAxis.leadingGap / 2.0F;
                    if (areaBounds.getY() - intRectangle1.getY() < gap) {
                        int shift = (int) (gap - (areaBounds.getY() - intRectangle1.getY()));
                        areaBounds.setY(areaBounds.getY() + shift);
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                    if (intRectangle1.getBottom() - areaBounds.getBottom() < gap) {
                        int shift = (int) (gap - (intRectangle1.getBottom() - areaBounds.getBottom()));
                        areaBounds.setHeight(areaBounds.getHeight() - shift);
                    }
                } else {
                    float gap = showlineAxis.trailingGap / 2.0F;
                    if (areaBounds.getX() - intRectangle1.getX() < gap) {
                        int shift = (int) (gap - (areaBounds.getX() - intRectangle1.getX()));
                        areaBounds.setX(areaBounds.getX() + shift);
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                    if (intRectangle1.getRight() - areaBounds.getRight() < gap) {
                        int shift = (int) (gap - (intRectangle1.getRight() - areaBounds.getRight()));
                        areaBounds.setWidth(areaBounds.getWidth() - shift);
                    }
                }
            }
        }
        // The area is clamped first, then the axis label layout may move it once more through the
        // same array.
        if (!MathUtil2.isEmpty(areaBounds)) {
            IntRectangle[] areaBoundsArray = new IntRectangle[]{areaBounds};
            clampToBounds(widget, areaBoundsArray);
            IntRectangle altAreaBounds2 = areaBoundsArray[0];
            altAreaBounds2.getX();
            areaBoundsArray[0] = altAreaBounds2;
            updateAxisLabelsLayout(abstractGraphicsContext, widget, primaryItem, elementStyle2, areaBoundsArray);
            areaBounds = areaBoundsArray[0];
        }
        LabelStyle2 widgetStyle1 = widget.getPointerTarget();
        int initialAreaX = areaBounds.getX();
        int initialAreaY = areaBounds.getY();
        int initialAreaWidth = areaBounds.getWidth();
        int initialAreaHeight = areaBounds.getHeight();
        // The final area replaces the rectangle recorded before the legend and axes.
        widgetStyle1.originalRect = new IntRectangle(initialAreaX, initialAreaY, initialAreaWidth, initialAreaHeight);
        int insetLeft = widget.plotX;
        int insetTop = widget.plotY;
        int insetWidth = widget.plotWidth;
        int insetHeight = widget.plotHeight;
        IntRectangle insetRect = new IntRectangle(insetLeft, insetTop, insetWidth, insetHeight);
        // With a legend below in highlighted mode, the inset height loses intLabelHeight - 8. For
        // example, 60 removes 52. intLabelHeight itself is changed here.
        if (widget.isHighlighted() && widget.isRendered() && legendBelow != 0 && intLabelHeight != 0) {
            int value86 = insetRect.getHeight();
            intLabelHeight -= 8;
            insetRect.setHeight(value86 - intLabelHeight);
        }
        // Title scrolling is only updated when the pointer target is not fixed-size.
        if (!MathUtil2.isEmpty(areaBounds) && !widget.getPointerTarget().isSizeFixed()) {
            if (widget.getPortIn().getTitle().isVisible()) {
                updateScroll(widget.getPortIn(), insetRect, isScatterChart);
            }
            if (widget.getPortOut().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
                updateScroll(widget.getPortOut(), insetRect, isScatterChart2);
            }
            if (widget.getPortD().getTitle().isVisible()) {
                updateScroll(widget.getPortD(), insetRect, isScatterChart);
            }
            if (widget.getPortE().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
                updateScroll(widget.getPortE(), insetRect, isScatterChart2);
            }
        }
        // The rectangles are synced before layoutRect is read. They are synced again after the
        // relabel and bar passes, so range measuring uses the latest layout.
        widget.getPointerTarget().syncRects();
        IntRectangle plotBounds = widget.getPointerTarget().layoutRect;
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortIn().getTitle().isVisible()) {
            updateRangeBounds(widget.getPortIn(), isScatterChart, plotBounds);
        }
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortD().getTitle().isVisible()) {
            updateRangeBounds(widget.getPortD(), isScatterChart, plotBounds);
        }
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortOut().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
            updateRangeBounds(widget.getPortOut(), isScatterChart2, plotBounds);
        }
        if (!MathUtil2.isEmpty(areaBounds) && widget.getPortE().getTitle().isVisible() && runtimeChartIteminfo2.getCount() > 0) {
            updateRangeBounds(widget.getPortE(), isScatterChart2, plotBounds);
        }
        // Same relabel rule as before, checked again against the final area.
        if (widget.getPointerTarget().isSizeFixed() && widget.getPortD().isDisplayed() && primaryItem.getKind() != 57 && primaryItem.getKind() != 59) {
            int intLabelWidth1 = measureLabel(abstractGraphicsContext, widget.getPortD(), isScatterChart, primaryItem, areaBounds);
            int value109;
            if (isScatterChart) {
                value109 = areaBounds.getWidth();
            } else {
                value109 = areaBounds.getHeight();
            }
            if (portDPrimary && widget.getPortD().extraLabels.size() > 3 && intLabelWidth1 > value109 && value109 != 0) {
                double d15 = widget.getPortD().getExtent();
                widget.getPortD().extraLabels.clear();
                widget.getPortD().setPrimaryFlag1(portDPrimary);
                widget.getPortD().setPrimaryFlag2(portDGridVisible);
                widget.getPortD().setPrimaryFlag3(portDEnabled);
                widget.getPortD().setPrimaryFlag4(portDReversed);
                drawAxisLabels2(abstractGraphicsContext, widget.getPortD(), rangeMax, rangeMin, rangeFlag, widget.getPortD().extraLabels, primaryItem.getKind(), areaBounds, isScatterChart, runtimeChartIteminfo.getItemAt(0));
                if (widget.getPortD().getExtent() > d15) {
                    AxisRenderer.measureAxis(abstractGraphicsContext, widget.getPortD(), primaryItem, isScatterChart);
                }
            }
        }
        // For kind 60, portIn is relabelled over the area width under the same rule of more than 3
        // labels.
        if (widget.getPointerTarget().isSizeFixed() && widget.getPortIn().isDisplayed() && primaryItem.getKind() == 60) {
            int l3 = measureLabel(abstractGraphicsContext, widget.getPortIn(), true, primaryItem, areaBounds);
            int v3 = areaBounds.getWidth();
            if (portInPrimary && widget.getPortIn().extraLabels.size() > 3 && l3 > v3 && v3 != 0) {
                widget.getPortIn().extraLabels.clear();
                widget.getPortIn().setPrimaryFlag1(portInPrimary);
                widget.getPortIn().setPrimaryFlag2(portInGridVisible);
                widget.getPortIn().setPrimaryFlag3(portInEnabled);
                widget.getPortIn().setPrimaryFlag4(portInReversed);
                layoutSeriesData(abstractGraphicsContext, widget.getPortIn(), widget.getPortIn().extraLabels, areaBounds, primaryItem.getKind(), runtimeChartIteminfo, isScatterChart);
            }
        }
        // The range is rebuilt only for a primary portD with the flag set and without a fixed
        // range.
        if (isScatterChart && portDPrimary && !widget.getPortD().isFixedRange()) {
            updateRange(widget.getPortD(), rangeMax, rangeMin, widget.getType(), areaBounds.getWidth(), isScatterChart, iteminfoBase.getItemAt(0), portDEnabled, portDReversed, portDPrimary);
        }
        if (hasBothSeriesKinds2(widget.getType())) {
            BarLayout.layoutBars(false, abstractGraphicsContext, iteminfoBase, areaBounds, iteminfoBase.getMaxSubItemCount(), portInPrimary, portInGridVisible, portInEnabled, portInReversed, portDPrimary, portDGridVisible, portDEnabled, portDReversed);
        }
        widget.getPointerTarget().syncRects();
        IntRectangle layoutBounds = widget.getPointerTarget().layoutRect;
        if (widget.getPortIn().isDisplayed()) {
            Axis n7 = widget.getPortD();
            int start;
            int length;
            // Value axes span the x extent with the flag and the y extent without it. Category
            // axes use the other direction.
            if (isScatterChart) {
                start = layoutBounds.getX();
                length = layoutBounds.getWidth();
            } else {
                start = layoutBounds.getY();
                length = layoutBounds.getHeight();
            }
            measureRange(n7, start, length, isScatterChart);
            widget.getPortIn().isFlipped();
        }
        if (((Axis) widget.getFillC()).isDisplayed()) {
            Axis n9 = widget.getPortE();
            int start;
            int length;
            if (isScatterChart2) {
                start = layoutBounds.getX();
                length = layoutBounds.getWidth();
            } else {
                start = layoutBounds.getY();
                length = layoutBounds.getHeight();
            }
            measureRange(n9, start, length, isScatterChart2);
            widget.getPortOut().isFlipped();
        }
        if (((Axis) widget.getFillA()).isDisplayed()) {
            if (isScatterChart) {
                measureCategoryRange(widget.getPortIn(), layoutBounds.getY(), layoutBounds.getHeight(), isScatterChart, runtimeChartIteminfo);
                widget.getPortD().isFlipped();
            } else {
                // Kinds 12 and 60 measure portIn as a value range with the inverted flag instead
                // of a category range.
                if (primaryItem.getKind() != 12 && primaryItem.getKind() != 60) {
                    measureCategoryRange(widget.getPortIn(), layoutBounds.getX(), layoutBounds.getWidth(), isScatterChart, runtimeChartIteminfo);
                } else {
                    measureRange(widget.getPortIn(), layoutBounds.getX(), layoutBounds.getWidth(), !isScatterChart);
                }
                layoutBounds.getY();
                widget.getPortD().isFlipped();
            }
        }
        if (widget.getPortE().isDisplayed()) {
            if (isScatterChart2) {
                measureCategoryRange(widget.getPortOut(), layoutBounds.getY(), layoutBounds.getHeight(), isScatterChart2, runtimeChartIteminfo2);
            } else {
                if (elementStyle2.getKind() != 12 && elementStyle2.getKind() != 60) {
                    measureCategoryRange(widget.getPortOut(), layoutBounds.getX(), layoutBounds.getWidth(), isScatterChart2, runtimeChartIteminfo2);
                } else {
                    measureRange(widget.getPortOut(), layoutBounds.getX(), layoutBounds.getWidth(), !isScatterChart2);
                }
                layoutBounds.getY();
            }
            widget.getPortE().isFlipped();
        }
        resetEdges(widget);
        // laidOut is set only after a full pass. The early returns leave it untouched.
        widget.laidOut = true;
    }
}
