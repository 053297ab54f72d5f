/*
 * Lays out and draws one line-chart series. The constructor builds a point node for each chart
 * point, plus the marker, data label and leader line children that go with it. onLayout sizes
 * those children. onResize places the points on the axes, then positions markers, labels and
 * leader lines from those point positions. onFinish splits the points into segments and draws
 * them, clipped to the parent's bounds. The lists points, dataLabels, errorBars and markers are
 * filled here, and markers and leaderLineLabels are kept index-aligned for leader line updates.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.Comparer;
import com.aspose.slides.ms.System.DoubleUtils;
import app.text.IDisposable;

import java.util.Iterator;

class LineSeriesLayout extends LineSeriesRenderer {

    /**
     * Runs of points, each drawn as its own set of paths; splitSegments appends to it and drops
     * empty runs.
     */
    private List<List<ChildNode>> segments = new List<List<ChildNode>>();

    /**
     * Labels that own a leader line, appended in step with markers so that entry i of both lists
     * refers to the same point.
     */
    private List<LeaderLineInfo> leaderLineLabels = new List<LeaderLineInfo>();

    /**
     * Every chart point gets a LinePointNode in points, but markers, labels and leader lines are
     * created only for nodes that are visible.
     */
    LineSeriesLayout(ChartAxisGroup chartGroup, SeriesRenderData ci)
    {
        super(chartGroup, ci);
        Iterator iterator = getChart2().getPoints().iterator();

        scan:
        try {
            while(true) {
                if (!iterator.hasNext()) {
                    break scan;
                }

                ChartPointFormatter point = (ChartPointFormatter)iterator.next();
                LinePointNode node = new LinePointNode(point);
                points.addItem(node);
                addChild(node);
                if (node.isVisible()) {
                    // A marker is made unless the symbol equals 4; it goes into dataLabels, which
                    // performLayout later updates.
                    if (point.getDataPoint().getMarker().getSymbol() != 4) {
                        MarkerPainter marker = new MarkerPainter(point.getDataPoint().getMarker(), point.getSeries());
                        node.setMarker(marker);
                        dataLabels.addItem(marker);
                        addChild(marker);
                    }

                    if (point.getDataLabel() != null && point.getDataLabel().isVisible()) {
                        LeaderLineInfo errorBar = new LeaderLineInfo(node);
                        node.setLabel(errorBar);
                        errorBars.addItem(errorBar);
                        addChild(errorBar);
                        // A leader line is added when either the point's own label format or the
                        // series' default label format shows leader lines; markers and
                        // leaderLineLabels grow together here, which updateLeaderLines relies on.
                        if (point.getDataLabel().getLabel().getDataLabelFormat().getShowLeaderLines() || ci.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                            LeaderLine marker = new LeaderLine(point);
                            node.setLeaderLine(marker);
                            markers.addItem(marker);
                            leaderLineLabels.addItem(errorBar);
                            addChild(marker);
                        }
                    }
                }
            }
        } finally {
            // The iterator is disposed, if it implements IDisposable, even when building a node
            // throws.
            if(ObjectConverter.is(iterator, IDisposable.class)){
                ((IDisposable)iterator).dispose();
            }
        }

    }

    /**
     * Runs last in onResize, after positionDataLabels, because it reads each label's final bounds
     * and offsets.
     */
    private void updateLeaderLines() {

        // Pairs markers[i] with leaderLineLabels[i], the label each leader line was created for.
        for(int i = 0; i < markers.size(); ++i) {
            LeaderLine leaderLine = markers.get_Item(i);
            LeaderLineInfo point = leaderLineLabels.get_Item(i);
            FloatPoint labelPoint = ((LinePointNode) point.getOwner()).getLabelAnchor(point).cloneValue();
            // When the anchor lies left or right of the label's horizontal span, the line attaches
            // to a side; otherwise it attaches to the top or bottom. For example, label x 100,
            // width 50 and anchor x 170 give side anchors.
            FloatPoint[] corners = point.getX() > labelPoint.getX() || point.getX() + point.getWidth() < labelPoint.getX() ? point.getSideAnchors() : point.getTopBottomAnchors();
            RectangleF offset = point.getBounds().cloneValue();
            // A line is shown only for a label moved by a nonzero offset, and only if calculate
            // succeeds.
            boolean needLine = point.getOffsetX() != 0.0F || point.getOffsetY() != 0.0F;
            if (!leaderLine.calculate(offset, new FloatPoint[] { labelPoint }, corners)) {
                needLine = false;
            }

            leaderLine.setLineVisible(needLine);
            leaderLine.markValid();
        }

    }

    /**
     * Places each label's top-left corner around its point's anchor according to getPosition, then
     * lets the label adjust that corner against the plot rectangle.
     */
    private void positionDataLabels(FloatSize frameSize) {

        // Gap between a point and its label when the point has no marker.
        float radius = 6.0F;
        for (int i = 0; i < errorBars.size(); ++i) {
            LinePointNode pointNode = (LinePointNode) ObjectConverter.as(errorBars.get_Item(i), LeaderLineInfo.class).getOwner();
            DataLabelLayout3 label = errorBars.get_Item(i);
            FloatPoint labelPt = new FloatPoint(pointNode.getAnchorX(), pointNode.getAnchorY());
            float offsetX = radius;
            float offsetY = radius;
            MarkerPainter marker = pointNode.getMarker();
            if (marker != null) {
                // With a marker, the gap grows with marker size. Width 10 and height 8 give
                // offsetY (10+6)/2 = 8 and offsetX (8+6)/2 = 7; offsetY is used for horizontal
                // shifts and offsetX for vertical ones.
                offsetY = (pointNode.getMarker().getWidth() + radius) / 2.0F;
                offsetX = (pointNode.getMarker().getHeight() + radius) / 2.0F;
            }

            // Position 0 centres the label below the point, 2 centres it on the point, 5 puts it
            // to the left, 7 to the right and 8 above; any other value leaves the corner at the
            // anchor.
            switch (label.getPosition()) {
                case 0:
                    labelPt.setX(labelPt.getX() - label.getWidth() / 2.0F);
                    labelPt.setY(labelPt.getY() + offsetX);
                    break;
                case 1:
                case 3:
                case 4:
                case 6:
                default:
                    break;
                case 2:
                    labelPt.setX(labelPt.getX() - label.getWidth() / 2.0F);
                    labelPt.setY(labelPt.getY() - label.getHeight() / 2.0F);
                    break;
                case 5:
                    labelPt.setX(labelPt.getX() - (label.getWidth() + offsetY));
                    labelPt.setY(labelPt.getY() - label.getHeight() / 2.0F);
                    break;
                case 7:
                    labelPt.setX(labelPt.getX() + offsetY);
                    labelPt.setY(labelPt.getY() - label.getHeight() / 2.0F);
                    break;
                case 8:
                    labelPt.setX(labelPt.getX() - label.getWidth() / 2.0F);
                    labelPt.setY(labelPt.getY() - (label.getHeight() + offsetX));
            }

            // The rectangle starts at the negated left and top of frameSize, which is cast to
            // LayoutRect and so must be one, and spans the plot area's width and height.
            RectangleF plotBounds = new RectangleF(-((LayoutRect)frameSize).getLeft(), -((LayoutRect)frameSize).getTop(), getPlotArea().getWidth(), getPlotArea().getHeight());
            labelPt = label.offsetPoint(labelPt.cloneValue(), plotBounds.cloneValue()).cloneValue();
            label.setX(labelPt.getX());
            label.setY(labelPt.getY());
            label.markValid();
        }

    }

    /**
     * Centres each visible marker on its point, so it must run after markDirty has set the point
     * positions.
     */
    private void positionMarkers() {

        for(int i = 0; i < points.size(); ++i) {
            MarkerPainter marker = ((LinePointNode)points.get_Item(i)).getMarker();
            if (marker != null && marker.isVisible()) {
                marker.setX(points.get_Item(i).getX() - marker.getWidth() / 2.0F);
                marker.setY(points.get_Item(i).getY() - marker.getHeight() / 2.0F);
                marker.markValid();
            }
        }

    }

    /**
     * Computes each point's X and Y in axis coordinates from the category and value axes, and
     * hides points that cannot be placed.
     */
    private void markDirty() {

        boolean vary = getChartGroup().categoryAxis.getAxisInfo().isBetweenCategories();
        ValueAxisBase va = ObjectConverter.as(getChartGroup().valueAxis, ValueAxisBase.class);
        // On category axis type 1 the points are first ordered by X value, so segments and lines
        // follow ascending X.
        if (getChartGroup().categoryAxis.getAxisInfo().getAxis().getCategoryAxisType() == 1) {
            points.sort(new Comparer<ChildNode>() {
                @Override
                public int compare(ChildNode prev, ChildNode next) {
                    return DoubleUtils.compare(prev.getPointData().getXValue(), next.getPointData().getXValue());
                }
            });
        }

        for(int i = 0; i < points.size(); ++i) {
            // A point is hidden when its value is NaN on a logarithmic value axis, or its X value
            // is NaN on a type 1 category axis; a hidden point is not repositioned.
            if ((va.getAxisInfo().getAxis().isLogarithmic() && Double.isNaN(points.get_Item(i).getValue())) || getChartGroup().categoryAxis.getAxisInfo().getAxis().getCategoryAxisType() == 1 && Double.isNaN(points.get_Item(i).getPointData().getXValue())) {
                points.get_Item(i).setVisible(false);
            } else {
                // The default X is index times the category spacing, replaced by the axis position
                // when an X value exists. For example, spacing 40 and index 3 give 120; that
                // becomes 140 when between categories or when a data table is shown, and 400 - 140
                // = 260 on a reversed axis of length 400.
                double x = (double)(getSelfAndDescendants() * (float)i);
                if (!Double.isNaN(points.get_Item(i).getPointData().getXValue())) {
                    x = getChartGroup().categoryAxis.valueToPosition(points.get_Item(i).getPointData().getXValue());
                }

                if (vary || getChart2().getRenderContext().getChart().hasDataTable()) {
                    x += (double)(getSelfAndDescendants() / 2.0F);
                }

                if (getChartGroup().categoryAxis.getAxisInfo().getAxis().isPlotOrderReversed()) {
                    x = getChartGroup().categoryAxis.getLength() - x;
                }

                double y = getChartGroup().valueAxis.valueToPosition(points.get_Item(i).getValue());
                points.get_Item(i).setX((float)x);
                points.get_Item(i).setY((float)y);
            }
        }


    }

    /**
     * Walks points in order and groups them into runs; what happens at a hidden point depends on
     * the display-blanks setting.
     */
    private void splitSegments() {

        List<ChildNode> cur = new List<ChildNode>();
        segments.addItem(cur);
        Iterator iterator = points.iterator();

        try {
            while (iterator.hasNext()) {
                ChildNode point = (ChildNode) iterator.next();
                if (!point.isVisible()) {
                    // depending on the blanks setting a hidden point may end the current segment
                    if (getChart2().getRenderContext().getChart().getDisplayBlanksAs() == 0) {
                        // With setting 0, a hidden point starts a new run unless the series is
                        // stacked or percent-stacked or the axis is a CategoryAxisModel; the
                        // hidden point itself is never added.
                        if (!ChartTypeCharacterizer.isStacked(getChart2().getSeries().getType())
                                && !ChartTypeCharacterizer.isPercentStacked(getChart2().getSeries().getType())
                                && !ObjectConverter.isOfType(getChartGroup().categoryAxis, CategoryAxisModel.class)) {
                            cur = new List<ChildNode>();
                            segments.addItem(cur);
                        }
                        continue;
                    }
                    // With setting 1, the hidden point is skipped and the run continues across it;
                    // with any other setting, it is added like a visible point.
                    if (getChart2().getRenderContext().getChart().getDisplayBlanksAs() == 1) {
                        continue;
                    }
                }
                cur.addItem(point);
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Empty runs, for example from a leading hidden point or two hidden points in a row, are
        // removed; i-- stops the loop from skipping the entry that shifts into slot i.
        for(int i = 0; i < segments.size(); ++i) {
            if (segments.get_Item(i).size() == 0) {
                segments.removeAt(i--);
            }
        }
    }

    @Override
    public int getLayerIndex() {
        return 4;
    }

    /**
     * Gives points zero size, resizes labels to their own size and updates leader lines. It then
     * applies formatting, updates trendlines through notifyResize and updates markers through
     * performLayout.
     */
    @Override
    protected void onLayout(FloatSize frameSize) {
        Iterator iterator = this.points.iterator();

        ChildNode point;
        try {
            while(iterator.hasNext()) {
                point = (ChildNode)iterator.next();
                point.setSize(new FloatSize(0.0F, 0.0F));
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        iterator = this.errorBars.iterator();

        DataLabelLayout3 label;
        try {
            while(iterator.hasNext()) {
                label = (DataLabelLayout3)iterator.next();
                label.setSize(label.getSize());
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        iterator = this.markers.iterator();

        try {
            while(iterator.hasNext()) {
                LeaderLine marker = (LeaderLine)iterator.next();
                marker.update(frameSize);
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        this.applyFormatting(frameSize);
        this.notifyResize(frameSize);
        this.performLayout(frameSize);
    }

    /**
     * Clips drawing to the parent's bounds; the outer finally restores the clip even if splitting
     * or drawing throws.
     */
    @Override
    protected void onFinish() {
        RectangleF bounds = new RectangleF(getParent().getX(), getParent().getY(), getParent().getWidth(), getParent().getHeight());
        FillScope clipGuard = new FillScope(getChart2().getRenderContext());
        clipGuard.setClip(bounds.cloneValue());

        try {
            this.splitSegments();
            Iterator iterator = this.segments.iterator();

            try {
                while(iterator.hasNext()) {
                    List<ChildNode> segment = (List)iterator.next();
                    this.drawSegment(segment);
                }
            } finally {
                if (ObjectConverter.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } finally {
            clipGuard.restore();
        }

    }

    /**
     * Order matters here. markDirty sets point positions, which positionMarkers and
     * positionDataLabels read, and updateLeaderLines needs the label positions set just before it.
     * All nodes are then marked valid.
     */
    @Override
    protected void onResize(FloatSize frameSize) {
        this.markDirty();
        this.resetSeriesData();
        this.positionMarkers();
        this.clearTrendlines();
        this.positionDataLabels(frameSize);
        this.updateLeaderLines();
        ChartNode[] nodes = this.getNodes();
        int count = nodes.length;

        for(int index = 0; index < count; ++index) {
            ChartNode entity = nodes[index];
            entity.markValid();
        }

    }

    /**
     * Updates each entry of dataLabels, which the constructor fills with MarkerPainter instances.
     */
    protected final void performLayout(FloatSize frameSize) {
        Iterator iterator = this.dataLabels.iterator();

        try {
            while(iterator.hasNext()) {
                MarkerPainter m = (MarkerPainter)iterator.next();
                m.update(frameSize);
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    /**
     * Updates each trendline calculator with the frame size; it is called from onLayout.
     */
    protected final void notifyResize(FloatSize frameSize) {
        Iterator iterator = this.trendlines.iterator();

        try {
            while(iterator.hasNext()) {
                TrendlineCalculator g = (TrendlineCalculator)iterator.next();
                g.update(frameSize);
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }
}
