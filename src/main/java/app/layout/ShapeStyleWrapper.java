/*
 * Wraps an ElementRange as a Provider2, returning the range as handler and a StyleNameReference of
 * its extracted text as definition.
 */
package app.layout;

public final class ShapeStyleWrapper implements Provider2 {
    public ElementRange style;

    public ShapeStyleWrapper(ElementRange style) {
        this.style = style;
    }

    @Override
    public final AbstractValueNode getDefinition() {
        String text = TextExtractor.extractText(style);
        return new StyleNameReference(text);
    }

    @Override
    public final ElementRange getHandler() {
        return this.style;
    }
}
