/*
 * Builds a pie shape from an arc record's rectangle and its start and sweep angles, then attaches
 * it through ArrayUtil.appendShape, the same steps the pie-record player takes.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.RectangleF;
import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.StringRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import emf.plus.records.ArcRecord;

public class RegionRenderer extends StringRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( ArcRecord record, RenderContext context ) {
        RectangleF rect = record.rectData.toRectangle().copy();
        // This record goes through createPie, not createArc.
        PathGroup shape = ArrayUtil.createPie( rect, record.startAngle, record.sweepAngle );

        ArrayUtil.appendShape( (GroupShape) context.getSurface(), shape, context );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
