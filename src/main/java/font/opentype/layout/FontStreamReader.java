/*
 * Reads single bytes, byte runs and big-endian 16-bit values from a stream opened on a
 * TableSource, with every position taken relative to a fixed base offset. The constructor opens
 * the stream and seeks to that base, seek adds the base to each requested position, and dispose
 * closes the stream the constructor opened, so the reader owns that stream for its whole life.
 */
package font.opentype.layout;

import app.io2.ByteStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import com.aspose.slides.exceptions.EndOfStreamException;

public class FontStreamReader implements Callback {
    public ByteStream stream;
    public TableSource font;
    public long offset;

    @Override
    public final void dispose() {
        // null check
        this.font.getClass();
        {
            stream.close();
        }
    }

    /**
     * A short read is not an error: the bytes actually delivered are copied into a smaller array,
     * and a full read returns the buffer as it is.
     */
    public final byte[] readBytes(int count) {
        byte[] result = new byte[count];
        final int actualCount = stream.read(result, 0, result.length);
        if (actualCount == count) {
            return result;
        }
        byte[] actualResult = new byte[actualCount];
        SystemArray.copy(SystemArray.wrap(result), SystemArray.wrap(actualResult), actualCount);
        return actualResult;
    }

    public FontStreamReader(TableSource font, long offset) {
        this.stream = font.openStream();
        this.font = font;
        this.offset = offset;
        seek(0);
    }

    /**
     * Positions are relative to the base given to the constructor; with a base of 100, seek(4)
     * moves to absolute position 104.
     */
    public final void seek(long offset) {
        stream.seek(offset + this.offset, 0);
    }

    /**
     * The stream reports -1 when no byte is left, which becomes EndOfStreamException instead of a
     * value.
     */
    public final byte readByte() {
        int val = stream.readByte();
        if (-1 != (val)) {
            return (byte) val;
        } else {
            throw new EndOfStreamException();
        }
    }

    public final int readUInt16() {
        byte[] bytes = new byte[2];
        int bytesRead = stream.read(bytes, 0, bytes.length);
        // A read of zero or one byte throws rather than returning a half-built value.
        if (bytesRead == 0 || bytesRead < 2) {
            throw new EndOfStreamException();
        }

        // The first byte is the high byte, so 0x01 followed by 0x02 gives 1 * 256 + 2 = 258.
        return ObjectConverter.toInt32(ObjectConverter.toInt32(bytes[0], 6) * 256 + ObjectConverter.toInt32(bytes[1], 6), 9);
    }

    public final int readInt16() {
        byte[] bytes = new byte[2];
        int bytesRead = stream.read(bytes, 0, bytes.length);
        if (bytesRead == 0 || bytesRead < 2) {
            throw new EndOfStreamException();
        }

        return ObjectConverter.toInt32(ObjectConverter.toInt32(bytes[0], 6) * 256 + ObjectConverter.toInt32(bytes[1], 6), 9);
    }
}
