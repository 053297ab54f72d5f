package app.wmf.records;

import app.text.EnumBase;
import app.office.core.imaging.constants.BrushStyle;
import app.draw.constants.MetaVersion;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.lookup.TypeCache;
import app.wmf.model.StatsRecord;
import app.office.core.imaging.types.TypeResolver;
import com.aspose.slides.exceptions.ArgumentException;

public class WmfBitmapRecordReader {
	public final boolean read(StatsRecord[] header, ByteStream stream) {
		BinaryReader reader = new BinaryReader(stream);
		int type = reader.readUInt16();
		switch (!EnumBase.isDefinedValue(TypeResolver.typeOf(BrushStyle.class), type) ? 0 : 1) {
			case 1:
				header[0].type = type & 65535;
				header[0].headerSize = reader.readUInt16();
				int version = reader.readUInt16();
				switch (!EnumBase.isDefinedValue(TypeCache.forClass(MetaVersion.class), version) ? 0 : 1) {
					case 1:
						header[0].version = version & 65535;
						header[0].size = reader.readUInt32();
						header[0].objectCount = reader.readUInt16();
						header[0].maxRecord = reader.readUInt32();
						StatsRecord target = header[0];
						int memberCount = reader.readUInt16();
						if ((memberCount & 65535) != 0) {
							throw new ArgumentException("SHOULD be 0x0000");
						}

						target.memberCount = memberCount;
						return true;
					default:
						break;
				}
			default:
				return false;
		}
	}
}
