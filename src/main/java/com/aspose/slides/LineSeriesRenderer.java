/*
 * Draws the line paths of a series from its positioned point nodes. drawSegment chooses straight
 * or smoothed drawing for one run of points. Both drawing methods walk the run in order and add
 * pieces to a path. They draw and reset the path when the run ends or the next point's line format
 * differs, so each stretch of equal formatting becomes one drawPath call. getSelfAndDescendants
 * supplies the category spacing used to position points.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.ArrayUtils;
import com.aspose.slides.ms.System.Converter;

class LineSeriesRenderer extends ChartSeriesBase {
    LineSeriesRenderer(ChartAxisGroup chartGroup, SeriesRenderData series) {
        super(chartGroup, series);
    }

    /**
     * Uses the data point's own line when it is defined, otherwise the series line format.
     */
    private LineFormat getPointLineFormat(ChildNode point) {
        return (LineFormat) (point.getPointData().getDataPoint().getFormat().getLine().isFormatNotDefined() ? getChart2().getSeries().getFormat() : point.getPointData().getDataPoint().getFormat()).getLine();
    }

    private boolean needsSegmentBreak(ChildNode cur, ChildNode next) {

        LineFormat lineFormat = getPointLineFormat(cur);
        // A break is needed when two neighbouring line formats differ or the current fill type is
        // -1; the path drawn so far is then flushed before the next point.
        if (!lineFormat.equals(getPointLineFormat(next)) || lineFormat.getFillFormat().getFillType() == -1) {
            return true;
        }

        return false;
    }

    private void drawStraightLines(List<ChildNode> points) {

        GraphicsPath lines = new GraphicsPath();

        // Miter limits are set on the shared graphics before any path of the run is drawn.
        getChart2().getRenderContext().getCanvas().getDevice().getGraphics().setMiterLimits(10, 10);

        for (int i = 1; i < points.size(); i++) {

            FloatPoint normalizedCur = points.get_Item(i - 1).getLocation().cloneValue();
            FloatPoint normalizedNext = points.get_Item(i).getLocation().cloneValue();
            // keep the vertical coordinates within a drawable range
            if (normalizedCur.getY() < -1e6f) {
                normalizedCur.setY(-1e6f);
            }

            if (normalizedNext.getY() < -1e6f) {

                normalizedNext.setY(-1e6f);

            }

            if (normalizedCur.getY() > 1e6f) {

                normalizedCur.setY(1e6f);
            }

            if (normalizedNext.getY() > 1e6f) {

                normalizedNext.setY(1e6f);

            }

            lines.addLine(normalizedCur.cloneValue(), normalizedNext.cloneValue());

            // Short-circuit evaluation means i+1 is read only when i is not the last index; the
            // path is drawn with point i's line format and then emptied.
            if (i == points.size() - 1 || needsSegmentBreak(points.get_Item(i), points.get_Item(i + 1))) {
                getChart2().drawPath(points.get_Item(i).getPointData().getSeriesInfo().getDrawingStyle(),
                        lines,
                        getPointLineFormat(points.get_Item(i)),
                        FillRenderer.forChart(getChart2().getSeries().getChart()));

                lines.reset();
            }
        }
    }

    /**
     * Each curve piece needs four points, so padding supplies the missing neighbour at the ends of
     * the series.
     */
    private void drawSmoothLines(List<ChildNode> points) {
        boolean needLastLeftEnd = points.get_Item(0) == this.points.get_Item(0);
        boolean needFirstRightEnd = points.get_Item(points.size() - 1) == this.points.get_Item(this.points.size() - 1);
        FloatPoint lastLeftEnd = new FloatPoint();
        FloatPoint firstRightEnd = new FloatPoint();
        byte nIdx;
        // the curve is padded with the series' first and last points where the segment reaches them
        if (needLastLeftEnd) {
            lastLeftEnd = new FloatPoint(this.points.get_Item(0).getLocation().getX(), this.points.get_Item(0).getLocation().getY());
            nIdx = 1;
        } else {
            nIdx = 0;
        }
        if (needFirstRightEnd) {
            firstRightEnd = new FloatPoint(this.points.get_Item(this.points.size() - 1).getLocation().getX(), this.points.get_Item(this.points.size() - 1).getLocation().getY());
            // nIdx counts the padding slots, from 0 to 2. For example, a run covering a whole
            // 4-point series gives a 6-entry array: P0, P0, P1, P2, P3, P3.
            nIdx = (byte)((nIdx & 255) + 1);
        }
        GraphicsPath lines = new GraphicsPath();
        GraphicsPath curves = new GraphicsPath();
        FloatPoint[] tmparr = points.convertAll(new Converter<ChildNode, FloatPoint>() {
            @Override
            public FloatPoint convert(ChildNode value) {
                return value.getLocation();
            }
        }).toArray(new FloatPoint[0]);


        FloatPoint[] arrPoints = (FloatPoint[]) ArrayUtils.unbox(ArrayUtils.createInstance(ObjectConverter.typeOf(FloatPoint.class), tmparr.length + (nIdx & 255)));
        // The ends are written before the copy. Any end slot that is not padding is then
        // overwritten by a real point, so the zero FloatPoint defaults never survive.
        lastLeftEnd.cloneTo(arrPoints[0]);
        firstRightEnd.cloneTo(arrPoints[arrPoints.length - 1]);
        ArrayUtils.box(tmparr).copyTo(ArrayUtils.box(arrPoints), needLastLeftEnd ? 1 : 0);
        for (int i = 1; i < points.size(); i++) {
            int leftPt = i - 1;
            int mdPt = i;
            int rightBoundOffset = 1;
            lines.addLine(arrPoints[leftPt].cloneValue(), arrPoints[mdPt].cloneValue());
            if (arrPoints.length > 2) {
                // With left padding, the run's point i-1 sits at array index i.
                if (needLastLeftEnd) leftPt = i;
                // The first piece repeats its start point as the leading neighbour, the next
                // branch repeats the end point, and other pieces use the points on both sides. In
                // the 6-entry example, i = 1, 2, 3 give leftPt 1, 2, 3 and use P0 P0 P1 P2, then
                // P0 P1 P2 P3, then P1 P2 P3 P3.
                if ((needLastLeftEnd && leftPt == 1) || (leftPt == 0)) {
                    curves.addBeziers(PolarGeometry.getCurveSegment(arrPoints[leftPt].cloneValue(),
                            arrPoints[leftPt].cloneValue(),
                            arrPoints[leftPt + rightBoundOffset].cloneValue(),
                            arrPoints[leftPt + rightBoundOffset + 1].cloneValue()));
                } else if (leftPt == arrPoints.length - 2) {
                    curves.addBeziers(PolarGeometry.getCurveSegment(arrPoints[leftPt - 1].cloneValue(),
                            arrPoints[leftPt].cloneValue(),
                            arrPoints[leftPt + 1].cloneValue(),
                            arrPoints[leftPt + 1].cloneValue()));
                } else {
                    FloatPoint[] segment;
                    try {
                        segment = PolarGeometry.getCurveSegment(arrPoints[leftPt - 1].cloneValue(),
                                arrPoints[leftPt].cloneValue(),
                                arrPoints[leftPt + rightBoundOffset].cloneValue(),
                                arrPoints[leftPt + rightBoundOffset + 1].cloneValue());
                    } catch (RuntimeException ex) {
                        // A runtime failure from getCurveSegment is rethrown as the library's own
                        // exception type.
                        throw new com.aspose.slides.exceptions.Exception();
                    }
                    curves.addBeziers(segment);
                }
            }

            if (i == points.size() - 1
                ||  needsSegmentBreak(points.get_Item(i), points.get_Item(i + 1)))
            {
                // Curves are drawn when the padded array holds more than two points, otherwise
                // straight lines; both paths are then reset.
                getChart2()
                    .drawPath(
                        points.get_Item(i).getPointData().getSeriesInfo().getDrawingStyle(),
                        arrPoints.length > 2 ? curves : lines,
                        getPointLineFormat(points.get_Item(i)),
                        FillRenderer.forChart(
                            getChart2().getSeries().getChart())
                    );
                lines.reset();
                curves.reset();
            }
        }
    }

    protected final void drawSegment(List<ChildNode> points) {
        // Smoothing is used only when the series is smooth and the run has more than two points.
        if (getChart2().getSeries().getSmooth() && points.size() > 2) {
            drawSmoothLines(points);
        } else {
            drawStraightLines(points);
        }
    }

    /**
     * Returns the category spacing: label spacing for a CategoryAxisModel axis, otherwise the tick
     * spacing of an AxisLabelLayout2 axis.
     */
    protected final float getSelfAndDescendants() {

        if (ObjectConverter.isOfType(getChartGroup().categoryAxis, CategoryAxisModel.class)) {
            return ObjectConverter.as(getChartGroup().categoryAxis, TickAxisLayout.class).getLabelSpacing();
        }

        return ObjectConverter.as(getChartGroup().categoryAxis, AxisLabelLayout2.class).getTickSpacing();
    }
}
