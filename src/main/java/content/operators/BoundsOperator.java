/*
 * Turns a BitBltRecord into a ClipRegion built from its third, second, first and reserved4 fields,
 * in that order, without touching any renderer state.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.BitBltRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class BoundsOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      // The cast throws ClassCastException if any other record type is routed to this factory.
      BitBltRecord asunder = (BitBltRecord)record;
      return new ClipRegion( asunder.third, asunder.second, asunder.first, asunder.reserved4 );
   }
}
