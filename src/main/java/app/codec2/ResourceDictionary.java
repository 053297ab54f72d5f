package app.codec2;

/** Ties a page's content stream to the resources that its fills and strokes register. */
public final class ResourceDictionary {
    public final RenderContext3 document;
    public final PdfResourceWriter resources;
    public final ObjectWriter content;

    public ResourceDictionary(RenderContext3 document, PdfResourceWriter resources, ObjectWriter content) {
        this.document = document;
        this.resources = resources;
        this.content = content;
    }
}
