/*
 * Strokes an arc record: the record's rectangle is converted to integer bounds and back to float,
 * an arc over the start and sweep angles is built on it, and the arc gets the combined transform
 * and the pen's stroke before joining the current surface.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.PathGroup;
import app.render.path.PathNode;
import emf.plus.records.DrawArcRecord;

public class PaintRenderer extends app.metafile.player.ImageRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( DrawArcRecord record, RenderContext context ) {
        RectangleF rect = record.rectData.toRectangle().copy();
        // Passing through IntRectangle gives the arc's bounding box whole-number edges.
        IntRectangle bounds = ArrayUtil.toRectangle( rect );
        RectangleF rounded = RectangleF.fromRect( bounds );
        RectangleF arcRect = rounded.copy();
        // The angles are passed as stored in the record.
        PathGroup shape = ArrayUtil.createArc( arcRect, record.startAngle, record.sweepAngle );
        shape.transform = ArrayUtil.toTransform( context.combinedTransform() );
        shape.stroke = ArrayUtil.toStroke( context.requirePen() );

        ( (PathNode) context.getSurface() ).addChild( shape );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
