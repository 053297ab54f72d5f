/*
 * Turns a rectangle-array record into drawing output: writeBody makes one path group per
 * rectangle, gives it the context's combined transform and pen stroke, and appends it to the
 * surface; getPlayer returns a GroupRenderer built around this handler.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.metafile.player.ByteRecordPlayer;
import app.metafile.player.DrawRecordPlayer;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import drawing.brush2.RectangleBase;
import emf.plus.records.RectArrayRecord;
import svg.render.RenderContext;

public class BatchHandler extends ByteRecordPlayer {

    public final DrawRecordPlayer handler = new GroupRenderer(this);

    @Override
    public void writeBody(RectArrayRecord rec, RenderContext ctx) {
        RectangleBase[] items = rec.rects;
        for (RectangleBase r : items) {
            PathGroup pg = PathGroup.fromRect(r.toRectangle());
            pg.transform = ArrayUtil.copyTransform(ctx.combinedTransform());
            pg.stroke = ArrayUtil.toStroke(ctx.requirePen());
            // The surface must be a GroupShape or the cast throws ClassCastException; an empty
            // rects array adds nothing.
            GroupShape root = (GroupShape) ctx.getSurface();
            root.addChild(pg);
        }
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return handler;
    }
}
