/*
 * NamedNode that also exposes a string value and a StringResolver.
 */
package app.text.model;

public interface ResolvedNode extends NamedNode {
   String getValue();

   StringResolver getResolver();
}
