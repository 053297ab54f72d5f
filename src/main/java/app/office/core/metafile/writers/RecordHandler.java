/*
 * Base type whose execute writes one record to a writer and reports success.
 */
package app.office.core.metafile.writers;

import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public abstract class RecordHandler {

	public abstract boolean execute(IntPairRecordM rec, BinaryWriter writer);
}
