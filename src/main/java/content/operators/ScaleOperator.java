/*
 * Rescales the renderer's window extent by the two ratios in a ScaleWindowExtRecord, then refits
 * the aspect and rebuilds the transform, returning a no-argument ClipRegion.
 */
package content.operators;

import app.helpers.Calculations;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ScaleWindowExtRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class ScaleOperator extends ElementFactory {
   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      ScaleWindowExtRecord asunder = (ScaleWindowExtRecord)record;
      IntRectangle vpNew;
      // Width and height are read as floats, so the divisions below are float divisions; a zero
      // third or first yields infinity or NaN rather than an exception.
      float calcW = ownHandler.windowRect.width, calcH = ownHandler.windowRect.height;
      // The new width is width*fourth/third and the new height is height*second/first, each passed
      // through decodeSumValue with 0.5 and 14; width 100 with fourth 3 and third 2 gives 150
      // before that step.
      vpNew = new IntRectangle( ownHandler.windowRect.getLocation().duplicate(), new Size(
         Calculations.decodeSumValue( calcW * asunder.fourth / asunder.third, 0.5, 14 ),
         Calculations.decodeSumValue( calcH * asunder.second / asunder.first, 0.5, 14 ) ) );
      vpNew.copyTo( ownHandler.windowRect );
      // Both calls run after the new extent is stored, so they see it.
      ownHandler.fitToAspect(); ownHandler.updateTransform();
      return new ClipRegion();
   }
}
