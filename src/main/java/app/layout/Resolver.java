/*
 * Declares how a value node is resolved from a document and a text lookup.
 */
package app.layout;

public interface Resolver {

    public AbstractValueNode resolve(Document doc, TextLookup locator) throws Exception;
}
