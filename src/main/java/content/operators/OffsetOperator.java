/*
 * Shifts the renderer's clip bounds by the offset carried in an OffsetClipRegionRecord and returns
 * a no-argument ClipRegion.
 */
package content.operators;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.OffsetClipRegionRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class OffsetOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      OffsetClipRegionRecord asunder = (OffsetClipRegionRecord)record;
      IntRectangle vpNew = ownHandler.clipBounds.duplicate();
      // second is the x shift and first the y shift, so an offset of (5, -3) moves x by 5 and y by
      // -3.
      vpNew.offset( asunder.second, asunder.first );
      // The result is written back in place, so the handler's clipBounds object keeps its
      // identity.
      vpNew.duplicate().copyTo( ownHandler.clipBounds );
      return new ClipRegion();
   }
}
