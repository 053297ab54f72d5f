/*
 * Turns a byte index into a two-byte value from ColorTables.componentTable and maps indices to
 * themselves.
 */
package app.codec.tables;

import app.imaging.codec2.ColorTables;
import gfx.bitmap.LockRequest;
import app.drawing3.RasterImage;

public abstract class PaletteCodecBase extends ByteArrayPixelLoader {
    public byte[] encodeIndex(byte index) {
        byte[] encoded = new byte[2];
        // Masking with 255 makes negative bytes read entries 128 to 255.
        int val = ColorTables.componentTable[index & 255];
        if ( val > 255 ) {
            // Low byte first, so 300 gives 44 then 1.
            encoded[0] = (byte) (val & 255);
            encoded[1] = (byte) ((val >> 8) & 255);
        }
        else
        {
            encoded[0] = (byte) ((val) & 255);
            encoded[1] = 0;
        }
        return encoded;
    }
    public PaletteCodecBase(RasterImage img, LockRequest req)
    {
        super(img, req);
    }

    @Override
    public int mapIndex(int key) {
        return key;
    }
}
