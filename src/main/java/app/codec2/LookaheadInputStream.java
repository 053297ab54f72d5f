/*
 * Input stream that keeps the next two input bytes in pendingFirst and pendingSecond, handing out
 * held bytes while refilling the pair from the input. The constructor pre-reads the pair, throws
 * EOFException if fewer than two bytes exist, and checks for the end marker: two zero bytes while
 * atStart is set. Because the pair must always be refilled, running out of input throws
 * EOFException, and the last two input bytes stay held.
 */
package app.codec2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class LookaheadInputStream extends StreamBase
{
    public int pendingSecond;
    public int pendingFirst;
    public boolean endReached;
    public boolean atStart;
    
    public LookaheadInputStream(final InputStream inputStream, final int n) throws IOException {
        super(inputStream, n);
        this.endReached = false;
        this.atStart = true;
        this.pendingFirst = inputStream.read();
        this.pendingSecond = inputStream.read();
        if (this.pendingSecond < 0) {
            throw new EOFException();
        }
        this.checkEndOfData();
    }
    
    /**
     * Once endReached is set it stays set, and signalEnd is called only on the first detection.
     */
    public final boolean checkEndOfData() {
        if (!this.endReached && this.atStart && this.pendingFirst == 0 && this.pendingSecond == 0) {
            this.endReached = true;
            this.signalEnd();
        }
        return this.endReached;
    }
    
    @Override
    public final int read(final byte[] array, final int n, final int n2) throws IOException {
        // Bulk reads go to the base class while atStart is set, or when fewer than three bytes are
        // asked for.
        if (this.atStart || n2 < 3) {
            return super.read(array, n, n2);
        }
        if (this.endReached) {
            return -1;
        }
        // Fills the request after two slots left for the held bytes; e.g. n2 = 10 asks the input
        // for up to 8 bytes and returns that count plus 2.
        final int read = this.input.read(array, n + 2, n2 - 2);
        if (read < 0) {
            throw new EOFException();
        }
        array[n] = (byte)this.pendingFirst;
        array[n + 1] = (byte)this.pendingSecond;
        // Refills the pair after each chunk, so the input must still have two bytes left.
        this.pendingFirst = this.input.read();
        this.pendingSecond = this.input.read();
        if (this.pendingSecond < 0) {
            throw new EOFException();
        }
        return read + 2;
    }
    
    @Override
    public final int read() throws IOException {
        if (this.checkEndOfData()) {
            return -1;
        }
        final int read = this.input.read();
        if (read < 0) {
            throw new EOFException();
        }
        // Shifts the pair by one: the oldest held byte is returned and the new byte becomes
        // pendingSecond.
        final int pendingFirst = this.pendingFirst;
        this.pendingFirst = this.pendingSecond;
        this.pendingSecond = read;
        return pendingFirst;
    }
}
