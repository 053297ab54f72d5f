/*
 * Turns a DibStretchBltRecord into a ClipRegion built from its weight, style, kind and height
 * fields, in that order, leaving all renderer state unchanged.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.DibStretchBltRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class GetBoundsOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      DibStretchBltRecord asunder = (DibStretchBltRecord)record;
      return new ClipRegion( asunder.weight, asunder.style, asunder.kind, asunder.height );
   }
}
