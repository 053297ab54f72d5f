/*
 * Writes an ExtGState dictionary carrying stroke alpha (/CA) and fill alpha (/ca), and exposes its
 * resource name through NamedResource. When the owning document's isEnabled() is true, both alphas
 * are written as 1.0 and any requested transparency is dropped with a logged warning. Otherwise
 * the stored floats are written as given.
 */
package app.codec2;

public final class ExtGStateDict extends PdfObject implements NamedResource {
    public float fillAlpha;
    public String name;
    public float strokeAlpha;

    public ExtGStateDict(RenderContext3 document, String name, float strokeAlpha, float fillAlpha) {
        super(document);
        this.name = name;
        this.strokeAlpha = strokeAlpha;
        this.fillAlpha = fillAlpha;
    }

    @Override
    public final void writeBody(PdfWriter pdfWriter) throws Exception {
        pdfWriter.write("<<");
        pdfWriter.writeEntry("/Type", "/ExtGState");
        if (this.document.isEnabled()) {
            pdfWriter.writeEntry("/CA", "1.0");
            pdfWriter.writeEntry("/ca", "1.0");
            // Warns only if something was actually lost, meaning at least one alpha was below 1.0.
            if (this.strokeAlpha < 1.0f || this.fillAlpha < 1.0f) {
                this.document.page.getLogger().log(2, 5, "Transparency does not conform to PDF/A standard and has been removed.");
            }
        } else {
            pdfWriter.writeFloatEntry("/CA", this.strokeAlpha);
            pdfWriter.writeFloatEntry("/ca", this.fillAlpha);
        }
        pdfWriter.write(">>");
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
