/*
 * Sets the width and height of the renderer's window rectangle from a SetWindowExtRecord, keeping
 * its location, and returns a no-argument ClipRegion.
 */
package content.operators;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.SetWindowExtRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class PositionOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      SetWindowExtRecord asunder = (SetWindowExtRecord)record;
      IntRectangle vpNew = ownHandler.windowRect.duplicate();
      // second becomes the width and first the height; zero or negative extents are stored as
      // given.
      vpNew.width = asunder.second;
      vpNew.height = asunder.first;
      // Written back through copyTo, so the existing windowRect object changes in place.
      vpNew.duplicate().copyTo( ownHandler.windowRect );
      return new ClipRegion();
   }
}
