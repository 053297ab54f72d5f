/*
 * Holds a packed bitmap's dimensions and pixel bytes and turns them into a RasterImage. toBitmap
 * writes a small binary header and then the bits into a memory stream, checks the bits length
 * against the row-aligned size, and decodes the stream.
 */
package app.image.header;

import com.aspose.slides.exceptions.InvalidDataException;
import f.g.b.yf0.color.CloneableNode;
import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.io2.BinaryWriter;
import app.io2.MemoryStream;

public class BitmapObject extends CloneableNode {
    public short type;
    public short width;
    public short height;
    public short widthBytes;
    public byte bitsPerPixel;
    public byte[] bits;

    public final RasterImage toBitmap() {
        MemoryStream ms = new MemoryStream(0);

        try {
            BinaryWriter writer = new BinaryWriter(ms);
            writer.writeInt16(this.type);
            writer.writeInt16(this.width);
            writer.writeInt16(this.height);
            writer.writeInt16(this.widthBytes);
            writer.writeByte(this.bitsPerPixel);
            int pixelCount = this.width * this.bitsPerPixel;
            // Rounds each row up to whole 16-bit words, counted in bytes; for example, width 10 at
            // 1 bit per pixel gives (10+15)>>4<<1 = 2 bytes per row.
            pixelCount = pixelCount + 15 >> 4 << 1;
            byte[] data = this.bits;
            // Multiplying by height gives the total byte count the bits must have; width 10, 1 bit
            // per pixel and height 3 give 6.
            pixelCount *= this.height;
            // The bits length must equal the computed count, or InvalidDataException is thrown.
            if (data.length != pixelCount) {
                throw new InvalidDataException("Invalid Bits length.");
            } else {
                writer.writeBytes(this.bits);
                ms.setPosition(0L);
                return (RasterImage) BaseImage.fromStream(ms);
            }
        } finally {
            // The stream is disposed on every path, including when the length check throws.
            ms.dispose();
        }
    }

}
