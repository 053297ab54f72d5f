/*
 * Converts the color, face and size attributes of a font-style element into CSS declarations added
 * to g. Color goes through parseColor. Face is split on commas into a font-family list. Size is
 * read as a legacy size from 1 to 7, either absolute or signed relative to 3, and becomes one of
 * the seven FONT_SIZE values.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

final public class FontTagHandler extends AlignedElementHandler {
   @Override
   public final void applyStyleProps(final FlagSource rt,
     final NamedItemCollection g) {            
      final String color = rt.getAttribute("color");
      // An unparsable or absent color gives null here, and no color declaration is added.
      final CssValue colorDecl = CssValueFactory.parseColor(color);

      if (colorDecl != null) {
         WordCalculations.queueEntry("color", colorDecl, (byte)0, g);
      }

      final String face = rt.getAttribute("face");

      // A face that is blank or only whitespace adds no font-family declaration.
      if (face != null && (!StringUtils2.equalsNullSafe(StringUtils2.trimWhitespace(face), ""))) {
         final String[] fontNames = StringUtils2.splitByChar(face, ',');
         final ElementList2 family = new ElementList2();

         for (final String fontName: fontNames) {
            final String trimmedFontName = StringUtils2.trimWhitespace(fontName);

            // Empty entries, as in "Arial,,Serif" or a trailing comma, are skipped, so only real
            // names reach the list.
            if (StringUtils2.isNullOrEmpty(trimmedFontName) == false) {
               final CssValue decl = CssValueFactory.parseColorOrKeyword(trimmedFontName);

               ByteUtil.add(family.items, decl);
               family.items.size();
            }
         }

         final StyleDeclaration declaration = new StyleDeclaration("font-family", new ArgumentList(family));
         g.add(declaration);
      }

      final String sizeStr = rt.getAttribute("size");

      if (sizeStr != null) {
         // pos ends on the first character that is not a space; a size made only of spaces
         // produces nothing.
         int pos = 0;

         // Skip initial spaces.
         for (; pos < sizeStr.length() && CssUtil.isSpace(sizeStr.charAt(pos)); pos++) {
            ;
         }

         // Check we still have valid string to search.
         if (pos < sizeStr.length()) {
            // Test for a signum character.
            int sign = 0;
            char signChar = sizeStr.charAt(pos);

            if (signChar == '+') {
               sign = 1;
               pos++;
            }
            else if (signChar == '-') {
               sign = -1;
               pos++;
            }

            // Parse next digit.
            int number = 0;
            // first scans the digits after the optional sign; number accumulates their decimal
            // value.
            int first = pos;

            for (; first < sizeStr.length(); first++) {
               if (StringUtil.isDigit(sizeStr.charAt(first)) == false) {
                  break;
               }
               number = number * 10 + (sizeStr.charAt(first) - '0');

               // Stop early; this also prevents an overflow of the accumulation above.
               if (number > 10) {
                  break;
               }
            }

            // A sign with no digit after it, as in "+x", or a size that starts with a letter, adds
            // no declaration.
            if (first != pos) {
               // We had at least one digit.
               // A signed value is relative to the base size 3.
               if (sign > 0) {
                  // Worked cases: "+2" gives 5, "-4" gives -1 and is raised to 1, "+12" stops at
                  // 12 and gives 15, which is clamped to 7, and "0" is raised to 1.
                  number = 3 + number;
               }
               else if (sign < 0) {
                  number = 3 - number;
               }

               // The maximum size of fonts is 7.
               if (number > 7) {
                  number = 7;
               }
               if (number <= 0) {
                  number = 1;
               }

               // Build the size value.
               CssValue len = null;

               // After clamping, number is always between 1 and 7, so each value maps to its
               // FONT_SIZE keyword.
               switch (number) {
                  case 1: len = CssValue.FONT_SIZE_1; break;
                  case 2: len = CssValue.FONT_SIZE_2; break;
                  case 3: len = CssValue.FONT_SIZE_3; break;
                  case 4: len = CssValue.FONT_SIZE_4; break;
                  case 5: len = CssValue.FONT_SIZE_5; break;
                  case 6: len = CssValue.FONT_SIZE_6; break;
                  case 7: len = CssValue.FONT_SIZE_7; break;
               }
               if (len != null) {
                  WordCalculations.queueEntry("font-size", len, (byte)0, g);
               }
            }
         }
      }
   }
}
