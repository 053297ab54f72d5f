/*
 * Fills the caller's preallocated StatsRecord from a header. The type word must be a defined
 * BrushStyle value. A second word follows, then a version that must be a defined MetaVersion
 * value, then 32-bit, 16-bit and 32-bit fields, and a final word that must be zero. An undefined
 * type or version returns false with the stream partly consumed, and a nonzero final word throws.
 */
package app.wmf.records;

import app.text.EnumBase;
import app.office.core.imaging.constants.BrushStyle;
import app.draw.constants.MetaVersion;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.lookup.TypeCache;
import app.wmf.model.StatsRecord;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentException;

public class WmfBitmapRecordReader {
	public final boolean read(StatsRecord[] header, ByteStream stream) {
		BinaryReader reader = new BinaryReader(stream);
		int type = reader.readUInt16();
		switch (!EnumBase.isDefinedValue(ObjectConverter.typeOf(BrushStyle.class), type) ? 0 : 1) {
			case 1:
				// The 65535 mask keeps the word's unsigned value in the int field.
				header[0].minimum = type & 65535;
				header[0].maximum = reader.readUInt16();
				int version = reader.readUInt16();
				switch (!EnumBase.isDefinedValue(TypeCache.forClass(MetaVersion.class), version) ? 0 : 1) {
					case 1:
						header[0].total = version & 65535;
						header[0].sum = reader.readUInt32();
						header[0].samples = reader.readUInt16();
						header[0].squares = reader.readUInt32();
						StatsRecord target = header[0];
						int memberCount = reader.readUInt16();
						if ((memberCount & 65535) != 0) {
							throw new ArgumentException("SHOULD be 0x0000");
						}

						target.extra = memberCount;
						return true;
					default:
						break;
				}
			default:
				return false;
		}
	}
}
