/*
 * Tries to re-encode an image source by loading it as a raster image and saving it into an
 * in-memory buffer. If that conversion throws or produces nothing, it returns the raw source bytes
 * instead. The image and the buffer are both released before that choice is made, whether or not
 * the conversion worked.
 */
package app.codec2;

import app.chart2.ByteUtil;

public class BytesLoader {
    public static byte[] readBytes(ByteStream2 source, long someBits, FontFactory factory) throws Exception {
        assert ByteUtil.highFloat(someBits) != 0 && Float.intBitsToFloat((int) someBits) != 0;
        RasterImage rasterImage = null;
        byte[] imageBytes = null;
        ByteBuffer2 outStream = null;

        byte[] sourceBytes;
        try {
            rasterImage = new RasterImage(source, factory);
            outStream = new ByteBuffer2(0);
            rasterImage.save(outStream, 6);
            imageBytes = StreamUtil.toByteArray(outStream);
        } catch (Exception exception) {
            // Suppressed; the source bytes are used instead
        } finally {
            if (rasterImage != null) {
                rasterImage.dispose();
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception exception) {
                    // Suppressed
                }
            }
        }

        // A null result means the conversion threw, and an empty one means it saved nothing; in
        // both cases the source stream is read directly.
        if (imageBytes == null || imageBytes.length <= 0) {
            sourceBytes = StreamUtil.toByteArray(source);
        } else {
            sourceBytes = imageBytes;
        }
        return sourceBytes;
    }
}
