/*
 * Parses an image object: a version and a 32-bit type, then either a bitmap or a metafile byte
 * block. A bitmap holds either raw rows or a compressed byte blob. Raw bitmaps may start with a
 * palette, and their rows are read after checking that the dimensions fit in the bytes left in the
 * stream. Metafile sizes get a similar bounds check. Type 0 only logs and yields an image with
 * null data; other unknown types throw InvalidDataException.
 */
package app.render.core.emfplus.parsers;

import com.aspose.slides.exceptions.InvalidDataException;

import app.chart2.ArrayUtil;
import f.g.b.yf0.enums.BitmapDataType;
import f.g.b.yf0.enums.ImageDataType;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import drawing.brush2.BitmapData;
import drawing.brush2.CompressedImageData;
import drawing.brush2.ImageData;
import drawing.brush2.ImageDataBase;
import drawing.brush2.ImageObject;
import drawing.brush2.MetafileData;
import drawing.brush2.PaletteData;
import drawing.brush2.SizedObject;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class ImageParser extends RecordParser {
    public SizedObject readImage(BinaryReader reader) {
        ImageDataBase bitmapDataBase;
        ImageObject image = new ImageObject();
        image.version = ArrayUtil.readVersion(reader);
        long type = reader.readUInt32() & 4294967295L;
        image.imageType = type;
        ImageDataBase content = null;
        switch ((int) image.imageType) {
            case 0:
                // Type 0 does not throw: it is logged, and content stays null, so the caller gets
                // an ImageObject whose imageData is null.
                DebugLog.debug(StringUtils.concatStrings("Unknown image type: ", EnumFormatter.formatEnum(ImageDataType.class, type)));
                break;
            case 1:
                BitmapData bitmapData = new BitmapData();
                bitmapData.width = reader.readInt32();
                bitmapData.height = reader.readInt32();
                bitmapData.stride = reader.readInt32();
                bitmapData.pixelFormat = reader.readUInt32() & 4294967295L;
                bitmapData.type = reader.readUInt32() & 4294967295L;
                reader.stream.position();
                int dataType = (int) bitmapData.type;
                if (dataType == 0) {
                    ImageData imageData = new ImageData();
                    if (ArrayUtil.hasPalette(bitmapData.pixelFormat)) {
                        PaletteData paletteData = new PaletteData();
                        paletteData.flags = reader.readUInt32() & 4294967295L;
                        paletteData.count = reader.readUInt32();
                        paletteData.entries = ArrayUtil.readRecord(paletteData.count, reader);
                        imageData.header = paletteData;
                    }
                    // bits per pixel are kept in the second byte of the pixel format
                    long rowBytesLong = (((((int) bitmapData.pixelFormat) & 65280) >> 8) * (long) bitmapData.width + 7) / 8;
                    int height = bitmapData.height;
                    long remaining = reader.stream.length() - reader.stream.position();
                    // Rejects negative sizes, rows wider than the stride, and rows that would run
                    // past the stream; the last row needs only rowBytes, not a full stride.
                    // Example: a bit count of 24 and width 10 give (240+7)/8 = 30 bytes per row;
                    // with stride 32 and height 3, 2*32+30 = 94 bytes must remain.
                    if (bitmapData.width < 0 || height < 0 || rowBytesLong > bitmapData.stride
                            || (height > 0 && (long) (height - 1) * bitmapData.stride + rowBytesLong > remaining)) {
                        throw new InvalidDataException("Bitmap dimensions are out of object bounds.");
                    }
                    int rowBytes = (int) rowBytesLong;
                    int skip = bitmapData.stride - rowBytes;
                    byte[][] rows = new byte[height][];
                    for (int row = 0; row < height; row++) {
                        rows[row] = reader.readBytes(rowBytes);
                        // skip is the padding between stored rows; it is passed to seek after each
                        // row is read, including the last one.
                        reader.stream.seek(skip, 1);
                    }
                    imageData.chunks = rows;
                    bitmapDataBase = imageData;
                } else if (dataType == 1) {
                    CompressedImageData compressedImageData = new CompressedImageData();
                    long start = reader.stream.position();
                    // A compressed bitmap takes every byte from here to the end of the stream, not
                    // a length stored in the record.
                    compressedImageData.imageBytes = reader.readBytes((int) (reader.stream.length() - start));
                    bitmapDataBase = compressedImageData;
                } else {
                    throw new InvalidDataException(StringUtils.concatStrings("Unknown bitmap data type: ", EnumFormatter.formatEnum(BitmapDataType.class, bitmapData.type)));
                }
                bitmapData.source = bitmapDataBase;
                content = bitmapData;
                break;
            case 2:
                MetafileData metafileData = new MetafileData();
                metafileData.type = reader.readUInt32() & 4294967295L;
                metafileData.dataSize = reader.readUInt32();
                // dataSize is masked to its low 32 bits and compared with the bytes left before
                // any of them are read.
                if ((metafileData.dataSize & 4294967295L) > reader.stream.length() - reader.stream.position()) {
                    throw new InvalidDataException("Metafile data size is out of object bounds.");
                }
                metafileData.data = reader.readBytes((int) metafileData.dataSize);
                content = metafileData;
                break;
            default:
                throw new InvalidDataException(StringUtils.concatStrings("Unknown image type: ", EnumFormatter.formatEnum(ImageDataType.class, image.imageType)));
        }
        image.imageData = content;
        return image;
    }
}
