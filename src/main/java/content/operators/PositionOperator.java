package content.operators;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import svg.font.cache.ElementFactory;
import app.imaging.core.metafile.records.DimensionRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Sets the viewport's width and height from the record, keeping its location. Unlike
 * ScaleOperator, it does not call flush.
 */
public class PositionOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      DimensionRecord asunder = (DimensionRecord)record;
      IntRectangle vpNew = ownHandler.viewport.duplicate();
      vpNew.width = asunder.width;
      vpNew.height = asunder.height;
      vpNew.duplicate().copyTo( ownHandler.viewport );
      return new ClipRegion();
   }
}
