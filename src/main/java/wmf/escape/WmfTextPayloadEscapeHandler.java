/*
 * Keeps the escape's payload undecoded: byteCount bytes, taken as an unsigned 16-bit length, go
 * into a RawRecord's raw field, and that record replaces model slot zero.
 */
package wmf.escape;

import app.emf.records2.RawRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class WmfTextPayloadEscapeHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        RawRecord rec = new RawRecord(model[0]);
        rec.raw = reader.readBytes(rec.byteCount & 0xffff);
        model[0] = rec;
        return(true);
    }

}
