/*
 * Document leaf holding a string, which toString returns unchanged, null included.
 */
package app.layout;

public final class TextLeaf extends AbstractDocumentNode {
    public String text;

    public TextLeaf(String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
