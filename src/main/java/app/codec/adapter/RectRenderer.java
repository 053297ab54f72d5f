/*
 * Turns a pie record into a shape: ArrayUtil.createPie builds it from the record's rectangle and
 * its start and sweep angles, and ArrayUtil.appendShape attaches it to the current surface group,
 * given the context.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.RectangleF;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import emf.plus.records.FillPieRecord;

public class RectRenderer extends app.metafile.player.MatrixRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( FillPieRecord record, RenderContext context ) {
        RectangleF rect = record.rectData.toRectangle().copy();
        PathGroup shape = ArrayUtil.createPie( rect, record.startAngle, record.sweepAngle );

        // No transform or paint is set here; only appendShape receives the context.
        ArrayUtil.appendShape( (GroupShape) context.getSurface(), shape, context );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
