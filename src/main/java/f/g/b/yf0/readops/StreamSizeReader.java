/*
 * Wraps the record as a RestoreStackRecord and fills its stackIndex with the value
 * Calculations.readStreamLong takes from the payload stream; nothing else is read here.
 */
package f.g.b.yf0.readops;

import app.helpers.Calculations;
import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;
import graphics.metafile.BaseRecord;
import graphics.metafile.RestoreStackRecord;

public class StreamSizeReader extends Matcher2 {
    @Override
    public boolean matches(BaseRecord[] parameter, ByteStream data) {
        RestoreStackRecord typedRecord = new RestoreStackRecord(parameter[0]);
        typedRecord.stackIndex = Calculations.readStreamLong(data);
        parameter[0] = typedRecord;
        return true;
    }
}
