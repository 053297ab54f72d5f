package app.layout;

import app.codec2.Bitmap2;
import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.PathBuilder;
import app.codec2.Polyline;

/**
 * Rebuilds a Bitmap2 by visiting the source, adding a copy of each element to the current path.
 */
public final class NodeCopier extends ElementVisitor {
    public PathBuilder currentParent;
    public Bitmap2 rootResult;

    @Override
    public final void visitVertex(Polyline vertex) {
        Polyline vertex2 = new Polyline();
        vertex2.points.addAll(vertex.points);
        // A line end must be visited before any vertex or curve, since these are added to
        // currentParent.
        this.currentParent.add(vertex2);
    }

    @Override
    public final void visitLineEnd(PathBuilder path) {
        // Each line end starts a new path, closed as the source path is. Later vertices and curves join that
        // path.
        PathBuilder path2 = new PathBuilder();
        this.currentParent = path2;
        path2.closed = path.closed;
        this.rootResult.add(path2);
    }

    @Override
    public final void visitPath(CurveSegment2 path) {
        CurveSegment2 path2 = new CurveSegment2(path.start, path.control1, path.control2, path.end);
        this.currentParent.add(path2);
    }

    public final Bitmap2 copyWithOptions(Bitmap2 source, boolean copyPath, boolean copyShadow) {
        try {
            // rootResult is replaced on every call, so one copier can be reused.
            this.rootResult = new Bitmap2();
            source.accept(this);
            // When kept, fill and stroke share the source's objects and are not copied.
            this.rootResult.fill = copyPath ? source.fill : null;
            this.rootResult.stroke = copyShadow ? source.stroke : null;
            return this.rootResult;
        } catch (Exception exception) {
            // Checked exceptions from the visit are rethrown wrapped in RuntimeException.
            throw new RuntimeException(exception);
        }
    }
}
