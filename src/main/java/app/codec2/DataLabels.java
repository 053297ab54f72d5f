/*
 * Turns buffered bytes into chars, one byte per char, refilling the ByteStreamReader buffer when
 * it runs dry. Once enableRemapC1 has been called, bytes 127..159 are checked: 133 becomes a line
 * feed and the others are reported as invalid. The offset field counts the bytes of earlier
 * buffers so that error positions count from the start of the stream.
 */
package app.codec2;

import java.io.IOException;
import java.io.InputStream;

public final class DataLabels extends ByteStreamReader
{
	/**
	 * Set only by enableRemapC1; it stays on for the rest of the reader's life.
	 */
	public boolean remapC1 = false;
	/**
	 * Grows by the old buffer's end before each refill, so in-buffer indexes plus offset give
	 * positions in the whole stream.
	 */
	public int offset = 0;

	public DataLabels(BufferPool pool, InputStream source, byte[] buffer, int offset, int length, boolean fast)
    {
        super(pool, source, buffer, offset, length, fast);
    }

	@Override
	public final void enableRemapC1()
	{
		this.remapC1 = true;
	}

	@Override
    public final int read(char[] chars, int start, int length) throws IOException
    {
        // If checkBounds returns, throw null still ends the call with a NullPointerException, so a
        // bad range never reaches the copy loop.
        if (start < 0 || start + length > chars.length) {
            ByteStreamReader.checkBounds(chars, start, length);
            throw null;
        } else if (this.buffer == null) {
            return -1;
        } else {
            if (length <= 0) {
                return 0;
            }
            // These are the bytes still unread in the current buffer; with none left, a new buffer
            // is loaded first.
            int size = this.end - this.pos;
            if (size <= 0) {
                this.offset += this.end;
                size = fill();
                // A fill result of 0 is reported as an unexpected end of stream; a negative result
                // closes the stream and returns -1.
                if (size <= 0) {
                    if (size == 0) {
                        ByteStreamReader.throwEndOfStream();
                        throw null;
                    }
                    closeStream();
                    return -1;
                }
            }
            // A call returns at most what is buffered, so it may give fewer chars than asked: 10
            // requested with 4 buffered gives 4.
            if (length > size) {
                length = size;
            }
            int columnIndex = this.pos;
            int endpoint = columnIndex + length;
            if (this.remapC1) {
                while (columnIndex < endpoint) {
                    int columnIndex2 = columnIndex + 1;
                    // Masking with 255 keeps the byte unsigned, so byte 0xE9 becomes char U+00E9
                    // rather than a negative value.
                    char charAt = (char) (this.buffer[columnIndex] & 255);
                    if (charAt < 127 || charAt > 159) {
                        columnIndex = start + 1;
                        chars[start] = charAt;
                        start = columnIndex;
                        columnIndex = columnIndex2;
                    } else {
                        // NEL becomes a line feed, any other C1 control is rejected
                        if (charAt == 133) {
                            charAt = '\n';
                        } else {
                            // The position passed is the bad byte's buffer index plus one, plus
                            // offset; pos has not moved yet when this throws.
                            ByteStreamReader.reportInvalidChar(charAt, columnIndex2 + this.offset, columnIndex2 + this.offset);
                            throw null;
                        }
                        columnIndex = start + 1;
                        chars[start] = charAt;
                        start = columnIndex;
                        columnIndex = columnIndex2;
                    }
                }
                // pos moves only after the whole slice is converted, so a rejected byte leaves pos
                // where the call began.
                this.pos += length;
                return length;
            } else {
                // Without remapping, every byte in the slice is copied straight across as a char.
                while (true) {
                    if (columnIndex < endpoint) {
                        int n = start + 1;
                        chars[start] = (char) (this.buffer[columnIndex] & 255);
                        columnIndex++;
                        start = n;
                    } else {
                        this.pos += length;
                        return length;
                    }
                }
            }
        }
    }
}
