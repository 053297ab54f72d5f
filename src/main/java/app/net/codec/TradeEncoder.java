/*
 * Writes a DIB record: header pair, an unsigned offset, the palette shape's four unsigned fields,
 * nine colour values in three groups of three, two coordinates and a line width, an optional name
 * in UTF-16 little-endian, then the bits offset and length and the raw data bytes.
 */
package app.net.codec;

import f.g.b.yf0.dib.ColorTriple;
import f.g.b.yf0.dib.ShapeDetails;
import app.encoding.CodePageEncoding;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.DibRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.text.StringUtils;

public class TradeEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        DibRecord record = (DibRecord) recordHeader;

        outputStream.writeInt32((int) (record.offset & 0xffffffffL));

        ShapeDetails shape = record.palette;

        outputStream.writeInt32((int) (shape.offset & 0xffffffffL));
        outputStream.writeInt32((int) (shape.length & 0xffffffffL));
        outputStream.writeInt32((int) (shape.left & 0xffffffffL));
        outputStream.writeInt32((int) (shape.top & 0xffffffffL));

        ColorTriple fillStyle = shape.fillStyle;

        outputStream.writeInt32(fillStyle.first.first);
        outputStream.writeInt32(fillStyle.first.second);
        outputStream.writeInt32(fillStyle.first.third);

        outputStream.writeInt32(fillStyle.second.first);
        outputStream.writeInt32(fillStyle.second.second);
        outputStream.writeInt32(fillStyle.second.third);

        outputStream.writeInt32(fillStyle.third.first);
        outputStream.writeInt32(fillStyle.third.second);
        outputStream.writeInt32(fillStyle.third.third);

        outputStream.writeInt32(shape.right);
        outputStream.writeInt32(shape.bottom);

        outputStream.writeInt32(shape.lineWidth);

        // With a null or empty name no bytes are written, so the bits offset directly follows the
        // line width; otherwise the encoded characters are written with no length prefix.
        if (!StringUtils.isNullOrEmpty(shape.name)) {
            outputStream.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(shape.name));
        }

        outputStream.writeInt32((int) (record.bitsOffset & 0xffffffffL));
        outputStream.writeInt32((int) (record.bitsLength & 0xffffffffL));
        // The data array is written whole after its offset and length fields, which are stored
        // values and not derived from the array here.
        outputStream.writeBytes(record.data);

        return true;
    }

}
