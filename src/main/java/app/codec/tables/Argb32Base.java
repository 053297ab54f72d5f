/*
 * Base for formats that carry four 16-bit samples per pixel, reordering them when writing back and
 * scaling levels into 8 bits.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.imaging.codec2.ColorTables;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

public abstract class Argb32Base extends RowPixelConverter {
    public Argb32Base(RasterImage drawingGroup, LockRequest lockRequest, BitmapInfo region) {
        super(drawingGroup, lockRequest, region);
    }


    @Override
    public BlockVisitor createPixelWriter() {
        return new BlockVisitor() {
            @Override
            public void visit(TileCursor tileCursor, ByteStream input) {
                // Eight bytes per pixel, read as four little-endian pairs.
                int r = input.readByte() & 0xFF;
                int r2 = input.readByte() & 0xFF;
                int g = input.readByte() & 0xFF;
                int g2 = input.readByte() & 0xFF;
                int b = input.readByte() & 0xFF;
                int z1 = input.readByte() & 0xFF;
                int b2 = input.readByte() & 0xFF;
                int z2 = input.readByte() & 0xFF;
                // Output order is the pair at bytes 5-6, then 3-4, then 1-2, then 7-8.
                tileCursor.writeNext(b | (z1 << 8));
                tileCursor.writeNext(g | (g2 << 8));
                tileCursor.writeNext(r | (r2 << 8));
                tileCursor.writeNext(b2 | (z2 << 8));
            }
        };
    }

    /**
     * Shifts right 5 bits and falls back to ColorTables.componentTo8bit only if the result exceeds
     * 255. Offset 1, level 0 gives n 255 and returns 7; offset 40, level 0 gives 10200, which is
     * 318 after the shift, so the table is used.
     */
    public int encodeLevel(int level, int offset) {
        int n = offset * 255 + level;
        int bits5 = n >> 5;
        if (bits5 > 255)
            return ColorTables.componentTo8bit(n) & 0xFF;
        else
            return (bits5 & 0xFF);
    }
}
