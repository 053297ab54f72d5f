/*
 * Sets the size of the renderer's viewport rectangle from a SetViewportExtRecord, keeping its
 * location, and returns a no-argument ClipRegion.
 */
package content.operators;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetViewportExtRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class TranslateOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      SetViewportExtRecord asunder = (SetViewportExtRecord)record;
      IntRectangle vpNew = ownHandler.viewportRect.duplicate();
      // second becomes the width and first the height, so the record stores the height ahead of
      // the width.
      vpNew.setSize( new Size( asunder.second, asunder.first ) );
      // Written back through copyTo, so the existing viewportRect object changes in place.
      vpNew.duplicate().copyTo( ownHandler.viewportRect );
      return new ClipRegion();
   }
}
