/*
 * Record 0x000D holds two 32-bit counts, the code-page-encoded name, and a zero tail of four bytes
 * then two, which read requires. writeBody recomputes both counts from the encoded name,
 * overwriting any values set beforehand.
 */
package app.vba;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;

public class ModuleStreamNameRecord extends VbaRecord
{
	public long streamSize;
	public long textOffset;
	public String streamName;
	
	public final int codePage;
	
	public ModuleStreamNameRecord(int codePage)
	{
		this.codePage = codePage;
	}
	
	@Override
	public int recordId()
	{
		return 0x000D;
	}
	
	@Override
	public void writeBody(BinaryWriter writer)
	{
		byte[] data = CodePageEncoding.getByCodePage(codePage).encodeString(streamName);
		// Example: a 6-byte encoded name gives streamSize 16 and textOffset 6. read stores
		// streamSize but does not check it.
		streamSize = 10 + (long)data.length;
		textOffset = data.length;
		writer.writeInt32((int)streamSize);
		writer.writeInt32((int)textOffset);
		int count = data.length;
		writer.output.write(data, 0, count);
		writer.writeInt32(0);
		writer.writeInt16((short)0);
	}
	
	@Override
	public void readBody(BinaryReader reader)
	{
		streamSize = reader.readUInt32();
		textOffset = reader.readUInt32();
		// textOffset serves as the name's byte count when reading.
		int count = (int)textOffset;
		byte[] data = reader.readBytes(count);
		streamName = CodecUtils.decodeBytes(data, this.codePage);
		if (reader.readUInt32() != 0) throw new com.aspose.slides.exceptions.InvalidDataException();
		if (reader.readUInt16() != 0) throw new com.aspose.slides.exceptions.InvalidDataException();
	}
}
