/*
 * NamedNode that exposes its style as a StringResolver.
 */
package app.text.model;

public interface StyledNode extends NamedNode {
   StringResolver getStyle();
}
