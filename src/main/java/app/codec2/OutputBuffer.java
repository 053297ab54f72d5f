package app.codec2;

/**
 * An RC4 stream cipher: write sets the key, encryptBlock XORs data with the key stream.
 */
public final class OutputBuffer {
    public final int[] state = new int[256];
    public int x;
    public int y;

    /** Sets the first keyLength bytes of key as the key and restarts the key stream. */
    public void write(byte[] key, int keyLength) {
        for (int i = 0; i < 256; i++)
            state[i] = i;
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + state[i] + (key[i % keyLength] & 0xFF)) & 0xFF;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
        x = 0;
        y = 0;
    }

    /** Encrypts length bytes of input from offset into output from the same offset. */
    public void encryptBlock(byte[] input, int offset, int length, byte[] output) {
        for (int i = offset; i < offset + length; i++) {
            x = (x + 1) & 0xFF;
            y = (y + state[x]) & 0xFF;
            int t = state[x];
            state[x] = state[y];
            state[y] = t;
            output[i] = (byte) (input[i] ^ state[(state[x] + state[y]) & 0xFF]);
        }
    }
}
