/*
 * Base for nodes linked to their previous and next siblings under an ElementNode4 container, each
 * written out by passing an XhtmlDocumentWriter to accept.
 */
package app.layout;

public abstract class ScopedNode implements Cloneable {
    public ElementNode4 container;
    public ScopedNode nextSibling;
    public ScopedNode previousSibling;

    public abstract void accept(XhtmlDocumentWriter writer) throws Exception;

    public ElementNode4 getContainer() {
        return container;
    }
}
