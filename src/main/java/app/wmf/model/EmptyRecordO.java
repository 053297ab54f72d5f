/*
 * Record subtype adding no fields; it holds only the copied size, flags and stamp.
 */
package app.wmf.model;

public class EmptyRecordO extends BaseRecord {

    public EmptyRecordO(BaseRecord node) {
        super(node);
    }
}
