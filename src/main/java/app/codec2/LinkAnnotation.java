/*
 * Writes a PDF link annotation whose target is either a named destination or an action. A named
 * destination is looked up when resolved; an action is built at construction. resolve looks the
 * name up in the destination dictionary, retries with a leading "#", and then writes the object.
 * writeBody emits the dictionary: type, subtype, optional flags, rectangle, a zero-width solid
 * border, the target, and an optional structure parent.
 */
package app.codec2;

public final class LinkAnnotation extends PdfObject implements Resolvable {
    public Destination destination;
    public boolean isNamedDest;
    public String name;
    public PdfAction action = null;
    public FloatRect rect = FloatRect.EMPTY;
    public int structParent = -1;

    public LinkAnnotation(RenderContext3 pdfDocument, FloatRect floatRect, String name, boolean isNamedDest) {
        super(pdfDocument);
        this.rect = floatRect;
        this.name = name;
        this.isNamedDest = isNamedDest;
        // Named links get no action; their destination is found later, in resolve.
        if (isNamedDest) {
            return;
        }
        ReaderOptions readerOptions = pdfDocument.page;
        // The page options pick a JavaScript action when visible is set and a URI action
        // otherwise; both are built from the name and the checked option.
        this.action = readerOptions.visible ? new JavaScriptAction(name, readerOptions.checked) : new UriAction(name, readerOptions.checked);
    }

    @Override
    public final void resolve(Session session, StringDictionary<Destination> destinations) throws Exception {
        if (this.isNamedDest) {
            Destination destination = destinations.get(this.name);
            this.destination = destination;
            if (destination == null) {
                // A name such as intro is retried as #intro when the plain key is missing. If both
                // lookups miss, the destination stays null and no /Dest entry is written.
                this.destination = destinations.get("#" + this.name);
            }
        }
        writeTo(session);
    }

    @Override
    public final void writeBody(PdfWriter pdfWriter) throws Exception {
        pdfWriter.writeRaw("<<");
        pdfWriter.writeKeyValue("/Type", "/Annot");
        pdfWriter.writeKeyValue("/Subtype", "/Link");
        if (this.document.isEnabled()) {
            // /F 4 sets the PDF Print annotation flag.
            pdfWriter.writeKeyInt("/F", 4);
        }
        pdfWriter.writeKeyRect("/Rect", this.rect);
        if (this.document.page == null) {
            throw null;
        }
        // W 0 gives the link a zero-width border, so no box is drawn around it.
        pdfWriter.writeKeyValue("/BS", "<</Type/Border/S/S/W 0>>");
        if (this.isNamedDest) {
            if (this.destination != null) {
                pdfWriter.writeRaw("/Dest");
                this.destination.writeTo(pdfWriter);
            }
        } else {
            pdfWriter.writeRaw("/A");
            this.action.writeTo(pdfWriter);
        }
        int parent = this.structParent;
        // The default of -1 means no structure parent; any value of 0 or more is written.
        if (parent >= 0) {
            pdfWriter.writeKeyInt("/StructParent", parent);
        }
        pdfWriter.writeRaw(">>");
    }
}
