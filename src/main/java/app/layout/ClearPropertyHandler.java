/*
 * Turns a clear attribute, matched case-insensitively, into a CSS clear declaration: left, right,
 * or both for "all" and "both". A missing attribute defaults to the empty string, and any value
 * outside the four names adds nothing.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class ClearPropertyHandler extends AlignedElementHandler {

   public static final NameTable CLEAR_VALUES = new NameTable(new String[] { "left", "right", "all", "both" });

   @Override
   public final void applyStyleProps(FlagSource ctx, NamedItemCollection styles) {
      String value = ctx.getOrDefault("clear", "");
      value = StringUtils2.toLowerInvariant(value);
      int a = CLEAR_VALUES.indexOf(value);
      switch (a) {
         case 0:
            styles.add(new StyleDeclaration("clear", CssValue.LEFT, (byte) 0));
            break;
         case 1:
            styles.add(new StyleDeclaration("clear", CssValue.RIGHT, (byte) 0));
            break;
         case 2:
         case 3:
            styles.add(new StyleDeclaration("clear", CssValue.BOTH, (byte) 0));
         default:
      }
   }
}
