/*
 * Builds one shared attribute set of default values in a static block, keyed by numeric attribute
 * ids. getRootAttributes hands back that same static instance, so every caller sees the same set.
 */
package app.layout;

public final class DefaultStyleValues extends AttributeSet4 {
   public static DefaultStyleValues DEFAULTS;

   static {
      (DEFAULTS = new DefaultStyleValues()).addAttribute(31010, 746588187);
      DEFAULTS.addAttribute(31205, 4);
      DEFAULTS.addAttribute(31290, 0);
      DEFAULTS.addAttribute(31280, 0);
      DEFAULTS.addAttribute(31075, 0);
      DEFAULTS.addAttribute(31160, 0);
      DEFAULTS.addAttribute(31165, 0);
      DEFAULTS.addAttribute(31170, 0);
      DEFAULTS.addAttribute(31015, "");
      DEFAULTS.addAttribute(31030, "");
      DEFAULTS.addAttribute(31505, null);
   }

   @Override
   public final AttributeSet4 getRootAttributes() {
      return DEFAULTS;
   }
}
