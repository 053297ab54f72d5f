package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.codec2.ByteBuffer2;
import app.io2.MemoryStream;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

public class ZipWriterTest {

    @Test
    public void writtenEntriesReadBackWithTheJdkZipReader() throws Exception {
        byte[] small = "<FixedPage Width=\"816\" Height=\"1056\"/>".getBytes("UTF-8");
        // Larger than the 1024-byte copy buffer, so the entry is copied in several chunks.
        byte[] large = new byte[5000];
        for (int i = 0; i < large.length; i++) large[i] = (byte) (i * 31 + 7);
        MemoryStream target = new MemoryStream();
        ZipWriter writer = new ZipWriter(target);
        writer.output.deflater.setLevel(2);
        writer.writeEntry("Documents/1/Pages/1.fpage", new ByteBuffer2(small, false));
        writer.writeEntry("Resources/image.bin", new ByteBuffer2(large, false));
        writer.output.finish();
        byte[] bytes = target.toArray();
        // finish writes the central directory: the end record (PK 5 6) closes the file and counts 2 entries.
        ByteBuffer end = ByteBuffer.wrap(bytes, bytes.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(0x06054B50, end.getInt(0));
        assertEquals(2, end.getShort(10));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
        ZipEntry entry = zip.getNextEntry();
        assertEquals("Documents/1/Pages/1.fpage", entry.getName());
        // The entry is stamped with the time of writing (zip times have 2-second steps).
        assertTrue(Math.abs(Duration.between(LocalDateTime.now(), entry.getTimeLocal()).getSeconds()) < 10);
        assertArrayEquals(small, zip.readAllBytes());
        entry = zip.getNextEntry();
        assertEquals("Resources/image.bin", entry.getName());
        assertArrayEquals(large, zip.readAllBytes());
        assertNull(zip.getNextEntry());
    }
}
