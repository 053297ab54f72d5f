/*
 * Marks a stream as DCT encoded: wrap passes the data through a FilterStream, and writeParams
 * names /DCTDecode with no decode parameters.
 */
package app.pdf.filter;

import app.imaging.codec.FilterStream;
import app.io2.ByteStream;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class DctFilter extends StreamFilter {
    @Override
    public ByteStream wrap(ByteStream baseStream) {
        return new FilterStream(baseStream);
    }

    @Override
    public void writeParams(PdfObjectWriter w) {
        w.writeNameValue("/Filter", "/DCTDecode");
    } 
}
