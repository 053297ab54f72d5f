/*
 * Decides whether the current element of a document builder matches.
 */
package app.layout;

public abstract class ElementFilter {
    public abstract boolean matches(AbstractDocumentBuilder builder) throws Exception;
}
