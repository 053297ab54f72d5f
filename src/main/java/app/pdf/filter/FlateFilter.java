/*
 * Marks a stream as Flate encoded: wrap layers a WrappingFilterStream over the base stream, and
 * writeParams names /FlateDecode without parameters.
 */
package app.pdf.filter;

import app.imaging.codec.WrappingFilterStream;
import app.io2.ByteStream;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class FlateFilter extends StreamFilter {
    @Override
    public ByteStream wrap(ByteStream baseStream) {
        return new WrappingFilterStream(baseStream);
    }

    @Override
    public void writeParams(PdfObjectWriter w) {
        w.writeNameValue("/Filter", "/FlateDecode");
    }
}
