/*
 * Serializes an image object's header and then its bitmap, compressed or metafile payload to a
 * BinaryWriter. When built with no parent image, it writes the record's own version and image type
 * first. When a parent is given, it writes the parent's data and skips those header fields. The
 * size passed to the constructor is a byte budget: the headers written are subtracted from it, and
 * for bitmaps the payload must fill exactly what remains. ShapeRecordWriter builds it with no
 * parent to write a brush's embedded image.
 */
package f.g.b.yf0.serial;

import app.office.util.CodecUtils;
import metafile.emfplus.records.BitmapImageData;
import metafile.emfplus.records.CompressedImageData;
import metafile.emfplus.records.ImageData;
import metafile.emfplus.records.ImageData2;
import metafile.emfplus.records.ImageObject;
import metafile.emfplus.records.MetafileData;
import metafile.emfplus.records.PaletteData;
import metafile.emfplus.records.SizedRecord;
import app.graphics.enums.BitmapDataType;
import app.graphics.enums.ImageDataType;
import app.io2.BinaryWriter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidDataException;

public class BitmapRecordWriter extends RecordWriter {

    /**
     * Optional parent image. Null means the record passed to write is used and its version and
     * type are written; otherwise the parent's type and data are used.
     */
    public final ImageObject parentImage;
    /**
     * Byte budget for the whole object, counting any header bytes that write emits.
     */
    public final int size;
    public final int padding;

    //#region Constructor

    /**
     * Initializes a new instance of the BitmapRecordWriter class.
     *
     * @param parent        The parent image obejct.
     * @param size          The object size.
     * @param padding       Image padding.
     */
    public BitmapRecordWriter(ImageObject parent, int size, int padding) {
        this.parentImage = parent;
        this.size = size;
        this.padding = padding;
    }

    //#endregion

    //#region Public Methods

    public void write(SizedRecord value, BinaryWriter writer) {
        // The argument must be an ImageObject. Its fields are only used when parentImage is null.
        ImageObject record = (ImageObject) value;

        ImageObject image;
        ImageData data;

        int totalSize;

        if (parentImage == null) {
            totalSize = size;

            // The version is encoded by writeShiftedValue, then the image type is written as a
            // 32-bit word.
            CodecUtils.writeShiftedValue(record.version, writer);
            writer.writeInt32((int) (record.imageType & 0xffffffff));

            image = record;
            // Removes the 8 header bytes from the budget, so a size of 1048 leaves 1040.
            totalSize -= 8;
            data = null;
        } else {
            image = parentImage;
            totalSize = size;

            // With a parent, data holds the parent's payload. A non-null value suppresses the
            // bitmap header below and leaves the budget at the full size.
            data = parentImage.imageData;
        }
        // The type comes from the parent when one is set, otherwise from the record, and it has
        // already been written only in the no-parent case.
        switch ((int) image.imageType) {
            case 0:
                // no image data: skip the remaining object bytes
                writer.getBaseStream().seek(totalSize, 1);
                break;

            case 1:
                // Starts from the image's own bitmap data and is replaced by the parent's data
                // when that is present.
                BitmapImageData bitmapImage = (BitmapImageData) image.imageData;
                if(data!=null) {
                    bitmapImage = (BitmapImageData) data;
                }
                else
                {
                    // Five 32-bit fields make 20 bytes, hence the subtraction below, which turns
                    // 1040 into 1020.
                    writer.writeInt32(bitmapImage.width);
                    writer.writeInt32(bitmapImage.height);
                    writer.writeInt32(bitmapImage.stride);
                    writer.writeInt32((int) (bitmapImage.pixelFormat & 0xffffffff));
                    writer.writeInt32((int) (bitmapImage.type & 0xffffffff));

                    totalSize -= 20;
                }
                {
                    ImageData bitmapData = bitmapImage.image;

                    // Only bytes written after this point count toward the exact-size check at the
                    // end, so the 20-byte header is already excluded from the budget.
                    long startPosition = writer.getBaseStream().getPosition();

                    // Type 0 writes an optional palette followed by pixel rows, and type 1 writes
                    // a byte blob as-is; any other value throws.
                    switch ((int) bitmapImage.type) {
                        case 0:
                            ImageData2 pixelData = (ImageData2) bitmapData;

                            int breaks;
                            int bfPadding;

                            // The palette flags, entry count and entries are written only when the
                            // pixel format passes the flag test, and they count toward the size
                            // check.
                            if (CodecUtils.hasFlag16(bitmapImage.pixelFormat)) {
                                PaletteData paletteData = pixelData.palette;

                                writer.writeInt32((int) (paletteData.flags & 0xffffffff));
                                writer.writeInt32((int) (paletteData.entryCount & 0xffffffff));

                                CodecUtils.writeFontFaces(paletteData.entries, writer);
                            }

                            // Bits 8 to 15 of the pixel format give the bits per pixel, so a
                            // format whose second byte is 0x18 yields 24.
                            int pixelDepth = ((int) bitmapImage.pixelFormat & 0xFF00) >> 8;

                            // Width 10 at 24 bits gives 30 bytes. Partial bytes round up, so
                            // width 3 at 1 bit gives 1.
                            int calcStride = (bitmapImage.width * pixelDepth + 7) / 8;

                            // each row is padded up to the stride
                            bfPadding = bitmapImage.stride - calcStride;
                            byte[][] pixelDataData = pixelData.pixelData;

                            // Each row's bytes are written, then the stream advances past the
                            // padding without writing it. For width 10 at 24 bits with a stride of
                            // 32, 2 bytes are skipped per row.
                            for (breaks = 0; breaks < pixelDataData.length; breaks++) {

                                writer.writeBytes(pixelDataData[breaks]);
                                writer.getBaseStream().seek(bfPadding, 1);
                            }


                            break;

                        case 1:
                            CompressedImageData compressedImageData = (CompressedImageData) bitmapData;
                            // The compressed bytes are written verbatim, with no stride or palette
                            // handling.
                            writer.writeBytes(compressedImageData.data);

                            break;

                        default:
                            throw new InvalidDataException(StringUtils.concatStrings("Unknown bitmap data type: ", EnumFormatter.formatEnum(BitmapDataType.class, bitmapImage.type)));
                    }

                    // The check demands equality: writing too few bytes fails just as writing too
                    // many does, so with 1020 left the payload must be exactly 1020 bytes.
                    if (startPosition + totalSize != writer.getBaseStream().getPosition())
                        throw new InvalidDataException("Writeed more bytes than the object size.");
                }

                break;

            case 2:
                {
                    // The metafile payload written is image.imageData, whether or not a parent is
                    // set.
                    MetafileData metafileData = (MetafileData) data;
                    metafileData = (MetafileData) image.imageData;

                    // The type and declared size come before the raw metafile bytes. Unlike the
                    // bitmap case, nothing ties the written length to the budget.
                    writer.writeInt32((int) (metafileData.type & 0xffffffff));
                    writer.writeInt32((int) (metafileData.metafileDataSize & 0xffffffff));

                    writer.writeBytes(metafileData.data);
                }

                break;

            default:
                // An unknown type fails after any header fields have already reached the stream.
                throw new InvalidDataException(StringUtils.concatStrings("Unknown image type: ", EnumFormatter.formatEnum(ImageDataType.class, image.imageType)));
        }
    }

    //#endregion

}
