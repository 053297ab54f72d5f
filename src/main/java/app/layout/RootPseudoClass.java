/*
 * The :root pseudo-class selector; it matches only elements whose tag name is exactly "html" and
 * prints as ":root" in every output mode.
 */
package app.layout;

final public class RootPseudoClass extends DefaultPageSize {
   public RootPseudoClass() {
   }

   @Override
   public final boolean matches(final Descriptor qu, final int i) {
      return "html".equals(qu.getTagName());
   }

   @Override
   public final String getName() {
      return "root";
   }

   @Override
   public final String toSelectorString(final boolean forQuirksOutput) {                    
      return ":root";
   }
}
