/*
 * Fills a rectangle record: the record's rectangle becomes a rectangular PathGroup with the
 * combined transform and the current brush, added to the current surface group. getPlayer returns
 * converter.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.RectangleF;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import emf.plus.records.FillRectRecord;

public class OutlineRenderer extends app.metafile.player.ObjectDataPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( FillRectRecord record, RenderContext context ) {
        RectangleF rect = record.rectData.toRectangle().copy();
        PathGroup shape = PathGroup.fromRect( rect );
        shape.transform = ArrayUtil.toTransform( context.combinedTransform() );
        // No stroke is set, so only the brush is applied to this shape.
        shape.fill = ArrayUtil.toBrush( context.brushInfo );

        ( (GroupShape) context.getSurface() ).addChild( shape );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
