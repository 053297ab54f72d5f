/*
 * Rebuilds model slot zero as a WmfCloseChannelEscape record, which expects an empty payload,
 * writing the new record back into the caller's array and returning true.
 */
package wmf.escape;

import app.emf.records2.WmfCloseChannelEscape;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class WmfCloseChannelEscapeHandler extends EscapeHandler{

  @Override
  public boolean apply(IntPairRecordM[] model, BinaryReader reader){
      WmfCloseChannelEscape rec = new WmfCloseChannelEscape(model[0]);
      // A nonzero unsigned 16-bit count is only logged and then skipped, so the next read starts
      // at the following record.
      if ((rec.byteCount & 0xffff) != 0x00){
          DebugLog.debug("Warning: Invalid ByteCount for WmfCloseChannelEscape record. MUST be 0x0000");
          // skip the unexpected payload
          reader.stream.seek(rec.byteCount & 0xffff, 1);
      }
      model[0] = rec;
      return(true);
  }

}
