/*
 * Reads the byte range from pos to pos+bytesCount of a stream in steps, into one buffer as large
 * as the whole range. Each readNext seeks to the current position, reads up to what remains, and
 * advances by what was read. The same buffer returns each time and is overwritten by the next
 * call.
 */
package f.g.b.yf0.cache2;

import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class StreamSegmentReader {

    public final ByteStream stream;
    public final byte[] buffer;
    public final long end;

    public int bytesRead;
    public long position;

    public StreamSegmentReader(ByteStream stream, long pos, long bytesCount) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        if (bytesCount < 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
        }

        this.stream = stream;
        this.position = pos;

        // An empty range gets an empty buffer, so the first readNext already reports end of data.
        if (bytesCount == 0) {
            buffer = new byte[0];
        } else {
            buffer = ArrayUtil.allocateBytes((int) bytesCount);
        }

        this.end = this.position + bytesCount;
    }

    public ReadResult readNext() {
        int status = 0;

        bytesRead = 0;

        SystemArray array = SystemArray.wrap(buffer);
        String message = null;
        // Example: pos 100, bytesCount 50, and 30 bytes read so far give min(50, 20) = 20, written
        // at the start of the buffer.
        int bytesCount = (int) ValueConverter.minLong(buffer.length, end - position);
        if (bytesCount > 0) {
            stream.seek(position, 0);
            // This local shadows the field. The field is reset to 0 above and is set only on a
            // successful read, so count is 0 for end of data and for errors.
            int bytesRead = stream.read(buffer, 0, bytesCount);
            if (bytesRead > 0) {
                position += (long) bytesRead;
                this.bytesRead = bytesRead;
            } else {
                message = StringUtils.concatObjects("Cannot read ", ValueConverter.intToString(bytesCount), " bytes from stream.");
                status = 2;
            }
        } else if (bytesCount == 0) {
            message = "There is no more data to read.";
            status = 1;
        }

        ReadResult res = new ReadResult();
        res.message = message;
        res.status = status;
        res.data = buffer;
        res.count = bytesRead;
        return res;
    }
}
