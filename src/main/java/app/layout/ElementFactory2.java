/*
 * Indexed view whose entries are read back as BooleanFlagRecord instances, each constructed
 * directly from the binary reader.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class ElementFactory2 extends IndexedView<BooleanFlagRecord> {
	public ElementFactory2() {
		super(2);
	}

	@Override
	public final app.layout.Writable readEntry(BinaryReader2 reader2) throws Exception {
		return new app.layout.BooleanFlagRecord(reader2);
	}
}
