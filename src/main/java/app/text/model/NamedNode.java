/*
 * Contract for nodes with a settable name and a read-only depth.
 */
package app.text.model;

public interface NamedNode {
   String getName();

   short getDepth();

   void setName(String name);
}
