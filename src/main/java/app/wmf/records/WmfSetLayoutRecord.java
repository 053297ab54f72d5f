/*
 * Reads a layout word, which must be a defined LayoutFlags value, and a following 16-bit tag into
 * a TaggedIntShort placed in outRecord[0]. An undefined layout is logged at debug level and
 * returns false, leaving outRecord[0] unchanged and the tag unread.
 */
package app.wmf.records;

import app.text.EnumBase;
import app.draw.constants.LayoutFlags;
import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedIntShort;
import app.registry.ObjectConverter;

public class WmfSetLayoutRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		TaggedIntShort rec = new TaggedIntShort(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		int layout = reader.readUInt16();
		switch (!EnumBase.isDefinedValue(ObjectConverter.typeOf(LayoutFlags.class), layout) ? 0 : 1) {
			case 1:
				rec.value = layout & 0xFFFF;
				rec.tag = reader.readInt16();
				outRecord[0] = rec;
				return true;
			default:
				DebugLog.debug("Invalid Layout for WmfSetLayout");
				return false;
		}
	}
}
