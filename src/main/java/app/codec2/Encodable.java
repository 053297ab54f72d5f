/*
 * Contract for objects that expose encoded bytes and their length.
 */
package app.codec2;

public interface Encodable {
    byte[] getBytes();
    int getLength();
}
