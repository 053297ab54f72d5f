/*
 * Reads the escape's payload, byteCount bytes taken as an unsigned 16-bit length, into a
 * BufferRecord's buffer and writes that record into model slot zero.
 */
package wmf.escape;

import app.emf.records2.BufferRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class WmfReadPayloadHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        BufferRecord rec = new BufferRecord(model[0]);
        rec.buffer = reader.readBytes(rec.byteCount & 0xffff);
        model[0] = rec;
        return(true);
    }

}
