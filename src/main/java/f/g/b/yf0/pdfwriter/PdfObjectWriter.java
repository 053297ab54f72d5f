/*
 * Writes indirect object headers and footers, recording each object's starting byte offset by
 * object number in a table seeded with 0 for object 0.
 */
package f.g.b.yf0.pdfwriter;

import app.wmf.math.ValueConverter;
import app.io2.ByteStream;
import app.lib.core.imaging.util.OffsetTable;

public class PdfObjectWriter extends PdfStreamWriter
{
    public final OffsetTable offsets;
    

    public final void beginObject(PdfObject obj)
    {
        // The offset is taken before the header is written, so it points at the object's first
        // byte.
        offsets.put(obj.objectNumber, (int)stream.getPosition());
        writeFormattedLine("{0} 0 obj", ValueConverter.formatIntInvariant(obj.objectNumber));
    }

    public final void endObject()
    {
        writeRaw("\r\n");
        writeRaw("endobj");
        writeRaw("\r\n");
    }

    public PdfObjectWriter(ByteStream stream)
    {
        super(stream);
        offsets = new OffsetTable();
        offsets.put(0, 0);
    }
}
