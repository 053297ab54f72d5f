/*
 * Record of type 12001 whose body holds a flags word, a date and time as eight 16-bit fields, and
 * a point as two 32-bit values, 28 bytes in all. readData turns the fields into a DateTimeValue,
 * and writeData writes them back from that value. The day-of-week field is ignored on read and
 * computed from ticks on write.
 */
package ppt.records;

import app.drawing3.IntPoint;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.DateTimeValue;
import app.text.ErrorReporter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class DateTimeAtom extends Record
{
    public DateTimeAtom()
    {
        header.type = 12001;
        this.dateTime = new RecordHolder();
        this.bounds = new IntPoint();
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32((int)(flags & 0xFFFFFFFFL));

        RecordHolder dateTime = this.dateTime;
        writer.writeInt16((short)dateTime.values.getYear());
        writer.writeInt16((short)dateTime.values.getMonth());
        // Whole days are taken from ticks, shifted by one, then reduced mod 7. For example, a tick
        // count in day 6 gives (6 + 1) % 7 = 0.
        writer.writeInt16((short)((dateTime.values.getTicks() / 864000000000L + 1) % 7));
        writer.writeInt16((short)dateTime.values.getDay());
        writer.writeInt16((short)dateTime.values.getHour());
        writer.writeInt16((short)dateTime.values.getMinute());
        writer.writeInt16((short)dateTime.values.getSecond());
        // For example, ticks 12345678 give 1234 % 1000 = 234.
        writer.writeInt16((short)(dateTime.values.getTicks() / 10000L % 1000)); // Milliseconds.
        writer.writeInt32(bounds.getX()); // Bounds X.
        writer.writeInt32(bounds.getY()); // Bounds Y.
    }


    public int flags;

    public RecordHolder dateTime;

    public IntPoint bounds;


    @Override
    public int getDataSize()
    {
        // 4 for the flags plus 24 bytes: eight shorts (16) and two ints (8).
        return 4 + 1 * 0x18;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        flags = reader.readInt32();
        RecordHolder dateTime = this.dateTime;
        short year = reader.readInt16();
        short month = reader.readInt16();
        // The stored day of week is dropped because writeData recomputes it from the date.
        reader.readInt16(); // skip.
        short day = reader.readInt16();
        short hour = reader.readInt16();
        short minute = reader.readInt16();
        short second = reader.readInt16();
        short milliseconds = reader.readInt16();

        try
        {
            dateTime.values = new DateTimeValue(year, month, day, hour, minute, second, milliseconds);
        }
        catch (RuntimeException ex)
        {
            // Only ArgumentOutOfRangeException, such as one thrown for a rejected field value, is
            // absorbed. Any other exception is reported and rethrown.
            if (!ObjectConverter.isInstanceOfType(ex, ArgumentOutOfRangeException.class))
            {
                ArrayHelper.beforeRethrow();
                ErrorReporter.instance.report(ex);
                throw ex;
            }

            // When the constructor rejects the fields, a default DateTimeValue replaces the date.
            dateTime.values = new DateTimeValue();
        }

        // The bounds are read even after the fallback, so the stream stays in place for the next
        // record.
        int x = reader.readInt32();
        int y = reader.readInt32();
        bounds = new IntPoint(x, y);
    }
}
