/*
 * Narrows the renderer's clip bounds to a rectangle taken from an IntersectClipRectRecord and
 * returns a no-argument ClipRegion, so the effect lives only in renderer state.
 */
package content.operators;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.IntersectClipRectRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class ClipRectOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      IntersectClipRectRecord asunder = (IntersectClipRectRecord)record;
      // Edges are passed as fourth, third, second, first, the reverse of the record's field order.
      IntRectangle clipArea = IntRectangle.FromEdges( asunder.fourth, asunder.third, asunder.second, asunder.first ).duplicate();
      clipArea = clipArea.duplicate();
      clipArea.intersectWith( ownHandler.clipBounds.duplicate().duplicate() );
      // copyTo writes into the existing clipBounds object rather than reassigning the field, so
      // every holder of that object sees the narrowed area.
      clipArea.duplicate().copyTo( ownHandler.clipBounds );
      return new ClipRegion();
   }
}
