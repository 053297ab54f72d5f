/*
 * Strokes a closed curve record: the points are expanded through createCurvePoints with the
 * record's tension into a closed PathGroup with the combined transform, stroked with the pen when
 * one exists, and added to the current surface group.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.FloatPoint;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import emf.plus.records.CurveRecord;

public class PolygonRenderer extends app.metafile.player.ColorRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( CurveRecord record, RenderContext context ) {
        FloatPoint[] buff = ArrayUtil.toPoints( record.points );
        FloatPoint[] shapePoints = ArrayUtil.createCurvePoints( buff, true, record.tension );

        PathGroup shape = PathGroup.fromPoints( shapePoints, true );
        shape.transform = ArrayUtil.toTransform( context.combinedTransform() );
        // With no pen the curve is added with neither stroke nor fill.
        if( context.requirePen() != null ) {
            shape.stroke = ArrayUtil.toStroke( context.requirePen() );
        }

        ( (GroupShape) context.getSurface() ).addChild( shape );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
