/*
 * Style handler whose applyStyleProps adds no declarations and leaves the collection unchanged.
 */
package app.layout;

public final class NoOpStyleRule extends AlignedElementHandler
{
    @Override
    public final void applyStyleProps(final FlagSource flagSource, final NamedItemCollection namedItemCollection) {
    }
}
