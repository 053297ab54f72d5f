package app.crypto.md5;

import app.io2.ByteStream;
import com.aspose.slides.exceptions.NotSupportedException;

/**
 * Runs the bytes of an underlying stream through a block transform. Mode 0 reads: bytes read from
 * the stream come out transformed. Mode 1 writes: written bytes go to the stream transformed, and
 * flushFinalBlock ends the data (padding included). Whole blocks go through TransformBlock; the
 * tail goes through TransformFinalBlock. Closing the crypto stream closes the underlying stream.
 */
public class CryptoStream extends ByteStream {
    public final ByteStream stream;
    public final CryptoTransform transform;
    public final int mode;
    public final byte[] input;
    public int inputCount;
    public byte[] output;
    public int outputPosition;
    public int outputCount;
    public boolean finalBlockDone;

    public CryptoStream(ByteStream stream, CryptoTransform transform, int mode) {
        this.stream = stream;
        this.transform = transform;
        this.mode = mode;
        int blockSize = transform.getInputBlockSize();
        input = new byte[(4096 + blockSize - 1) / blockSize * blockSize];
        output = new byte[input.length + transform.getOutputBlockSize()];
    }

    @Override
    public boolean canRead() {
        return mode == 0;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return mode == 1;
    }

    @Override
    public void flush() {
        stream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (mode != 0)
            throw new NotSupportedException("Stream does not support reading.");
        int total = 0;
        while (total < count) {
            if (outputPosition < outputCount) {
                int n = Math.min(outputCount - outputPosition, count - total);
                System.arraycopy(output, outputPosition, buffer, offset + total, n);
                outputPosition += n;
                total += n;
                continue;
            }
            if (finalBlockDone)
                break;
            int read = stream.read(input, inputCount, input.length - inputCount);
            outputPosition = 0;
            if (read <= 0) {
                output = transform.TransformFinalBlock(input, 0, inputCount);
                outputCount = output.length;
                inputCount = 0;
                finalBlockDone = true;
                continue;
            }
            inputCount += read;
            int blockSize = transform.getInputBlockSize();
            int whole = inputCount / blockSize * blockSize;
            outputCount = whole == 0 ? 0 : transform.TransformBlock(input, 0, whole, output, 0);
            System.arraycopy(input, whole, input, 0, inputCount - whole);
            inputCount -= whole;
        }
        return total;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (mode != 1)
            throw new NotSupportedException("Stream does not support writing.");
        while (count > 0) {
            int n = Math.min(input.length - inputCount, count);
            System.arraycopy(buffer, offset, input, inputCount, n);
            inputCount += n;
            offset += n;
            count -= n;
            if (inputCount == input.length) {
                int written = transform.TransformBlock(input, 0, inputCount, output, 0);
                stream.write(output, 0, written);
                inputCount = 0;
            }
        }
    }

    /** Transforms what is left with TransformFinalBlock and writes it; once only, in write mode. */
    public void flushFinalBlock() {
        if (mode != 1)
            throw new NotSupportedException("Stream does not support writing.");
        if (finalBlockDone)
            throw new NotSupportedException("FlushFinalBlock() method was called twice on a CryptoStream.");
        byte[] last = transform.TransformFinalBlock(input, 0, inputCount);
        stream.write(last, 0, last.length);
        inputCount = 0;
        finalBlockDone = true;
        stream.flush();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void setLength(long value) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public long getLength() {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public long getPosition() {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void dispose(boolean disposing) {
        if (disposing) {
            if (mode == 1 && !finalBlockDone)
                flushFinalBlock();
            stream.close();
        }
    }
}
