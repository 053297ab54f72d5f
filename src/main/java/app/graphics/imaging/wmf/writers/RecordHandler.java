package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.imaging.wmf.record.WmfRecord;

public abstract class RecordHandler {

    /**
     * Returns false when the record is rejected; some bytes may already be written by then.
     */
    public abstract boolean execute(WmfRecord record, BinaryWriter writer);
}
