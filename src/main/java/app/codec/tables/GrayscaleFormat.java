/*
 * Maps packed RGB colors to palette entries by the mean of their channels.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.ColorPalettes;
import gfx.bitmap.LockRequest;

public class GrayscaleFormat extends Rgb565Writer {
    public GrayscaleFormat(RasterImage drawingGroup, LockRequest lockRequest) {
        super(drawingGroup, lockRequest);
    }

    @Override
    public int mapIndex(int value) {
        float r = (value >> 16) & 0xFF;
        float g = (value >> 8) & 0xFF;
        float b = value & 0xFF;
        // Rounds the channel mean; (10, 20, 31) gives 20.33 and picks entry 20.
        int grayLevel = Math.round((r + g + b) / 3f);
        return ColorPalettes.palette256[grayLevel];
    }
}
