/*
 * Copies a SetTextJustificationRecord's value into the renderer's windowX and its count into
 * windowY, then returns a no-argument ClipRegion; nothing else in the renderer changes.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.SetTextJustificationRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class MoveOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      SetTextJustificationRecord asunder = (SetTextJustificationRecord)record;
      ownHandler.windowX = asunder.value;
      ownHandler.windowY = asunder.count;
      return new ClipRegion();
   }
}
