/*
 * Reads and writes 16-bit pixels stored as little-endian byte pairs.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

public abstract class Rgb16Format extends RowPixelConverter {
    public Rgb16Format(RasterImage drawingGroup, LockRequest lockRequest, BitmapInfo region) {
        super(drawingGroup, lockRequest, region);
    }

    @Override
    public int readPixel(ByteStream bytes) {
        // Bytes 0x34, 0x12 give 0x1234.
        int lo = bytes.readByte() & 0xFF;
        int hi = bytes.readByte() & 0xFF;
        return (hi << 8) | lo;
    }

    @Override
    public BlockVisitor createPixelWriter() {
        return new BlockVisitor() {
            @Override
            public void visit(TileCursor tileCursor, ByteStream input) {
                // Same pairing as readPixel; the combined value goes to the cursor unchanged.
                int lo = input.readByte() & 0xFF;
                int hi = input.readByte() & 0xFF;
                int mask = (hi << 8) | lo;
                tileCursor.writeNext(mask);
            }
        };
    }
}
