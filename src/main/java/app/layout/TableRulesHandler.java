/*
 * Always declares display: table, and adds visibility: hidden when the element has a hidden
 * attribute, whatever its value. When the parent is a table whose rules attribute is "groups",
 * matched case-insensitively, it also adds solid left and right borders of width 1.0 in unit 6.
 * supportsHidden returns false.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class TableRulesHandler extends AlignedElementHandler {

   @Override
   public final void applyStyleProps(FlagSource ctx, NamedItemCollection styles) {
      styles.add(new StyleDeclaration("display", CssValue.TABLE, (byte) 0));
      // Presence alone counts; the attribute's value is not read.
      if (ctx.getAttribute("hidden") != null) {
         styles.add(new StyleDeclaration("visibility", CssValue.HIDDEN, (byte) 0));
      }

      // Add a fallback style for 'groups' value of rules attribute with a
      // definition for border hinting
      Descriptor descriptor = ctx.getParent();
      // Without a parent, only the display and visibility declarations are added.
      if (descriptor != null) {
         String rulesName = descriptor.getName();
         if ("table".equals(rulesName)) {
            rulesName = StringUtils2.toLowerInvariant(descriptor.getOrDefault("rules", ""));
            if ("groups".equals(rulesName)) {
               // One CssLength instance is shared by both width declarations.
               CssLength l = new CssLength(1.0, 6);
               styles.add(new StyleDeclaration("border-right-width", l, (byte) 0));
               styles.add(new StyleDeclaration("border-left-width", l, (byte) 0));
               styles.add(new StyleDeclaration("border-right-style", CssValue.SOLID, (byte) 0));
               styles.add(new StyleDeclaration("border-left-style", CssValue.SOLID, (byte) 0));
            }
         }
      }
   }

   @Override
   public final boolean supportsHidden() {
      return false;
   }
}
