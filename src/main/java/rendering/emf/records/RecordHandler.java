/*
 * Registry handler base: play receives records and a byte stream and returns a boolean.
 */
package rendering.emf.records;

import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;

public abstract class RecordHandler {
    
    public abstract boolean play(RecordBase[] buffer, ByteStream context);
}
