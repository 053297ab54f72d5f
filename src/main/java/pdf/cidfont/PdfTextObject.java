/*
 * Wraps a string that is written verbatim as an entire PDF object, with no escaping, so the text
 * must already be valid PDF syntax.
 */
package pdf.cidfont;

import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class PdfTextObject extends PdfObject
{

    public PdfTextObject(PdfContext pdfcontext, String s)
    {
        super(pdfcontext);
        text = s;
    }

    @Override
    public void write(PdfObjectWriter pdfobjectwriter)
    {
        pdfobjectwriter.beginObject(this);
        pdfobjectwriter.writeRaw(text);
        pdfobjectwriter.endObject();
    }

    public String text;
}
