/*
 * Record adding one long value to the copied size, flags and stamp.
 */
package app.wmf.model;

public class LongRecord extends BaseRecord {

    public long value;

    public LongRecord(BaseRecord node) {
        super(node);
    }
}
