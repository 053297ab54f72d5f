/*
 * Sets the renderer's flagState from a SetMapperFlagsRecord and returns a no-argument ClipRegion.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.SetMapperFlagsRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetFlagOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      SetMapperFlagsRecord asunder = (SetMapperFlagsRecord)record;
      // The mask reads value as unsigned 32 bits; flagState is true only when all of those bits
      // are zero, so any set bit makes it false.
      ownHandler.flagState = ( asunder.value & 0xFFFFFFFFL ) == 0;
      return new ClipRegion();
   }
}
