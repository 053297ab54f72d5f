/*
 * Record subtype with no fields of its own; construction copies only size, flags and stamp.
 */
package app.wmf.model;

public class BaseMarker extends BaseRecord {

    public BaseMarker(BaseRecord node) {
        super(node);
    }
}
