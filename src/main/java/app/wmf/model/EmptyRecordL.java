/*
 * Record subtype adding no fields; it holds only the copied size, flags and stamp.
 */
package app.wmf.model;

public class EmptyRecordL extends BaseRecord {

    public EmptyRecordL(BaseRecord node) {
        super(node);
    }
}
