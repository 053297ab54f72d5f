package app.layout;

import app.codec2.BinaryReader2;

import java.util.Arrays;

/** 
 * A record holding an array of integer values; the header instance holds their number.
 */
public final class IntArrayRecord extends Box
{
	public IntArrayRecord()
	{
		// Type 0xF11E with a zero count until data is read or written.
		super(0XF11E, 0);
	}

	public int[] mValues;

	@Override
	public final void readData(BinaryReader2 reader) throws Exception
	{
		int valuesCount = header.instance;
		// A negative count is rejected before anything is allocated.
		if (valuesCount < 0)
			throw new IllegalStateException("Invalid value count: " + valuesCount);

		// The array grows as values are read, so its size follows the data actually present.
		int[] values = new int[Math.min(valuesCount, 1024)];
		for (int i = 0; i < valuesCount; ++i)
		{
			if (i == values.length)
				values = Arrays.copyOf(values, (int) Math.min((long) values.length * 2, valuesCount));
			values[i] = reader.readInt();
		}
		mValues = values;
	}

	@Override
	public final void writeData(StreamWriter2 writer) throws Exception
	{
		// The header instance is taken from the array on write, and mValues must be set first.
		header.instance = mValues.length;

		for (int value : mValues)
		{
			writer.stream.writeInt(value);
		}
	}
}
