package app.codec2;

import java.util.HashMap;

public final class RenderContext3 {
    public HashMap<String, Object> attributes;
    public RangeTable glyphSet = new RangeTable();
    public PageRegistry graphicsState = new PageRegistry();
    /** The last object number handed out; each new PDF object takes the next one. */
    public int objectCount;
    /**
     * Starts at -Float.MAX_VALUE, so any finite value compares greater.
     */
    public float limit = -3.4028235E38f;
    public PdfWriter2 document;
    public GraphicsStateWriter stream;
    public int pageIndex;
    public ReaderOptions page;
    /** The marked content and link annotations of a tagged document, for its structure tree. */
    public StructureInfo structure = new StructureInfo();

    public final AcroForm getDocument() {
        return this.document.getPageLayout();
    }

    /**
     * True for the modes whose files carry a PDF 1.4 header (1 and 2, see PdfWriter2): 1.4 has no
     * cross-reference streams, so those files get a classic xref table.
     */
    public final boolean usesXrefTable() {
        return this.page.mode == 1 || this.page.mode == 2;
    }

    public final boolean isEnabled() {
        return this.page.isDoubleMode();
    }

    public final void log(String str) {
        // Logging needs page set, and page is always assigned in the constructor.
        this.page.getLogger().log(2, 5, str);
    }

    public RenderContext3(PdfWriter2 document, ReaderOptions options) {
        this.document = document;
        this.stream = new GraphicsStateWriter();
        this.page = options;
        this.attributes = new HashMap<>();
    }
}
