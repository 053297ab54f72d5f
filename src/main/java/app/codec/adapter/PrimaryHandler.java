/*
 * Renders a cardinal-spline record as one path group: the point data is converted, built into a
 * stroke path with false and the record's tension, wrapped as a PathGroup, given the context's
 * combined transform and pen stroke, and appended to the surface.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.ShortRecordPlayer;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import emf.plus.records.CardinalSplineRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class PrimaryHandler extends ShortRecordPlayer {

    /**
     * Created once per handler and bound to it; getPlayer always returns this same instance.
     */
    public final DrawRecordPlayer handler = new GroupRenderer(this);

    @Override
    public void writeBody(CardinalSplineRecord rec, RenderContext ctx) {
        PathGroup pg = ArrayUtil.toPathGroup(ArrayUtil.buildStrokePath(ElementConverter.convertStrokes(rec.pointData), false, rec.tension));
        pg.transform = ArrayUtil.copyTransform(ctx.combinedTransform());
        pg.stroke = ArrayUtil.toStroke(ctx.requirePen());
        GroupShape root = (GroupShape) ctx.getSurface();
        root.addChild(pg);
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return handler;
    }
}
