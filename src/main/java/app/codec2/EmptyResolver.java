package app.codec2;

/**
 * Resolver that always yields null.
 */
public final class EmptyResolver extends GdiBrush {
    /**
     * The context argument is ignored, so callers must handle a null result.
     */
    @Override
    public final GraphicsObject createBrush(MetafileRenderer4 context) {
        return null;
    }
}
