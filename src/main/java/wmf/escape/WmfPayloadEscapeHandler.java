/*
 * Fills a ChunkRecord's chunk with the next byteCount bytes, masked to an unsigned 16-bit length,
 * and stores the record in model slot zero.
 */
package wmf.escape;

import app.emf.records2.ChunkRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class WmfPayloadEscapeHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        ChunkRecord rec = new ChunkRecord(model[0]);
        rec.chunk = reader.readBytes(rec.byteCount & 0xffff);
        model[0] = rec;
        return(true);
    }

}
