/*
 * Parses a font-style record: a weight word, then a header block that must open with the same two
 * fixed constants or ArgumentOutOfRangeException is thrown. The block goes on with version
 * numbers, three RGB triples, flags and sizes, and ends in a fixed-length ASCII label. The filled
 * ExtendedInfoHeader becomes the font of a FontRecord3 that replaces objects[0].
 */
package app.parse.records;

import app.encoding.CodePageEncoding;
import app.geometry.model.FontRecord3;
import app.geometry.model.RecordHeader;
import app.image.header.ExtendedInfoHeader;
import app.image.header.ObjectTriple;
import app.image.header.RgbTriple;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import parser.handlers.TableParser;

public class ImageHeaderReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		FontRecord3 result = new FontRecord3(objects[0]);
		BinaryReader reader = new BinaryReader(stream);
		result.weight = reader.readUInt32();
		long baseOffset = reader.baseStream.getPosition() - 8L;
		ExtendedInfoHeader font = new ExtendedInfoHeader();
		long startOffset = reader.readUInt32();
		// The value is masked to its unsigned 32-bit range before the comparison; endOffset below
		// is checked the same way against 1024.
		if ((startOffset & 4294967295l) != 1347637059l)
		{
			throw new ArgumentOutOfRangeException("value");
		}
		else
		{
			font.startOffset = startOffset;
			long endOffset = reader.readUInt32();
			if ((endOffset & 4294967295l) != 1024l)
			{
				throw new ArgumentOutOfRangeException("value");
			}
			else
			{
				font.endOffset = endOffset;
				font.majorVersion = (int)reader.readUInt32();
				font.minorVersion = (int)reader.readUInt32();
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
				font.extraInfo = extraInfo;
				font.flags = reader.readInt32();
				font.sizeX = reader.readInt32();
				font.sizeY = reader.readInt32();
				// The last 4 bytes before the file name, which the reads above leave, and the
				// 260-character file name.
				int delta = 4 + 260;

				if (delta > 0)
				{
					byte[] bt = reader.readBytes(delta);
					// Here the label length does not depend on majorVersion, so the reader always
					// requests 264 bytes at this point.
					font.label = CodePageEncoding.getAscii().decodeToString(bt);
				}

				result.font = font;
				objects[0] = result;
				return true;
			}
		}
	}
}
