/*
 * Reads the next byteCount bytes, taken as an unsigned 16-bit length, into a BodyRecord's body and
 * stores that record in model slot zero.
 */
package wmf.escape;

import app.emf.records2.BodyRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class WmfBinaryEscapeHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] r, BinaryReader reader){
        BodyRecord rec = new BodyRecord(r[0]);
        rec.body = reader.readBytes(rec.byteCount & 0xffff);
        r[0] = rec;
        return(true);
    }

}
