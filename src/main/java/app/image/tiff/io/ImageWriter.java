/*
 * Holds an ImageFormat header and an output ByteStream. Only write is abstract, while writeHeader,
 * writeImage and finish throw unless a subclass overrides them, and supportsStreaming reports
 * false by default.
 */
package app.image.tiff.io;

import app.image.model.ImageFormat;
import app.io2.ByteStream;

/**
 * Abstract base class for image format writers.
 * <p/>
 */
public abstract class ImageWriter {
	public ImageFormat header;
	public ByteStream stream;

	public boolean supportsStreaming() {
		return false;
	}

	public abstract void write(ImageSource imageParams) throws java.io.IOException;

	public void writeHeader() throws java.io.IOException {
		this.throwUnsupported();
		throw null;
	}

	public void writeImage(ImageSource imageParams) throws java.io.IOException {
		this.throwUnsupported();
		throw null;
	}

	public void finish() throws java.io.IOException {
		this.throwUnsupported();
		throw null;
	}

	/**
	 * Never returns normally. It throws IllegalStateException when stream is null and
	 * UnsupportedOperationException otherwise, so a missing stream is reported ahead of the
	 * unsupported call.
	 */
	public final void throwUnsupported() {
		if (this.stream == null) {
			throw new IllegalStateException("output == null!");
		}
		throw new UnsupportedOperationException("Unsupported write variant!");
	}
}
