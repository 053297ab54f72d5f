/*
 * Stores the next byteCount bytes, read as an unsigned 16-bit length, as the blob of a BlobRecord
 * that replaces the record in model slot zero.
 */
package wmf.escape;

import app.emf.records2.BlobRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class WmfRawPayloadEscapeHandler extends EscapeHandler {

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader) {
        BlobRecord rec = new BlobRecord(model[0]);
        rec.blob = reader.readBytes(rec.byteCount & 0xffff);
        model[0] = rec;
        return(true);
    }

}
