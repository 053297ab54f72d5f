/*
 * Reads the table body at its offset. It reads an index list, a 16-bit count N followed by N-1
 * 16-bit values, a second index list, and then a count of 16-bit index pairs. The pairs are then
 * checked against the entry count.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class HintMapTable extends Table2
{
	public HintMapTable(long offset)
	{
		super(offset);
	}

	public ResizableArray<Integer> offsetList = new ResizableArray<Integer>();
	public ResizableArray<Integer> primaryIndex;
	public ResizableArray<Integer> secondaryIndex;
	public ResizableArray<IntPair> pairList = new ResizableArray<IntPair>();

	@Override
	public void readBody(FontDataReader reader)
	{
		reader.seek(offset & 0xffffffffL);
		primaryIndex = readIntList(reader);
		int offsetCount = reader.readUInt16();
		// The count includes one implied entry, so only N-1 values are read; e.g. a count of 5
		// reads 4 values and getEntryCount returns 5. A count of 0 reads none and gives 1.
		for (int i = 0; i < (offsetCount & 0xffff) - 1; i++)
			offsetList.appendItem(reader.readUInt16());
		secondaryIndex = readIntList(reader);
		int pairCount = reader.readUInt16() & 0xffff;

		for (int i = 0; i < pairCount; i++)
		{
			int leftIndex = reader.readUInt16();
			int rightIndex = reader.readUInt16();
			pairList.appendItem(new IntPair(leftIndex, rightIndex));
		}

		// The check needs getEntryCount, so offsetList must be fully read before this call.
		SequenceRuleTable.checkSequenceIndices(pairList, getEntryCount());
	}

	public final int getEntryCount()
	{
		// The size plus the one implied entry, matching the count stored in the data.
		return offsetList.size + 1;
	}
}
