/*
 * Adds fixed style declarations to the given collection: font-size as a style property,
 * vertical-align and line-height as extra properties, each with flag byte 0; neither method reads
 * the renderer.
 */
package app.layout;

// Emits the font-size and vertical-align/line-height declarations.
public final class TextStyleRules extends AlignedElementHandler {
    @Override
    public final void applyStyleProps(FlagSource renderer, NamedItemCollection variables) {
        variables.add(new StyleDeclaration("font-size", CssValue.FONT_SIZE_VALUE, (byte) 0));
    }

    @Override
    public final void applyExtraProps(FlagSource renderer,
                                            NamedItemCollection variables) {
        variables.add(new StyleDeclaration("vertical-align", CssValue.VERTICAL_ALIGN_VALUE,
                (byte) 0));
        variables.add(new StyleDeclaration("line-height", CssValue.LINE_HEIGHT_VALUE,
                (byte) 0));
    }
}
