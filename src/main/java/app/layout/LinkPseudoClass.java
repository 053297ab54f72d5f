/*
 * Selector for :link that matches elements with tag name a whose href attribute is non-null.
 */
package app.layout;

public final class LinkPseudoClass extends DefaultPageSize {
   @Override
   public final String getName() {
      return "link";
   }

   @Override
   public final String toSelectorString(boolean withPrefix) {
      return ":link";
   }

   @Override
   public final boolean matches(Descriptor element, int index) {
      return "a".equals(element.getTagName()) && element.getAttribute("href") != null;
   }
}
