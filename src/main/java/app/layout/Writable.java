/*
 * Implemented by types that write themselves to a DataWriter, such as ShortTriple.
 */
package app.layout;

import app.codec2.DataWriter;

public interface Writable {
	void writeTo(DataWriter p0) throws Exception;
}
