/*
 * Serializes a subclass into a new, empty byte buffer through writeTo, then stores that buffer in
 * the storage directory as a stream named by getName.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.DataWriter;
import app.codec2.StorageDirectory;

public abstract class TextEncodable {

	public final void encode(StorageDirectory stg) throws Exception {
		ByteBuffer2 bs = new ByteBuffer2(0);
		DataWriter writer = new DataWriter(bs);
		writeTo(writer);
		stg.addStream(getName(), bs);
	}

	public abstract String getName();

	public abstract void writeTo(DataWriter writer) throws Exception;

}
