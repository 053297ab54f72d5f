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
}
