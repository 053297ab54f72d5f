/*
 * Parses a header into a FontSelection. It reads two 32-bit values whose low 32 bits must equal 32
 * and 1, then two more 32-bit values and a four-int bounding box. Last comes an array read by
 * CodecUtils.readRectArray, whose first argument is the third value read. Any other leading value
 * throws ArgumentOutOfRangeException before the later fields are read.
 */
package font.table.reader;

import f.g.b.yf0.dib.BoundingBox;
import app.font.struct.FontSelection;
import app.font.struct.RecordObject;
import app.font.struct.VersionInfo;
import app.io2.BinaryReader;
import app.office.util.CodecUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class TableDirectoryReader extends BaseTableReader {
    public RecordObject readTableDirectory(BinaryReader reader) {
        final FontSelection data = new FontSelection();
        final VersionInfo signature = new VersionInfo();
        final long major = reader.readUInt32();
        // Masking to the low 32 bits compares the value as unsigned, and a mismatch stops parsing
        // at once.
        if ((major & 4294967295L) != 32L) {
            throw new ArgumentOutOfRangeException("value");
        }
        signature.major = major;
        final long minor = reader.readUInt32();
        if ((4294967295L & minor) != 1L) {
            throw new ArgumentOutOfRangeException("value");
        }
        signature.minor = minor;
        signature.build = reader.readUInt32();
        signature.revision = reader.readUInt32();
        final BoundingBox boundingBox = new BoundingBox();
        boundingBox.left = reader.readInt32();
        boundingBox.top = reader.readInt32();
        boundingBox.right = reader.readInt32();
        boundingBox.bottom = reader.readInt32();
        signature.signature = boundingBox;
        data.signature = signature;
        data.outlines = CodecUtils.readRectArray(signature.build, reader);
        return data;
    }

    public TableDirectoryReader() {
    }
}
