/*
 * Holds eight 32-bit color entries as one record of type 2032, instance 1, whose payload is a
 * fixed 32 bytes: readData replaces the list with eight unsigned reads, and writeData writes
 * entries 0 to 7 back as 32-bit ints.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ColorSchemeAtom2 extends Record
{
	public ResizableArray<Long> colorScheme = new ResizableArray<Long>();

	public ColorSchemeAtom2()
	{
		// Default entries in write order; readData discards them.
		this.colorScheme.appendItem(16777215L);
		this.colorScheme.appendItem(0L);
		this.colorScheme.appendItem(8421504L);
		this.colorScheme.appendItem(0L);
	
		this.colorScheme.appendItem(14934203L);
		this.colorScheme.appendItem(10040115L);
		this.colorScheme.appendItem(10066176L);
		this.colorScheme.appendItem(52377L);
		this.header.instance = 1;
		this.header.type = 2032;
	}

	@Override
	public int getDataSize()
	{
		return 32;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		// Cleared first so the list holds exactly the eight values read.
		this.colorScheme.clear();
		for (int i = 0; i < 8; i++)
		{
			final long v = reader.readUInt32();
			this.colorScheme.appendItem(v);
		}
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		for (int i = 0; i < 8; i++)
		{
			// Values above 0x7FFFFFFF become negative ints but keep the same low 32 bits on
			// output.
			writer.writeInt32(this.colorScheme.getAt(i).intValue());
		}
	}
}
