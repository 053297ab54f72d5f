/*
 * Supplies list-style-type's name, kind code 161 and fifteen marker keywords to IdentifierParser;
 * ListStyleProperty reads this table to decide which shorthand terms belong to the type component.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class ListStyleTypeProperty extends IdentifierParser {

   /**
    * Static table filled once at class initialisation and shared by every instance. Keys are
    * lowercase, matching the lowercasing ListStyleProperty applies before lookup.
    */
   public static StringCache<BaseElement> listStyleTypeKeywords;

   static {
      ListStyleTypeProperty.listStyleTypeKeywords = new StringCache<BaseElement>();
      ListStyleTypeProperty.listStyleTypeKeywords.put("disc",
            CssConstants.discKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("circle",
            CssConstants.circleKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("square",
            CssConstants.squareKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("decimal",
            CssConstants.decimalKeyword);
      // Keys such as decimal-leading-zero and the alpha variants are hyphenated strings, stored
      // and matched as single keywords.
      ListStyleTypeProperty.listStyleTypeKeywords
            .put("decimal-leading-zero",
                  CssConstants.decimalLeadingZeroKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("lower-roman",
            CssConstants.lowerRomanKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("upper-roman",
            CssConstants.upperRomanKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("lower-greek",
            CssConstants.lowerGreekKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("lower-latin",
            CssConstants.lowerLatinKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("upper-latin",
            CssConstants.upperLatinKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("armenian",
            CssConstants.armenianKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords.put("georgian",
            CssConstants.georgianKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords
            .put("lower-alpha", CssConstants.lowerAlphaKeyword);
      ListStyleTypeProperty.listStyleTypeKeywords
            .put("upper-alpha", CssConstants.upperAlphaKeyword);
      // Because none is in this table, a none term in a list-style shorthand is routed to the type
      // component.
      ListStyleTypeProperty.listStyleTypeKeywords.put("none",
            CssConstants.noneKeyword);
   }

   @Override
   public String getName() {
      return "list-style-type";
   }

   @Override
   public int getKind() {
      return 161;
   }

   /**
    * Returns the shared table rather than a copy, so edits made through it reach every user,
    * including ListStyleProperty.
    */
   @Override
   public StringCache<BaseElement> getNamedValues() {
      return ListStyleTypeProperty.listStyleTypeKeywords;
   }
}
