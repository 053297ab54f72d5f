/*
 * Accepts any record and hands back a no-argument ClipRegion, without reading the record or
 * modifying the renderer.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class IgnoreOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      return new ClipRegion();
   }
}
