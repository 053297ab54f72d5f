/*
 * Record subtype adding no fields; it holds only the copied size, flags and stamp.
 */
package app.wmf.model;

public class EmptyRecordN extends BaseRecord {

    public EmptyRecordN(BaseRecord node) {
        super(node);
    }
}
