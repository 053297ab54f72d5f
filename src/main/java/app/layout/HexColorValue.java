/*
 * Holds a color as hex digits and resolves it to an opaque Color2. A hexValue without text counts
 * as a placeholder and resolves to transparent.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;

/**
 * Color given as a hex string without alpha; the alpha is always opaque.
 */
public final class HexColorValue extends FillTransform {
   public String hexValue = "";
   public String alias;

   @Override public int getKind() {
      return 0;
   }

   @Override public boolean isPlaceholder() {
      return !StringUtil.hasText(hexValue);
   }

   @Override public Color2 resolveColor(Marker8 ref) {
      if (!StringUtil.hasText(hexValue)) {
         return Color2.Transparent;
      }
      int argb = NumberFormats.parseHex(hexValue);
      // ORing with -16777216 sets the top byte, so any alpha in the parsed value becomes opaque; a
      // parsed 0x00336699 becomes 0xFF336699.
      argb |= -16777216;
      return new Color2(argb);
   }

   @Override public boolean equals(Object that) {
      // Only hexValue is compared here, not alias, which matches hashCode.
      return super.equals(that) && ChartXmlWriter.equalsOrBothNull(((HexColorValue) that).hexValue, hexValue);
   }

   @Override public FillTransform copy() {
      var result = new HexColorValue();
      result.hexValue = hexValue;
      result.alias = alias;
      copyTo(result);
      return result;
   }

   @Override public int hashCode() {
      return super.hashCode() ^ hexValue.hashCode();
   }

   public static HexColorValue fromColor2(Color2 clr) {
      HexColorValue result = new HexColorValue();
      // formatHex8 writes all eight ARGB digits, and substring(2) drops the alpha byte, leaving
      // six digits.
      result.hexValue = NumberFormats.formatHex8(clr.argb).substring(2);
      return result;
   }

   public static Color2 fromHexString(String value) {
      // Unlike resolveColor, there is no text check here: the value is parsed as it is and made
      // opaque with 255 << 24.
      int intValue = 255 << 24 | NumberFormats.parseHex(value);
      return new Color2(intValue);
   }

    public String getHexValue() {
        return hexValue;
    }
}
