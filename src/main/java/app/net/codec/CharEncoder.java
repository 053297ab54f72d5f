/*
 * Writes a modify record: after the header pair comes a 32-bit flags value, then the shape
 * properties in a fixed order of four unsigned fields, nine colour values in three groups of
 * three, two coordinates and a line width, and finally the shape name as ASCII bytes.
 */
package app.net.codec;

import f.g.b.yf0.dib.ColorTriple;
import f.g.b.yf0.dib.ShapeProperties;
import app.encoding.CodePageEncoding;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ModifyRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.text.StringUtils;

public class CharEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        ModifyRecord record = (ModifyRecord) recordHeader;

        // The mask keeps the low 32 bits, so the int written has the bit pattern an unsigned
        // reader expects; 4294967295 is written as -1, bytes FF FF FF FF.
        outputStream.writeInt32((int) (record.flags & 0xffffffffL));

        ShapeProperties matrix = record.matrix;

        outputStream.writeInt32((int) (matrix.offset & 0xffffffffL));
        outputStream.writeInt32((int) (matrix.length & 0xffffffffL));
        outputStream.writeInt32((int) (matrix.left & 0xffffffffL));
        outputStream.writeInt32((int) (matrix.top & 0xffffffffL));

        ColorTriple fillStyle = matrix.fillStyle;

        outputStream.writeInt32(fillStyle.first.first);
        outputStream.writeInt32(fillStyle.first.second);
        outputStream.writeInt32(fillStyle.first.third);

        outputStream.writeInt32(fillStyle.second.first);
        outputStream.writeInt32(fillStyle.second.second);
        outputStream.writeInt32(fillStyle.second.third);

        outputStream.writeInt32(fillStyle.third.first);
        outputStream.writeInt32(fillStyle.third.second);
        outputStream.writeInt32(fillStyle.third.third);

        outputStream.writeInt32(matrix.right);
        outputStream.writeInt32(matrix.bottom);

        outputStream.writeInt32(matrix.lineWidth);

        // A null or empty name writes nothing; otherwise only the encoded characters are written,
        // with no length prefix or terminator added here.
        if (!StringUtils.isNullOrEmpty(matrix.name)) {
            outputStream.writeBytes(CodePageEncoding.getAscii().encodeString(matrix.name));
        }

        return true;
    }

}
