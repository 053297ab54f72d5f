/*
 * Calls saveDc on the renderer for every record it receives and returns a no-argument ClipRegion;
 * the record itself is never read.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class RestoreStateOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      ownHandler.saveDc();
      return new ClipRegion();
   }

}
