/*
 * font-size media feature that defaults to medium. normalize turns a single keyword or percentage
 * into a length and resolves font-relative lengths against the range into a unit-4 length; it then
 * defers to the base class. matches accepts the size keywords, larger and smaller, and percentages
 * and lengths with non-negative numbers.
 */
package app.layout;

import app.codec2.MathUtil2;

public final class FontSizeRule extends MediaFeature {
   /**
    * Forwarded to isLengthValue when matches checks whether a value is a length.
    */
   public boolean keepRelative;

   public FontSizeRule(boolean keepRelative) {
      super("font-size", true, CssValue.MEDIUM);
      this.keepRelative = keepRelative;
   }

   @Override
   public final ObjectSequence normalize(ObjectSequence value, MeasureRange range) {
      // Only single-value sequences are rewritten; anything else reaches the base normalize
      // unchanged.
      if (value.size() == 1) {
         CssValue original = value.first();
         CssValue normalized;
         switch(original.type) {
         case 0: {
            // Keywords map to point sizes; larger/smaller become relative lengths.
            double points = -1.0D;
            normalized = original;
            if (original.isSame(CssValue.XX_SMALL)) {
               points = 7.0D;
            } else if (original.isSame(CssValue.X_SMALL)) {
               points = 7.5D;
            } else if (original.isSame(CssValue.SMALL)) {
               points = 10.0D;
            } else if (original.isSame(CssValue.MEDIUM)) {
               points = 12.0D;
            } else if (original.isSame(CssValue.LARGE)) {
               points = 13.5D;
            } else if (original.isSame(CssValue.X_LARGE)) {
               points = 18.0D;
            } else if (original.isSame(CssValue.XX_LARGE)) {
               points = 24.0D;
            } else if (original.isSame(CssValue.XXX_LARGE)) {
               points = 36.0D;
            } else if (original.isSame(CssValue.LARGER)) {
               // larger scales by 1.2 and smaller by 1/1.2, both as unit-7 lengths rather than
               // point sizes.
               normalized = CssValueFactory.newLength(1.2D, 7);
            } else if (original.isSame(CssValue.SMALLER)) {
               normalized = CssValueFactory.newLength(0.8333333333333334D, 7);
            }

            // points stays -1 for larger, smaller and other keywords, so only the absolute
            // keywords become unit-4 lengths; for example, large gives 13.5.
            if (points > 0.0D) {
               normalized = CssValueFactory.newLength(points, 4);
            }
            break;
         }
         case 5:
            // A percentage becomes a unit-7 length of percent/100, so 150% gives 1.5.
            normalized = CssValueFactory.newLength(((PercentLength)original).percent / 100.0D, 7);
            break;
         default:
            normalized = original;
         }

         // The sequence is replaced only when normalization actually changed the value.
         if (!app.codec2.ChartXmlWriter.areEqual(normalized, original)) {
            value = new ObjectSequence(normalized);
         }

         Class<CssLength> lengthClass = CssLength.class;
         CssValue first = value.first();
         CssLength length = (CssLength)(!lengthClass.isInstance(first) ? null : first);
         // A font-relative length is resolved with range.low and the default font size for
         // range.high. The result is kept as a unit-4 length unless it equals -Double.MAX_VALUE.
         if (length != null && length.isFontRelative()) {
            double size = CssUtil2.scaleLength(length, range.low, CssUtil2.defaultFontSize(range.high));
            if (!MathUtil2.areEqual(size, -1.7976931348623157E308D)) {
               value = new ObjectSequence(CssValueFactory.newLength(size, 4));
            }
         }
      }

      return super.normalize(value, range);
   }

   @Override
   public final boolean matches(CssValue value) {
      boolean keyword;
      if (!value.isSame(CssValue.XX_SMALL) && !value.isSame(CssValue.X_SMALL) && !value.isSame(CssValue.SMALL) && !value.isSame(CssValue.MEDIUM) && !value.isSame(CssValue.XX_LARGE) && !value.isSame(CssValue.X_LARGE) && !value.isSame(CssValue.LARGE) && !value.isSame(CssValue.XXX_LARGE)) {
         keyword = false;
      } else {
         keyword = true;
      }

      boolean anyKeyword = keyword;
      if (!keyword) {
         if (!value.isSame(CssValue.LARGER) && !value.isSame(CssValue.SMALLER)) {
            anyKeyword = false;
         } else {
            anyKeyword = true;
         }
      }

      boolean measurable;
      if (value.type == 5) {
         measurable = true;
      } else {
         measurable = value.isLengthValue(this.keepRelative);
      }

      boolean result;
      // Keywords pass regardless of their number. A percentage or length passes only with a
      // non-negative number, so -5% is rejected.
      if (anyKeyword || measurable && value.getNumber() >= 0.0D) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
