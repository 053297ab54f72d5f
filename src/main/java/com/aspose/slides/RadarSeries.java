/*
 * Renders one radar series as labelled points joined by line segments, with optional leader lines.
 * The constructor creates a RadarDataLabel for every point. For valued points with a shown label
 * it also creates a LeaderLineInfo layout, plus a LeaderLine when leader lines are enabled.
 * onLayout updates these children. onResize places labels on spokes by value and pushes leader
 * layouts further out, then updateLabelPositions decides which leader lines show. onFinish joins
 * the labels into closed segments.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.pointdata.PointData;
import com.aspose.slides.ms.System.ArrayHelper;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

class RadarSeries extends LineSeriesRenderer {
    /**
     * Stays parallel to the inherited leaderLines list, because both lists get an item in the same
     * constructor branch.
     */
    private final List leaderLineInfos = new List();

    RadarSeries(ChartAxisGroup chartGroup, SeriesLayoutInfo parent) {
        super(chartGroup, parent);
        Iterator iterator = getChart2().getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                ChartPointFormatter point = (ChartPointFormatter) iterator.next();
                RadarDataLabel dataLabel = new RadarDataLabel(point);
                labels.addItem(dataLabel);
                addChild(dataLabel);

                // Points with no value, or with a missing or hidden data label, skip
                // setLeaderLine, so onResize does no leader placement for them.
                if (dataLabel.getPointFormatter().hasNoValue() || point.getDataLabel() == null || !point.getDataLabel().isShown()) continue;
                LeaderLineInfo leaderLineInfo = new LeaderLineInfo(dataLabel);
                dataLabel.setLeaderLine(leaderLineInfo);
                dataLabelLayouts.addItem(leaderLineInfo);
                addChild(leaderLineInfo);
                // Either a per-point flag or the chart's default label format turns the line on.
                // Without both, the LeaderLineInfo still exists but no LeaderLine is made for it.
                if(point.getDataLabel().getDataLabels().getDataLabelFormat().getShowLeaderLines() || parent.getChart().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()){
                    LeaderLine leaderLine = new LeaderLine(point);
                    leaderLines.addItem(leaderLine);
                    leaderLineInfos.addItem(leaderLineInfo);
                    addChild(leaderLine);
                }
            }
        } finally {
            // Iterators implementing IDisposable are disposed even when an exception leaves the
            // loop.
            if (ObjectConverter.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void updateLabelPositions() {
        // Indexes leaderLines and leaderLineInfos with the same i, so entry i of each list is
        // treated as belonging to the same point.
        for (int i = 0; i < leaderLines.size(); i++) {
            LeaderLineInfo info = (LeaderLineInfo) leaderLineInfos.get_Item(i);
            PointLabelElement label = info.getOwner();
            DataLabelLayout3 layout1 = info;
            LeaderLine leaderLine = leaderLines.get_Item(i);
            FloatPoint anchor = label.getLabelSizeFor(layout1).copy();
            FloatPoint[] line;

            boolean cond1 = layout1.getAbsoluteX() > anchor.getX();
            boolean cond2 = (layout1.getAbsoluteX() + layout1.getWidth2()) < anchor.getX();

            // When the layout lies wholly to one side of the anchor's x, its centre line is used.
            // When it spans the anchor horizontally, its bottom edge is used.
            line = cond1 || cond2 ? layout1.getCenterLine() : layout1.getBottomEdge();

            // The line shows only when three things hold: intersects accepts the layout bounds,
            // anchor and chosen line; the layout does not overlap the label; and the layout is not
            // at layer index 0 with label Y of 0.
            if (leaderLine.intersects(layout1.getBounds().toRectangle(),
                    new FloatPoint[] { anchor }, line) && !layout1.getBounds().intersects(label.getBounds().toRectangle()) &&
                    (layout1.getEffectiveLayerIndex() != 0 || layout1.getLabelY() != 0))
                leaderLine.setShown(true);
            else
                leaderLine.setShown(false);
            leaderLine.markValid();
        }
    }

    @Override
    protected void onLayout(FloatSize constraints) {
        setWidth(constraints.getWidth());
        setHeight(constraints.getHeight());
        // Labels are updated before the leader layouts and lines. Each layout is updated with its
        // own current size, not with the constraints.
        for (int i = 0; i < labels.size(); i++)
            labels.get_Item(i).update(constraints);

        Iterator iterator = dataLabelLayouts.iterator();
        try {
            while (iterator.hasNext()) {
                DataLabelLayout3 dataLabelLayout = (DataLabelLayout3) iterator.next();
                dataLabelLayout.update(dataLabelLayout.getSize());
            }
        } finally {
            if (ObjectConverter.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator leaderLineIterator = leaderLines.iterator();
        try {
            while (leaderLineIterator.hasNext()) {
                ((LeaderLine) leaderLineIterator.next()).update(constraints);
            }
        } finally {
            if (ObjectConverter.implementsType(leaderLineIterator, IDisposable.class)) {
                ((IDisposable) leaderLineIterator).dispose();
            }
        }
    }

    @Override
    protected void onFinish() {
        final RectangleF bounds = new RectangleF(getParent().getAbsoluteX(), getParent().getAbsoluteY(), getParent().getWidth2(), getParent().getHeight2());
        FillScope fillScope = new FillScope(getChart2().getChartContext());
        fillScope.setArea(bounds.toRectangle());
        try {
            List segment = new List();
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get_Item(i).getPointFormatter().hasNoValue()) {
                    // A blank point ends the current segment only when getDisplayBlanksAs is 0;
                    // otherwise it is skipped and its neighbours join. Example: five points with
                    // point 2 blank. With 0, segment [0,1] is drawn here and [3,4,0] at the end.
                    // Otherwise one segment [0,1,3,4,0] is drawn.
                    if (getChart2().getChartContext().getChart().getDisplayBlanksAs() == 0) {
                        drawSegment(segment);
                        segment.clear();
                    }
                } else {
                    segment.addItem(labels.get_Item(i));
                }

                // At the last point the first label is appended again, if it has a value, to close
                // the loop back to the start.
                if (i == labels.size() - 1 && !labels.get_Item(0).getPointFormatter().hasNoValue())
                    segment.addItem(labels.get_Item(0));
            }
            if (segment.size() > 0) {
                // For chart type 72 the segment's absolute positions are handed to the chart as
                // PointData instead of being drawn.
                if (getChart2().getChart().getType() == 72) {
                    FloatPoint[] experimentPoints = (FloatPoint[]) ArrayHelper.unbox(
                            ArrayHelper.createInstance(ObjectConverter.typeOf(FloatPoint.class), segment.size()));
                    for (int i = 0; i < experimentPoints.length; i++) {
                        experimentPoints[i] = new FloatPoint(((PointLabelElement) segment.get_Item(i)).getAbsoluteX(),
                                ((PointLabelElement) segment.get_Item(i)).getAbsoluteY());
                    }
                    PointData experimentData = new PointData();
                    experimentData.setPoints(experimentPoints);
                    getChart2().setChartData(experimentData);
                    getChart2().applyChartData(experimentData);
                } else {
                    drawSegment(segment);
                }
            }
        } finally {
            // The fill scope is closed even if drawing throws.
            fillScope.close();
        }
    }

    @Override
    protected void onResize(FloatSize constraints) {
        double CenterX = (getWidth2() / 2.0f);
        double CenterY = (getHeight2() / 2.0f);
        // Half the width. It only sets how far leader layouts are pushed out; labels use R below.
        double radius = (getWidth2() / 2.0f);

        double angle = 2 * Math.PI / labels.size();
        // Spokes start at the top and turn clockwise by 2*pi/n after each label.
        double axisAngle = Math.PI / 2;
        for (int i = 0; i < labels.size(); i++) {
            ValueAxisBase valueAxis = ObjectConverter.asType(getChartGroup().seriesList, ValueAxisBase.class);
            double min = valueAxis.getAxis().getScale().isLogarithmic() ?
                    MathHelper.log(valueAxis.getMinimum(), valueAxis.getAxis().getScale().getLogBase()) :
                    valueAxis.getMinimum();
            double max = valueAxis.getAxis().getScale().isLogarithmic() ?
                    MathHelper.log(valueAxis.getMaximum(), valueAxis.getAxis().getScale().getLogBase()) :
                    valueAxis.getMaximum();

            // Distance from the centre: the value axis height minus the position that axis maps
            // the value to.
            double R = getChartGroup().seriesList.getHeight2() - getChartGroup().seriesList.valueToPosition(labels.get_Item(i).getValue());
            double Xi = CenterX + R * MathHelper.cos(axisAngle);
            double Yi = R * MathHelper.sin(axisAngle);

            labels.get_Item(i).setOffsetX((float)Xi - labels.get_Item(i).getWidth2() / 2.0f);
            labels.get_Item(i).setOffsetY((float)(CenterY - Yi) - labels.get_Item(i).getHeight2() / 2.0f);
            if (labels.get_Item(i).getLeaderLine() != null) {
                DataLabelLayout3 leaderLine = labels.get_Item(i).getLeaderLine();
                // Places the leader layout on the same spoke, 20% of the radius beyond the point.
                // Example: with radius 100 and R 60, it is centred at distance 80.
                R += 0.2 * radius;

                Xi = CenterX + R * MathHelper.cos(axisAngle);
                Yi = CenterY - R * MathHelper.sin(axisAngle);

                leaderLine.setOffsetX((float)Xi - leaderLine.getWidth2() / 2.0f);
                leaderLine.setOffsetY((float)Yi - leaderLine.getHeight2() / 2.0f);

                // Requires constraints to be a LayoutBounds. Any other FloatSize throws
                // ClassCastException.
                LayoutBounds area = (LayoutBounds) constraints;
                RectangleF rcImg = new RectangleF(-area.getX(), -area.getY(), getChart3().getWidth2(), getChart3().getHeight2());
                // offsetPoint adjusts the position against a chart-sized rectangle shifted by the
                // negative of the area's position.
                FloatPoint point = leaderLine.offsetPoint(new FloatPoint(leaderLine.getOffsetX(), leaderLine.getOffsetY()), rcImg.toRectangle()).copy();
                leaderLine.setOffsetX(point.getX());
                leaderLine.setOffsetY(point.getY());

                labels.get_Item(i).getLeaderLine().markValid();
            }
            axisAngle -= angle;
            labels.get_Item(i).markValid();
        }
        // Runs last because leader-line visibility depends on the final label and layout offsets
        // set above.
        updateLabelPositions();
    }
}
