/*
 * Reads and writes a font head table. The constructor reads a 32-bit value into checksumAdjustment
 * and throws unless it equals 65536. It then reads sixteen 16-bit fields. writeTo writes the same
 * fields in the same order.
 */
package font.tables2;

import com.aspose.slides.exceptions.NotSupportedException;
import app.util2.EndianUtil;
import app.util2.TableReader;
import app.util2.TableWriter;

public class HeadTable extends SerializableTable
{
	public long checksumAdjustment;
	public short majorVersion;
	public short minorVersion;
	public short fontRevision;
	public int magicNumber;
	public short flags;
	public short unitsPerEm;
	public short createdHigh;
	public short createdLow;
	public short modifiedHigh;
	public short modifiedLow;
	public short xMin;
	public short yMin;
	public short xMax;
	public short yMax;
	public short macStyle;
	public int flagsExtra;

	@Override
	public void writeTo(TableWriter writer)
	{
		long checksum = this.checksumAdjustment;

		// The value is byte-reversed, so 0x00010000 becomes 0x00000100. It is then written through
		// writer.writer.writeInt32 directly rather than a TableWriter method.
		checksum = EndianUtil.reverseUInt32(checksum);
		int value = (int)checksum;

		writer.writer.writeInt32(value);

		writer.writeUInt16(this.majorVersion);
		writer.writeUInt16(this.minorVersion);
		writer.writeUInt16(this.fontRevision);

		value = this.magicNumber;

		// Only the low 16 bits are written: 0x1ABCD is written as 0xABCD.
		value &= 65535;
		writer.writeUInt16(value);

		writer.writeUInt16(this.flags);
		writer.writeUInt16(this.unitsPerEm);
		writer.writeUInt16(this.createdHigh);
		writer.writeUInt16(this.createdLow);
		writer.writeUInt16(this.modifiedHigh);
		writer.writeUInt16(this.modifiedLow);
		writer.writeUInt16(this.xMin);
		writer.writeUInt16(this.yMin);
		writer.writeUInt16(this.xMax);
		writer.writeUInt16(this.yMax);
		writer.writeUInt16(this.macStyle);

		value = this.flagsExtra;

		value &= 65535;
		writer.writeUInt16(value);
	}

	public HeadTable(TableReader reader)
	{
		this.checksumAdjustment = reader.readUInt32();

		// Masking to 32 bits compares the value as unsigned. Any other value throws before the
		// remaining fields are read.
		if ((this.checksumAdjustment & 4294967295L) != 65536)
		{
			throw new NotSupportedException("Unsupported font head version.");
		}
		else
		{
			this.majorVersion = reader.readInt16();
			this.minorVersion = reader.readInt16();
			this.fontRevision = reader.readInt16();
			// magicNumber and flagsExtra are read unsigned into ints. The rest go into shorts, so
			// raw values above 32767 read as negative.
			this.magicNumber = reader.readUInt16();
			this.flags = reader.readInt16();
			this.unitsPerEm = reader.readInt16();
			this.createdHigh = reader.readInt16();
			this.createdLow = reader.readInt16();
			this.modifiedHigh = reader.readInt16();
			this.modifiedLow = reader.readInt16();
			this.xMin = reader.readInt16();
			this.yMin = reader.readInt16();
			this.xMax = reader.readInt16();
			this.yMax = reader.readInt16();
			this.macStyle = reader.readInt16();
			this.flagsExtra = reader.readUInt16();
		}
	}
}
