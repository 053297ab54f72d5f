package app.codec2;

/**
 * A block cipher: set up with a direction and key parameters, then run one block at a time.
 */
public interface BlockCipher {
    void init(boolean encrypting, KeyParameters params) throws IllegalArgumentException;

    String getAlgorithmName();

    int getBlockSize();

    /** Returns the number of bytes written to output. */
    int processBlock(byte[] input, int inOff, byte[] output, int outOff);

    void reset();
}
