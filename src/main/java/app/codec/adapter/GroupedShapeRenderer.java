/*
 * Strokes a closed polygon from a points record: the points are copied into a new array, joined
 * into a closed PathGroup, given the combined transform and, when a pen is set, that pen's stroke,
 * then appended to the current surface group. No fill is set.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.drawing3.FloatPoint;
import app.metafile.player.BrushRecordPlayer;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.text.SystemArray;
import emf.plus.records.PointsRecord;
import app.registry.ObjectConverter;

public class GroupedShapeRenderer extends BrushRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( PointsRecord record, RenderContext context ) {
        // The array is sized by pointCount while the loop runs over points.length, so pointCount
        // must be at least points.length.
        FloatPoint[] points = (FloatPoint[]) SystemArray.getUnderlying( SystemArray.createArray( ObjectConverter.typeOf( FloatPoint.class ), record.pointCount ) );
        for( int i = 0; i < record.points.length; i++ ) {
            // Each record point is built and copied into the slot already present in the array.
            record.points[i].createInstance().copyTo( points[i] );
        }
        PathGroup shape = PathGroup.fromPoints( points, true );

        shape.transform = ArrayUtil.toTransform( context.combinedTransform() );
        // Without a pen the shape is added with neither stroke nor fill.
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
