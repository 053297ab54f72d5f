/*
 * Turns visited path shapes into segments of the GraphicsPath held in canvas. Polylines become
 * line runs, curves become Bézier segments or a single line, a span visit sets the new-figure
 * flag, and leaving a closed span closes the last figure. leaveTextFrame swaps in a fresh
 * GraphicsPath built from the group's depth, so every later visit writes into that path. Canvas
 * must be set before any shape is visited, because each visit dereferences it directly.
 */
package pdf.ops.shape;

import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;
import app.render.path.CurveShape;
import app.render.path.GeometryPath;
import app.render.path.PathGroup;
import app.render.path.PolyNode;
import app.render.path.ShapeVisitor;
import app.wmf.math.ValueConverter;

public class ShapePathBuilder extends ShapeVisitor {
    /**
     * The path that all visit methods write into. leaveTextFrame replaces it, and the subclass
     * saves and restores it.
     */
    public GraphicsPath canvas;

    @Override
    public void visitPolyline(
        PolyNode polyline){
            // The polyline's points are copied into an array. That array is what gets added,
            // possibly with its last point changed.
            FloatPoint[] points = polyline.points.toArray(new FloatPoint[0]);
            // Arrays of zero or one point skip the coincidence check and go straight to addLines.
            if (points != null && points.length > 1) {
                // Every later point is compared with a duplicate of the first. Value turns true at
                // the first point that differs.
                FloatPoint Point1 = points[0].duplicate();
                boolean Value = false;
                for (int i = 1; i < points.length; i++) {
                    if (FloatPoint.notEqualPoints(Point1, points[i])) {
                        Value = true;
                        break;
                    }
                }

                // All points coincide: shift the last one so the line stays visible
                if (!Value)
                {
                    // Example: the points (3,4),(3,4),(3,4) end as (3,4),(3,4),(3.5,4), a
                    // half-unit horizontal stroke.
                    points[points.length - 1] = new FloatPoint(Point1.getX() + 0.5f, Point1.getY());
                }
            }
            this.canvas.addLines(points);
        }

    @Override
    public void visitCurve(
        CurveShape curve){
            {
                // Each coordinate is rounded to two decimals, and the check passes only if start,
                // both control points and end all coincide. In that case the curve is added as a
                // line from start to end. For example, x values 1.001 and 1.004 both round to 1.00
                // and count as equal.
                if (ValueConverter.roundDoubleToDecimals(curve.innerGroup.start.getX(), 2) ==
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.control1.getX(), 2) &&
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.start.getY(), 2) ==
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.control1.getY(), 2) &&
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.control1.getX(), 2) ==
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.control2.getX(), 2) &&
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.control1.getY(), 2) ==
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.control2.getY(), 2) &&
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.control2.getX(), 2) ==
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.end.getX(), 2) &&
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.control2.getY(), 2) ==
                    ValueConverter.roundDoubleToDecimals(curve.innerGroup.end.getY(), 2))
                {
                    this.canvas.addLine(curve.innerGroup.start.duplicate(), curve.innerGroup.end.duplicate());
                }
                else
                {
                    // Otherwise the full cubic Bézier is added, passing duplicates of all four
                    // points.
                    this.canvas.addBezier(curve.innerGroup.start.duplicate(), curve.innerGroup.control1.duplicate(),
                        curve.innerGroup.control2.duplicate(), curve.innerGroup.end.duplicate());
                }
            }
        }

    @Override
    public void visitSpan(
        GeometryPath span){
            // Only sets the newFigure flag on the current path; nothing is drawn here.
            this.canvas.newFigure = true;
        }

    @Override
    public void leaveTextFrame(
        PathGroup group){
            // Drops the reference to the previous path. The subclass pushes that path onto its
            // stack before calling this.
            this.canvas = new GraphicsPath(group.depth);
        }

    @Override
    public void leaveSpan(
        GeometryPath span){
            // Only closed spans close the last figure; open spans leave it as it is.
            if (span.closed) {
                this.canvas.closeLastFigure();
            }
        }

}
