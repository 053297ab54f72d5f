/*
 * Record of type 12011 that holds one DateTimeValue. It is stored as an 8-byte integer and
 * converted both ways through ArrayHelper's swapped-long helpers, and a new record starts from
 * DateTimeValue.DEFAULT.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.media.chunks.ArrayHelper;
import app.text.DateTimeValue;

public class DocumentRecord2 extends Record {

    public DateTimeValue value = new DateTimeValue();

    public DocumentRecord2() {
        this.header.type = 12011;
        DateTimeValue.DEFAULT.copyTo(value);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader) {
        // Any RuntimeException from the read or the conversion is not passed on; value is then set
        // to the zero-tick date.
        try {
long filetimeUtc = reader.readInt64();
ArrayHelper.fromLongSwapped(filetimeUtc).copyTo(value);
        } catch (RuntimeException e) {
ArrayHelper.noOp();
DateTimeValue.fromTicks(0L).copyTo(value);
        }
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Writes the 8 bytes that getDataSize reports, built from value by toLongSwapped.
        writer.writeInt64(ArrayHelper.toLongSwapped(value.copy()));
    }
}
