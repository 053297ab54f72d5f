package f.g.b.yf0.tiff;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class ImageUtilTest {

    @Test
    public void headersAreSniffedByTheirSignatures() throws Exception {
        // getFormat codes: 1 EMF, 2 placeable WMF, 4 JPEG, 5 PNG, 0 unknown.
        byte[] emf = le().putInt(1).putInt(108).putInt(0).putInt(0).putInt(10).putInt(10)
                .putInt(0).putInt(0).putInt(0).putInt(0).putInt(0x464D4520).putInt(0x10000).array();
        byte[] wmf = le().putInt(0x9AC6CDD7).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) 1000).putShort((short) 500).putShort((short) 1440).array();
        assertEquals(1, ImageUtil.getFormat(emf));
        assertEquals(2, ImageUtil.getFormat(wmf));
        assertEquals(4, ImageUtil.getFormat(jpeg()));
        assertEquals(5, ImageUtil.getFormat(png()));
        assertEquals(0, ImageUtil.getFormat("plain text, no image here".getBytes("US-ASCII")));
    }

    @Test
    public void pngAndJpegHeadersGiveSizeAndResolution() throws Exception {
        ImageFrame frame = ImageUtil.readImageFrame(png());
        assertEquals(37, frame.width);
        assertEquals(21, frame.height);
        assertEquals(5906 * 0.0254, frame.dpiX, 0.01);
        assertEquals(2953 * 0.0254, frame.dpiY, 0.01);

        frame = ImageUtil.readImageFrame(jpeg());
        assertEquals(48, frame.width);
        assertEquals(64, frame.height);
        assertEquals(300.0, frame.dpiX, 0.001);
        assertEquals(200.0, frame.dpiY, 0.001);
    }

    /** IHDR 37 x 21, pHYs 5906 x 2953 pixels per metre (150 x 75 dpi). */
    static byte[] png() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", be().putInt(37).putInt(21).put(new byte[] {8, 2, 0, 0, 0}));
        chunk(png, "pHYs", be().putInt(5906).putInt(2953).put((byte) 1));
        chunk(png, "IEND", be());
        return png.toByteArray();
    }

    /** JFIF APP0 with 300 x 200 dots per inch, then a baseline frame of 64 lines of 48 samples. */
    static byte[] jpeg() throws Exception {
        return be().putShort((short) 0xFFD8).putShort((short) 0xFFE0).putShort((short) 16)
                .put("JFIF\0".getBytes("ISO-8859-1")).putShort((short) 0x0101).put((byte) 1)
                .putShort((short) 300).putShort((short) 200).putShort((short) 0)
                .putShort((short) 0xFFC0).putShort((short) 11).put((byte) 8).putShort((short) 64).putShort((short) 48)
                .put(new byte[] {1, 1, 0x11, 0}).array();
    }

    static ByteBuffer be() {
        return ByteBuffer.allocate(64).order(ByteOrder.BIG_ENDIAN);
    }

    static ByteBuffer le() {
        return ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
    }

    static void chunk(ByteArrayOutputStream out, String type, ByteBuffer data) throws Exception {
        byte[] body = new byte[4 + data.position()];
        System.arraycopy(type.getBytes("ISO-8859-1"), 0, body, 0, 4);
        System.arraycopy(data.array(), 0, body, 4, data.position());
        CRC32 crc = new CRC32();
        crc.update(body);
        out.write(be().putInt(data.position()).array(), 0, 4);
        out.write(body);
        out.write(be().putInt((int) crc.getValue()).array(), 0, 4);
    }
}
