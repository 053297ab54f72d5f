/*
 * Reads a record made of a 32-bit handle followed by a table. The table has a 16-bit version that
 * must equal 768, a 16-bit count, and that many colours. The parsed PathObject replaces the plain
 * header in recordRef[0].
 */
package app.parse.records;

import app.imaging.core.metafile.objects.FontTable;
import app.geometry.model.PathObject;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.metafile2.ColorTable;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import parser.handlers.TableParser;

public class ClipRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] recordRef, ByteStream stream) {
        PathObject unpacked = new PathObject(recordRef[0]);
        BinaryReader reader = new BinaryReader(stream);
        unpacked.handle = reader.readUInt32();
        int brushType = reader.readUInt16();
        // Only the low 16 bits are compared. Any other version throws before the count is read,
        // and recordRef is left unchanged.
        if ((brushType & '\uffff') != 768) {
            throw new ArgumentOutOfRangeException("value");
        } else {
            FontTable brush = new FontTable();
            brush.version = brushType;
            brush.flags = reader.readUInt16();
            // The count comes from the low 16 bits of flags, so at most 65535 colours are read.
            int length = 65535 & brush.flags;
            int[] colors = ColorTable.readColors(reader, length);
            // Cached elements are dropped whenever indices is replaced by a different array.
            if (brush.indices != colors) {
                brush.elements = null;
            }
            brush.indices = colors;
            unpacked.brush = brush;
            // Writing back through the one-element array is how the caller receives the typed
            // record in place of its header.
            recordRef[0] = unpacked;
            return true;
        }
    }
}
