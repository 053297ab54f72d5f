/*
 * Adds no fields or methods; all its data and behavior come from BaseRecordAbstract.
 */
package app.geometry.model;

public class ReservedRecord extends BaseRecordAbstract
{
    public ReservedRecord(final RecordHeader header) {
        super(header);
    }
}
