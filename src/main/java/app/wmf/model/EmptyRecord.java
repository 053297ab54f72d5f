/*
 * Record subtype adding no fields; it holds only the copied size, flags and stamp.
 */
package app.wmf.model;

public class EmptyRecord extends BaseRecord {

    public EmptyRecord(BaseRecord node) {
        super(node);
    }
}
