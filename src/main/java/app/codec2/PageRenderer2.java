package app.codec2;

public final class PageRenderer2 extends MatrixBase {
    public AnnotationMap annotations;
    public HtmlDocumentContext renderState;
    public GraphicsStateWrapper source;
    /** The document around the pages: open writes its start, close the rest. */
    public HtmlDocumentWriter body;

    public PageRenderer2(ByteStream2 sink, ViewerSettings settings) throws Exception {
        this(createRenderState(sink, settings));
    }

    // builds the render state before the superclass constructor runs
    private static HtmlDocumentContext createRenderState(ByteStream2 sink, ViewerSettings settings) throws Exception {
        TextCodec codePage = settings.options.copy();
        // customMapping is set on the copy, not on settings.options itself.
        codePage.customMapping = new CharRefEncoder();
        boolean indent = settings.prettyFormat;
        XmlWriter xmlWriter = new XmlWriter(sink, codePage, indent);
        return new HtmlDocumentContext(xmlWriter, settings);
    }

    @Override
    public final void reset() {
        // The annotation map is rebuilt only when a source exists; otherwise the previous map
        // stays in place.
        if (this.source != null) {
            this.annotations = new AnnotationMap();
            this.source.fill(this.annotations);
        }
    }

    @Override
    public final void visitTransform(FontDescriptorEntry entry) throws Exception {
        this.pageContext.current.visitTransform(entry);
    }

    @Override
    public final void visitGroup(TimedAnnotation annotation) throws Exception {
        this.pageContext.current.visitImage(annotation);
    }

    @Override
    public final void visitImageEnd(NamedValue value) {
        // Without annotations, imageId keeps its previous value.
        if (this.annotations != null) {
            this.renderState.imageId = this.annotations.ids.get(value.size);
        }
    }

    @Override
    public final void visitBitmapData(GeometryTile tile) throws Exception {
        PathNode element = tile.parent;
        Brush layer = element instanceof Brush ? (Brush) element : null;
        // A type-6 tile whose layer has content is first rendered to image data and replaced by a
        // tile covering the layer's bounds.
        if (tile.getType() == 6 && layer != null && ArrayUtil.hasValue(layer.clip)) {
            FloatRect bounds = new BoundsCalculator().calculate(layer);
            byte[] data = StreamUtil.renderComposite(layer, bounds, 512.0F);
            tile = new GeometryTile(bounds.packPosition(), bounds.packSize(), data);
        }
        // Without rasterization, the superclass handles the tile unchanged.
        if (!this.renderState.settings.metafileOptions.enabled) {
            super.visitBitmapData(tile);
            return;
        }
        long position = tile.tileX;
        long size = tile.tileY;
        ByteBuffer2 buffer = new ByteBuffer2(0);
        MatrixBase child = this.renderState.createRenderer(buffer);
        // The low 32 bits of size hold the width as float bits; unpackY gives the height.
        FloatPoint visual = new FloatPoint(Float.intBitsToFloat((int) tile.tileY), app.chart2.ByteUtil.unpackY(tile.tileY));
        Brush content = new Brush();
        // Child render calls are opened in order and closed in reverse, so the page, the visual
        // and the layer nest properly. finish opens the page's root and reset writes it out.
        child.pageContext.finish();
        child.visitTextEnd(visual);
        child.pageContext.current.visitPen(content);
        GeometryTile rendered = tile.render(child, this.drawingContext, this.state.getTransform().copy());
        child.pageContext.current.visitBrush(content);
        child.visitText(visual);
        child.pageContext.reset();
        HtmlRenderer htmlRenderer = (HtmlRenderer) this.pageContext.current;
        // A rendered tile is written directly; only if none comes back is the buffer written as an
        // image at the saved position and size.
        if (rendered != null) {
            htmlRenderer.visitClip(rendered);
            return;
        }
        // The buffer is rewound so the block reads the rendered page from its start.
        buffer.setPosition(0L);
        htmlRenderer.writeSvgBlock(buffer, position, size, true);
    }

    /**
     * The state is built once and shared by the superclass, the content renderer and renderState.
     */
    private PageRenderer2(HtmlDocumentContext state) {
        super(state, new HtmlDocumentWriter(state));
        this.renderState = state;
        this.body = (HtmlDocumentWriter) this.pageContext;
    }
}
