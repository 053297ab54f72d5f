/*
 * Subtype of NamedNode that adds no members.
 */
package app.text.model;

public interface ReadOnlyNode extends NamedNode {
}
