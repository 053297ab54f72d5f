/*
 * Writes an integer as a PDF object: the value in invariant formatting followed by one space,
 * framed by beginObject and endObject.
 */
package app.pdf.filter;

import app.wmf.math.ValueConverter;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class IntegerOperand extends PdfObject {
    public int value;

    @Override
    public void write(PdfObjectWriter w) {
        w.beginObject(this);
        w.writeRaw(ValueConverter.formatIntInvariant(value));
        w.writeRaw(" ");
        w.endObject();
    }

    public IntegerOperand(PdfContext context) {
        super(context);
    }
}
