package app.chart2;

public final class DocumentWrapper implements ParentProvider {
    public Presentation source;
    public MasterHandoutSlide renderer;

    /**
     * Each call replaces the previous renderer. The handout master's theme override is turned off
     * only while its theme is reset, so the renderer is handed back with it on.
     */
    public final ChartNode prepareContext() {
        renderer = new MasterHandoutSlide(this);
        renderer.shapeCollection.setReadOnly(false);
        ByteUtil.reset(renderer.shapeCollection.theme);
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
