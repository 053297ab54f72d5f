/*
 * Builds a table of long pairs from the static packedData array. A header entry at a given offset
 * says how many pairs follow, and the constructor wraps each pair in a Range2. valueAt returns the
 * first value of a stored pair.
 */
package app.chart2;

import app.collections2.ResizableArray;

public class LookupTable
{
	/**
	 * The constructor reads the entry at offset as a header and the 2 × n entries after it as
	 * pairs, so offset must land on a header for the pairs to line up.
	 */
	public static long[] packedData = new long[] { 262145, 325, 34805960, 344, 3, 383, 131074, 470, 1, 720898, 325,
			44991688, 326, 44992048, 327, 3600, 337, 44991536, 339, 10800, 340, 10800, 341, 44991104, 342, 60132064,
			343, 44990744, 344, 2, 383, 131074, 393219, 325, 38643040, 326, 38642968, 337, 38642992, 343, 38642864, 344,
			2, 383, 131074, 524308, 324, 0, 325, 60132272, 326, 60132296, 383, 65536, 447, 1048576, 511, 1048592, 831,
			524296, 959, 262148, 524320, 324, 0, 325, 61130904, 344, 0, 383, 65536, 447, 1048576, 511, 1048592, 831,
			524296, 959, 262148, 655398, 325, 61132384, 326, 61132488, 341, 61132544, 342, 61132512, 344, 0, 383, 65536,
			447, 1048576, 511, 1048592, 831, 524296, 959, 262148, 655427, 325, 45048600, 327, 16200, 328, 5400, 337,
			45048776, 338, 45048800, 341, 45048704, 342, 45048728, 343, 45048752, 344, 2, 470, 1, 589899, 127, 8388736,
			325, 60132120, 342, 60132168, 344, 3, 383, 1179650, 447, 1048576, 470, 1, 511, 524288, 831, 1048592, 721002,
			325, 58372528, 326, 58372552, 327, 1350, 328, 25920, 337, 58372736, 341, 58372632, 342, 58372680, 343,
			58372576, 344, 2, 345, 58372704, 383, 1048576, 786568, 127, 262148, 255, 1140868096, 325, 61290880, 326,
			61290904, 327, 10800, 337, 61290976, 338, 61291032, 341, 61290952, 342, 61290928, 344, 2, 383, 262148, 831,
			524296, 786570, 127, 262148, 255, 1140868096, 325, 61290672, 326, 61290720, 327, 10800, 337, 61290800, 338,
			61290824, 341, 61290848, 342, 61290752, 344, 2, 383, 262148, 831, 524296, 786584, 127, 262148, 255,
			1145062464, 325, 61290312, 326, 61290160, 327, 9931, 337, 61290624, 338, 61290648, 341, 61290592, 342,
			61290568, 344, 2, 383, 262148, 831, 524296, 852126, 127, 262148, 255, 1145062464, 325, 61291104, 326,
			61291136, 327, 1404, 328, 10800, 337, 61291208, 338, 61291232, 341, 61291184, 342, 61291160, 344, 2, 383,
			262148, 831, 524296, 262346, 325, 34731720, 344, 3, 383, 131074, 470, 1 };
	public ResizableArray<Range2> entries = new ResizableArray();
	public int entryCount;

	public LookupTable(int offset)
	{
		// the header keeps a 16-bit value in its low bits and the number of following pairs above them
		this.entryCount = (int) (LookupTable.packedData[offset] & 0xFFFF);
		// Masking to 32 bits before the shift drops any upper half, so a header of 0x20003 gives
		// an entryCount of 3 and 2 pairs, read from offset+1 through offset+4.
		int packedCount = (int) ((LookupTable.packedData[offset] & 0xFFFFFFFFL) >> 16);
		for (int i1 = 0; i1 < packedCount; i1++)
		{
			// Pair i sits at offset+1+2i and offset+2+2i; an offset too near the end of packedData
			// throws ArrayIndexOutOfBoundsException.
			long k1 = LookupTable.packedData[(offset + 1 + i1 * 2)];
			long k2 = LookupTable.packedData[(offset + 2 + i1 * 2)];
			Range2 entry = new Range2();
			entry.low = k1;
			entry.high = k2;
			this.entries.appendItem(entry);
		}
	}

	/**
	 * Leaves entries empty and entryCount at 0.
	 */
	public LookupTable()
	{
	}

	public final long valueAt(int index)
	{
		// Reads the first value of the pair at index, in the order the constructor appended them.
		return (this.entries.getAt(index)).low;
	}
}
