package f.g.a.mc.draw;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;

/**
 * One figure of a path: point runs, arcs and curves drawn one after the other, closed back to its
 * start when closed is set.
 */
public class PathBuilder extends CompositeNode {
    public boolean closed;

    public static PathBuilder fromPoints(FloatPoint[] points, boolean closed) {
        PathBuilder path = new PathBuilder();
        path.closed = closed;
        path.addPoints(points);
        return path;
    }

    public static PathBuilder rectPath(Bounds rectangle) {
        return fromPoints(new FloatPoint[] {
            new FloatPoint(rectangle.x, rectangle.y),
            new FloatPoint(rectangle.x + rectangle.width, rectangle.y),
            new FloatPoint(rectangle.x + rectangle.width, rectangle.y + rectangle.height),
            new FloatPoint(rectangle.x, rectangle.y + rectangle.height)}, true);
    }

    public static PathBuilder linePath(FloatPoint start, FloatPoint end) {
        return fromPoints(new FloatPoint[] {start, end}, false);
    }

    public void addPoints(FloatPoint[] points) {
        PointList list = new PointList();
        for (FloatPoint point : points) {
            ByteUtil.addPoint(list.points, point);
        }
        addChild(list);
    }

    @Override
    public void visit(ElementVisitor visitor) throws Exception {
        visitor.visitLabel(this);
        super.visit(visitor);
        visitor.leaveLabel(this);
    }
}
