/*
 * Moves the renderer's viewport rectangle to the origin carried by a SetViewportOrgRecord, keeping
 * its size, and returns a no-argument ClipRegion.
 */
package content.operators;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.SetViewportOrgRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class MatrixOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      SetViewportOrgRecord asunder = (SetViewportOrgRecord)record;
      IntRectangle vpNew = ownHandler.viewportRect.duplicate();
      // The point is built as (second, first), so second is the x coordinate and first the y.
      vpNew.setLocation( new IntPoint( asunder.second, asunder.first ) );
      // Writing back through copyTo updates the existing viewportRect object in place instead of
      // replacing it.
      vpNew.duplicate().copyTo( ownHandler.viewportRect );
      return new ClipRegion();
   }
}
