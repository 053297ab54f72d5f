/*
 * Reads a fixed block of fields in strict stream order, then builds two images from the same
 * stream with DibRecordReader. The block holds bounds, three points, a destination rectangle, a
 * six-float matrix, an RGB color with alpha, and twelve further 32-bit fields. The first group of
 * descriptor fields feeds penObject and the second feeds destination. Both readers get the same
 * base offset and record size, so their descriptors are taken relative to one record start.
 */
package app.emf.records;

import image.dib.DibRecordReader;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.DrawTextRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import drawing.brush2.TransformMatrix;

public class ImageRecordReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        // base offset 8 bytes before the current position, handed to both bitmap readers
        long offset = stream.position() - 8;

        BinaryReader binaryReader = new BinaryReader(stream);
        DrawTextRecord record = new DrawTextRecord(records[0]);
        BoundingBox bounds = new BoundingBox();
        bounds.left = binaryReader.readInt32();
        bounds.top = binaryReader.readInt32();
        bounds.right = binaryReader.readInt32();
        bounds.bottom = binaryReader.readInt32();
        record.bounds = bounds;
        // Exactly three points are read, each as width then height.
        record.points = new SizeS[3];
        SizeS point0 = new SizeS();
        point0.width = binaryReader.readInt32();
        point0.height = binaryReader.readInt32();
        record.points[0] = point0;
        SizeS point1 = new SizeS();
        point1.width = binaryReader.readInt32();
        point1.height = binaryReader.readInt32();
        record.points[1] = point1;
        SizeS point2 = new SizeS();
        point2.width = binaryReader.readInt32();
        point2.height = binaryReader.readInt32();
        record.points[2] = point2;
        record.left = binaryReader.readInt32();
        record.top = binaryReader.readInt32();
        record.right = binaryReader.readInt32();
        record.bottom = binaryReader.readInt32();
        TransformMatrix matrix = new TransformMatrix();
        // The six floats fill the matrix in m11, m12, m21, m22, dx, dy order.
        matrix.m11 = binaryReader.readFloat();
        matrix.m12 = binaryReader.readFloat();
        matrix.m21 = binaryReader.readFloat();
        matrix.m22 = binaryReader.readFloat();
        matrix.dx = binaryReader.readFloat();
        matrix.dy = binaryReader.readFloat();
        record.font = matrix;
        ArgbColor color = new ArgbColor();
        // Red, green and blue are packed into argb as 0x00RRGGBB, while alpha is kept only in its
        // own field.
        color.argb = (color.argb & ~(0xFF << 16)) | ((color.red = binaryReader.readByte()) & 0xFF) << 16;
        color.argb = (color.argb & ~(0xFF << 8)) | ((color.green = binaryReader.readByte()) & 0xFF) << 8;
        color.argb = (color.argb & ~0xFF) | (color.blue = binaryReader.readByte()) & 0xFF;
        color.alpha = binaryReader.readByte();
        record.brush = color;
        // width and size7 are masked to unsigned 32 bits, but only their low 16 bits reach each
        // DibRecordReader, so 0x00010018 passes 0x18.
        record.width = binaryReader.readLong() & 0xFFFFFFFFL;
        record.height = binaryReader.readLong();
        record.destX = binaryReader.readLong();
        record.destY = binaryReader.readLong();
        record.sourceX = binaryReader.readLong();
        record.flags = binaryReader.readInt32();
        record.usage = binaryReader.readInt32();
        record.size7 = binaryReader.readLong() & 0xFFFFFFFFL;
        record.offsetBits = binaryReader.readLong();
        record.offsetX = binaryReader.readLong();
        record.offsetY = binaryReader.readLong();
        record.length = binaryReader.readLong();
        // The first image uses height, destX, destY, sourceX and the low bits of width. The second
        // uses offsetBits, offsetX, offsetY, length and the low bits of size7. Both read through
        // the same binaryReader, so the first read finishes before the second starts.
        record.penObject = new DibRecordReader(offset, record.size, record.height, record.destX, record.destY, record.sourceX, (int)(record.width & 0xFFFF)).readImage(binaryReader);
        record.destination = new DibRecordReader(offset, record.size, record.offsetBits, record.offsetX, record.offsetY, record.length, (int)(record.size7 & 0xFFFF)).readImage(binaryReader);
        records[0] = record;

        return true;
    }
}
