/*
 * ShadeFilter is the colour effect with index 26. It keeps alpha and rescales red, green and blue
 * separately: each channel goes through toUnit, is multiplied by scale, is clamped to 0..1 and is
 * converted back with fractionToChannel. Its only setting, scale, is written under the name
 * "shade".
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.StreamUtil;

public final class ShadeFilter extends ColorEffect {
   public ShadeFilter() {
   }

   public ShadeFilter(double scale) {
      this.scale = scale;
   }

   @Override
   public ColorEffect createEmpty() {
      return new ShadeFilter();
   }

   @Override
   public int getIndex() {
      return 26;
   }

   @Override
   public Color2 transform(Color2 col) {
      int a = col.alpha();
      int r = this.shadeChannel(col.red());
      int g = this.shadeChannel(col.green());
      int b = this.shadeChannel(col.blue());
      return new Color2(a, r, g, b);
   }

   /**
    * The clamp keeps results in range for any scale. A negative scale gives the bottom of the
    * range and a large scale gives the top.
    */
   public int shadeChannel(int channel) {
      double c = StreamUtil.toUnit(channel);
      c *= this.scale;
      c = MathUtil2.clampRange(c, 0.0, 1.0);
      return StreamUtil.fractionToChannel(c);
   }

   @Override
   public void setAttribute(String key, DocxWriter writer) {
      ColorEffect.writeNamedValue("shade", key, this.scale, writer);
   }
}
