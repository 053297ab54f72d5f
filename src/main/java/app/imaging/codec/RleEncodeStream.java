/*
 * Encodes each write call as a complete run-length stream on the target and ends it with the byte
 * 128. A state machine keeps the newest byte pending, and either collects earlier bytes into hold
 * for a literal block or counts repeats of one byte. It writes a block when the bytes change from
 * repeating to differing or back, or when a block reaches 128 bytes.
 */
package app.imaging.codec;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.io2.ByteStream;

public class RleEncodeStream extends FilterStream {
    public RleEncodeStream(ByteStream target) {
        super(target);
    }

    @Override
    public void write(byte[] data, int offset, int count) {
        // s is the state (0 nothing pending, 1 one byte pending, 2 literal in hold, 3 run), c is
        // the count, b the current byte and b1 the byte before it.
        int s = 0, c = 0, b = 0, b1 = 0;

        byte[] hold = new byte[128];

        for (int i = 0; i < count; i++) {
            int index = offset + i;

            switch (s) {
                case 0:
                    break;

                default:
                    b = data[index] & 0xFF;
                    // index - 1 stays within the data, because state 0 always handles i = 0
                    // without reading the byte before it.
                    b1 = data[index - 1] & 0xFF;
                    break;
            }

            switch (s) {
                case 0:
                    s = 1;
                    c = 0;
                    continue;

                case 1:
                    if (b == b1) {
                        s = 3;
                        c = 2;
                        continue;
                    }
                    else {
                        s = 2;
                        hold[0] = (byte) b1;
                        c = 1;
                        continue;
                    }

                // The pending byte b1 joins the literal only when it differs from b; if they
                // match, the literal is written without it, and b1 and b start a run of 2.
                case 2:
                    if (b == b1) {
                        writeLiteral(hold, c);
                        s = 3;
                        c = 2;
                        continue;
                    }
                    c++;
                    hold[c - 1] = (byte) b1;

                    if (c != 128)
                        continue;

                    writeLiteral(hold, c);
                    break;

                case 3:
                    if (b == b1) {
                        c++;
                        // At 128 the run is written, and state 0 makes the next byte start afresh.
                        if (c == 128) {
                            writeRun(b, c);
                            s = 0;
                        }
                        continue;
                    }
                    writeRun(b1, c);
                    break;

                default:
                    throw new InvalidOperationException("Unknown RLE state.");
            }
            s = 1;
            c = 0;
        }


        // The newest byte is still pending here: it is appended to the literal, or the run count
        // already includes it. With count 0 the loop never runs, and state 0 falls through to the
        // throw.
        switch (s) {
            case 1:
            case 2:
                hold[c] = data[offset + count - 1];
                writeLiteral(hold, c + 1);
                break;

            case 3:
                writeRun(b, c);
                break;

            case 0:
                // A full run of 128 already written on the last byte leaves nothing pending.
                if (count > 0)
                    break;

            default:
                throw new InvalidOperationException("Unknown RLE state.");
        }

        target.writeByte((byte) 128);
    }


    /**
     * The header is 257 - c: 2 gives 255 and 128 gives 129, so runs use 129 to 255, literals 0 to
     * 127, and 128 stays free as the end marker.
     */
    public final void writeRun(int b, int c) {
        target.writeByte((byte) (257 - c));
        target.writeByte((byte) b);
    }

    public final void writeLiteral(byte[] hold, int len) {
        target.writeByte((byte) (len - 1));
        target.write(hold, 0, len);
    }
}
