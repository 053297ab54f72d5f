package ppt.records;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Callback;

/**
	List of offset/count entries.
 */
public class ComplexPropertyList extends SingleChildRecord {
	public ResizableArray<OffsetEntry> entries = new ResizableArray<OffsetEntry>();
	
	public ComplexPropertyList(ShapeBuilder shapeBuilder)
	{
		super(shapeBuilder);
		
		header.type = 0xfa2;
	}
	
	/**
	 * Size of internal data structure.
	 */
	@Override
	public int getDataSize() {
		return entries.size * 6; // each entry: a 4-byte offset and a 2-byte count.	
	}
	
	/**
	 * Parsing data of subrecord from the byte array.
	 */
    @Override
    public void readData(BinaryReader reader) {
        final int recordLimit = header.length;
        int readSize = recordLimit;
        while (readSize > 5) {
            entries.appendItem(new OffsetEntry(reader));
            readSize -= 6;
        }
    }
    
	/**
	 * Write data of subrecord to the byte array.
	 */
	@Override
	public void writeData(BinaryWriter writer) {
		ResizableArray.ListEnumerator<OffsetEntry> enumerator = entries.iterator();
		try
		{
			while (enumerator.hasNext()) {
			    final OffsetEntry entry = enumerator.next();
			    writer.writeInt32((int) entry.getOffset());
			    writer.writeInt16((short) ArrayHelper.toUnsigned16(entry.getCount()));
			}
		}
		finally
		{
			ObjectConverter.isIteratorOf(enumerator, Callback.class);
		}
	}

	public final ResizableArray<OffsetEntry> getEntries() {
		return entries;
	}

}
