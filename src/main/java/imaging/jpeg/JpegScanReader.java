/*
 * Reads a JPEG byte stream through a 4096-byte buffer refilled from a SliceStream. Byte, word,
 * block and skip reads consume from buffer and available, refilling when empty; findMarker and
 * readMarker scan for 0xFF-prefixed codes, skipping fill bytes and stuffed 0xFF 0x00 pairs.
 * findMarker leaves the found code in pendingByte, and the next readMarker returns it without
 * reading.
 */
package imaging.jpeg;

import f.g.b.yf0.cache2.SliceStream;
import f.g.b.yf0.jpeg.JpegMarker;
import app.registry.ObjectConverter;
import app.text.EnumBase;

public class JpegScanReader {
    public final SliceStream source;
    public int pendingByte;
    public int available;
    public int markerCount;
    public int pendingFfCount;
    public int bufferPos;
    public byte[] readBuffer;
    public byte[] buffer;

    public JpegScanReader(SliceStream stream) {
        source = stream;
        readBuffer = new byte[4096];
    }

    /**
     * Reuses the single readBuffer, so earlier contents are overwritten; a read of zero or fewer
     * bytes marks the buffer empty.
     */
    public boolean fillBuffer() {
        int bytesRead = source.read(readBuffer, 0, 4096);
        if (bytesRead <= 0) {
            available = 0;
            return false;
        }

        buffer = readBuffer;
        available = bytesRead;
        bufferPos = 0;
        return true;
    }

    // Returns EOI (0xD9) when no data is left and 1 on a read failure or an unknown marker code.
    public byte readMarker() {
        if (pendingByte != 0) {
            int b = pendingByte;
            pendingByte = 0;
            return (byte) b;
        } else if (!hasData()) {
            return -39;
        } else {
            byte b;
            int[] arr;
            int h;
            // Each pass skips to a 0xFF, then past repeated 0xFF fill bytes; a following 0x00 is
            // stuffed data, so the scan restarts.
            do {
                b = (byte) (0);
                arr = new int[]{b};
                h = !readByte(arr) ? 1 : 0;
                b = (byte) arr[0];
                if (h != 0) {
                    return 1;
                }

                while (b != -1) {
                    arr = new int[]{b};
                    h = !readByte(arr) ? 1 : 0;
                    b = (byte) arr[0];
                    if (h != 0) {
                        return 1;
                    }
                }

                do {
                    arr = new int[]{b};
                    h = !readByte(arr) ? 1 : 0;
                    b = (byte) arr[0];
                    if (h != 0) {
                        return 1;
                    }
                } while (b == -1);
            } while (b == 0);

            return !EnumBase.isDefined(ObjectConverter.typeOf(JpegMarker.class), b) ? 1 : b;
        }
    }

    // Skips to the next 0xFF-prefixed non-zero code and keeps it as the pending byte.
    public final boolean findMarker() {
        while (true) {
            int b = 0;

            int[] arr;
            int i;
            while (true) {
                arr = new int[]{b};
                i = !readByte(arr) ? 1 : 0;
                b = arr[0];
                if (i != 0) {
                    return false;
                }

                // pendingFfCount counts bytes skipped before a 0xFF; a stuffed 0xFF 0x00 pair adds
                // 2 more.
                while (b != 255) {
                    ++pendingFfCount;
                    arr = new int[]{b};
                    i = !readByte(arr) ? 1 : 0;
                    b = arr[0];
                    if (i != 0) {
                        return false;
                    }
                }

                do {
                    arr = new int[]{b};
                    i = !readByte(arr) ? 1 : 0;
                    b = arr[0];
                    if (i != 0) {
                        return false;
                    }
                } while (b == 255);

                i = pendingFfCount;
                if (b != 0) {
                    break;
                }

                i += 2;
                pendingFfCount = i;
            }

            // The count is cleared once a code is found, so it keeps a value only after a search
            // that runs out of data.
            if (i != 0) {
                pendingFfCount = 0;
            }

            pendingByte = b;
            return true;
        }
    }

    /**
     * Copies only from the current buffer without refilling, so it may return fewer than count
     * bytes, and 0 once the buffer is drained.
     */
    public int readBytes(byte[] result, int count) {
        int itemCount = count;
        if (count > available) {
            itemCount = available;
        }


        System.arraycopy(buffer, bufferPos, result, 0, itemCount);
        bufferPos += itemCount;
        available -= itemCount;
        return itemCount;
    }

    /**
     * Big-endian, high byte first; if only one byte remains, false is returned with that byte
     * already shifted into result.
     */
    public boolean readWord(int[] result) {
        if (!hasData()) {
            result[0] = 0;
            return false;
        } else {
            --available;
            result[0] = (buffer[bufferPos] & 255) << 8;
            ++bufferPos;
            if (!hasData()) {
                return false;
            } else {
                --available;
                result[0] += buffer[bufferPos] & 255;
                ++bufferPos;
                return true;
            }
        }
    }

    /**
     * Refills across buffers as needed: with 100 bytes available, skipping 250 drops those 100,
     * refills and advances 150 into the new buffer; if the stream ends, it stops with nothing
     * available.
     */
    public void skipBytes(int count) {
        int itemCount = count;
        if (count > 0) {
            while (itemCount > available) {
                itemCount -= available;
                if (!fillBuffer()) {
                    return;
                }
            }
        }

        bufferPos += itemCount;
        available -= itemCount;
    }

    public boolean hasData() {
        // Refills only when the current buffer is empty.
        return available != 0 || fillBuffer();
    }

    public boolean readByte(int[] result) {
        if (!hasData()) {
            result[0] = 0;
            return false;
        } else {
            --available;
            result[0] = buffer[bufferPos] & 255;
            ++bufferPos;
            return true;
        }
    }
}
