package app.chart2;

public final class DocumentWrapper implements ParentProvider {
    public Presentation source;
    public MasterHandoutSlide renderer;

    /**
     * Each call replaces the previous renderer. The shape buffer is unlocked only while it is
     * reset, so the renderer is handed back read-only.
     */
    public final ChartNode prepareContext() {
        renderer = new MasterHandoutSlide(this);
        renderer.shapeCollection.setReadOnly(false);
        ByteUtil.reset(renderer.shapeCollection.buffer);
        renderer.shapeCollection.setReadOnly(true);
        return renderer;
    }

    public DocumentWrapper(Presentation source) {
        this.source = source;
    }

    @Override
    public final ParentProvider getParent() {
        return this.source;
    }
}
