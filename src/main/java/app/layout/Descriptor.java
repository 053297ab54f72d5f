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
}
