/*
 * Wraps one child record in a body made of a two-byte prefix followed by the child's full record
 * written by writeRecord.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;

/**
 * Record used to store a single embedded child record.
 */
public class ChildRecordAtom extends Record
{
    public ChildRecordAtom()
	{
		header.type = 2041;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
        // For a BinaryRecord2 child, multiplying by 0x101 puts the instance in both bytes, so
        // instance 3 gives 0x0303. Any other child gets 0.
        int value = ObjectConverter.isInstanceOfType(child, BinaryRecord2.class)
                ? ArrayHelper.toUnsigned16(((BinaryRecord2)child).getInstance() * 0x101)
                : 0;

		writer.writeInt16((short)ArrayHelper.toUnsigned16(value));

		child.writeRecord(writer);
	}


    public AbstractRecord child;


    @Override
    public int getDataSize()
	{
		// The 2 is the prefix. The 8 must match what writeRecord writes beyond the child's data.
		return child.getDataSize() + 2 + 8;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		// The two prefix bytes are discarded on read.
		reader.readByte();
		reader.readByte();
	    // The child is parsed from its own stream of length - 2 bytes, so it cannot read past this
	    // record.
	    BinaryReader memoryStream = new BinaryReader(new MemoryStream(reader.readBytes(header.length - 2), false));
	    // The factory result is cast, so any type other than BinaryRecord2 throws
	    // ClassCastException.
	    child = (BinaryRecord2)RecordFactory.createRecord(memoryStream, null);
	    memoryStream.close();
	}
}
