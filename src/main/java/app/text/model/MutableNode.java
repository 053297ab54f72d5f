/*
 * Adds text assignment to the name and depth contract of NamedNode.
 */
package app.text.model;

public interface MutableNode extends NamedNode {
   void setText(String text);
}
