/*
 * Converts one parsed term into a style element. Kind 12 yields the shared initial value, and
 * kinds 44, 45 and 46 become Length objects with unit codes 26, 27 and 28. Kind 35, the kind
 * IdentifierValue sets, is looked up in ImageResolutionProperty.keywords, and any other kind
 * throws an unsupported-unit error.
 */
package css.color;

import css.parser.ErrorFactory;
import css.parser.Term;
import css.property.ImageResolutionProperty;
import css.value.Length;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;

public abstract class AbstractKeywordValueReader extends ValueParser {
   @Override
   public BaseElement parse(Term value, StyleSheetContext context) {
      switch (value.getType()) {
         case 12:
            return CssConstants.initialValue;
         case 44:
            return new Length(value.getFloatValue(), (short)26);
         case 45:
            return new Length(value.getFloatValue(), (short)27);
         case 46:
            return new Length(value.getFloatValue(), (short)28);
         case 35:
            // An unknown identifier throws instead of returning null.
            BaseElement classElement = ImageResolutionProperty.keywords.get(value.getStringValue());
            if (classElement == null) {
               throw this.invalidIdentifier(value.getStringValue());
            }

            return classElement;
         default:
            throw ErrorFactory.unsupportedUnit(value.getType());
      }
   }
}
