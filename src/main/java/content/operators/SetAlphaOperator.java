/*
 * Registers the region carried by a CreateRegionRecord with the renderer through addObject and
 * returns a no-argument ClipRegion without computing any bounds.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.CreateRegionRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetAlphaOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      CreateRegionRecord asunder = (CreateRegionRecord)record;
      ownHandler.addObject( asunder.region );
      return new ClipRegion();
   }
}
