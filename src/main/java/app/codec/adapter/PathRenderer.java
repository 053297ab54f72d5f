/*
 * Fills a closed curve record: ArrayUtil.createCurvePoints expands its points with the record's
 * tension, the result is joined into a closed PathGroup, and ArrayUtil.appendShape attaches it to
 * the current surface group.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.FloatPoint;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import emf.plus.records.FillClosedCurveRecord;

public class PathRenderer extends app.metafile.player.ObjectRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( FillClosedCurveRecord record, RenderContext context ) {
        FloatPoint[] points = ( ArrayUtil.toPoints( record.pointData ) );
        // true asks for a closed curve, matching the closed PathGroup built below.
        FloatPoint[] bsplinePoints = ArrayUtil.createCurvePoints( points, true, record.tension );

        PathGroup shape = PathGroup.fromPoints( bsplinePoints, true );

        ArrayUtil.appendShape( (GroupShape) context.getSurface(), shape, context );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
