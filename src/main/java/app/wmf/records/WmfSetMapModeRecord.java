/*
 * Reads one mapping-mode word and accepts it only if it is a defined MappingModeConstants value,
 * storing it unsigned in a SingleIntRecord in outRecord[0]. Otherwise it logs at debug level and
 * returns false. Either way two bytes are consumed.
 */
package app.wmf.records;

import app.text.EnumBase;
import app.draw.constants.MappingModeConstants;
import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.model.BaseRecord;
import app.wmf.model.SingleIntRecord;
import app.registry.ObjectConverter;

public class WmfSetMapModeRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		SingleIntRecord rec = new SingleIntRecord(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		int mapMode = reader.readUInt16();
		switch (!EnumBase.isDefinedValue(ObjectConverter.typeOf(MappingModeConstants.class), mapMode) ? 0 : 1) {
			case 1:
				rec.value = mapMode & 0xFFFF;
				outRecord[0] = rec;
				return true;
			default:
				DebugLog.debug("Invalid MapMode for WmfSetMapMode");
				return false;
		}
	}
}
