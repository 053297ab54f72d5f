/*
 * Adds a font-style italic declaration to the given collection and ignores the options argument.
 */
package app.layout;

/**
 * 斜体样式处理器
 */
public final class ItalicStyleHandler extends AlignedElementHandler {
    @Override
    public final void applyStyleProps(FlagSource options, NamedItemCollection parent) {
        parent.add(new StyleDeclaration("font-style", CssValue.ITALIC, (byte) 0));
    }
}
