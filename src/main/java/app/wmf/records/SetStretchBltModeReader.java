/*
 * Reads a 16-bit stretch mode, checks it against StretchMode and stores it in an IntShortRecordS
 * that replaces records[0]. An undefined mode logs at debug level and returns false, leaving
 * records[0] unchanged.
 */
package app.wmf.records;

import gdi.constants2.StretchMode;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.text.EnumBase;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.lookup.TypeCache;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordS;

public class SetStretchBltModeReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    IntShortRecordS result = new IntShortRecordS(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    int rawWmfStretchMode = reader.readUInt16();
    if (!EnumBase.isDefinedValue(TypeCache.forClass(StretchMode.class), rawWmfStretchMode)) {
      DebugLog.debug("Invalid StretchMode for WmfSetStretchBltMode");
      return false;
    }

    int wmfStretchMode = rawWmfStretchMode & 65535;
    result.value = wmfStretchMode;
    // As in the other mode readers, a stamp above 4 means one more word follows and is kept in
    // tag.
    if ((result.stamp & 4294967295L) > 4L) {
      short extraWord = reader.readInt16();
      result.tag = extraWord;
    }

    records[0] = result;
    return true;
  }
}
