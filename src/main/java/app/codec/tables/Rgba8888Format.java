/*
 * Converts four-byte pixels to packed ints and back, forcing alpha to 255 for one format code.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

public class Rgba8888Format extends RowPixelConverter {

    public Rgba8888Format(RasterImage drawingGroup, LockRequest lockRequest, BitmapInfo region) {
        super(drawingGroup, lockRequest, region);
    }

    @Override
    public int readPixel(ByteStream bytes) {
        // The first byte lands in bits 0-7 and the third in bits 16-23.
        int byte1 = bytes.readByte() & 0xFF;
        int byte2 = bytes.readByte() & 0xFF;
        int byte3 = bytes.readByte() & 0xFF;
        int alpha = bytes.readByte() & 0xFF;
        // for this pixel format the stored alpha is ignored
        return ((info.formatCode != 139273 ? alpha : 255)) << 24 | byte3 << 16 | byte2 << 8 | byte1;
    }

    /** Puts each locked pixel (blue, green, red, alpha) back into the bitmap buffer as red, green, blue, alpha. */
    @Override
    public BlockVisitor createPixelWriter() {
        return new BlockVisitor() {
            @Override
            public void visit(TileCursor tileCursor, ByteStream input) {
                int blue = input.readByte() & 0xFF;
                int green = input.readByte() & 0xFF;
                int red = input.readByte() & 0xFF;
                int alpha = input.readByte() & 0xFF;
                // The first and third input bytes swap places; the fourth is the alpha.
                tileCursor.writeNext(red);
                tileCursor.writeNext(green);
                tileCursor.writeNext(blue);
                tileCursor.writeNext(info.formatCode != 139273 ? alpha : 255);
            }
        };
    }
}
