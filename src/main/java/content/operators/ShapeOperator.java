/*
 * Maps a RectangleRecord to a ClipRegion through ClipRegion.ofRect, passing fourth, third, second
 * and first in that order, and changes no renderer state.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.RectangleRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class ShapeOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      RectangleRecord asunder = (RectangleRecord)record;
      return ClipRegion.ofRect( asunder.fourth, asunder.third, asunder.second, asunder.first );
   }
}
