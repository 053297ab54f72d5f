package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The EndDocumentAtom (type 0x3EA): a record without data that closes the document container.
 */
public class EmptyRecord extends Record {
	public EmptyRecord() {
		this.header.type = 0x3EA;
		this.header.version = 0;
	}

	@Override
	public int getDataSize() {
		return 0;
	}

	@Override
	public void readData(BinaryReader reader) {
	}

	@Override
	public void writeData(BinaryWriter writer) {
	}
}
