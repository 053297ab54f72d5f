package app.codec2;

/**
 * A message digest that also tells the byte length of its internal block.
 */
public interface Rect3 {
    String getAlgorithmName();

    int getDigestSize();

    int getByteLength();

    void update2(byte b);

    void update(byte[] in, int inOff, int len);

    int doFinal(byte[] out, int outOff);

    void reset();
}
