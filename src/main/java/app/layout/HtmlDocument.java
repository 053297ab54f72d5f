/*
 * The root html element node. accept starts a standalone element, applies its attributes, visits
 * each child in order, then closes the writer.
 */
package app.layout;

public final class HtmlDocument extends ElementNode4 {

    public HtmlDocument() {
        super("html", 0);
    }

    @Override
    public final void accept(XhtmlDocumentWriter writer) throws Exception {
        writer.startStandaloneElement(this.tagName);
        this.attributes.applyToAll(writer);

        for (ScopedNode child : this.children) {
            child.accept(writer);
        }

        writer.close();
    }
}
