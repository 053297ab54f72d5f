/*
 * A ByteArrayKey built straight from a byte array, adding nothing.
 */
package app.layout;

public final class RawBytes extends ByteArrayKey {
	public RawBytes(byte[] bytes) { super(bytes); }
}
