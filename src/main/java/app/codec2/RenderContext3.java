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

    public final AcroForm getDocument() {
        return this.document.getPageLayout();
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
