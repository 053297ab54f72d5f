/*
 * Looks up a region in the renderer's object table by the index carried in an InvertRegionRecord
 * and returns a ClipRegion over its header rectangle, or a no-argument ClipRegion when the lookup
 * fails.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import f.g.b.yf0.dib.RegionData;
import app.chart2.metafile.records.InvertRegionRecord;
import app.chart2.metafile.records.RecordBase;
import app.registry.ObjectConverter;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class XObjectOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      InvertRegionRecord asunder = (InvertRegionRecord)record;
      // Masking keeps only the low 16 bits, so the index is 0 to 65535 and never negative, even
      // when value is.
      int objectId = asunder.value & 0xFFFF;
      // An index at or past the table length returns early instead of throwing
      // ArrayIndexOutOfBoundsException.
      if( objectId >= ownHandler.objectTable.length ) {
         return new ClipRegion();
      }
      // castOrNull yields null for an entry that is not RegionData, which falls through to the
      // no-argument result.
      RegionData region = ObjectConverter.castOrNull( ownHandler.objectTable[objectId], RegionData.class );
      if( region != null ) {
         return new ClipRegion( region.header.getRectangle().duplicate() );
      }
      return new ClipRegion();
   }
}
