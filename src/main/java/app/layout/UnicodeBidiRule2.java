/*
 * Style handler adding a single "unicode-bidi" declaration with CssValue.UNICODE_BIDI_VALUE and
 * flag byte 0.
 */
package app.layout;

public final class UnicodeBidiRule2 extends AlignedElementHandler
{
    @Override
    public final void applyStyleProps(final FlagSource flagSource, final NamedItemCollection namedItemCollection) {
        namedItemCollection.add(new StyleDeclaration("unicode-bidi", CssValue.UNICODE_BIDI_VALUE, (byte)0));
    }
}
