package f.g.b.yf0.cache2;

import app.wmf.math.ValueConverter;
import app.registry.BaseValue;
import java.util.Arrays;

/**
 * Result of a single StreamSegmentReader.readNext call: the shared buffer, how many of its bytes
 * are valid, a status code and an optional message.
 */
public class ReadResult extends BaseValue {
    public byte[] data;
    public int count;
    public int status; // 0 - ok, 1 - end of segment, 2 - error
    public String message;

    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        if (ValueConverter.referenceEquals(null, obj))
            return false;

        if (ValueConverter.referenceEquals(this, obj))
            return true;


        if (!(obj instanceof ReadResult))
            return false;

        ReadResult r = (ReadResult)obj;

        // The whole buffer takes part in equality and hashing, not only its first count bytes.
        return (ValueConverter.areEqual(r.data, data)
                && r.count == count
                && r.status == status
                && ValueConverter.areEqual(r.message, message));
    }

    public ReadResult copy() {
        ReadResult c = new ReadResult();
        // The copy shares the same data array, so later reads into the buffer show through every
        // copy.
        c.data = this.data;
        c.count = this.count;
        c.status = this.status;
        c.message = this.message;
        return c;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int hashCode() {
        int hashCode = 0;

        hashCode = hashCode * 31 + (data != null ? Arrays.hashCode(data) : 0);

        hashCode = hashCode * 31 + count;

        hashCode = hashCode * 31 + status;

        hashCode = hashCode * 31 + (message != null ? message.hashCode() : 0);

        return hashCode;
    }

    @Override
    public Object copyValue() {
        return copy();
    }
}
