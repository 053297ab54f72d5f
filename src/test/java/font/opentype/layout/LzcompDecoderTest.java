package font.opentype.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import app.codec.lzma.Lz77Compressor;
import app.office.util.CodecUtils;
import com.aspose.slides.exceptions.InvalidOperationException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import org.junit.Test;

public class LzcompDecoderTest {
    @Test
    public void expandsWhatTheCompressorWrites() {
        byte[] text = "glyf glyf glyf loca loca hmtx hmtx hmtx glyf loca".getBytes(StandardCharsets.US_ASCII);
        byte[] noise = new byte[5000];
        new Random(7).nextBytes(noise);
        for (byte[] input : new byte[][] { new byte[0], text, noise }) {
            assertArrayEquals(input, CodecUtils.decompressBytes(Lz77Compressor.compress(input)));
        }
    }

    @Test
    public void truncatedDataFails() {
        byte[] packed = Lz77Compressor.compress(new byte[3000]);
        try {
            CodecUtils.decompressBytes(Arrays.copyOf(packed, packed.length / 2));
            fail();
        } catch (InvalidOperationException expected) {
        }
    }
}
