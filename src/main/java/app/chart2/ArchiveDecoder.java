package app.chart2;

import app.collections2.ResizableArray;
import app.office.util.CodecUtils;

/**
 * Reads the down-rev storage of a shape's modern blob, the downRevStg element the binary writer
 * puts next to the shape's xml (ShapeSerializer): the loader hands in the Base64-decoded shape data
 * (shapeCheckSum) and text signature (textCheckSum). The shape data must be whole binary records,
 * each an 8-byte header (version and instance, type, 32-bit length) and its body; the text
 * signature is the writer's five bytes (the fifth keeps only its high four bits), or in the relaxed
 * form the four bytes its truncated Base64 leaves. What does not read is described in errors.
 */
public class ArchiveDecoder
{
	public final ShapeLoader owner;
	public final ResizableArray<String> errors = new ResizableArray<String>();
	/** The record header size the shape data is read with. */
	public int format = 8;

	public ArchiveDecoder(ShapeLoader owner)
	{
		this.owner = owner;
	}

	/** Whether the shape data holds whole records with headers of the given size. */
	public final boolean load(int headerSize, byte[] data)
	{
		if (data == null || data.length == 0)
		{
			this.errors.add("The down-rev shape data is empty.");
			return false;
		}
		int offset = 0;
		while (offset < data.length)
		{
			if (data.length - offset < headerSize)
			{
				this.errors.add("The down-rev shape data ends inside a record header at byte " + offset + ".");
				return false;
			}
			long length = CodecUtils.readUInt32(data, offset + 4);
			offset += headerSize;
			if (length > data.length - offset)
			{
				this.errors.add("A down-rev shape record at byte " + (offset - headerSize) + " runs past the end of the data.");
				return false;
			}
			offset += (int) length;
		}
		return true;
	}

	/** Whether the text signature has the writer's form (five bytes, or four in the relaxed form). */
	public final boolean decode(byte[] data, boolean relaxed)
	{
		int expected = relaxed ? 4 : 5;
		if (data == null || data.length < expected)
		{
			this.errors.add("The down-rev text signature is shorter than " + expected + " bytes.");
			return false;
		}
		if (!relaxed && (data[4] & 0x0F) != 0)
		{
			this.errors.add("The down-rev text signature's fifth byte has low bits set.");
			return false;
		}
		return true;
	}
}
