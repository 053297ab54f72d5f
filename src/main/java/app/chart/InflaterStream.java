/*
 * Wraps an InputStream and pulls compressed bytes through a StreamState in 512-byte refills,
 * producing inflated output on read. When the public deflating flag is set, the same loop calls
 * deflate instead. Unread input stays in the shared buffer between calls.
 */
package app.chart;

import java.io.IOException;
import java.io.InputStream;

public class InflaterStream {
    public boolean deflating;
    public InputStream input;
    public StreamState inflater = new StreamState();
    public int bufferSize = 512;
    public int offset = 0;
    public byte[] buffer = new byte[bufferSize];
    public boolean endOfInput = false;

    public InflaterStream(InputStream input) {
        this.input = input;
        // set up the inflate state with a 15-bit window, then reset it
        InflateState state = new InflateState();
        inflater.inflateState = state;
        inflater.message = null;
        state.blocks = null;
        state.noWrap = 0;
        state.windowBits = 15;
        state.blocks = new BlockDecoder(inflater, state, 32768);
        InflateState current = inflater.inflateState;
        if (current != null) {
            inflater.totalOut = 0L;
            inflater.totalIn = 0L;
            inflater.message = null;
            // noWrap was just set to 0, so mode starts at 0 here.
            current.mode = current.noWrap != 0 ? 7 : 0;
            inflater.inflateState.blocks.reset(inflater, null);
        }
        deflating = false;
        inflater.nextIn = buffer;
        inflater.nextInIndex = 0;
        inflater.availIn = 0;
    }

    public int read(byte[] output, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        inflater.nextOut = output;
        inflater.nextOutIndex = offset;
        inflater.availOut = length;
        int res;
        do {
            // Refills only after all buffered input is consumed; a read result of -1 marks the end
            // of input instead of being passed on.
            if (inflater.availIn == 0 && !endOfInput) {
                inflater.nextInIndex = 0;
                inflater.availIn = input.read(buffer, 0, bufferSize);
                if (inflater.availIn == -1) {
                    inflater.availIn = 0;
                    endOfInput = true;
                }
            }
            if (deflating) {
                // Passes the field offset, not the read method's offset parameter, which shadows
                // it.
                res = inflater.deflate(this.offset);
            } else {
                res = inflater.inflate(this.offset);
            }
            // Result -5 at end of input is reported as end of stream.
            if (endOfInput && res == -5) {
                return -1;
            }
            if (res != 0 && res != 1) {
                throw new IOException((deflating ? "de" : "in") + "flating: " + inflater.message);
            }
            // Also reports -1 when nothing was produced once input has ended or the result is 1.
            if ((endOfInput || res == 1) && inflater.availOut == length) {
                return -1;
            }
        } while (inflater.availOut == length && res == 0);

        // Returns the count of bytes written into output; the loop above ends once any output
        // appears or the result stops being 0.
        return length - inflater.availOut;
    }
}
