package app.codec2;

/**
 * Base of the hashes that take 32-bit words in 64-byte blocks (MD5, SHA-1, SHA-224, SHA-256): it
 * gathers input bytes into words for processWord, counts the bytes and, in finish, pads the last
 * block with 0x80, zeros and the bit length (processLength) before processBlock.
 */
public abstract class Digest implements Copyable, Mac2 {
    public final byte[] wordBuffer = new byte[4];
    public int wordBufferOffset;
    public long byteCount;

    public Digest() {
    }

    public Digest(Digest other) {
        copyDigestState(other);
    }

    public final void copyDigestState(Digest other) {
        System.arraycopy(other.wordBuffer, 0, wordBuffer, 0, wordBuffer.length);
        wordBufferOffset = other.wordBufferOffset;
        byteCount = other.byteCount;
    }

    public final void update(byte in) {
        wordBuffer[wordBufferOffset++] = in;
        if (wordBufferOffset == wordBuffer.length) {
            processWord(wordBuffer, 0);
            wordBufferOffset = 0;
        }
        byteCount++;
    }

    public final void update(byte[] in, int offset, int length) {
        length = Math.max(0, length);
        int i = 0;
        // fill the current word first, then take whole words, then keep the rest
        while (wordBufferOffset != 0 && i < length) {
            update(in[offset + i++]);
        }
        for (; i + 4 <= length; i += 4) {
            processWord(in, offset + i);
            byteCount += 4;
        }
        while (i < length) {
            update(in[offset + i++]);
        }
    }

    public final void finish() {
        long bitLength = byteCount << 3;
        update((byte) 128);
        while (wordBufferOffset != 0) {
            update((byte) 0);
        }
        processLength(bitLength);
        processBlock();
    }

    public void reset() {
        byteCount = 0;
        wordBufferOffset = 0;
        for (int i = 0; i < wordBuffer.length; i++) {
            wordBuffer[i] = 0;
        }
    }

    public abstract String getAlgorithmName();

    public abstract int getDigestSize();

    public int getMacSize() {
        return getDigestSize();
    }

    public void updateByte(byte in) {
        update(in);
    }

    public abstract int doFinal(byte[] out, int offset);

    public abstract void processWord(byte[] in, int offset);

    public abstract void processLength(long bitLength);

    public abstract void processBlock();
}
