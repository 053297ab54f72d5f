/*
 * Stores the point from a MoveToRecord as the renderer's current position, which TextOperator
 * reads when alignment bit 1 is set, and returns a no-argument ClipRegion.
 */
package content.operators;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.MoveToRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetLineDashOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      MoveToRecord asunder = (MoveToRecord)record;
      // second is x and first is y, copied into the existing currentPosition object.
      new IntPoint( asunder.second, asunder.first ).copyTo( ownHandler.currentPosition );
      return new ClipRegion();
   }
}
