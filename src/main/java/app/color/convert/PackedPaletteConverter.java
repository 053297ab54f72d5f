/*
 * Base for converters whose output packs several pixels into each byte. The constructor derives
 * the packing constants from the inherited destBitsPerPixel. convertLine works out the bit
 * position of the first output pixel and then hands the rows to the subclass's packRow.
 */
package app.color.convert;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentNullException;
import f.g.b.yf0.cache2.JpegColorSpace;

public abstract class PackedPaletteConverter extends PixelConverter {
    public final int bytesPerRow;

    public final int maxValue;

    public final IntSource palette;

    public final int pixelsPerByte;

    public final int paletteShift;

    public final int shift;

    public PackedPaletteConverter( int sourceStride2, int bitsPerPixel, int sourcePixelsPerRow, JpegColorSpace sourceColorFormat, IntRectangle area, JpegColorSpace colorFormat, int destinationStride, IntSource destinationPalette, int paletteShift )
    {
        super(sourceStride2, bitsPerPixel, sourcePixelsPerRow, sourceColorFormat, area.duplicate(), colorFormat, destinationStride);
        // A palette is required whenever output pixels are 8 bits or fewer.
        if (this.destBitsPerPixel <= 8 && destinationPalette==null)
        {
            throw new ArgumentNullException("destinationPalette");
        }
        this.palette = destinationPalette;
        // With 2 destination bits, maxValue is 3, pixelsPerByte is 4 and shift is 6.
        this.maxValue = (int)ValueConverter.powerOrNaN(2.0, this.destBitsPerPixel) - 1;
        this.paletteShift = paletteShift;
        this.pixelsPerByte = 8 / this.destBitsPerPixel;
        int pixelsPerRow = this.bitsPerPixel / this.destBitsPerPixel;
        // This holds source bytes per pixel, for example 3 for 24 bits.
        this.bytesPerRow = this.bitsPerPixel / 8;
        this.shift = 8 - this.destBitsPerPixel;
    }

    @Override
    public void convertLine( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride )
    {
        // Finds the slot of the first pixel inside its output byte. With 24 source bits, 1
        // destination bit and rowStride 72, the pixel is number 3, the slot is 3 and the shift is
        // 4.
        int shift = (this.pixelsPerByte - rowStride / this.bitsPerPixel % this.pixelsPerByte - 1) * this.destBitsPerPixel;
        this.packRow(source, sourceIndex, rowStride, rowLength, rowCount, destination, destinationIndex, destinationStride, shift);
    }

    /**
     * Subclasses write rowCount rows, starting the first pixel of the row at the given shift.
     */
    public abstract void packRow( byte[] source, int sourceIndex, int rowStride, int rowLength, int rowCount, byte[] destination, int destinationIndex, int destinationStride, int shift );
}
