/*
 * Computes the bounding box of all points in a PolyPolygonRecord as a ClipRegion; the guard checks
 * the points array length, so an empty array yields a no-argument ClipRegion.
 */
package content.operators;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.PolyPolygonRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class PolylineOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      PolyPolygonRecord asunder = (PolyPolygonRecord)record;
      if( asunder.points.length > 0 ) {
         // The box is seeded at the first point rather than at a default rectangle, so the
         // starting value is already one of the points.
         IntRectangle bbox = new IntRectangle( asunder.points[0].getPoint().duplicate(), new Size() );
         for( int i = 0; i < asunder.points.length; i++ ) {
            IntRectangle ptnBox = new IntRectangle( asunder.points[i].getPoint().duplicate(), new Size() );
            // Each point becomes a zero-size rectangle merged into the running box; for points
            // (0,4) and (3,1) the box ends at x 0, y 1, width 3, height 3.
            IntRectangle.union( bbox.duplicate(), ptnBox ).copyTo( bbox );
         }
         return new ClipRegion( bbox.duplicate() );
      } else {
         return new ClipRegion();
      }
   }
}
