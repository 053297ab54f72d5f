/*
 * Cloneable byte source that reports its size and bytes, exposes an encoder, and can be reset.
 */
package app.codec2;

public interface ByteStream<T> extends Cloneable {
    byte[] toBytes();

    SignatureResult getEncoder();

    int size();

    void reset();
}
