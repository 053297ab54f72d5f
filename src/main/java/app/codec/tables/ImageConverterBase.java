/*
 * Builds a new pixel buffer for a rectangular region of a source bitmap in a requested format.
 * convertData checks the region and format and allocates rowBytes*depth bytes. Unless told to
 * skip, it fills the buffer either with the subclass's fillBuffer or by walking tiles with a
 * SampleWriter, which calls the subclass's mapIndex and writePixel for each pixel.
 */
package app.codec.tables;

import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelEncoder;
import app.image.model.BitmapInfo;
import app.image.tiff.io.ImageSource;
import gfx.bitmap.BitmapPixelSource;
import gfx.bitmap.LockRequest;
import app.drawing3.RasterImage;
import app.tile.ByteStream;
import com.aspose.slides.exceptions.ArgumentException;

public abstract class ImageConverterBase extends BitmapPixelSource implements RasterMarker {
    public BitmapInfo convertData(boolean ignoreAction) {
        // The region must be non-empty and fit inside the source: for a source 100 wide,
        // leftOffset 90 with height 11 reaches column 101 and is rejected.
        if ( leftOffset < 0 || width < 0 || height < 1 || depth < 1 || leftOffset + height > source.getWidth() || width + depth > source.getHeight() )
            throwInvalidFormat();
        
        int formatCode = info.formatCode;
        if ( getSourceStride() != 1052676 && formatCode == 1052676 && (info.frame & 1) != 0 )
            throwInvalidFormat();
        else if ( info.frame == 4 )
            throwInvalidFormat();
        else if ( formatCode == 131072 || formatCode == 2097152 || formatCode == 262144 || formatCode == 0 || formatCode == 1048576 || formatCode == 65536 || formatCode == 15 || formatCode == 524288 )
            throwInvalidFormat();
        
        byte[] pixelData = new byte[rowBytes * depth];

        // With ignoreAction set, the zero-filled buffer is returned unconverted.
        if ( !ignoreAction )
        {
            if ( getSourceStride() == info.formatCode )
                fillBuffer(pixelData);
            else
            {
                ImageSource src = getDataSource();
                createImageStream(pixelData).forEachTile(new SampleWriter(this, src));
            }
        }

        return new BitmapInfo(height, depth, info.formatCode, rowBytes, 0, pixelData);
    }
    public ImageConverterBase(RasterImage img, LockRequest req)
    {
        super(img, req);
    }

    public final void throwInvalidFormat() {
        throw new ArgumentException("Parameter 'format' is not valid");
    }

    public abstract int mapIndex(int key);
    public abstract void writePixel(int color, ByteStream dst);
    public abstract void fillBuffer(byte[] dest);

}
