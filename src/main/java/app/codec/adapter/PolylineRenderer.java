/*
 * Strokes the context's current path with the pen, building the shape from the path's points and
 * type codes and adding it to the current surface group.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class PolylineRenderer extends app.metafile.player.IntDataRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeData( RenderContext context ) {
        int[] nodes = ArrayUtil.getPathTypes( context.requirePath() );
        // Closed when the last type code has bit 0x80 set: a last code of 0x81 gives 0x80 and
        // closes, 0x01 gives 0 and stays open, and an empty type array stays open.
        boolean closed =
            nodes.length > 0 && ( ( nodes[nodes.length - 1] & 0x80 ) == 128 );

        PathGroup shape = ArrayUtil.createPath( context.requirePath().getPathPoints(), nodes, closed );
        shape.transform = ArrayUtil.toTransform( context.combinedTransform() );
        shape.stroke = ArrayUtil.toStroke( context.requirePen() );

        ( (GroupShape) context.getSurface() ).addChild( shape );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
