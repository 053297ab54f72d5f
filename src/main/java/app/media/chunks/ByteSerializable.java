/*
 * Contract for values that write themselves out as a byte array through toBytes.
 */
package app.media.chunks;

public interface ByteSerializable
{
	byte[] toBytes();
}
