/*
 * Computes the bounding box of a PolygonRecord's points and returns it as a ClipRegion, or returns
 * a no-argument ClipRegion when count is zero or negative.
 */
package content.operators;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.PolygonRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class PathArrayOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      PolygonRecord asunder = (PolygonRecord)record;
      if( asunder.count > 0 ) {
         // The box is seeded at the first point rather than at a default rectangle, so the
         // starting value is already one of the points.
         IntRectangle bbox = new IntRectangle( asunder.points[0].getPoint().duplicate(), new Size() );
         for( int i = 0; i < asunder.points.length; i++ ) {
            IntRectangle ptnBox = new IntRectangle( asunder.points[i].getPoint().duplicate(), new Size() );
            // Each point becomes a zero-size rectangle merged into the running box; for points
            // (2,7) and (6,3) the box ends at x 2, y 3, width 4, height 4.
            IntRectangle.union( bbox.duplicate(), ptnBox ).copyTo( bbox );
         }
         return new ClipRegion( bbox.duplicate() );
      } else {
         return new ClipRegion();
      }
   }
}
