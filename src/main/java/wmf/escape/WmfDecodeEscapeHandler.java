/*
 * Reads byteCount bytes, taken as an unsigned 16-bit length, decodes them as ASCII into a
 * LabelRecord's label, and puts that record in model slot zero.
 */
package wmf.escape;

import app.emf.records2.LabelRecord;
import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class WmfDecodeEscapeHandler extends EscapeHandler{

    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        LabelRecord rec = new LabelRecord(model[0]);
        byte[] data = reader.readBytes(rec.byteCount & 0xffff);
        rec.label = CodePageEncoding.getAscii().decodeToString(data);
        model[0] = rec;
        return(true);
    }
}
