package app.codec2;

/**
 * An object of the structure tree of a tagged document: what the parent tree and the marked
 * content of the pages point at.
 */
public abstract class StructureNode extends PdfObject {
    public StructureNode(RenderContext3 context) {
        super(context);
    }
}
