/*
 * Holds the stream that the metafile readers share, and disposes it, if present, when the reader
 * is disposed.
 */
package app.metafile.read;

import app.io2.ByteStream;
import app.text.Callback;

public abstract class MetafileReaderBase implements Callback {
	public ByteStream stream;

	public MetafileReaderBase(ByteStream stream) {
		this.stream = stream;
	}

	@Override
	final public void dispose() {
		if (this.stream != null)
			this.stream.dispose();
	}
}
