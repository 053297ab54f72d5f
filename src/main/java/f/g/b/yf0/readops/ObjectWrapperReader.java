/*
 * Rewraps parameter[0] as a SetCompositingQualityRecord and returns true; this reader consumes no
 * bytes from the data stream.
 */
package f.g.b.yf0.readops;

import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetCompositingQualityRecord;

public class ObjectWrapperReader extends Matcher2 {
    @Override
    public boolean matches(BaseRecord[] parameter, ByteStream data) {
        parameter[0] = new SetCompositingQualityRecord(parameter[0]);
        return true;
    }
}
