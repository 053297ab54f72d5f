/*
 * Reads one module entry: an optional name record with id 22, then a data record whose class is
 * chosen from the next peeked id. Ids 13, 14, 47 and 51 map to three record classes, and any other
 * id throws InvalidOperationException. write emits the name record when there is one, then the
 * data record.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ModuleSection extends RecordCodec {
    public UnicodeNameRecord nameRecord;
    public RecordCodec dataRecord;
    public final int index;

    public ModuleSection(int index) {
        this.index = index;
    }

    @Override
    public void read(BinaryReader in) {
        RecordCodec boxedRecord;
        // peekInt looks ahead without consuming input, so the chosen record can still read its own
        // id; the mask keeps only the low 16 bits.
        if ((CodecUtils.peekInt(in) & '\uffff') == 22) {
            this.nameRecord = new UnicodeNameRecord(this.index);
            this.nameRecord.read(in);
        }

        int recordId = CodecUtils.peekInt(in);
        switch (recordId) {
            case 13:
                boxedRecord = new ModuleStreamNameRecord(this.index);
                break;
            case 14:
                boxedRecord = new ProjectBinaryRecord();
                break;
            // Ids 47 and 51 both go to ModuleStreamRecord, which itself reads an optional leading
            // record with id 51 before its 47 block.
            case 47:
            case 51:
                boxedRecord = new ModuleStreamRecord(this.index);
                break;
            default:
                throw new InvalidOperationException();
        }

        this.dataRecord = boxedRecord;
        this.dataRecord.read(in);
    }

    @Override
    public void write(BinaryWriter out) {
        if (this.nameRecord != null) {
            this.nameRecord.write(out);
        }

        this.dataRecord.write(out);
    }
}
