/*
 * Adds only the height and then the width declarations from the source to the style collection.
 */
package app.layout;

public final class StyleRuleHandler extends AlignedElementHandler {
    @Override
    public final void applyStyleProps(FlagSource source, NamedItemCollection styles) {
        AlignedElementHandler.setHeight(source, styles);
        AlignedElementHandler.setWidth(source, styles);
    }
}
