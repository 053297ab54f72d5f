/*
 * Marks a stream as run-length encoded: wrap layers an RleEncodeStream over the base stream, and
 * writeParams names /RunLengthDecode.
 */
package app.pdf.filter;

import app.imaging.codec.RleEncodeStream;
import app.io2.ByteStream;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class RunLengthFilter extends StreamFilter {
    @Override
    public ByteStream wrap(ByteStream baseStream) {
       return new RleEncodeStream(baseStream);
    }

    @Override
    public void writeParams(PdfObjectWriter w) {
        w.writeNameValue("/Filter", "/RunLengthDecode");
    }
}
