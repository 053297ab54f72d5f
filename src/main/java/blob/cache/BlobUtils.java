/*
 * Stream helpers that read a ByteStream in fixed-size blocks and treat a read of zero bytes as the
 * end. readChunks drives a ChunkReader callback, and readAll, readBytes and readBuffer build on it
 * to collect a whole stream in memory. copyStream runs the same loop straight into another stream.
 */
package blob.cache;

import app.text.MemberInfoBase;
import app.registry.ObjectConverter;
import app.io2.ByteStream;
import app.io2.MemoryStream;

public class BlobUtils {

    /**
     * 4096 bytes, also the bufferSize that BlobOptions starts with.
     */
    public static final long BUFFER_SIZE = ObjectConverter.toUInt64(1024 * 4, 9);

    public static abstract class ChunkReader extends MemberInfoBase {
        public abstract boolean onChunk(byte[] chunk, int size);
    }

    public static void copyStream(ByteStream sourceStream, ByteStream targetStream, long bufferSize) {
        // bufferSize is cast to int, so it must fit in an int.
        byte[] buffer = new byte[(int) bufferSize];
        for (; ; ) {
            int readCount = sourceStream.read(buffer, 0, buffer.length);
            if (readCount == 0) {
                break;
            }

            targetStream.write(buffer, 0, readCount);
        }
    }

    public static boolean readChunks(ByteStream stream, ChunkReader callback, long bufferSize) {
        byte[] buffer = new byte[(int) bufferSize];
        for (; ; ) {
            int readCount = stream.read(buffer, 0, buffer.length);
            // The callback also sees the final empty read; returning false aborts reading.
            if (!callback.onChunk(buffer, readCount)) {
                return false;
            }

            if (readCount == 0) {
                break;
            }
        }

        return true;
    }

    public static byte[] readAll(ByteStream inStream) {
        // Uses the 4096-byte default block.
        return readBytes(inStream, BUFFER_SIZE);
    }

    public static byte[] readBytes(ByteStream inStream, long bufferSize) {
        return readBuffer(inStream, bufferSize).toByteArray();
    }

    public static MemoryStream readBuffer(ByteStream stream, long bufferSize) {
        // Array holder so the anonymous reader can write into the buffer.
        final MemoryStream[] buffer = {new MemoryStream(0)};
        readChunks(
                stream,
                new ChunkReader() {
                    @Override
                    public boolean onChunk(byte[] chunk, int size) {
                        // The final zero-size chunk writes nothing, so the buffer holds exactly
                        // the bytes read.
                        buffer[0].write(chunk, 0, size);
                        return true;
                    }
                },
                bufferSize);
        return buffer[0];
    }
}
