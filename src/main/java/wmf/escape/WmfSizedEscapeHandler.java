/*
 * Reads a size-prefixed escape into an ItemListRecord. It reads a 32-bit size and a second 32-bit
 * value, calls readPadded with 3, and reads the rest of the sized area as raw bytes.
 */
package wmf.escape;

import app.chart2.ArrayUtil;
import app.emf.records2.ItemListRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class WmfSizedEscapeHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        IntPairRecordM r = model[0];
        ItemListRecord rec = new ItemListRecord(r);
        rec.start = reader.readUInt32();

        // On either rejection the four size bytes are already consumed and model slot zero is left
        // unchanged.
        if ((rec.start & 0xffffffffL) > (rec.byteCount & 0xffff)){
            DebugLog.debug("ByteCount SHOULD be greater than or equal to the value of the Size field");
            return (false);
        }
        if ((rec.start & 0xffffffffL) < 32L){
            DebugLog.debug("Size MUST be at least 32, the length of the fixed fields");
            return (false);
        }
        rec.end = reader.readUInt32();
        rec.items = ArrayUtil.readPadded(3L, reader);

        // the remaining bytes of the size field after the parts already read
        rec.tail = reader.readBytes((int) ((((rec.start & 0xffffffffL) - 4L & 0xffffffffL) - 4L & 0xffffffffL) - 24L));
        model[0] = rec;
        return(true);
    }
}
