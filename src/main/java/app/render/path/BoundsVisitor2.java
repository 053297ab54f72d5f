/*
 * Walks a shape tree as a ShapeVisitor and grows one rectangle that covers every polyline point,
 * cubic curve, text shape and sheet it meets. Groups and pictures push a transform on entry and
 * pop it on exit. Groups also push half their stroke width, so each leaf rectangle is inflated by
 * the innermost stroke and mapped through the innermost combined matrix before it is united into
 * the running bounds. measureBounds resets the state and starts the walk, and the two stacks stay
 * balanced only if every enter call has its matching exit call.
 */
package app.render.path;

import app.collections2.ResizableArray;
import app.collections2.Stack2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.Matrix2;
import app.engine.core.internal.document.Tasks;
import app.wmf.math.ValueConverter;

/**
 * Measures the bounds of a shape tree
 */
public class BoundsVisitor2 extends ShapeVisitor {
    /**
     * Created on the first curve and reused afterwards; its count is reset for each curve so that
     * only that curve's roots are evaluated.
     */
    public BezierSolver rootSolver;
    /**
     * False until the first addBounds after a reset, so the first rectangle replaces the empty
     * bounds instead of being united with them.
     */
    public boolean hasBounds;

    /**
     * Running result; measureBounds returns this same object, so a later call overwrites a
     * rectangle a caller kept.
     */
    public RectangleF bounds = new RectangleF();

    /**
     * Half the stroke width of each enclosing PathGroup, innermost on top; 0 is pushed when the
     * group has no stroke.
     */
    public Stack2<Float> strokeWidths = new Stack2<Float>();
    /**
     * The top entry is the innermost shape transform, already combined with the entries below it.
     */
    public Stack2<Matrix2> transforms = new Stack2<Matrix2>();

    @Override
    public boolean accepts(TextNode obj) {
        return true;
    }

    @Override
    public void enterPage(PageGroup obj) {

    }

    @Override
    public void leavePage(PageGroup obj) {

    }

    @Override
    public void visitPolyline(final PolyNode obj) {
        // each point adds an empty rectangle
        for (FloatPoint point : obj.points) {
            FloatPoint origin = point.duplicate();
            // A zero-size rectangle still grows by the stroke half-width in addBounds, so a point
            // contributes area when a stroke is active.
            addBounds(new RectangleF(origin.duplicate(), FloatSize.empty.copy()));
        }
    }

    @Override
    public void visitCurve(CurveShape shape) {

        if (rootSolver == null) {
            rootSolver = new BezierSolver();
        }

        BlendFactors factors = shape.innerGroup.getControlPoints();

        FloatPoint startPoint = factors.start.duplicate();
        FloatPoint p1 = factors.control1.duplicate();
        FloatPoint p2 = factors.control2.duplicate();
        FloatPoint endPoint = factors.end.duplicate();

        final RectangleF rect;

        float minX, minY, maxX, maxY;

        // When all four control points coincide the curve is a single point and its derivative is
        // zero everywhere, so a zero-size rectangle at that point is used instead.
        if (FloatPoint.equalPoints(startPoint, p1) && FloatPoint.equalPoints(startPoint, p2) && FloatPoint.equalPoints(startPoint, endPoint)) {
            rect = new RectangleF(startPoint.duplicate(), FloatSize.empty.copy());
        } else {
            double fax, fbx, fcx;
            double fay, fby, fcy;
            // Roots for both axes are collected into the same solver, so the counter must start at
            // zero for each curve.
            rootSolver.count = 0;

            startPoint = factors.start.duplicate();
            p1 = factors.control1.duplicate();
            p2 = factors.control2.duplicate();
            endPoint = factors.end.duplicate();

            // coefficients of the derivative of the cubic curve
            fax = 9.0D * p1.getX() + (3.0D * endPoint.getX() - 9.0D * p2.getX()) - 3.0D * startPoint.getX();
            fbx = 6.0D * p2.getX() - 12.0D * p1.getX() + 6.0D * startPoint.getX();
            fcx = 3.0D * p1.getX() - 3.0D * startPoint.getX();
            fay = 9.0D * p1.getY() + (3.0D * endPoint.getY() - 9.0D * p2.getY()) - 3.0D * startPoint.getY();
            fby = 6.0D * p2.getY() - 12.0D * p1.getY() + 6.0D * startPoint.getY();
            fcy = 3.0D * p1.getY() - 3.0D * startPoint.getY();
            // Each axis derivative a t² + b t + c vanishes where that coordinate reaches an
            // extreme; e.g. points (0,0),(0,10),(10,10),(10,0) give a y part of -60t + 30, zero at
            // t = 0.5, where y is 7.5, so the box top is 7.5 rather than the control height 10.
            rootSolver.addQuadraticRoots(fax, fbx, fcx);
            rootSolver.addQuadraticRoots(fay, fby, fcy);

            startPoint = factors.start.duplicate();
            p1 = factors.control1.duplicate();
            p2 = factors.control2.duplicate();
            endPoint = factors.end.duplicate();

            // Endpoints are always included because an extreme can lie at t = 0 or 1 with no
            // interior root.
            ResizableArray<FloatPoint> bezierPoints = new ResizableArray<FloatPoint>();
            bezierPoints.appendItem(startPoint.duplicate());
            bezierPoints.appendItem(endPoint.duplicate());

            for (int i = 0; i < rootSolver.count; ++i) {
                double t = rootSolver.roots[i];
                double x = BezierSolver.cubicBezier(startPoint.getX(), p1.getX(), p2.getX(), endPoint.getX(), t);
                double y = BezierSolver.cubicBezier(startPoint.getY(), p1.getY(), p2.getY(), endPoint.getY(), t);
                bezierPoints.appendItem(new FloatPoint((float) x, (float) y).duplicate());
            }
            // Starting from opposite extremes lets the first point set all four limits.
            minX = Float.MAX_VALUE;
            maxX = -Float.MAX_VALUE;
            minY = Float.MAX_VALUE;
            maxY = -Float.MAX_VALUE;
            for (FloatPoint p : bezierPoints) {
                minX = ValueConverter.minFloat(p.getX(), minX);
                minY = ValueConverter.minFloat(p.getY(), minY);
                maxX = ValueConverter.maxFloat(p.getX(), maxX);
                maxY = ValueConverter.maxFloat(p.getY(), maxY);
            }

            rect = new RectangleF(minX, minY, maxX - minX, maxY - minY);
        }
        addBounds(rect.copy().copy());
    }


