/*
 * Models an attribute selector of the form [name^="value"] that matches a descriptor when the
 * named attribute's value begins with the given text, comparing case-insensitively when
 * Key.isCaseInsensitive reports so for the attribute name.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class AttributeSuffixSelector2 extends DefaultPageSize {

   public NameFilter2 namespace;
   public String attrName;
   public String attrValue;

   public AttributeSuffixSelector2(NameFilter2 namespace, String attrName, String attrValue) {
      StringUtil.isNotEmpty(attrName);
      this.namespace = namespace;
      this.attrName = attrName;
      this.attrValue = attrValue;
   }

   @Override
   public final String getName() {
      return namespace.applyPrefix(attrName) + "^=" + attrValue;
   }

   @Override
   public final String toSelectorString(boolean t) {
      // The namespace prefix is dropped only when t is true and the namespace is the PipePrefixer
      // singleton; every other combination prefixes the escaped name.
      boolean appendNamespacePrefix = !(t && namespace == PipePrefixer.INSTANCE);
      String name = ChartXmlWriter.escapeName(attrName);
      String value = ChartXmlWriter.quote(attrValue);
      return "[" + (appendNamespacePrefix ? namespace.applyPrefix(name) : name) + "^=\"" + value + "\"]";
   }

   @Override
   public final boolean matches(Descriptor descriptor, int specificity) {
      // A PrefixedNameMatcher namespace never matches, and neither does an empty attrValue, so an
      // empty prefix is not treated as matching everything.
      if (namespace instanceof PrefixedNameMatcher) {
         return false;
      } else if (attrValue.length() == 0) {
         return false;
      } else {
         String value = descriptor.getAttribute(attrName);
         // An attribute shorter than attrValue cannot start with it; for attrValue "ab", an
         // attribute "abc" yields substr "ab" and matches, while "a" is rejected here.
         if (value != null && value.length() >= attrValue.length()) {
            String substr = value.substring(0, attrValue.length() + 0);
            return Key.isCaseInsensitive(attrName) ? StringUtil.equalsIgnoreCase(substr, attrValue) : StringUtils2.equalsNullSafe(substr, attrValue);
         } else {
            return false;
         }
      }
   }
}
