/*
 * Writes a CID font dictionary as one PDF object and then, right after it, the font descriptor
 * that the constructor built from the same font. The dictionary carries the subtype, base font
 * name, identity CID mapping, a width array built from the font's used characters, and fixed
 * Identity system info.
 */
package pdf.cidfont;

import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.Map;

import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class PdfCidFontDict extends PdfObject
{
	
	public final CompositeFont font;

    @Override
    public void write(PdfObjectWriter pdfobjectwriter)
    {
        pdfobjectwriter.encryptor = createStreamEncryptor();
        pdfobjectwriter.beginObject(this);
        pdfobjectwriter.writeRaw("<<");
        pdfobjectwriter.writeNameValue("/Type", "/Font");
        String name;
        // Font numbers 0 and 1 map to CIDFontType0 and 2 maps to CIDFontType2. Any other number
        // throws, including 3, which PdfFontDescriptor itself accepts.
        switch(font.fontNumber)
        {
        case 0:
        case 1:
            name = "/CIDFontType0";
            break;

        default:
            if(2 != font.fontNumber)
                throw new InvalidOperationException("Unexpected font type.");

            name = "/CIDFontType2";
            break;
        }
        
        pdfobjectwriter.writeNameValue("/Subtype",  name);
        pdfobjectwriter.writeNameValue("/BaseFont", StringUtils.format("/{0}", font.getName()));
        pdfobjectwriter.writeNameValue("/CIDToGIDMap", "/Identity");
        pdfobjectwriter.writeNameValue("/FontDescriptor", descriptor.getReference());
        pdfobjectwriter.writeIntEntry("/DW", 1000);        
        // Width array: only glyphs whose width differs from the default 1000 are listed
        TextBuilder s = new TextBuilder((String) null);
        s.append("[");
        for(Map.Entry<Integer, Integer> used : font.usedChars.entrySet())
        {
            int cid = used.getValue();
            int width = font.scaleToUnits(font.descriptor.glyphMap.getGlyphOrDefault(used.getKey()).advanceWidth);
            if(width != 1000)
            {
                s.append(ValueConverter.intToString(cid));
                s.append("[");
                s.append(ValueConverter.intToString(width));
                s.append("]");
            }
        }
        s.append("]");
        pdfobjectwriter.writeNameValue("/W", s.toString());
        pdfobjectwriter.writeRaw("/CIDSystemInfo ");
        pdfobjectwriter.writeRaw("<<");
        pdfobjectwriter.writeTextEntry("/Ordering", "Identity", true);
        pdfobjectwriter.writeTextEntry("/Registry", "Adobe", true);
        pdfobjectwriter.writeIntEntry("/Supplement", 0);
        pdfobjectwriter.writeRaw(">>");
        pdfobjectwriter.writeRaw(">>");
        pdfobjectwriter.endObject();
        // The descriptor is written only after endObject, so its object follows this one instead
        // of being nested inside it.
        descriptor.write(pdfobjectwriter);
    }

    public PdfCidFontDict(PdfContext pdfcontext, CompositeFont pdffont)
    {
        super(pdfcontext);
        font = pdffont;
        descriptor = new PdfFontDescriptor(pdfcontext, pdffont);
    }

    public final PdfFontDescriptor descriptor;
}
