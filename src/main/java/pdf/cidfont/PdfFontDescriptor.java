/*
 * Writes a PDF font descriptor dictionary, then the embedded font file stream and, for PDF/A
 * documents, a CIDSet stream. The constructor picks the kind of file stream from the font number,
 * and creates the CIDSet only for PDF/A. The dictionary references both streams, and each stream
 * is filled and written after the dictionary closes.
 */
package pdf.cidfont;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.drawing3.RectangleF;
import app.text.StringUtils;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class PdfFontDescriptor extends PdfObject
{

    public PdfFontDescriptor(PdfContext pdfcontext, PdfFont pdffont)
    {
        super(pdfcontext);
        FontFileStream fontfilestream = null;
        font = pdffont;
        // Number 2 embeds a TrueType file, and 0 and 1 embed an OpenType file under
        // /CIDFontType0C. Number 3 leaves fontFile null, so nothing is embedded; any other number
        // throws.
        switch(pdffont.fontNumber)
        {
        case 2:
            fontfilestream = new TrueTypeFontFile(pdfcontext);
            break;

        case 0:
        case 1:
            fontfilestream = new OpenTypeFontFile(pdfcontext, "/CIDFontType0C");
            break;

        case 3:
            break;

        default:
            throw new InvalidOperationException("Unexpected font type.");
        }
        fontFile = fontfilestream;
        if(document.isPdfA())
            cidSet = new PdfContentStream(pdfcontext);
    }

    @Override
    public void write(PdfObjectWriter pdfobjectwriter)
    {
        pdfobjectwriter.beginObject(this);
        pdfobjectwriter.writeRaw("<<");
        pdfobjectwriter.writeNameValue("/Type", "/FontDescriptor");
        String s = StringUtils.format("/{0}", font.getName());
        pdfobjectwriter.writeNameValue("/FontName", s);
        pdfobjectwriter.writeIntEntry("/StemV", 80);
        pdfobjectwriter.writeIntEntry("/Descent", -font.scaleToUnits(font.descriptor.descent));
        pdfobjectwriter.writeIntEntry("/Ascent", font.scaleToUnits(font.descriptor.ascent));
        pdfobjectwriter.writeIntEntry("/CapHeight", font.scaleToUnits(font.descriptor.angle));
        // 0x20 is always set; bit 1 of revision adds 64 and bit 0 adds 0x40000, so a revision of 3
        // gives 0x40060.
        int i = 0x20 | ((font.descriptor.revision & 2) == 0 ? 0 : 64);
        if((font.descriptor.revision & 1) != 0)
            i |= 0x40000;
        pdfobjectwriter.writeIntEntry("/Flags", i);
        pdfobjectwriter.writeNumberEntry("/ItalicAngle", font.descriptor.pointSize);
        // weight and style give the lower-left corner and stretch and flags the upper-right, so
        // width and height are their differences, each scaled to units.
        RectangleF rectanglef = new RectangleF(font.scaleToUnits(font.descriptor.weight), font.scaleToUnits(font.descriptor.style), font.scaleToUnits(font.descriptor.stretch - font.descriptor.weight), font.scaleToUnits(font.descriptor.flags - font.descriptor.style));
        pdfobjectwriter.writeRectangle("/FontBBox", rectanglef.copy());
        if(document.isPdfA())
            pdfobjectwriter.writeNameValue("/CIDSet", cidSet.getReference());
        if(fontFile != null)
            pdfobjectwriter.writeNameValue(fontFile.getFileKey(), fontFile.getReference());
        pdfobjectwriter.writeRaw(">>");
        pdfobjectwriter.endObject();
        if(fontFile != null)
        {
            // The font fills the file stream's buffer only at this point, after the dictionary
            // that references it has been written.
            font.applyTo(fontFile.buffer);
            fontFile.write(pdfobjectwriter);
        }
        if(document.isPdfA())
        {
            // The CIDSet content is the font's program bytes, copied in one byte at a time before
            // the stream is written.
            byte programBytes[] = font.getProgramBytes();
            for(int k = 0; k < programBytes.length; k++)
                cidSet.writeByte(programBytes[k]);

            cidSet.write(pdfobjectwriter);
        }
    }

    public PdfFont font;
    public FontFileStream fontFile;
    public PdfContentStream cidSet;
}
