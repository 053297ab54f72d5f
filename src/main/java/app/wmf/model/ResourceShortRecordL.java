/*
 * Record holding a ColorRef and two shorts; construction copies only size, flags and stamp.
 */
package app.wmf.model;

import app.image.header.ColorRef;

public class ResourceShortRecordL extends BaseRecord {

    public ColorRef color;
    public short first;
    public short second;

    public ResourceShortRecordL(BaseRecord node) {
        super(node);
    }
}
