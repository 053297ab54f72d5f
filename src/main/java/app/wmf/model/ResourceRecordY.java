/*
 * Record combining an int value, a ColorRef and two shorts; only the inherited header is copied on
 * construction.
 */
package app.wmf.model;

import app.image.header.ColorRef;

public class ResourceRecordY extends BaseRecord {

    public int value;
    public ColorRef color;
    public short first;
    public short second;

    public ResourceRecordY(BaseRecord node) {
        super(node);
    }
}
