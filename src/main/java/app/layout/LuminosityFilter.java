package app.layout;

import app.codec2.Color2;
import app.codec2.HslColor;

/**
 * Color effect that sets the luminance of a color through its HSL form.
 */
public final class LuminosityFilter extends ColorEffect {
   @Override public int getIndex() {
      return 17;
   }

   @Override public ColorEffect createEmpty() {
      return new LuminosityFilter();
   }

   @Override public void setAttribute(String prefix, DocxWriter out) {
      ColorEffect.writeNamedValue("lum", prefix, scale, out);
   }

   /** Applies {@link #scale} to the color in HSL form and keeps its alpha. */
   @Override public Color2 transform(Color2 originalColor_) {
      HslColor hsl_ = new HslColor(originalColor_);
      // Lightness is set to scale, not multiplied by it; alpha is copied from the input color.
      hsl_.setLightness(scale);
      Color2 result = new Color2(originalColor_.alpha(), hsl_.toRgb());
      return result;
   }
}
