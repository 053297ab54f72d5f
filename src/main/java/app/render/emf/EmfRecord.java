package app.render.emf;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * The base class for various EMF records. This class provides common
 * attribute for EMF records.
 */

public abstract class EmfRecord {
    public int recordType;

    static {
        Logger.getLogger("Render.Rendering.Emf");
    }

    /**
     * The constructor.
     *
     * @param type the type
     */
    public EmfRecord(int type, int i) {
        this.recordType = type;
    }

    /**
     * @return the record type
     */
    public int getRecordType() {
        return recordType;
    }

    /**
     * Write EMF record to stream
     */
    public void writeTo(int tagID, DataWriter dw) throws IOException {
    }
}
