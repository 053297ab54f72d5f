/*
 * Converts one parsed term into a style element. Kind 12 yields the shared initial value, and
 * kinds 33 and 34 become Length objects with unit codes 16 and 17. Kind 35, the kind
 * IdentifierValue sets, is looked up in PitchProperty.keywords, and any other kind throws an
 * unsupported-unit error.
 */
package css.color;

import css.parser.ErrorFactory;
import css.parser.Term;
import css.property.PitchProperty;
import css.value.Length;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;

public abstract class AbstractBorderValueReader extends ValueParser {
   @Override
   public BaseElement parse(Term value, StyleSheetContext context) {
      switch (value.getType()) {
         case 12:
            return CssConstants.initialValue;
         case 33:
            return new Length(value.getFloatValue(), (short)16);
         case 34:
            return new Length(value.getFloatValue(), (short)17);
         case 35:
            // An unknown identifier throws instead of returning null, so this branch never hands a
            // null element to the caller.
            BaseElement classElement = PitchProperty.keywords.get(value.getStringValue());
            if (classElement == null) {
               throw this.invalidIdentifier(value.getStringValue());
            }

            return classElement;
         default:
            throw ErrorFactory.unsupportedUnit(value.getType());
      }
   }
}
