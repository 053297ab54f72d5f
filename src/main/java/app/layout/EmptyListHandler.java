/*
 * Style resolver that returns an EmptyAttributeValue renderer when the context's count is zero,
 * and null otherwise.
 */
package app.layout;

public final class EmptyListHandler extends StyleResolver {
    @Override // app.layout.StyleResolver
    public final NameFilter toRenderer(NoOpNode context) {
        if (context.getCount() == 0) {
            return new EmptyAttributeValue();
        }
        return null;
    }
}
