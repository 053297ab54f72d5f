/*
 * Copies byteCount bytes from the reader, taken as an unsigned 16-bit length, into a
 * HeaderRecord's header and puts that record back into model slot zero.
 */
package wmf.escape;

import app.emf.records2.HeaderRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class WmfBufferEscapeHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        HeaderRecord rec = new HeaderRecord(model[0]);
        rec.header = reader.readBytes(rec.byteCount & 0xffff);
        model[0] = rec;
        return(true);
    }

}
