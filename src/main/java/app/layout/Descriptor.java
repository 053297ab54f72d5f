package app.layout;

/**
 * Read-only tree view: navigate up via parent and root, down via first child or the children
 * array, across via next sibling.
 */
public interface Descriptor {
   Descriptor getParent();

   Descriptor getRoot();

   String getName();

   String getPrefix();

   String getNamespace();

   String getValue();

   boolean isLeaf();

   Descriptor getFirstChild();

   Descriptor getNextSibling();

   Descriptor[] getChildren();

   String[] getAliases();

   String lookupValue(String key);

   String combine(String combiner, String p);

   default String getLocalName() {
      return getName();
   }

   default String getTagName() {
      return getName();
   }

   default String getNamespaceUri() {
      return getNamespace();
   }

   default String getTypeName() {
      return getNamespace();
   }

   default String getText() {
      return getValue();
   }

   default String getAttribute(String name) {
      return lookupValue(name);
   }

   /** The sibling before this one among the parent's children; null for the first or a root. */
   default Descriptor getPreviousSibling() {
      Descriptor parent = getParent();
      if (parent == null) {
         return null;
      }
      Descriptor previous = null;
      for (Descriptor child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
         if (child == this) {
            return previous;
         }
         previous = child;
      }
      return null;
   }

   default String getAttribute(String name, String defaultValue) {
      String value = lookupValue(name);
      return value != null ? value : defaultValue;
   }

   default String getAttributeOr(String name, String defaultValue) {
      return getAttribute(name, defaultValue);
   }

   default String getAttributeOrDefault(String name, String defaultValue) {
      return getAttribute(name, defaultValue);
   }

   default String getOrDefault(String name, String defaultValue) {
      return getAttribute(name, defaultValue);
   }

   default String lookup(String name) {
      return lookupValue(name);
   }

   default String getAttributeValue(String name) {
      return lookupValue(name);
   }

   default String findAttribute(String name) {
      return lookupValue(name);
   }

   default String tagName() {
      return getName();
   }

   default Descriptor getParentNode() {
      return getParent();
   }

   /** A node no style rule applies to: a text-only node (isLeaf), which takes only what it inherits. */
   default boolean isVirtual() {
      return isLeaf();
   }

   default boolean isRoot() {
      return getParent() == null;
   }

   default boolean isFirstChild() {
      return getPreviousSibling() == null;
   }

   default boolean isLastChild() {
      return getNextSibling() == null;
   }

   /** The words of the class attribute; an empty array when there is none. */
   default String[] getClassNames() {
      String value = lookupValue("class");
      return value == null || value.trim().isEmpty() ? new String[0] : value.trim().split("\\s+");
   }

   /** The lang attribute of this element or of its nearest ancestor that has one; "" when none has. */
   default String getLanguage() {
      for (Descriptor element = this; element != null; element = element.getParent()) {
         String value = element.lookupValue("lang");
         if (value != null) {
            return value;
         }
      }
      return "";
   }
}
