/*
 * Reads 64-bit pixels made of four little-endian 16-bit channels, in the byte order blue, green,
 * red, alpha, and reduces them to one ARGB32 value. It uses ColorTables lookups and falls back to
 * direct 8-bit conversion whenever a lookup throws IllegalStateException.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.imaging.codec2.ColorTables;
import app.tile.ByteStream;
import gfx.bitmap.LockRequest;

public class PremultipliedPixelReader extends Argb32Base {
    @Override
    public int readPixel(ByteStream in) {
        int b = in.readByte() & 0xFF;
        int g = in.readByte() & 0xFF;
        int r = in.readByte() & 0xFF;
        int a = in.readByte() & 0xFF;
        int b2 = in.readByte() & 0xFF;
        int g2 = in.readByte() & 0xFF;
        int r2 = in.readByte() & 0xFF;
        int a2 = in.readByte() & 0xFF;
        int a3 = encodeLevel(r2, a2);

        long idx = (long) (a2 << 24 | r2 << 16 | g2 << 8 | b2);
        int rv;

        int a4;
        int g3;
        try {
            idx = ColorTables.lookupArgb64(idx);
            a4 = (int) (idx >> 8 & 0xFF);
            rv = (int) (idx & 0xFF);
        } catch (IllegalStateException e) {
            rv = ColorTables.componentTo8bit((g2 << 8 | b2)) & 0xFF;
            // The fallback scales by 255 over the alpha level: 100 with level 200 gives
            // 100*255/200 = 127, and a level of 0 leaves the value unscaled.
            if (a3 != 0) {
                rv = rv * 255 / a3;
            }

            a4 = a3;
        }

        idx = (long) (a2 << 24 | r2 << 16 | a << 8 | r);

        try {
            g3 = (int) (ColorTables.lookupArgb64(idx) & 255L);
        } catch (IllegalStateException e) {
            g3 = ColorTables.componentTo8bit((a << 8 | r)) & 0xFF;
            if (a3 != 0) {
                g3 = g3 * 255 / a3;
            }

            a4 = a3;
        }

        idx = (long) (a2 << 24 | r2 << 16 | g << 8 | b);
        int b3;
        try {
            b3 = ColorTables.lookupArgb64(idx) & 0xFF;
            a3 = a4;
        } catch (IllegalStateException e) {
            b3 = ColorTables.componentTo8bit((g << 8 | b)) & 0xFF;
            if (a3 != 0) {
                b3 = b3 * 255 / a3;
            }
        }

        // Alpha is bits 8-15 of the red lookup only when all three lookups succeed; otherwise it
        // is the encodeLevel result.
        return a3 << 24 | rv << 16 | g3 << 8 | b3;
    }

    public PremultipliedPixelReader(RasterImage image, LockRequest info, BitmapInfo frame) {
        super(image, info, frame);
    }
}
