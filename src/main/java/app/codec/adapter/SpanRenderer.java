/*
 * Fills each rectangle of a rectangle-array record as a separate PathGroup with the combined
 * transform and the current brush, added to the current surface group in array order. An empty
 * array adds nothing.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.RectangleF;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import drawing.brush2.RectangleBase;
import emf.plus.records.RectArrayRecord2;

public class SpanRenderer extends app.metafile.player.FontRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( RectArrayRecord2 record, RenderContext context ) {
        RectangleBase[] list = record.rectData;
        for( RectangleBase rect : list ) {
            RectangleF position = rect.toRectangle().copy();
            // Each rectangle becomes a shape of its own, not a subpath of a shared one.
            PathGroup shape = PathGroup.fromRect( position );

            shape.transform = ArrayUtil.toTransform( context.combinedTransform() );
            shape.fill = ArrayUtil.toBrush( context.brushInfo );

            ((GroupShape)context.getSurface()).addChild( shape );
        }
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
