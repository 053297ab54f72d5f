package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.imaging.core.metafile.records.OriginRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Stores the record's origin on the renderer as given and returns an empty region.
 */
public class MoveOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      OriginRecord asunder = (OriginRecord)record;
      ownHandler.originX = asunder.originX;
      ownHandler.originY = asunder.originY;
      return new ClipRegion();
   }
}
