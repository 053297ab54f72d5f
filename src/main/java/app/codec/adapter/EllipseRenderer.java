/*
 * Draws a lines record as a path through its points and attaches it to the current surface group
 * through ArrayUtil.appendShape, given the context. getPlayer returns converter.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.FloatPoint;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import emf.plus.records.DrawLinesRecord;

public class EllipseRenderer extends app.metafile.player.PenRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( DrawLinesRecord record, RenderContext context ) {
        FloatPoint[] points = ArrayUtil.toPoints( record.pointData );
        // Flag 13 of the record decides whether the path closes back to its first point.
        boolean b = record.hasFlag( 13 );

        PathGroup shape = PathGroup.fromPoints( points, b );

        ArrayUtil.appendShape( (GroupShape) context.getSurface(), shape, context );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
