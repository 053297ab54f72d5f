/*
 * Abstract base that the record types here extend; it adds no members to CopyableRecord.
 */
package app.font.struct;

import app.imaging.model.CopyableRecord;

public abstract class RecordObject extends CopyableRecord {
}
