/*
 * Rebuilds an hdmx device-metrics table from a compact encoding. buildHdmxTable copies the 8-byte
 * header and reads each record's ppem and max width. It then predicts every glyph width from the
 * hmtx advance width and corrects it with a signed delta read from a bit stream. The static block
 * registers a factory for HdmxRecord with ObjectConverter.
 */
package font.opentype.layout;

import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.registry.Provider2;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class HdmxTableLoader {

	static {
		ObjectConverter.registerCreator(HdmxRecord.class, new Provider2() {
			@Override
			public Object get() {
				return new HdmxRecord();
			}
		});
	}

	public static byte[] buildHdmxTable(HmtxTable2 hmtxTable, byte[] v1Data, int numGlyphs, int unitsPerEm) {
		ByteReader reader = new ByteReader(v1Data);
		reader.readUShort();
		int numRecords = reader.readUShort();
		reader.readUInt32();
		HdmxRecord[] hdmxRecords = (HdmxRecord[]) SystemArray.getUnderlying(SystemArray.createArray(
				TypeCache
						.forClass(HdmxRecord.class),
				ObjectConverter.toUInt16(numRecords,
						8)));
		for (int i = 0; i < ObjectConverter.toUInt16(numRecords, 8); ++i) {
			hdmxRecords[i] = new HdmxRecord();
			hdmxRecords[i].ppem = reader.readByte();
			hdmxRecords[i].maxWidth = reader.readByte();
		}

		BitReader bitReader = new BitReader(v1Data, true);
		// The bit-packed deltas begin right after the byte-aligned record headers.
		bitReader.seek(reader.pos);
		// record size: ppem, maxWidth and one width per glyph, padded to 4 bytes
		int numGlyphs2 = (ObjectConverter.toInt32(numGlyphs, 8) + 2 + 4 - 1)
				& ~3;
		int v1Len = hdmxRecords.length * numGlyphs2;
		byte[] outData = new byte[v1Len + 8];
		int outDataOffset = 0;
		int i;
		for (i = 0; i < 8; ++i, outDataOffset++) {
			outData[outDataOffset] = v1Data[outDataOffset];
		}

		for (HdmxRecord record : hdmxRecords) {
			outData[outDataOffset] = record.ppem;
			outData[outDataOffset + 1] = record.maxWidth;
			outDataOffset += 2;

			for (i = 0; i < ObjectConverter.toUInt16(numGlyphs, 8); ++i) {
				double width = ObjectConverter.toDouble(record.ppem, 6) * 64.0;
				double device = width
						* ObjectConverter.toDouble(hmtxTable.getAdvanceWidth(i),
								8);
				// Example: ppem 12, advance 1000 and unitsPerEm 2048 give ((1024 + 768000) / 2048
				// + 32) / 64, about 6.37, before conversion to int.
				int value = ObjectConverter.toInt32(
						((ObjectConverter.toDouble(unitsPerEm, 8) / 2.0 + device)
								/ ObjectConverter.toDouble(unitsPerEm, 8) + 32.0) / 64.0,
						14);

				byte delta;
				// The delta magnitude is the number of 1 bits before a 0. A nonzero magnitude is
				// followed by a sign bit where 0 means negative. So bits 1 1 0 0 give -2, 1 1 0 1
				// give +2, and a single 0 gives 0 with no sign bit read.
				for (delta = 0; bitReader.readBit(); ++delta) {
				}

				if (delta != 0
						&& !bitReader.readBit()) {
					delta = (byte) (-1 * delta);
				}

				// The sum is cast to byte, so it wraps outside -128..127.
				outData[outDataOffset + i] = (byte) (value + delta);
			}

			// Skips the rest of the padded record; the 2 header bytes were already counted.
			outDataOffset += numGlyphs2 - 2;
		}

		if (outDataOffset != outData.length)
			throw new InvalidOperationException(
					"Incorrect length of output data in \'hdmx\' decoder");
		return outData;
	}

	public static class HdmxRecord extends BaseValue {
		public byte ppem;
		public byte maxWidth;

		@Override
		public Object clone() {
			HdmxRecord copy = new HdmxRecord();
			copy.ppem = ppem;
			copy.maxWidth = maxWidth;
			return copy;
		}

		@Override
		public boolean equals(Object obj) {
			if (ValueConverter.referenceEquals(null, obj))
				return false;
			if (ValueConverter.referenceEquals(this, obj))
				return true;
			if (!(obj instanceof HdmxRecord))
				return false;
			HdmxRecord other = (HdmxRecord) obj;
			if (other.ppem != ppem)
				return false;
			if (other.maxWidth != maxWidth)
				return false;
			return true;
		}

		@Override
		public Object copyValue() {
			HdmxRecord copy = new HdmxRecord();
			copy.ppem = ppem;
			copy.maxWidth = maxWidth;
			return copy;
		}
	}
}
