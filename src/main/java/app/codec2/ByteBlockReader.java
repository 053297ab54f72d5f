package app.codec2;

import app.chart2.ByteUtil;

/** Opens the wrapped byte array, reading two values from it to
 *  build the resulting tile. */
public final class ByteBlockReader extends StreamSource3 {

    public ByteBlockReader(byte[] data) {
        super(data);
    }

    @Override
    public final PathNode open() throws Exception {
        // The image spans its pixel size, which the drawing records map onto the page.
        BitmapSize size = ImageProbe.readInfo(data);
        long combined = ByteUtil.packFloats((float) size.width, (float) size.height);
        return new GeometryTile(0L, combined, data);
    }
}
