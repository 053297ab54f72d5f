/*
 * Fills the context's current path: its points and per-point type codes become a PathGroup that is
 * always closed, gets the combined transform and current brush, and is appended to the current
 * surface group. getPlayer returns the GroupRenderer built around this player.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class ArcRenderer extends app.metafile.player.ClearRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeData( RenderContext context ) {
        int[] nodes = ArrayUtil.getPathTypes( context.requirePath() );

        // true closes the shape whatever the last type code says, unlike the stroked-path player,
        // which tests bit 0x80.
        PathGroup shape = ArrayUtil.createPath( context.requirePath().getPathPoints(), nodes, true );
        shape.transform = ArrayUtil.toTransform( context.combinedTransform() );
        shape.fill = ArrayUtil.toBrush( context.brushInfo );

        ( (GroupShape) context.getSurface() ).addChild( shape );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
