package f.g.a.mc.draw;

import app.crypto.ImageSaver;
import app.io2.MemoryStream;

/**
 * The encoded bytes of a saver's image, as the XPS writer embeds them: JPEG stays JPEG and every
 * other format is written as PNG.
 */
public class Hashing {
    public static byte[] toBytes(ImageSaver saver) throws Exception {
        MemoryStream stream = new MemoryStream();
        try {
            saver.save(stream, saver.formatCode == 5 ? 5 : 6);
            return stream.toByteArray();
        } finally {
            stream.close();
        }
    }
}
