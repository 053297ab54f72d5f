/*
 * Ignores the record and returns a ClipRegion over a duplicate of the renderer's current clip
 * bounds, so later edits to clipBounds leave the result unchanged.
 */
package content.operators;

import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class CurrentMatrixOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      return new ClipRegion( ownHandler.clipBounds.duplicate() );
   }
}
