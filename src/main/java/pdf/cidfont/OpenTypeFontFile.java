/*
 * Font stream whose getFileKey is /FontFile3. writeExtra adds a /Subtype entry holding the subtype
 * string given at construction, written unchanged as the value.
 */
package pdf.cidfont;

import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class OpenTypeFontFile extends FontFileStream
{
    public final String subtype;

    public OpenTypeFontFile(PdfContext document, String subtype)
    {
        super(document);
        this.subtype = subtype;
    }

    @Override
    public void writeExtra(PdfObjectWriter factory)
    {
        factory.writeEntry("/Subtype", subtype);
    }

    @Override
    public String getFileKey()
    {
        return "/FontFile3";
    }
}
