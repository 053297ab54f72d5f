/*
 * Turns a polyline record into an open path: its points become a PathGroup with closing off, and
 * ArrayUtil.appendShape attaches it to the current surface group, given the context. getPlayer
 * returns converter.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.FloatPoint;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import emf.plus.records.PolylineRecord;

public class ClipPathRenderer extends app.metafile.player.PathRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( PolylineRecord record, RenderContext context ) {
        FloatPoint[] buff = ArrayUtil.toPoints( record.points );
        // false leaves the last point unjoined to the first.
        PathGroup shape = PathGroup.fromPoints( buff, false );

        ArrayUtil.appendShape( (GroupShape) context.getSurface(), shape, context );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
