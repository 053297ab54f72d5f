/*
 * Holds a device-independent bitmap as a header, a color table and pixel bytes, and rebuilds a
 * complete BMP file from them. buildBytes fills in a default color table for 1-bit images, and for
 * 8-bit images when a palette is given. It then writes the 14-byte file header, the header's own
 * serialization, the table and the pixels into an exactly sized array. toBitmap decodes that
 * array; if decoding throws, it returns a blank image sized from the header. Equality and hashing
 * compare the header and both arrays.
 */
package app.image.header;

import app.chart2.ArrayUtil;
import f.g.b.yf0.color.CloneableNode;
import f.g.b.yf0.color.ItemBuffer;
import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.drawing3.RasterImage;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;

public class DibImage extends CloneableNode {
    public BitmapHeader header;
    public byte[] colorTable;
    public byte[] pixelData;

    public final byte[] buildBytes(ItemBuffer palette) {
        if (this.header.bitCount == 1) {
            // An existing non-empty table is kept as it is.
            if (this.colorTable != null && this.colorTable.length != 0) {
            } else if (this.header.bitCount == 1) {
                // Default monochrome table: entry 0 is black and entry 1 is white, each four bytes
                // in blue, green, red, reserved order.
                colorTable = new byte[]{
                        0, 0, 0, 0,
                        (byte) 255, (byte) 255, (byte) 255, 0

                };
            }
        }
        if (this.header.bitCount == 8) {
            if (this.colorTable != null && this.colorTable.length != 0) {
            } else if (palette != null) {
                colorTable = new byte[palette.shapes.length * 4];
                int i = 0;
                int j = 0;
                // i steps through the table bytes four at a time while j indexes palette entries;
                // 3 palette colors give a 12-byte table.
                while (i < palette.shapes.length * 4) {
                    Color2 platformColor = palette.shapes[j].copy();
                    colorTable[(i)] = platformColor.getBlue();
                    colorTable[(i + 1)] = platformColor.getGreen();
                    colorTable[(i + 2)] = platformColor.getRed();
                    // Each entry is stored blue first, followed by a zero reserved byte.
                    colorTable[(i + 3)] = 0;
                    i = (i + 4);
                    j++;
                }
            }
        }
        int colorTableSize = this.colorTable != null ? this.colorTable.length : 0;
        // 14-byte file header, then the DIB header, color table and pixels
        int myImageSize = (int) ((((this.header.headerSize & 4294967295L) + 14L & 4294967295L) + colorTableSize & 4294967295L) + this.pixelData.length);
        // The array holds exactly the file size. The size and offset fields assume header.write
        // emits exactly headerSize bytes; for example, a 40-byte header, a 1024-byte table and
        // 4000 pixel bytes give 5078.
        byte[] ms = new byte[myImageSize];
        final ByteStream stream = new MemoryStream(ms);
        try {
            final BinaryWriter ms2 = new BinaryWriter(stream);
            try {
                // Pixels start after the file header, DIB header and table: 14 + 40 + 1024 = 1078
                // in the example above.
                int pixelOffset = (int) this.header.headerSize + 14 + colorTableSize;
                // BMP signature, followed by the total file size, two reserved zero words and the
                // pixel offset.
                ms2.writeInt16((short) 0x4d42);
                ms2.writeInt32(myImageSize);
                ms2.writeInt16((short) 0x0000);
                ms2.writeInt16((short) 0x0000);
                ms2.writeInt32(pixelOffset);

                this.header.write(ms2);
                if (colorTableSize > 0) {
                    ms2.writeBytes(this.colorTable);
                }
                ms2.writeBytes(this.pixelData);
            } finally {
                ms2.dispose();
            }
        } finally {
            stream.dispose();
        }
        return ms;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        if (ValueConverter.referenceEquals((Object) null, obj)) {
            flag = false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            flag = true;
        } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            flag = false;
        } else {
            DibImage tupe = (DibImage) obj;
            flag = (ValueConverter.objectsEqual(this.header, tupe.header) && ArrayUtil.arrayEquals(this.colorTable, tupe.colorTable) && ArrayUtil.arrayEquals(this.pixelData, tupe.pixelData));

        }

        return flag;
    }

    /**
     * Returns the header's pixel width: the core header's width read as unsigned 16-bit, or the
     * info header's width as stored; any other header type throws.
     */
    public final int getHeaderSize() {
        if (ObjectConverter.isInstanceOfType(this.header, BitmapCoreHeader.class)) {
            return ObjectConverter.castOrNull(this.header, BitmapCoreHeader.class).width & 65535;
        } else if (ObjectConverter.isInstanceOfType(this.header, BitmapInfoHeader.class)) {
            return ObjectConverter.castOrNull(this.header, BitmapInfoHeader.class).width;
        } else {
            throw new ArgumentException("Unknown Header type.");
        }

    }

    /**
     * A RuntimeException from building or decoding is not propagated; it logs a warning and
     * produces a fallback image instead.
     */
    public final RasterImage toBitmap(ItemBuffer palette) {
        try {
            return (RasterImage) BaseImage.fromStream(new MemoryStream(this.buildBytes(palette)));
        } catch (RuntimeException e) {
            DebugLog.warn("Error:Unable to convert DIB to Bitmap");
            Object img = RasterImage.defaultColor;
            // The fallback image takes the header width and the absolute height, so a negative
            // stored height still gives a positive size.
            int hs = this.getHeaderSize();
            if (!ObjectConverter.isInstanceOfType(this.header, BitmapCoreHeader.class)) {
                if (ObjectConverter.isInstanceOfType(this.header, BitmapInfoHeader.class)) {
                    return new RasterImage(hs, ValueConverter.absInt(ObjectConverter.castOrNull(this.header, BitmapInfoHeader.class).height), 2498570);
                }
                throw new ArgumentException("Unknown Header type.");
            }
            return new RasterImage(hs, ValueConverter.absInt(ObjectConverter.castOrNull(this.header, BitmapCoreHeader.class).height & 65535), 2498570);
        }
    }

    /** toBitmap */
    public final RasterImage getImage(ItemBuffer palette) {
        return toBitmap(palette);
    }


    @Override
    public int hashCode() {
        // A null part counts as 0; the arrays are hashed through SystemArray.wrap and mixed with
        // the 397 multiplier in the same order as equals.
        int num = (this.header != null) ? this.header.hashCode() : 0;
        num *= 397;
        num ^= ((this.colorTable != null) ? SystemArray.wrap(this.colorTable).hashCode() : 0);
        num *= 397;
        return num ^ ((this.pixelData != null) ? SystemArray.wrap(this.pixelData).hashCode() : 0);
    }
}
