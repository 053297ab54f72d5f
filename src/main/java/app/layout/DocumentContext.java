package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;

/** Render context. */
public final class DocumentContext {
    public DocumentPart source;
    public GatedTextElement document;
    public ColorRef paragraphWriter;
    public PointLookup lineLayout;
    public ShapeRef tableState;
    public DiagramLayout fontSink;
    public StyleRef sectionWriter;
    public DrawingShape frame;
    public ItemList5 textSink;
    public RenderFlags pool;

    public DocumentContext(DocumentPart slide, GatedTextElement document) {
        // source and document are assigned before the helpers that receive this are built.
        pool = new RenderFlags();
        source = slide;
        this.document = document;
        paragraphWriter = new ColorRef(this);
        // lineLayout is created inline, and the same instance is handed to ShapeRef.
        tableState = new ShapeRef(lineLayout = new PointLookup(this.document.documentModel));
        sectionWriter = new StyleRef(this);
        frame = new DrawingShape(this.document.slide.getDocument(), (byte) 0);
        textSink = new ItemList5(this);
        fontSink = new DiagramLayout(this);
    }

    /** Packs the part's two float dimensions, converted to EMU, into one long. */
    public long packedExtent() {
        // The low 32 bits of offset (the packed size) hold the first float's bits; highFloat supplies the
        // second.
        return ByteUtil.packFloats(
                FontUtils.toEmuFloat(Float.intBitsToFloat((int) source.offset)),
                FontUtils.toEmuFloat(ByteUtil.highFloat(source.offset)));
    }
}
