/*
 * Converts pixels made of three 16-bit little-endian samples into packed 8-bit ARGB, and writes
 * them back with the sample order reversed.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.imaging.codec2.ColorTables;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

public class Argb32Format extends RowPixelConverter {
    public Argb32Format(RasterImage image, LockRequest lockRequest, BitmapInfo region) {
        super(image, lockRequest, region);
    }

    @Override
    public int readPixel(ByteStream bytes) {
        // Six bytes per pixel; no alpha is read.
        int r = bytes.readByte() & 0xFF;
        int r2 = bytes.readByte() & 0xFF;
        int g = bytes.readByte() & 0xFF;
        int g2 = bytes.readByte() & 0xFF;
        int b = bytes.readByte() & 0xFF;
        int b2 = bytes.readByte() & 0xFF;
        // Each 16-bit sample is reduced through ColorTables; the first sample ends up in bits 0-7
        // and the third in bits 16-23, with alpha fixed at 0xFF.
        int red = ColorTables.componentTo8bit(r | (r2 << 8));
        int green = ColorTables.componentTo8bit(g | (g2 << 8));
        int blue = ColorTables.componentTo8bit(b | (b2 << 8));
        return 0xFF << 24 | (blue & 0xFF) << 16 | (green & 0xFF) << 8 | red & 0xFF;
    }

    @Override
    public BlockVisitor createPixelWriter() {
        return new BlockVisitor() {
            @Override
            public void visit(TileCursor tileCursor, ByteStream input) {
                int r = input.readByte() & 0xFF;
                int r2 = input.readByte() & 0xFF;
                int g = input.readByte() & 0xFF;
                int g2 = input.readByte() & 0xFF;
                int b = input.readByte() & 0xFF;
                int b2 = input.readByte() & 0xFF;
                // Emits the third sample first and the first sample last, reversing the pairs
                // against the input.
                tileCursor.writeNext(b | (b2 << 8));
                tileCursor.writeNext(g | (g2 << 8));
                tileCursor.writeNext(r | (r2 << 8));
            }
        };
    }
}
