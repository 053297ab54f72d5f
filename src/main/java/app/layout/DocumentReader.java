/*
 * A final PropertyTable whose two constructors hand either a storage directory or a binary reader
 * straight to the base class.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StorageDirectory;

public final class DocumentReader extends PropertyTable {

	public DocumentReader(StorageDirectory storage) throws Exception {
		super(storage);
	}

	public DocumentReader(BinaryReader2 reader) throws Exception {
		super(reader);
	}

}
