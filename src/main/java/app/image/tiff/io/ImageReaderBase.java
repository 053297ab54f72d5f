/*
 * Keeps the input ByteStream in a public field that setStream assigns, and leaves iterator
 * creation, value reading and per-frame image reading to subclasses.
 */
package app.image.tiff.io;

import app.io2.ByteStream;

/**
 * Abstract base class for image readers.
 * <p/>
 */
public abstract class ImageReaderBase {
	public ByteStream stream;

	public abstract ImageCodecMarker createIterator(int frameIndex);

	public abstract int readValue(boolean littleEndian) throws java.io.IOException;

	public abstract ImageSource readImage(int frameIndex) throws java.io.IOException;

	public void setStream(ByteStream stream) {
		this.stream = stream;
	}
}
