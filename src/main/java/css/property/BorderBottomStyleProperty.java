/*
 * Maps each border-bottom-style keyword to a shared CssConstants element and hands that table, the
 * property name and kind code 37 to the inherited IdentifierParser behaviour. The class parses
 * nothing itself: it overrides only the name, kind and keyword-table getters, and the table is
 * built once when the class loads.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class BorderBottomStyleProperty extends IdentifierParser {

   /**
    * Ten lowercase keyword strings, each mapped to one CssConstants element. The field is static,
    * so every instance shares this one table.
    */
   public static StringCache<BaseElement> borderBottomStyleKeywords;

   static {
      // The table is created and filled in the static initializer, so it is complete before any
      // instance can call getNamedValues.
      BorderBottomStyleProperty.borderBottomStyleKeywords = new StringCache<BaseElement>();
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("none",
            CssConstants.noneKeyword);
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("hidden",
            CssConstants.hiddenKeyword);
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("dotted",
            CssConstants.dottedKeyword);
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("dashed",
            CssConstants.dashedKeyword);
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("solid",
            CssConstants.solidKeyword);
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("double",
            CssConstants.doubleKeyword);
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("groove",
            CssConstants.grooveKeyword);
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("ridge",
            CssConstants.ridgeKeyword);
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("inset",
            CssConstants.insetKeyword);
      BorderBottomStyleProperty.borderBottomStyleKeywords.put("outset",
            CssConstants.outsetKeyword);
   }

   @Override
   public String getName() {
      return "border-bottom-style";
   }

   @Override
   public int getKind() {
      return 37;
   }

   @Override
   public StringCache<BaseElement> getNamedValues() {
      // Returns the static table itself rather than a copy, so an entry a caller adds or removes
      // is seen by every border-bottom-style parser.
      return BorderBottomStyleProperty.borderBottomStyleKeywords;
   }
}
