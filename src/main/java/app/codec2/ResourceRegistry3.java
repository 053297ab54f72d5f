/*
 * Keeps seven lists of drawing resources, one per kind, each built with argument 0; the
 * constructor does not use its context.
 */
package app.codec2;

public final class ResourceRegistry3 {
    public DisposableList<GraphicsObject> brushItems = new DisposableList<>(0);
    public DisposableList<FormatOption> penItems = new DisposableList<>(0);
    public DisposableList<Bitmap2> pathItems = new DisposableList<>(0);
    public DisposableList<CacheEntry> regionItems = new DisposableList<>(0);
    public DisposableList<GlyphSpec> fontItems = new DisposableList<>(0);
    public DisposableList<ParagraphStyle> formatItems = new DisposableList<>(0);
    public DisposableList<StreamSource3> imageItems = new DisposableList<>(0);

    public ResourceRegistry3(PipelineContext context) {
    }

    /**
     * Releases every releasable item of the list and then clears it.
     */
    public static <T> void disposeAll(DisposableList<T> list) {
        try {
            // Only items implementing Releasable are released; the others are simply dropped by
            // clear. If a release throws, clearing is skipped and the error is rethrown wrapped in
            // a RuntimeException.
            for (Object obj : list.values()) {
                final Object tOBJ = obj;
                final Releasable releasable = Releasable.class.isInstance(tOBJ) ? (Releasable) tOBJ : null;
                if (releasable != null) {
                    releasable.release();
                }
            }
            list.clear();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
