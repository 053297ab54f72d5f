/*
 * Turns a path group into a string of M, L, C and Z commands by letting the group walk this
 * visitor. buildPath starts a fresh builder and hands control to the group. visitSpan sets
 * startPending, and the first point written afterwards clears it, so each span opens with exactly
 * one M. Polylines then add L commands, curves add a C with three points, and leaveSpan closes
 * closed paths with Z.
 */
package app.doc.image;

import app.encoding.TextBuilder;
import app.drawing3.FloatPoint;
import app.wmf.math.ValueConverter;
import app.engine.core.internal.document.Tasks;
import app.render.path.CurveShape;
import app.render.path.GeometryPath;
import app.render.path.PathGroup;
import app.render.path.PolyNode;
import app.render.path.ShapeVisitor;
import app.registry.ObjectConverter;
import app.text.SystemArray;

/**
 * Writes shapes as path data with M, L, C and Z commands.
 */
public class PathDataWriter extends ShapeVisitor {

    public TextBuilder builder;
    public boolean startPending;

    @Override
    public void visitPolyline(PolyNode polyNode) {
        // An empty polyline writes nothing and leaves startPending set, so the next shape still
        // opens with M.
        if (polyNode.points.size <= 0) {
            return;
        }
        FloatPoint v0;
        int i = 0;
        // Only the first point after a span start becomes M, and the loop then starts at index 1.
        // Three points give "M p0 L p1 L p2".
        if (this.startPending) {
            v0 = polyNode.points.getAt(0).duplicate();
            this.builder.appendString("M");
            this.writePoint(v0.duplicate());
            this.startPending = false;
            i = 1;
        }
        while (true) {
            if (i >= polyNode.points.size)
                break;
            v0 = polyNode.points.getAt(i).duplicate().duplicate();
            this.builder.appendString("L");
            this.writePoint(v0.duplicate());
            ++i;
        }
    }

    @Override
    public void visitCurve(CurveShape shape) {
        int i;
        FloatPoint start;
        if (this.startPending) {
            start = shape.innerGroup.start.duplicate();
            this.builder.appendString("M");
            this.writePoint(start.duplicate());
            this.startPending = false;
        } else {
            start = shape.innerGroup.start.duplicate();
            this.builder.appendString("L");
            this.writePoint(start.duplicate());
        }
        FloatPoint[] objs = (FloatPoint[]) SystemArray.unwrap(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), 3));
        shape.innerGroup.control1.copyTo(objs[0]);
        shape.innerGroup.control2.copyTo(objs[1]);
        shape.innerGroup.end.copyTo(objs[2]);
        // One C command carries both control points and the end point, in that order.
        this.builder.appendString("C");
        i = 0;
        while (true) {
            if (i >= objs.length)
                break;
            this.writePoint(objs[i].duplicate());
            ++i;
        }
    }

    @Override
    public void leaveSpan(GeometryPath path) {
        if (path.closed)
            this.builder.appendString("Z");
    }

    public final String buildPath(PathGroup group) {
        String str;
        // A new builder on each call keeps output from earlier calls out of the result.
        this.builder = new TextBuilder(null);
        if (group.depth == 1)
            this.builder.appendString("F 1 ");
        group.acceptWithContext(this, Tasks.NO_OP_TASK);
        str = this.builder.toString();
        return str;
    }

    @Override
    public void visitSpan(GeometryPath path) {
        this.startPending = true;
    }

    /**
     * Each point is written as "x,y" followed by a space, which separates it from the next
     * command.
     */
    public final void writePoint(FloatPoint point) {
        this.builder.appendString(ValueConverter.formatFloat(point.getX()));
        this.builder.appendString(",");
        this.builder.appendString(ValueConverter.formatFloat(point.getY()));
        this.builder.appendString(" ");
    }
}
