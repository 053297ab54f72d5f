package f.g.a.mc.draw;

import app.io2.ByteStream;

/**
 * Walks the chunks of a PNG stream, handing each one to parseChunk until it
 * returns false.
 */
public abstract class PngReader {

    public ByteStream input;
    public byte[] header = new byte[8];
    public int offset = 0;

    public void skip (long count) throws Exception {
        
        long remaining = count;
        while (remaining > 0) {
            long skipped = input.skip(remaining, 1);
                // Stop when the stream makes no progress, so a short input cannot loop forever.
                if (skipped <= 0) break;
                remaining -= skipped;
        }
    }

    /**
     * Handles the chunk whose length and type are in the header buffer.
     * Returns whether the next chunk should be read.
     */
    public abstract boolean parseChunk () throws Exception;

    /**
     * Big-endian 32-bit value of the first four header bytes.
     */
    public int readInt () {
        int result = 0;
        for (int i = 0; i < 4; i++) {
                // Masking makes the byte unsigned so high bytes don't sign-extend.
                int value = (header[i] & 255) & 0xff;
                // Minus binds tighter than shift: i=0 shifts by 24, i=3 by 0; 00 00 00 0D gives
                // 13.
                result += value << 24 - i * 8;
        }
        return result;
    }

    public void parse (ByteStream stream) throws Exception {

        this.input = stream;
                int read;
                boolean more;
                if ((read = input.read(header, 0, header.length))
                                        < 8) return;
                // PNG file signature
                if (header[0] == -119 && header[1] == 80 && header[2] == 78 && header[3] == 71 && header[4] == 13 && header[5] == 10 && header[6] == 26 && header[7] == 10) offset += 8;
                else return;
                do {
                    if ((read = input.read(header, 0, header.length))
                                            <= 0) return;
                    // A partial chunk header ends parsing.
                    if (read < 8) return;
                    // Adds 4 length, 4 type and 4 CRC bytes; a 13-byte chunk advances offset by
                    // 25.
                    int chunkSize = readInt() + 12;
                    // parseChunk must consume the chunk data and CRC itself; offset only tracks
                    // the position.
                    more = parseChunk();
                    offset += chunkSize;
                } while (more);

    }
}
