/*
 * Record 0x001C carries a string twice. First comes a code-page-encoded copy; then, after an inner
 * 0x0048 marker, a little-endian Unicode copy. On read, each copy is preceded by a 32-bit length.
 * writeBody ignores the stored length fields and writes both strings through CodecUtils helpers.
 */
package app.vba;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;

public class ModuleDocStringRecord extends VbaRecord
{
	public long docStringLength;
	public String docString;
	public long unicodeDocLength;
	public String unicodeDocString;
	
	public final int codePage;
	
	public ModuleDocStringRecord(int codePage)
	{
		this.codePage = codePage;
	}
	
	@Override
	public int recordId()
	{
		return 0x001C;
	}
	
	@Override
	public void readBody(BinaryReader reader)
	{
		docStringLength = reader.readUInt32();
		// The 32-bit length is cast to int and gives the number of bytes to decode with the code
		// page.
		byte[] docBytes = reader.readBytes((int)docStringLength);
		docString = CodecUtils.decodeBytes(docBytes, this.codePage);		
		// Anything other than 0x0048 between the two strings causes an InvalidDataException.
		if (reader.readUInt16() != 0x0048)
		{
			throw new com.aspose.slides.exceptions.InvalidDataException();
		}
		unicodeDocLength = reader.readUInt32();
		// unicodeDocLength is passed unchanged to readStringWithEncoding.
		unicodeDocString = CodecUtils.readStringWithEncoding(reader, (int)unicodeDocLength, CodePageEncoding.getUnicodeLittleEndian());
	}
	
	@Override
	public void writeBody(BinaryWriter writer)
	{
		CodecUtils.writeString(writer, docString, this.codePage);
		writer.writeInt16((short)0x0048);
		CodecUtils.writeEncodedString(writer, unicodeDocString, CodePageEncoding.getUnicodeLittleEndian());
	}
}
