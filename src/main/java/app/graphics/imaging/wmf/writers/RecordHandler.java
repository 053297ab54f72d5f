/*
 * Base type for handlers that write one escape record to a BinaryWriter and report success.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EscapeRecord;

public abstract class RecordHandler {

    public abstract boolean execute(EscapeRecord record, BinaryWriter writer);
}
