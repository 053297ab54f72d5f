/*
 * Carries the input window and output cursor through one decodeInto call: decoders advance
 * inputPos as they consume bytes, and putChar advances outputPos.
 */
package app.codec.decoders;

import com.aspose.slides.exceptions.ArgumentException;

/**
 * State for a single decode operation.
 */
public class DecodeContext {

    public byte[] input;
    public char[] output;
    public int inputPos;
    public int inputEnd;
    public int outputPos;
    public boolean flush;

    public DecodeContext(byte[] input, int pos, int len, char[] output, int outPos, boolean flush) {
        this.input = input;
        this.output = output;
        this.inputPos = pos;
        // inputEnd is exclusive, one past the last byte to decode.
        this.inputEnd = pos + len;
        this.outputPos = outPos;
        this.flush = flush;
    }

    public void putChar(char ch) {
        if (outputPos >= output.length)
            throw new ArgumentException("Insufficient Space", "chars");
        output[outputPos++] = ch;
    }
}
