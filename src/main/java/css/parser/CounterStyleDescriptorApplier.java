/*
 * Applies one counter-style descriptor to a CounterStyleRule. The lowercased name selects type,
 * suffix, prefix, glyphs or fallback, and the value's kind is checked. Then either the text or the
 * label of a looked-up keyword element is stored on the rule. Keyword descriptors resolve through
 * the shared counterSystemValues map, which the static block fills.
 */
package css.parser;

import com.aspose.slides.internal.throw_.int_;

import app.css.CounterStyleRule;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import app.cache.codec.StringCache;

public class CounterStyleDescriptorApplier implements PropertyConsumer {
   /**
    * Maps the six counter system keywords to shared CssConstants elements; the type and fallback
    * descriptors read it.
    */
   public static StringCache<BaseElement> counterSystemValues = new StringCache();
   /**
    * Built in the static block, with names listed in the order the switch cases 0 to 4 handle
    * them.
    */
   public static final AttributeNames descriptorNames;
   /**
    * Rule that receives the descriptor values; its owner's context supplies the error handler.
    */
   public CounterStyleRule context;

   public CounterStyleDescriptorApplier(CounterStyleRule context) {
      this.context = context;
   }

   @Override
   public final void accept(String name, Term value, boolean important) {
      // Lowercasing makes descriptor names case-insensitive.
      int index = descriptorNames.indexOf(StringUtils.toLowerInvariant(name));
      switch(index) {
         case 0:
            // type needs kind 35, the IdentifierValue kind, and a key of counterSystemValues such
            // as numeric; the value stored is the matched element's label().
            if (value.getType() != 35) {
               throw ErrorFactory.unsupportedUnit(value.getType());
            }

            BaseElement element = counterSystemValues.get(value.getStringValue());
            if (element == null) {
               throw new int_(StringUtils.format("Invalid identifier '{0}'.", new Object[]{value.getStringValue()}));
            }

            this.context.type = ((SizedElement)element).label();
            break;
         case 1:
            // suffix and prefix accept only kind-36 string terms and store their text unchanged.
            if (value.getType() != 36) {
               throw ErrorFactory.unsupportedUnit(value.getType());
            }

            this.context.suffix = value.getStringValue();
            break;
         case 2:
            if (value.getType() != 36) {
               throw ErrorFactory.unsupportedUnit(value.getType());
            }

            this.context.prefix = value.getStringValue();
            break;
         case 3:
            // Every term in the chain must be kind 36 and is appended in order; a bad term throws
            // after the glyphs before it have already been added.
            do {
               if (value.getType() != 36) {
                  throw ErrorFactory.unsupportedUnit(value.getType());
               }

               this.context.glyphs.appendItem(value.getStringValue());
               value = value.getNext();
            } while(value != null);
            break;
         case 4:
            if (value.getType() != 36) {
               throw ErrorFactory.unsupportedUnit(value.getType());
            }

            // fallback takes a kind-36 string rather than an identifier, but its text is still
            // looked up among the counter system keywords.
            BaseElement fallbackElement = counterSystemValues.get(value.getStringValue());
            if (fallbackElement == null) {
               throw new int_(StringUtils.format("Invalid identifier '{0}'.", new Object[]{value.getStringValue()}));
            }

            this.context.fallback = ((SizedElement)fallbackElement).label();
            break;
         default:
            // The error is built but not thrown; only a missing error handler fails here.
            ThrowHelper errorHandler = this.context.owner.context.stylesheetParser;
            new int_(StringUtils.format("Invalid property name '{0}'.", new Object[]{name}));
            if (errorHandler == null) {
               throw null;
            }
      }

   }

   static {
      counterSystemValues.put("repeating", CssConstants.repeatingKeyword);
      counterSystemValues.put("numeric", CssConstants.numericKeyword);
      counterSystemValues.put("alphabetic", CssConstants.alphabeticKeyword);
      counterSystemValues.put("symbolic", CssConstants.symbolicKeyword);
      counterSystemValues.put("additive", CssConstants.additiveKeyword);
      counterSystemValues.put("non-repeating", CssConstants.nonRepeatingKeyword);
      descriptorNames = new AttributeNames("type", "suffix", "prefix", "glyphs", "fallback");
   }
}
