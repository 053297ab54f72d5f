/*
 * Handles the CSS height property. matches accepts auto or a number of zero or more, and
 * applyToElement converts the resolved length in inches to twentieths and writes it to the element
 * connector's property.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil2;

public final class HeightProperty extends MediaFeature {
   public boolean allowNegative;

   public HeightProperty(boolean allowNegative) {
      super("height", false, CssValue.AUTO);
      this.allowNegative = allowNegative;
   }

   @Override
   public final void applyToElement(ObjectSequence x, DocumentElement u) {
      x.size();
      double valueInInches = CssUtil2.lengthOf(x);
      // A length equal to the most negative double leaves the element untouched.
      if (!MathUtil2.isSame(valueInInches, -1.7976931348623157E308)) {
         ToggleProperty valueProperty = u.getConnector().getProperty();
         valueProperty.setValue(FontUtils.toTwentieths(valueInInches));
         u.getConnector().setMode(0);
      }
   }

   @Override
   public final boolean matches(CssValue value) {
      if (value.isKeyword(CssValue.AUTO)) {
         return true;
      } else {
         // Type 5 values pass without the isAllowedValue check, but any value other than auto must
         // still be zero or above.
         boolean isValid = value.type == 5 || value.isAllowedValue(this.allowNegative);
         return isValid && value.getNumber() >= 0.0;
      }
   }
}
