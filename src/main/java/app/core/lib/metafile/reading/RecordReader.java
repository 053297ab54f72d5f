/*
 * Contract for objects that fill one record from a byte stream.
 */
package app.core.lib.metafile.reading;

import app.io2.ByteStream;
import app.wmf.model.BaseRecord;

public abstract class RecordReader {
	public abstract boolean read(BaseRecord record, ByteStream stream);
}
