package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.tile.ByteStream;
import gfx.bitmap.LockRequest;

public class Rgba8888Format extends RowPixelConverter {

    public Rgba8888Format(RasterImage drawingGroup, LockRequest lockRequest, BitmapInfo region) {
        super(drawingGroup, lockRequest, region);
    }

    @Override
    public int readPixel(ByteStream bytes) {
        // The four bytes fill bits 0-7, 8-15, 16-23, then alpha in bits 24-31.
        int byte1 = bytes.readByte() & 0xFF;
        int byte2 = bytes.readByte() & 0xFF;
        int byte3 = bytes.readByte() & 0xFF;
        int alpha = bytes.readByte() & 0xFF;
        // for this pixel format the stored alpha is ignored
        return ((lockRequest.pixelFormat != 139273 ? alpha : 255)) << 24 | byte3 << 16 | byte2 << 8 | byte1;
    }
}
