/*
 * Receives path commands as a PathSink and appends each drawing command as a PathItem to a shared
 * PathItemList, in call order. finish and close add nothing.
 */
package f.g.b.yf0.arc;

import app.path.PathItem;
import app.path.PathItemList;
import app.render.stroke.PathSink;

public class PathBuilderAdapter implements PathSink {
    /**
     * This is the list passed in, not a copy, so the caller sees items as they are appended.
     */
    public final PathItemList path;

    @Override
    public void finish() {
    }

    /**
     * Arguments reach quadItem in the same order they arrive.
     */
    @Override
    public void curveTo(float x, float y, float cx, float cy) {
        path.items.addLast(PathItem.quadItem(
                x, y, cx, cy
        ));
    }

    @Override
    public void moveTo(float x, float y) {
        path.items.addLast(PathItem.moveItem(
                x, y
        ));
    }

    /**
     * A closed subpath leaves no closing item in the list.
     */
    @Override
    public void close() {

    }

    @Override
    public void lineTo(float x, float y) {
        path.items.addLast(PathItem.lineItem(
                x, y
        ));
    }

    @Override
    public void cubicTo(float x, float y, float cx, float cy, float tx, float ty) {
        path.items.addLast(PathItem.cubicItem(
                x, y, cx, cy, tx, ty
        ));
    }

    /**
     * The builder argument is not kept.
     */
    public PathBuilderAdapter(ArcPathBuilder arcPathBuilder, PathItemList path) {
        this.path = path;
    }
}
