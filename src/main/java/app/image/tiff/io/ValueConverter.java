package app.image.tiff.io;

/**
 * Returns an object to use for a value, given the int tag that value belongs to.
 */
public interface ValueConverter {
	public Object convert(int tag, Object value);
}
