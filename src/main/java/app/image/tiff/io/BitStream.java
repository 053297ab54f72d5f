package app.image.tiff.io;

/**
 * Interface for bit-level stream operations.
 *
 */
public interface BitStream {
	public int readBits(int n);

	/**
	 * Takes an offset together with a bit position, not a single bit index.
	 */
	public void seek(int offset, int bitPos);

	public void reset();

	public void flush();
}
