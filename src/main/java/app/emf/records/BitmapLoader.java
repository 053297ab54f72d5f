package app.emf.records;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.graphics.core.metafile.records.DibRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.ColorTriple;
import f.g.b.yf0.dib.IntTriple;
import f.g.b.yf0.dib.ShapeDetails;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.encoding.CodePageEncoding;

public class BitmapLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        DibRecord destination = new DibRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        destination.offset = reader.readUInt32();
        long startPos = reader.stream.position();
        startPos -= 8;
        ShapeDetails details = new ShapeDetails();
        long signature = reader.readUInt32();
        // The signature and the length must equal these exact constants; any other value stops
        // parsing with an exception before the ShapeDetails is attached to the record.
        if ((signature & 0xffffffffL) != 1347637059L) {
            throw new ArgumentOutOfRangeException("value");
        }
        details.offset = signature;

        long length = reader.readUInt32();
        if ((length & 0xffffffffL) != 1024L) {
            throw new ArgumentOutOfRangeException("value");
        }
        details.length = length;
        // The casts keep the low 32 bits of each unsigned value as an int, so 4294967295 becomes
        // -1.
        details.left = (int) reader.readUInt32();
        details.top = (int) reader.readUInt32();
        ColorTriple color = new ColorTriple();
        IntTriple red = new IntTriple();
        red.first = reader.readInt32();
        red.second = reader.readInt32();
        red.third = reader.readInt32();
        color.first = red;
        IntTriple green = new IntTriple();
        green.first = reader.readInt32();
        green.second = reader.readInt32();
        green.third = reader.readInt32();
        color.second = green;
        IntTriple blue = new IntTriple();
        blue.first = reader.readInt32();
        blue.second = reader.readInt32();
        blue.third = reader.readInt32();
        color.third = blue;
        details.fillStyle = color;
        details.right = reader.readInt32();
        details.bottom = reader.readInt32();
        details.lineWidth = reader.readInt32();
        // The colour space holds 17 four-byte fields before its 260-character file name and 16
        // are read above, so the last 4 bytes are read with the name (its size field gives 588).
        int size = 4 + 260 * 2;
        if (size > 0) {
            byte[] data = reader.readBytes(size);
            details.name = CodePageEncoding.getUnicodeLittleEndian()
                    .decodeToString(data);
        }
        destination.palette = details;
        destination.bitsOffset = reader.readUInt32();
        destination.bitsLength = reader.readUInt32();
        // bitsLength is checked against the record size as unsigned 32-bit values before any bytes
        // are read, so a larger length throws instead of reading.
        if ((destination.bitsLength & 0xffffffffL) > (destination.size & 0xffffffffL)) {
            throw new ArgumentOutOfRangeException("value");
        }
        // A zero bitsLength skips the read and leaves data at the record's default.
        if ((destination.bitsLength & 0xffffffffL) > 0L) {
            destination.data = reader.readBytes((int) destination.bitsLength);
        }
        records[0] = destination;
        return true;
    }
}
