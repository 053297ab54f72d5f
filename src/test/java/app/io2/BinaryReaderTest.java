package app.io2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.buffer.ArrayByteStream;
import app.buffer.ChunkedByteStream;
import com.aspose.slides.exceptions.EndOfStreamException;

import org.junit.Test;

public class BinaryReaderTest {

    @Test
    public void readsLittleEndianValuesFromAStream() {
        MemoryStream stream = new MemoryStream(new byte[] {
                0x34, 0x12,                                  // UInt16 0x1234
                (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, // Int32 -2
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, // UInt32 4294967295
                0, 0, (byte) 0x80, 0x3F,                     // Single 1.0
                1, 0, 0, 0, 2, 0, 0, 0,                      // Int64 0x0000000200000001
                7, 8, 9 });
        BinaryReader reader = new BinaryReader(stream);

        assertEquals(0x1234, reader.readUInt16());
        assertEquals(-2, reader.readInt32());
        assertEquals(4294967295L, reader.readUInt32());
        assertEquals(1.0f, reader.readSingle(), 0f);
        assertEquals(0x0000000200000001L, reader.readInt64());
        assertEquals(22, stream.getPosition());
        // readBytes hands back what is left when the stream ends first.
        assertArrayEquals(new byte[] { 7, 8, 9 }, reader.readBytes(5));
    }

    @Test
    public void failsAtTheEndOfTheStream() {
        BinaryReader reader = new BinaryReader(new MemoryStream(new byte[] { 1, 2, 3 }));
        try {
            reader.readInt32();
            fail("a four-byte read over three bytes must fail");
        } catch (EndOfStreamException expected) {
            // the three bytes were not enough for the value
        }
        try {
            reader.readByte();
            fail("nothing is left after the failed read");
        } catch (EndOfStreamException expected) {
            // the stream is at its end
        }
    }

    @Test
    public void skipsToTheEndWithTheLargestCount() {
        ArrayByteStream array = new ArrayByteStream(new byte[] { 1, 2, 3, 4 }, false);
        array.read();
        assertEquals(3L, array.skip(Long.MAX_VALUE));
        assertEquals(-1, array.read());
        assertEquals(-4L, array.skip2(-Long.MAX_VALUE));
        assertEquals(1, array.read());

        ChunkedByteStream chunked = new ChunkedByteStream(new byte[][] { { 1, 2 }, { 3, 4 } }, new int[2], new int[] { 2, 2 }, false);
        chunked.read();
        assertEquals(3L, chunked.skip(Long.MAX_VALUE));
        assertEquals(-1, chunked.read());
    }

    @Test
    public void movesBackFromTheEndOfAChunkedStream() {
        ChunkedByteStream stream = new ChunkedByteStream(new byte[][] { { 1, 2 }, { 3, 4 }, { 5, 6 } }, new int[3], new int[] { 2, 2, 2 }, false);
        stream.setPosition(6);
        assertEquals(-1L, stream.skip2(-1));
        assertEquals(6, stream.read());
        stream.skip(1);
        stream.mark(0);
        stream.setPosition(0);
        stream.reset();
        assertEquals(6L, stream.getPosition());
        assertEquals(-1, stream.read());
    }

    @Test
    public void readsBytesAppendedAfterTheEndOfAFile() throws Exception {
        java.io.File file = java.io.File.createTempFile("rab", ".bin");
        file.deleteOnExit();
        java.nio.file.Files.write(file.toPath(), new byte[] { 9, 8 });
        app.codec2.RandomAccessBuffer buffer = new app.codec2.RandomAccessBuffer(file, "rw");
        byte[] head = new byte[2];
        buffer.readFully(head);
        assertEquals(-1, buffer.read());
        buffer.writeShort(0x0102);
        buffer.seek(2);
        byte[] tail = new byte[2];
        buffer.readFully(tail);
        assertArrayEquals(new byte[] { 1, 2 }, tail);
        buffer.file.close();
    }
}
