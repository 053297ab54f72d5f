/*
 * Lays out and draws a series as per-point items, each with an optional marker, a label wrapper
 * and a leader-line connector. The constructor fills points, ticks (markers), lines (wrappers),
 * areas (connectors) and connectorWrappers. measure sizes these in a fixed order, arrange turns
 * each point's values into x/y through the chart's axes and then places the markers, wrappers and
 * connectors relative to those positions, and draw splits the points into groups and draws each
 * group with drawSeries. Because of this order, arrange must run before draw for the positions and
 * the visibility flags to be set.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Callback;

public class DiagramLayout extends ChartSeriesRenderer {

    /**
     * Filled by buildGroups from points. Each inner list is drawn with a single drawSeries call.
     */
    public ResizableArray<ResizableArray<ItemBase>> groups = new ResizableArray<>();

    /**
     * Kept parallel to areas. Entry i is the wrapper for which connector i was made, because both
     * are appended in the same constructor branch.
     */
    public ResizableArray<WrapperLayout> connectorWrappers = new ResizableArray<>();

    public DiagramLayout(ChartGroup3 chartGroup3, SeriesBuilder dataPoint) {
        super(chartGroup3, dataPoint);
        // One ViewState2 is made per data point. Markers are added for enabled items unless the
        // point's marker symbol is 4. A wrapper is added when the text box is visible, and a
        // connector only when that wrapper exists and the label's or the series' leader lines are
        // on.
        ResizableArray.ListEnumerator<TextPortionState> it = this.model.dataPoints.enumerator();
        try {
            while (it.hasNext()) {
                TextPortionState source = it.next();
                ViewState2 item = new ViewState2(source);
                this.points.appendItem(item);
                addChild(item);
                if (item.enabled) {
                    if (source.owner.getModelHolder().level != 4) {
                        ShapeRenderer labels = new ShapeRenderer(source.owner.getModelHolder(), source.props);
                        item.labels = labels;
                        this.ticks.appendItem(labels);
                        addChild(labels);
                    }
                    if (source.textBox != null && source.textBox.isVisible()) {
                        WrapperLayout wrapper = new WrapperLayout(item);
                        item.wrapper = wrapper;
                        this.lines.appendItem(wrapper);
                        addChild(wrapper);
                        if (source.textBox.owner.shape.isShowLeaderLines() || dataPoint.series.errorBars.visibility.isShowLeaderLines()) {
                            ConnectorRouter connector = new ConnectorRouter(source);
                            item.connector = connector;
                            this.areas.appendItem(connector);
                            this.connectorWrappers.appendItem(wrapper);
                            addChild(connector);
                        }
                    }
                }
            }
        } finally {
            ObjectConverter.isInstance(it, Callback.class);
        }
    }

    // Splits the items into groups; hidden items either start a new group, are skipped or stay in the current one.
    public final void buildGroups() {
        // The first group is created up front, so visible items that come before any hidden item
        // land in it.
        ResizableArray<ItemBase> group = new ResizableArray<>();
        this.groups.appendItem(group);
        ResizableArray.ListEnumerator<ItemBase> it = this.points.enumerator();
        try {
            while (it.hasNext()) {
                ItemBase item = it.next();
                // A hidden item is handled according to renderScale. With 0 it is skipped, and it
                // also starts a new group unless the series type is in code group A or C or the
                // secondary axis is a DateAxisBase. With 1 it is skipped and no group is started.
                // With any other value it stays in the current group. For example, visible,
                // hidden, visible under renderScale 0 with none of those exceptions gives two
                // groups of one item each.
                if (!item.isVisible()) {
                    if (this.model.chart.chart.renderScale == 0) {
                        if (!CssValues.isCodeGroupA(this.model.series.type) && !CssValues.isCodeGroupC(this.model.series.type) && !ObjectConverter.isInstanceOfType(this.chart.secondaryAxis, DateAxisBase.class)) {
                            group = new ResizableArray<>();
                            this.groups.appendItem(group);
                        }
                        continue;
                    }
                    if (this.model.chart.chart.renderScale == 1) {
                        continue;
                    }
                }
                group.appendItem(item);
            }
        } finally {
            if (ObjectConverter.isInstance(it, Callback.class)) {
                it.dispose();
            }
        }
        // Empty groups are removed. The i-- cancels the following i++, so the group shifted into
        // slot i is checked too. For example, [[], [], [a]] becomes [[a]].
        int i = 0;
        while (i < this.groups.size) {
            if (this.groups.getAt(i).size == 0) {
                this.groups.removeAt(i);
                i--;
            }
            i++;
        }
    }

    @Override
    public void measure(Size2F size2F) {
        ResizableArray.ListEnumerator<ItemBase> itemIterator = this.points.enumerator();
        try {
            while (itemIterator.hasNext()) {
                AxisElement item = itemIterator.next();
                // Each item is measured, arranged and placed against a zero size.
                Size2F empty = new Size2F(0.0f, 0.0f);
                item.measure(empty);
                item.arrange(empty);
                item.place(empty);
            }
        } finally {
            if (ObjectConverter.isInstance(itemIterator, Callback.class)) {
                itemIterator.dispose();
            }
        }
        ResizableArray.ListEnumerator<TextBox> wrapperIterator = this.lines.enumerator();
        try {
            while (wrapperIterator.hasNext()) {
                TextBox wrapper = wrapperIterator.next();
                // Wrappers are sized to their own desired size, not to the size offered to this
                // layout.
                Size2F wrapperSize = wrapper.getDesiredSize();
                wrapper.measure(wrapperSize);
                wrapper.arrange(wrapperSize);
            }
        } finally {
            if (Callback.class.isInstance(wrapperIterator)) {
                wrapperIterator.dispose();
            }
        }
        ResizableArray.ListEnumerator<ConnectorRouter> connectorIterator = this.areas.enumerator();
        try {
            while (connectorIterator.hasNext()) {
                AxisElement connector = connectorIterator.next();
                connector.measure(size2F);
                connector.layout(size2F);
            }
        } finally {
            if (Callback.class.isInstance(connectorIterator)) {
                connectorIterator.dispose();
            }
        }
        // Error bars are measured once the items, labels and connectors are.
        renderAll(size2F);
        ResizableArray.ListEnumerator<SeriesRenderer> seriesIterator = this.bars.enumerator();
        try {
            while (seriesIterator.hasNext()) {
                AxisElement series = seriesIterator.next();
                series.measure(size2F);
                series.layout(size2F);
                series.arrange(size2F);
            }
        } finally {
            ObjectConverter.isInstance(seriesIterator, Callback.class);
        }
        ResizableArray.ListEnumerator<ShapeRenderer> shapeIterator = this.ticks.enumerator();
        try {
            while (shapeIterator.hasNext()) {
                AxisElement shape = shapeIterator.next();
                shape.measure(size2F);
                shape.layout(size2F);
            }
        } finally {
            ObjectConverter.isInstance(shapeIterator, Callback.class);
        }
    }

    @Override
    public void draw() {
        // Drawing is framed by the container's bounds. attachToOwner runs in the finally block
        // even if grouping or drawing throws.
        RectangleF rectangleF = new RectangleF(getContainer().getX(), getContainer().getY(), getContainer().width, getContainer().height);
        PositionHelper helper = new PositionHelper(this.model.chart);
        helper.attachBounds(rectangleF.copy());
        try {
            // Grouping happens at draw time, so the visibility flags set in arrange decide where
            // groups split.
            buildGroups();
            ResizableArray.ListEnumerator<ResizableArray<ItemBase>> groupIterator = this.groups.enumerator();
            try {
                while (groupIterator.hasNext()) {
                    drawSeries(groupIterator.next());
                }
            } finally {
                if (Callback.class.isInstance(groupIterator)) {
                    groupIterator.dispose();
                }
            }
        } finally {
            helper.attachToOwner();
        }
    }

    @Override
    public void arrange(Size2F size2F) {
        boolean isReversed = this.chart.secondaryAxis.owner.hasNoOwner();
        FlowNode valueAxis = (AxisScaleBase) ObjectConverter.castOrNull(this.chart.primaryAxis, AxisScaleBase.class);
        if (this.chart.secondaryAxis.owner.owner.zOrder == 1) {
            // Mode 1 sorts the items by their x value (altValue) before their positions are
            // assigned.
            this.points.sort((java.util.Comparator<ItemBase>) (a, b) -> Double.compare(a.altValue, b.altValue));
        }
        for (int i = 0; i < this.points.size; i++) {
            // Hidden here are items with a NaN raw value on a logarithmic value axis, and items with a NaN
            // holder value in mode 1.
            if ((valueAxis.owner.options.isLogarithmic() && Double.isNaN(this.points.getAt(i).baseValue)) || (this.chart.secondaryAxis.owner.owner.zOrder == 1 && Double.isNaN(this.points.getAt(i).altValue))) {
                this.points.getAt(i).setVisible(false);
            } else {
                // x falls back to line width × index, and a non-NaN altValue replaces that with
                // its scaled position. Half a line width is then added when isReversed or
                // hasLegend is set, and the result is mirrored when the axis is smoothed. For
                // example, with line width 10, i = 3, a NaN altValue and isReversed set, x is 30 +
                // 5 = 35. If the axis is also smoothed and 200 wide, x becomes 165.
                double slotWidth = getLineWidth() * i;
                if (!Double.isNaN(this.points.getAt(i).altValue)) {
                    slotWidth = this.chart.secondaryAxis.getScaled(this.points.getAt(i).altValue);
                }
                if (isReversed || this.model.chart.chart.hasLegend) {
                    slotWidth += (double) (getLineWidth() / 2.0f);
                }
                FlowNode layoutRoot = this.chart.secondaryAxis;
                if (layoutRoot.owner.owner.smoothed) {
                    slotWidth = layoutRoot.width - slotWidth;
                }
                double scaled = this.chart.primaryAxis.getScaled(this.points.getAt(i).baseValue);
                this.points.getAt(i).x = (float) slotWidth;
                this.points.getAt(i).y = (float) scaled;
            }
        }
        // Error bars take the items' final positions before the markers are centred on them.
        resetItems();
        // Each visible marker is centred on its item. For example, an 8×8 marker on an item at
        // (100, 50) goes to (96, 46).
        for (int i1 = 0; i1 < this.points.size; i1++) {
            ShapeRenderer labels = ((ViewState2) this.points.getAt(i1)).labels;
            if (labels != null && labels.isVisible()) {
                labels.x = this.points.getAt(i1).getX() - labels.width / 2.0f;
                labels.y = this.points.getAt(i1).getY() - labels.height / 2.0f;
            }
        }
        // every trendline renderer must exist
        verifyItems();
        for (int i2 = 0; i2 < this.lines.size; i2++) {
            ViewState2 item = (ViewState2) ObjectConverter.castOrNull(this.lines.getAt(i2), WrapperLayout.class).owner;
            TextBox wrapper = this.lines.getAt(i2);
            AxisElement labels = item.labels;
            // The gap is 6 when there is no marker. With a marker it is half of the marker's size
            // plus 6 in that direction, so a marker 10 wide gives a horizontal gap of 8.
            float verticalGap = 6.0f;
            float horizontalGap;
            if (labels != null) {
                horizontalGap = (labels.width + 6.0f) / 2.0f;
                verticalGap = (labels.height + 6.0f) / 2.0f;
            } else {
                horizontalGap = 6.0f;
            }
            FloatPoint location = new FloatPoint(item.x, item.y);
            // Anchor 0 centres the wrapper horizontally and adds the vertical gap to y. Anchor 2
            // centres it on the point. Anchors 5 and 7 put it left or right of the point by the
            // horizontal gap, centred vertically. Anchor 8 centres it horizontally and puts it the
            // vertical gap plus its height above in y. Any other anchor leaves the location at the
            // point.
            switch (wrapper.getAnchor()) {
                case 0:
                    location.setX(location.getX() - wrapper.width / 2.0f);
                    location.setY(location.getY() + verticalGap);
                    break;
                case 2:
                    location.setX(location.getX() - wrapper.width / 2.0f);
                    location.setY(location.getY() - wrapper.height / 2.0f);
                    break;
                case 5:
                    location.setX(location.getX() - (wrapper.width + horizontalGap));
                    location.setY(location.getY() - wrapper.height / 2.0f);
                    break;
                case 7:
                    location.setX(location.getX() + horizontalGap);
                    location.setY(location.getY() - wrapper.height / 2.0f);
                    break;
                case 8:
                    location.setX(location.getX() - wrapper.width / 2.0f);
                    location.setY(location.getY() - (wrapper.height + verticalGap));
                    break;
            }
            // size2F must be a ScaledPoint here, or the cast throws ClassCastException. The area's
            // origin is the negated scale offsets, and its size is this layout's size.
            ScaledPoint scaledPoint = (ScaledPoint) size2F;
            RectangleF area = new RectangleF(-scaledPoint.scaleX, -scaledPoint.scaleY, this.width, this.height);
            FloatPoint moved = wrapper.transform(location.duplicate(), area.copy()).duplicate();
            wrapper.offsetX = moved.getX();
            wrapper.offsetY = moved.getY();
        }
        // Connector i is paired with the wrapper it was made for.
        for (int i3 = 0; i3 < this.areas.size; i3++) {
            boolean pending = false;
            ConnectorRouter router = this.areas.getAt(i3);
            WrapperLayout wrapper = this.connectorWrappers.getAt(i3);
            FloatPoint anchor = ((ViewState2) wrapper.owner).locate(wrapper).duplicate();
            // The anchor is routed to the wrapper's back points when it lies outside the wrapper's
            // horizontal span, and to its front points otherwise. For example, a wrapper at x 40
            // that is 30 wide, with the anchor at x 80, uses the back points.
            FloatPoint[] targets = wrapper.getX() > anchor.getX() || wrapper.getX() + wrapper.width < anchor.getX() ? wrapper.getBackPoints() : wrapper.getFrontPoints();
            RectangleF copy = wrapper.getArea().copy();
            FloatPoint[] anchors = {anchor};
            // pending is set only when routing returns true and the wrapper's offset is not (0,
            // 0).
            if (router.routeBetween(copy, anchors, targets) && (wrapper.offsetX != 0.0f || wrapper.offsetY != 0.0f)) {
                pending = true;
            }
            router.hasPending = pending;
        }
    }

    @Override
    public int getKind() {
        return 4;
    }
}
