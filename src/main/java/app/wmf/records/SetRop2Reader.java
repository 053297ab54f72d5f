/*
 * Reads a 16-bit draw mode, checks it against RasterOperation and stores it in an IntShortRecordP
 * that replaces records[0]. An undefined mode is logged at debug level and returns false without
 * touching records[0].
 */
package app.wmf.records;

import app.draw.constants.RasterOperation;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.text.EnumBase;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.lookup.TypeCache;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordP;

public class SetRop2Reader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    IntShortRecordP result = new IntShortRecordP(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    int rawWmfDrawMode = reader.readUInt16();
    if (!EnumBase.isDefinedValue(TypeCache.forClass(RasterOperation.class), rawWmfDrawMode)) {
      DebugLog.debug("Invalid DrawMode for WmfSetRop2");
      return false;
    }

    int wmfDrawMode = rawWmfDrawMode & 65535;
    result.value = wmfDrawMode;
    // The trailing word is read into tag only when the unsigned stamp exceeds 4; for example, a
    // stamp of 5 reads it and a stamp of 4 does not.
    if ((result.stamp & 4294967295L) > 4L) {
      short extraWord = reader.readInt16();
      result.tag = extraWord;
    }

    records[0] = result;
    return true;
  }
}
