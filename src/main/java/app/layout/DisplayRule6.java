/*
 * Style handler that ignores the flag source and adds a single "display" declaration with
 * CssValue.DISPLAY_VALUE and flag byte 0.
 */
package app.layout;

public final class DisplayRule6 extends AlignedElementHandler
{
    @Override
    public final void applyStyleProps(final FlagSource flagSource, final NamedItemCollection namedItemCollection) {
        namedItemCollection.add(new StyleDeclaration("display", CssValue.DISPLAY_VALUE, (byte)0));
    }
}
