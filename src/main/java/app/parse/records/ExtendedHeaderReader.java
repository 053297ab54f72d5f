/*
 * Parses a bitmap-style record whose body holds a reserved word, a fixed-layout info block, an
 * optional label and a trailing byte array. The label's length comes from the info block itself.
 * The block must open with two fixed constants; on a mismatch, ArgumentOutOfRangeException is
 * thrown before the rest is read, and objects[0] is left untouched.
 */
package app.parse.records;

import app.encoding.CodePageEncoding;
import app.geometry.model.BitmapRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ExtendedInfoCopy;
import app.image.header.ObjectTriple;
import app.image.header.RgbTriple;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import parser.handlers.TableParser;

public class ExtendedHeaderReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BitmapRecord result = new BitmapRecord(objects[0]);
		BinaryReader reader = new BinaryReader(stream);
		result.reserved = reader.readUInt32();
		// After the reserved word is read, baseOffset is 8 bytes behind the current position, so
		// baseOffset + 8 marks where the info block starts.
		long baseOffset = reader.baseStream.getPosition() - 8l;
		ExtendedInfoCopy info = new ExtendedInfoCopy();
		long startOffset = reader.readUInt32();
		if ((startOffset & 4294967295l) != 1347637059l)
		{
			throw new ArgumentOutOfRangeException("value");
		}
		info.startOffset = startOffset;
		long endOffset = reader.readUInt32();
		if ((endOffset & 4294967295l) != 1024l)
		{
			throw new ArgumentOutOfRangeException("value");
		}
		info.endOffset = endOffset;
		info.majorVersion = (int)reader.readUInt32();
		info.minorVersion = (int)reader.readUInt32();
		ObjectTriple extraInfo = new ObjectTriple();
		extraInfo.first = new RgbTriple();
		extraInfo.first.red = reader.readInt32();
		extraInfo.first.green = reader.readInt32();
		extraInfo.first.blue = reader.readInt32();
		extraInfo.second = new RgbTriple();
		extraInfo.second.red = reader.readInt32();
		extraInfo.second.green = reader.readInt32();
		extraInfo.second.blue = reader.readInt32();
		extraInfo.third = new RgbTriple();
		extraInfo.third.red = reader.readInt32();
		extraInfo.third.green = reader.readInt32();
		extraInfo.third.blue = reader.readInt32();
		info.extraInfo = extraInfo;
		info.flags = reader.readInt32();
		info.sizeX = reader.readInt32();
		info.sizeY = reader.readInt32();
		// majorVersion is used as the total block size. The fixed fields read so far take 64
		// bytes, so a value of 100 leaves 36 label bytes, decoded with the little-endian Unicode
		// encoding. A result of zero or less reads no label.
		int delta = info.majorVersion - (int)(reader.baseStream.getPosition() - (baseOffset + 8l));

		if (delta > 0)
		{
			byte[] bt = reader.readBytes(delta);
			info.label = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bt);
		}

		result.xform = info;
		result.width = reader.readUInt32();
		result.height = reader.readUInt32();
		// height counts the trailing bytes and is masked as unsigned before the test; bits stays
		// unset when it is zero.
		if ((result.height & 4294967295l) > 0)
		{
			result.bits = reader.readBytes((int)result.height);
		}

		objects[0] = result;
		return true;
	}
}
