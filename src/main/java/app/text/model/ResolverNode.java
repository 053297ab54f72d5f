/*
 * NamedNode that also exposes a StringResolver for its lookups.
 */
package app.text.model;

public interface ResolverNode extends NamedNode {
   StringResolver getResolver();
}
