/*
 * Writes the entries of a PDF trailer: /Size, references to the info dictionary and the catalog,
 * an /Encrypt reference when encrypt is set, and /ID. writeTo writes only the entries, with no <<
 * or >> delimiters around them.
 */
package app.codec2;

public final class PdfTrailer {
    public PdfObject encrypt;
    public byte[] id;
    public DocumentInfoWriter info;
    public PdfCatalog root;
    public RangeTable xref;

    public PdfTrailer(DocumentInfoWriter info, PdfCatalog root, PdfObject encrypt, byte[] id, RangeTable xref) {
        this.info = info;
        this.root = root;
        // The passed encryption dictionary is not used; no /Encrypt entry is written
        this.encrypt = null;
        this.id = id;
        this.xref = xref;
    }

    public final void writeTo(PdfWriter pdfWriter) throws Exception {
        // /Size is taken from the count of ranges in the xref table.
        pdfWriter.writeIntEntry("/Size", this.xref.ranges.count);
        pdfWriter.writeEntry("/Info", this.info.getReference());
        pdfWriter.writeEntry("/Root", this.root.getReference());
        PdfObject encryption = this.encrypt;
        if (encryption != null) {
            pdfWriter.writeEntry("/Encrypt", encryption.getReference());
        }
        // Both elements of /ID are the same hex string of id, because the pattern uses {0} twice.
        pdfWriter.writeEntry("/ID", StringUtils2.format("[<{0}><{0}>]", StringUtil.toHexString(this.id)));
    }
}
