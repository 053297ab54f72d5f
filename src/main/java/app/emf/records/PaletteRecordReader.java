/*
 * Reads three 32-bit values and then third four-byte color entries into a PolyPathRecord, which
 * replaces the header in records[0]. The entry count is checked against the record size before any
 * entry is read.
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.PolyPathRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.ColorRef;
import com.aspose.slides.exceptions.InvalidDataException;

public class PaletteRecordReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        PolyPathRecord record = new PolyPathRecord(records[0]);

        BinaryReader binaryReader = new BinaryReader(stream);
        record.first = binaryReader.readLong();
        record.second = binaryReader.readLong();

        record.third = binaryReader.readLong();
        // the entries, four bytes each, must fit in the record after its 20 bytes of header and fields
        if ((record.third & 0xFFFFFFFFL) * 4 > record.size - 20L) {
            throw new InvalidDataException();
        }
        // For example, size 36 allows at most 4 entries, since 4 * 4 = 16 = 36 - 20; with third
        // set to 5, 20 > 16 and the read throws.
        ColorRef[] colors = new ColorRef[(int)record.third];
        for (int i = 0; i < colors.length; i++) {
            ColorRef colorRef = new ColorRef();
            // Each entry is read as reserved, red, green, blue. value packs the colors as
            // 0x00BBGGRR, so red 0x12, green 0x34 and blue 0x56 give 0x563412; the reserved byte
            // is not packed.
            colorRef.reserved = binaryReader.readByte();
            colorRef.value = (colorRef.value & ~0xFF) | (colorRef.red = binaryReader.readByte()) & 0xFF;
            colorRef.value = (colorRef.value & ~(0xFF << 8)) | ((colorRef.green = binaryReader.readByte()) & 0xFF) << 8;
            colorRef.value = (colorRef.value & ~(0xFF << 16)) | ((colorRef.blue = binaryReader.readByte()) & 0xFF) << 16;
            colors[i] = colorRef;
        }
        record.points = colors;

        records[0] = record;

        return true;
    }
}
