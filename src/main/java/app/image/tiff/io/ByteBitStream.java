package app.image.tiff.io;

/**
 * Interface for byte-oriented bit stream operations.
 *
 */
public interface ByteBitStream extends BitStream {
	/**
	 * Returns the stream content as a byte array.
	 */
	public byte[] toBytes();
}
