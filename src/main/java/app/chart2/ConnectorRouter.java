/*
 * Routes and draws a connector polyline. computeRoute picks the closest source and destination
 * pair, stores the route's corner points in points and the chosen ends in startPoint and endPoint.
 * draw later turns points into a path offset by x() and y() and strokes it with the series'
 * data-label line format and a chart style colour. Each computeRoute call replaces the route
 * state, so draw shows the most recent route.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;

public class ConnectorRouter extends AxisElement
   {
  public FloatPoint startPoint = new FloatPoint();
  public FloatPoint endPoint = new FloatPoint();
  public boolean hasPending;
  public final ResizableArray<FloatPoint> points;
  public final TextPortionState host;

    /**
     * Routes around rect in computeRoute's centre mode (bOK false) and returns whether a route was
     * found; the results live in points, startPoint and endPoint.
     */
    public final boolean routeBetween(RectangleF rect, FloatPoint[] starts, FloatPoint[] ends) {
        FloatPoint first = new FloatPoint();
        FloatPoint second = new FloatPoint();

        FloatPoint[] firstRef = {first};
        FloatPoint[] secondRef = {second};

        boolean pending = computeRoute(rect.copy(), starts, ends, false, firstRef, secondRef);

        SlidesCalculations.copyPosition(firstRef[0], first);
        SlidesCalculations.copyPosition(secondRef[0], second);

        return pending;
    }

    /**
     * aptFloatStart and aptFloatEnd are one-element holders for the chosen ends; both are reset to
     * FloatPoint.empty first, so on false they hold that value. Example with bounds x 10, width
     * 20, y 10, height 10 and bOK false: start (25,0) lies within x 6..34 and above the top, so
     * the end becomes (20,10) and points is [(25,0),(20,10)].
     */
    public final boolean computeRoute(RectangleF afRect, FloatPoint[] aafSource, FloatPoint[] aafDest, boolean bOK, FloatPoint[] aptFloatStart, FloatPoint[] aptFloatEnd) {
        points.clear();
        FloatPoint.empty.copyTo(aptFloatStart[0]);
        FloatPoint.empty.copyTo(aptFloatEnd[0]);
        RectangleF bounds = afRect.copy();
        double dMinDist = Double.MAX_VALUE;
        // Find the closest pair of source and destination points, skipping sources inside the bounds
        for (FloatPoint floatPoint : aafSource) {
            FloatPoint aptTest = floatPoint.duplicate().duplicate();
            if (bounds.contains(aptTest.getX(), aptTest.getY())) {
                continue;
            }
            for (FloatPoint floatPoint2 : aafDest) {
                float dx = floatPoint2.getX() - floatPoint.getX();
                float dy = floatPoint2.getY() - floatPoint.getY();
                double dNewDist = Math.sqrt((double) (dx * dx + dy * dy));
                // Strict comparison: on equal distances the pair found first is kept.
                if (!(dMinDist > dNewDist)) {
                    continue;
                }
                floatPoint2.copyTo(aptFloatEnd[0]);
                floatPoint.copyTo(aptFloatStart[0]);
                dMinDist = dNewDist;
            }
        }

        // An end equal to FloatPoint.empty counts as no match, as do an empty source or
        // destination array and sources that all lie inside bounds.
        if (FloatPoint.notEqualPoints(aptFloatEnd[0], FloatPoint.empty) && FloatPoint.notEqualPoints(aptFloatStart[0], FloatPoint.empty)) {
            points.appendItem(aptFloatStart[0].duplicate());
            float fXEnd = 4.0F;
            FloatPoint previousPoint = new FloatPoint();
            FloatPoint[] previousRef = new FloatPoint[1];
            boolean tempFloat;

            // bOK keeps the start's x; otherwise the border point is placed at the bounds' horizontal centre
            if (bOK) {
                previousRef[0] = previousPoint;
                FloatPoint aptStart = aptFloatStart[0].duplicate();
                RectangleF rtBounds = bounds.copy();
                FloatPoint.empty.copyTo(previousRef[0]);
                if (!(aptStart.getX() >= rtBounds.x && aptStart.getX() <= rtBounds.getRight())) {
                    tempFloat = false;
                } else {
                    if (aptStart.getY() < rtBounds.y) {
                        previousRef[0] = new FloatPoint(aptStart.getX(), rtBounds.y);
                    } else {
                        previousRef[0] = new FloatPoint(aptStart.getX(), rtBounds.getBottom());
                    }
                    tempFloat = true;
                }
            } else {
                previousRef[0] = previousPoint;
                FloatPoint aptStart = aptFloatStart[0].duplicate();
                RectangleF rtBounds = bounds.copy();
                FloatPoint.empty.copyTo(previousRef[0]);
                // This mode accepts starts up to 4 units outside either side of the bounds, while
                // the bOK mode needs the start's x inside them.
                float fLeft = rtBounds.x - 4.0F;
                float fRight = rtBounds.getRight() + 4.0F;
                if (!(aptStart.getX() >= fLeft && aptStart.getX() <= fRight)) {
                    tempFloat = false;
                } else {
                    float fCenter = (rtBounds.width / 2.0F + rtBounds.x);
                    if (aptStart.getY() < rtBounds.y) {
                        previousRef[0] = new FloatPoint(fCenter, rtBounds.y);
                    } else {
                        previousRef[0] = new FloatPoint(fCenter, rtBounds.getBottom());
                    }
                    tempFloat = true;
                }
            }
            int fIsBorder = tempFloat ? 1 : 0;

            SlidesCalculations.copyPosition(previousRef[0], previousPoint);

            FloatPoint tail;
            // When the start is above or below the bounds, the destination is dropped and the
            // route ends at the border point.
            if (fIsBorder != 0) {
                previousPoint.copyTo(aptFloatEnd[0]);
                tail = aptFloatEnd[0];
            } else if (ValueConverter.absFloat((bounds.x + bounds.width / 2.0F) - aptFloatEnd[0].getX()) > 4.0F) {
                float fDx = (bounds.x + bounds.width / 2.0F) - aptFloatEnd[0].getX();
                float fXEnd1 = (fDx > 0.0F) ? -4.0F : fXEnd;
                tail = aptFloatEnd[0].duplicate();
                aptFloatEnd[0] = new FloatPoint(aptFloatEnd[0].getX() + fXEnd1, aptFloatEnd[0].getY());
                points.appendItem(aptFloatEnd[0].duplicate());
            } else {
                tail = aptFloatEnd[0];
            }
            points.appendItem(tail.duplicate());
            aptFloatStart[0].copyTo(startPoint);
            aptFloatEnd[0].copyTo(endPoint);
            return true;
        }
        return false;
    }

    public boolean isPending() {
        return hasPending;
    }

    @Override
    public void draw() {
        GraphicsPath path;
        path = new GraphicsPath(0);
        FloatPoint lastPoint = null;
        // With fewer than two points nothing is added, but the empty path is still passed to
        // drawPath.
        if (1 < points.size) {
            FloatPoint previous = points.get(0);
            // Every point is moved by the current x() and y() before it joins the path.
            FloatPoint description = ArrayUtil.translatePoint(previous.duplicate(), x(), y());
            previous = description.duplicate();
            lastPoint = previous;
            for (int i = 1; i < points.size; i++) {
                description = points.get(i).duplicate();
                float x = x();
                float y = y();
                description = ArrayUtil.translatePoint(description, x, y);
                FloatPoint point = description.duplicate();
                path.addSegment(lastPoint.duplicate(), point.duplicate());
                // lastPoint is updated in place, so each segment starts where the previous one
                // ended.
                lastPoint.setX(point.getX());
                lastPoint.setY(point.getY());
            }
        }
        SeriesBuilder props = host.props;
        ChartSeriesImpl series = props.series;
        // The leader lines take the line format of the series' data labels.
        ShapeCollection2 dataLabels = series.errorBars;
        ChartElements frame = dataLabels.layout;
        LineFormat2 format = (LineFormat2) frame.getLineFormat();
        Chart chart = props.chart.chart;
        // Style 1 is picked once the chart style (renderQuality + 1) passes 40, as BoundsGroup
        // picks the default line colour.
        Color2 style = chart.getSeriesStyle((chart.renderQuality + 1 > 40) ? (byte) 1 : (byte) 0);
        Color2 lineStyle = style.copy();
        GraphicsPath path2 = path;
        ChartRenderer.drawPath(lineStyle, props.chart, path2, format, null);
    }

    @Override
    public int getKind() {
        return 4;
    }

  public ConnectorRouter(TextPortionState host) {
    this.host =  host;
    this.points =  new ResizableArray<FloatPoint>();
    
  }
}