    @Override
    public void visitSpan(GeometryPath textFrame) {
    }

    @Override
    public void visitPicture(PathNode shape) {
        // Pushed here and popped in leavePicture, so every picture needs both calls.
        pushTransform(shape);
    }


    @Override
    public void visitText(ShapeNode shape) {

        // Text bounds go through addBounds, so they pick up the current stroke inflation and
        // transform.
        addBounds(shape.getBounds().copy());
    }

    @Override
    public void visitTextFrame(PathGroup shape) {
        // PathGroup calls leaveTextFrame before its children and this method after them, so these
        // pops undo the pushes made there.
        strokeWidths.pop();
        transforms.pop();
    }

    @Override
    public void visitHandle(final Sheet sheet) {
        // The sheet's own transform applies only to its rectangle and is popped right after; no
        // stroke width is pushed, so the enclosing group's half-width inflates it.
        pushTransform(sheet);
        // set bounds
        addBounds(sheet.getBounds().copy());

        transforms.pop();
    }


    @Override
    public void leavePicture(PathNode shape) {
        transforms.pop();
    }


    @Override
    public void leaveTextFrame(final PathGroup shape) {
        // Serves as the group entry hook, pushing the transform and stroke half-width before the
        // children are visited.
        pushTransform(shape);

        // add shape stroke to line width
        if (shape.stroke != null) {
            strokeWidths.push(shape.stroke.width / 2f);
        } else {
            strokeWidths.push(0f);
        }
    }

    @Override
    public void leaveSpan(GeometryPath textFrame) {
    }

    /**
     * Measure bounds of a shape
     * Returns the empty rect when the shape is null
     *
     * @param shape group to measure
     * @return bounds of the group
     */
    public final RectangleF measureBounds(Node shape) {
        // Reset before the walk so results of an earlier call do not leak in.
        RectangleF.Empty.copyTo(bounds);
        hasBounds = false;

        if (shape == null) {
            return RectangleF.Empty;
        }

        // A non-null shape that is not a GroupShape makes this cast throw ClassCastException.
        GroupShape shape2 = (GroupShape) shape;
        shape2.acceptWithContext(this, Tasks.NO_OP_TASK);
        return bounds;
    }

    public final void pushTransform(ShapeSource s) {
        Matrix2 current = s.getTransform();
        Matrix2 instance2 = null;
        // A shape without a transform counts as identity, so one entry is still pushed to match
        // the later pop.
        if (current == null) {
            instance2 = new Matrix2();
        } else {
            instance2 = current;
        }
        // With no enclosing transform the shape's matrix is pushed as is; otherwise it is combined
        // with the current top.
        if (transforms.size > 0) {
            Matrix2 transform = transforms.peek();

            instance2 = instance2.copy();

            instance2.multiply(transform, 1);
        }
        transforms.push(instance2);
    }

    public final void addBounds(RectangleF rect) {
        // inflate by half the stroke width
        if (strokeWidths.size > 0) {
            float strokeWidth = strokeWidths.peek();
            // Inflating by the half-width on each side adds the full stroke width; e.g. a 10 by 4
            // rectangle under a 2-unit stroke (half 1) becomes 12 by 6.
            RectangleF inflateRect = RectangleF.inflatedCopy(rect.copy(), strokeWidth, strokeWidth);
            inflateRect.copyTo(rect);
        }
        // transform rect to world bounds
        if (transforms.size > 0) {
            // Stroke is added before transforming, so any scaling in the matrix also scales the
            // stroke margin.
            Matrix2 transform = transforms.peek();
            RectangleF bounds = transform.transform(rect.copy());
            bounds.copyTo(rect);
        }
        // add bounds
        if (hasBounds) {
            RectangleF bounds = RectangleF.union(this.bounds.copy(), rect.copy());
            bounds.copyTo(this.bounds);
        } else {
            rect.copyTo(bounds);
            hasBounds = true;
        }
    }

}
