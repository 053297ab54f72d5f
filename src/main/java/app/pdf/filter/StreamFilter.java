/*
 * Base for PDF stream encoders: wrap layers the encoding over a stream, and writeParams writes the
 * matching filter entries.
 */
package app.pdf.filter;

import app.io2.ByteStream;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public abstract class StreamFilter {
    public abstract ByteStream wrap(ByteStream baseStream);

    public abstract void writeParams(PdfObjectWriter w);
}
