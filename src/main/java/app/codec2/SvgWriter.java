package app.codec2;

/**
 * Draws pages into one SVG document, the SVG twin of PageRenderer2: the SvgExporter keeps the
 * shared definitions (fonts, paints, images, clip paths) and the SvgLayout opens the svg root
 * (finish), takes one SvgGraphicsRenderer per page and writes them stacked (reset).
 */
public final class SvgWriter extends MatrixBase {
    public SvgExporter exporter;
    public SvgLayout output;

    public SvgWriter(ByteStream2 stream, TextSettings settings, NamespaceResolver resolver) throws Exception {
        this(new SvgExporter(new XmlWriter(stream, settings.prettyFormat), settings, resolver));
    }

    /** The exporter is built once and shared by the superclass and the layout. */
    private SvgWriter(SvgExporter exporter) {
        super(exporter, new SvgLayout(exporter));
        this.exporter = exporter;
        this.output = (SvgLayout) this.pageContext;
    }
}
