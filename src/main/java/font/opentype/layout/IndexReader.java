package font.opentype.layout;

import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.EndOfStreamException;
import java.io.ByteArrayOutputStream;

public class IndexReader
{
    public FontStreamReader reader;

    public IndexReader( FontStreamReader reader )
    {
        this.reader = reader;
    }

    /**
     * Reads one index: start is the stream position, then a 16-bit count and, when the count is
     * positive, an offset size, count + 1 offsets and the data bytes; end is the last byte's position.
     */
    public final void readIndex( SegmentData key )
    {
        key.start = this.reader.stream.getPosition();
        key.glyphCount = ObjectConverter.toInt32(this.reader.readInt16(), 8);
        if( key.glyphCount > 0 ) {
            int value = this.reader.stream.readByte();
            if (value == -1) {
                throw new EndOfStreamException();
            }
            // Offset size must be 1 to 4 bytes; any other value is treated as the stream ending.
            if (value < 1 || value > 4) {
                throw new EndOfStreamException();
            }
            key.format =  (byte)value;
            // One extra offset marks where the last item's data ends.
            key.offsets = new int[key.glyphCount + 1];
            for( int i = 0; i <= key.glyphCount; i++ ) {
                // big-endian offset made of "format" bytes
                int size = ObjectConverter.toInt32(key.format, 6);
                int offset = 0;
                // With format 2 and bytes 01 02, the offset becomes 0x0102, or 258.
                while( size-- > 0 ) {
                    offset = ObjectConverter.toInt32(this.reader.readByte(), 6) | offset << 8;
                }
                // Offsets start at 1, so a zero, or a negative value from a 4-byte read, is
                // rejected.
                if (offset < 1) {
                    throw new EndOfStreamException();
                }
                key.offsets[i] = offset;
            }

            // Because offsets count from 1, the data is the last offset minus 1 bytes. A last
            // offset of 11 means 10 bytes.
            int dataLength = key.offsets[key.offsets.length - 1] - 1;
            // Initial capacity is capped at 4096, so a large declared length does not reserve
            // memory before its bytes are read.
            ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream(Math.min(dataLength, 4096));
            for( int i = 0; i < dataLength; i++ ) {
                int b = this.reader.stream.readByte();
                if (b == -1) {
                    throw new EndOfStreamException();
                }
                dataBuffer.write(b);
            }
            key.data = dataBuffer.toByteArray();

            key.end = this.reader.stream.getPosition() - 1L;
        }
        else {
            // With a count of zero or less there are no offsets or data; only the end position is
            // taken.
            key.end = this.reader.stream.getPosition() - 1L;
        }
    }
}
