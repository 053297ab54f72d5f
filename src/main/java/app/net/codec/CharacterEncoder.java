/*
 * Serializes a draw record that carries two embedded bitmaps. After the header pair it writes the
 * bounds, mode and position fields, the palette value, two offsets, a six-float transform, four
 * colour bytes and two groups of unsigned size and offset fields. It then passes the pen and font
 * payloads to separate DibWriter instances built from the record's start position and those same
 * fields.
 */
package app.net.codec;

import imaging.dib.DibWriter;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.DrawRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import drawing.brush2.TransformMatrix;

public class CharacterEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Taken before writePair so both DibWriter instances receive the record's starting offset.
        long startPos = outputStream.getBaseStream().getPosition();

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        DrawRecord record = (DrawRecord)recordHeader;

        BoundingBox boundingBox = (record.bounds);
        outputStream.writeInt32(boundingBox.left);
        outputStream.writeInt32(boundingBox.top);
        outputStream.writeInt32(boundingBox.right);
        outputStream.writeInt32(boundingBox.bottom);

        outputStream.writeInt32(record.mode);
        outputStream.writeInt32(record.left);
        outputStream.writeInt32(record.top);
        outputStream.writeInt32(record.right);
        outputStream.writeInt32((int) (record.palette.raw & 0xffffffffL));

        outputStream.writeInt32(record.xOffset);
        outputStream.writeInt32(record.yOffset);

        TransformMatrix matrix = record.brushRef;
        outputStream.writeFloat(matrix.m11);
        outputStream.writeFloat(matrix.m12);
        outputStream.writeFloat(matrix.m21);
        outputStream.writeFloat(matrix.m22);
        outputStream.writeFloat(matrix.dx);
        outputStream.writeFloat(matrix.dy);

        // The colour goes out as four single bytes in red, green, blue, alpha order rather than as
        // one packed int.
        ArgbColor clipRegion = record.clipRegion;
        outputStream.writeByte(clipRegion.red);
        outputStream.writeByte(clipRegion.green);
        outputStream.writeByte(clipRegion.blue);
        outputStream.writeByte(clipRegion.alpha);

        outputStream.writeInt32((int)(record.dstX  & 0xffffffffL));
        outputStream.writeInt32((int)(record.width & 0xffffffffL));
        outputStream.writeInt32((int)(record.height & 0xffffffffL));
        outputStream.writeInt32((int)(record.stride & 0xffffffffL));
        outputStream.writeInt32((int)(record.sizeA & 0xffffffffL));

        outputStream.writeInt32(record.srcX);
        outputStream.writeInt32(record.srcY);
        outputStream.writeInt32((int)(record.dstX & 0xffffffffL));
        outputStream.writeInt32((int)(record.dstY & 0xffffffffL));
        outputStream.writeInt32((int)(record.srcWidth & 0xffffffffL));
        outputStream.writeInt32((int)(record.srcHeight & 0xffffffffL));
        outputStream.writeInt32((int)(record.dstHeight & 0xffffffffL));

        // The first writer is given width, height, stride and sizeA, the values of the first
        // unsigned group above, with a last argument of zero.
        DibWriter dibWriter = new DibWriter(startPos,  record.size, record.width, record.height, record.stride, record.sizeA, 0);
        dibWriter.writeRecord(outputStream, record.pen);

        // The second writer reuses dstY, srcWidth, srcHeight and dstHeight, and its last argument
        // keeps only the low 16 bits of dstX; a dstX of 0x00012345 gives 0x2345.
        dibWriter = new DibWriter(startPos,  record.size, record.dstY, record.srcWidth, record.srcHeight, record.dstHeight, (int) (record.dstX & 0xffffL));
        dibWriter.writeRecord(outputStream, record.font);

     return true;
    }

}
