/*
 * An attribute labelled "style" whose value is the style properties, with fonts resolved, rendered
 * through describe().
 */
package app.layout;

public final class StyleNameElement extends Labeled3 {
    public StyleProperties styles;

    public StyleNameElement(StyleProperties styles) {
        super("style");
        this.styles = styles;
    }

    @Override
    public final String getText() {
        StyleProperties resolved = this.styles.withResolvedFonts();
        return resolved.describe();
    }

    @Override
    public final void write(XhtmlDocumentWriter writer) {
        // An empty property set writes no attribute at all rather than an empty one.
        if (this.styles.getCount() != 0) {
            writer.writeAttribute(label, this.getText());
        }
    }
}
