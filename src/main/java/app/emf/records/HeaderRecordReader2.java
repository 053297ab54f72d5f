/*
 * Reads a ModifyRecord whose body is one 32-bit value followed by a fixed-size ShapeProperties
 * block. The block must start with two fixed 32-bit values, each checked before anything after it
 * is read; a mismatch throws ArgumentOutOfRangeException. The rest is read strictly in order: two
 * 32-bit values, nine signed integers grouped as three triples under fillStyle, three more
 * integers, and finally a 264-byte ASCII name.
 */
package app.emf.records;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.ColorTriple;
import f.g.b.yf0.dib.IntTriple;
import f.g.b.yf0.dib.ShapeProperties;
import app.graphics.core.metafile.records.ModifyRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class HeaderRecordReader2 extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final RecordHeader header = records[0];
		final ModifyRecord r = new ModifyRecord(header);
		final BinaryReader binaryReader = new BinaryReader(stream);
		r.flags = binaryReader.readUInt32();
		final long position = binaryReader.stream.position() - 8L;
		final ShapeProperties properties = new ShapeProperties();
		// fixed signature and version values
		final long offset = binaryReader.readUInt32();
		// The mask limits the comparison to the low 32 bits of the returned long.
		if ((offset & 0xFFFFFFFFL) != 1347637059L) {
			throw new ArgumentOutOfRangeException("value");
		}
		properties.offset = offset;
		final long length = binaryReader.readUInt32();
		if ((0xFFFFFFFFL & length) != 1024L) {
			throw new ArgumentOutOfRangeException("value");
		}
		properties.length = length;
		// flags and left are narrowed from unsigned 32-bit reads to int, so values above
		// Integer.MAX_VALUE become negative.
		properties.flags = (int) binaryReader.readUInt32();
		properties.left = (int) binaryReader.readUInt32();
		// Nine signed integers follow, grouped three per IntTriple and read in the order first,
		// second, third.
		properties.fillStyle = new ColorTriple();
		properties.fillStyle.first = new IntTriple();
		properties.fillStyle.first.first = binaryReader.readInt32();
		properties.fillStyle.first.second = binaryReader.readInt32();
		properties.fillStyle.first.third = binaryReader.readInt32();
		properties.fillStyle.second = new IntTriple();
		properties.fillStyle.second.first = binaryReader.readInt32();
		properties.fillStyle.second.second = binaryReader.readInt32();
		properties.fillStyle.second.third = binaryReader.readInt32();
		properties.fillStyle.third = new IntTriple();
		properties.fillStyle.third.first = binaryReader.readInt32();
		properties.fillStyle.third.second = binaryReader.readInt32();
		properties.fillStyle.third.third = binaryReader.readInt32();
		properties.right = binaryReader.readInt32();
		properties.bottom = binaryReader.readInt32();
		properties.lineWidth = binaryReader.readInt32();
		// The last 4 bytes before the file name, which the reads above leave, and the
		// 260-character file name.
		final int remaining = 4 + 260;
		if (remaining > 0) {
			final byte[] bytes = binaryReader.readBytes(remaining);
			// All 264 bytes are decoded; nothing here trims the result at the first zero byte.
			properties.name = CodePageEncoding.getAscii().decodeToString(bytes);
		}
		r.matrix = properties;
		records[0] = r;
		return true;
	}
}
