/*
 * Shared context for processing a metafile. It wraps the metafile's stream in a reader and creates
 * handlers that each receive this context. Errors are reported to the render options. release
 * frees the clip manager and disposes each resource list in the registry.
 */
package app.codec2;

public final class PipelineContext implements Releasable {
    public Metafile config;
    public RenderOptions sink;
    public ResourceRegistry3 tokenHandler;
    public ImageDecoder2 pageHandler;
    public ClipManager writer;
    public RecordConverter shapeFactory;
    public EmfPlusRecordHandler cache;
    public UnitConverter units;
    public LineBreakState reader;
    public DataReader3 buffer;

    public PipelineContext(Metafile config, RenderOptions sink) {
        this.config = config;
        this.sink = sink;
        // buffer must exist before reader wraps it. The handlers below get this while units is
        // still null, so they must not use it during construction.
        DataReader3 byteSource = new DataReader3(config.stream, true);
        this.buffer = byteSource;
        this.reader = new LineBreakState(byteSource);
        this.tokenHandler = new ResourceRegistry3(this);
        this.pageHandler = new ImageDecoder2(this);
        this.writer = new ClipManager(this);
        this.shapeFactory = new RecordConverter(this);
        this.cache = new EmfPlusRecordHandler(this);
        this.units = new UnitConverter();
    }

    @Override
    public final void release() throws Exception {
        ClipManager clipManager = this.writer;
        if (clipManager != null) {
            clipManager.release();
        }
        this.writer = null;
        ResourceRegistry3 resourceRegistry = this.tokenHandler;
        if (resourceRegistry != null) {
            ResourceRegistry3.disposeAll(resourceRegistry.brushItems);
            ResourceRegistry3.disposeAll(resourceRegistry.penItems);
            ResourceRegistry3.disposeAll(resourceRegistry.fontItems);
            ResourceRegistry3.disposeAll(resourceRegistry.pathItems);
            ResourceRegistry3.disposeAll(resourceRegistry.regionItems);
            ResourceRegistry3.disposeAll(resourceRegistry.imageItems);
            ResourceRegistry3.disposeAll(resourceRegistry.formatItems);
        }
    }

    public final void logError(String message) {
        this.sink.logger.log(2, 3, message);
        // Besides logging, this marks the sink as failed; nothing in this class clears that flag.
        this.sink.failed = true;
    }
}
