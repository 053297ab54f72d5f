/*
 * Parses an escape record by checking the 16-bit escape id against MetafileEscape and choosing a
 * handler from EscapeRegistry, which then reads the escape body. The handler gets the record
 * through a one-element array, and whatever sits in that slot afterwards becomes the result. An
 * undefined id, an oversized byte count or a handler that returns false each lead to a false
 * return, leaving records[0] unchanged.
 */
package app.wmf.records;

import app.draw.constants.MetafileEscape;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;
import wmf.escape.EscapeHandler;
import wmf.escape.EscapeRegistry;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.lookup.TypeCache;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairRecordM;

public class EscapeRecordReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BinaryReader reader = new BinaryReader(bytes);
    BaseRecord wmfRecord = records[0];
    IntPairRecordM result = new IntPairRecordM(wmfRecord);
    int rawWmfEscapeId = reader.readUInt16();
    if (!EnumBase.isDefinedValue(TypeCache.forClass(MetafileEscape.class), rawWmfEscapeId)) {
      DebugLog.debug("Invalid WmfMetafileEscape for WmfEscapeRecord");
      return false;
    }

    int wmfEscapeId = rawWmfEscapeId & 65535;
    result.escape = wmfEscapeId;
    // Ids without a registered handler fall back to the registry's default handler.
    EscapeHandler escapeHandler = EscapeRegistry.defaultHandler;
    if (EscapeRegistry.handlers.containsKey(wmfEscapeId)) {
      escapeHandler = EscapeRegistry.handlers.get(wmfEscapeId);
    }

    IntPairRecordM[] escapeRecord = {result};
    boolean normalParse;
    if (escapeHandler == null) {
      throw null;
    }

    // The byte count is read here, before the handler runs, so the handler starts reading right
    // after it.
    escapeRecord[0].byteCount = reader.readUInt16();
    // The byte count is compared with stamp times two in unsigned arithmetic; for example, with a
    // stamp of 10, any count above 20 is rejected without calling the handler.
    if ((escapeRecord[0].byteCount & 65535) > ((escapeRecord[0].stamp & 4294967295L) * 2L & 4294967295L)) {
      DebugLog.warn("Invalid WmfEscapeRecord. record.ByteCount > 2*record.RecordSize");
      normalParse = false;
    } else {
      normalParse = escapeHandler.apply(escapeRecord, reader);
    }

    // The handler may have replaced the record in the array slot, so the result is taken back from
    // it.
    result = escapeRecord[0];
    if (!normalParse) {
      DebugLog.debug(StringUtils.concatStrings("Unable to read WmfEscapeRecord; WmfMetafileEscape:", EnumFormatter.formatEnum(MetafileEscape.class, result.escape)));
      return false;
    }

    records[0] = result;
    return true;
  }
}
