/*
 * Adds a font-size declaration of the length kind, with byte argument 0, to the items and ignores
 * the source.
 */
package app.layout;

public final class FontSizeRule2 extends AlignedElementHandler
{
    @Override
    public final void applyStyleProps(final FlagSource source, final NamedItemCollection items) {
        items.add(new StyleDeclaration("font-size", CssValue.LENGTH_KIND, (byte)0));
    }
}
