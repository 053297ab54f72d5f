/*
 * Strokes a rectangle record: the rectangle becomes a PathGroup with the combined transform and
 * the pen's stroke, added to the current surface group with no fill.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.RectangleF;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import emf.plus.records.RectRecord;

public class StrokeStyleRenderer extends app.metafile.player.SingleByteRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( RectRecord record, RenderContext context ) {
        RectangleF rect = record.rectData.toRectangle().copy();
        PathGroup shape = PathGroup.fromRect( rect );
        shape.transform = ArrayUtil.toTransform( context.combinedTransform() );
        // The pen is required here, with no null check like the polygon players have.
        shape.stroke = ArrayUtil.toStroke( context.requirePen() );

        ( (GroupShape) context.getSurface() ).addChild( shape );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
