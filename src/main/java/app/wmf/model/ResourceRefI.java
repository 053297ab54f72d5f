/*
 * Record wrapping one ColorTable, null until set after construction.
 */
package app.wmf.model;

import app.image.header.ColorTable;

public class ResourceRefI extends BaseRecord {

    public ColorTable colorTable;

    public ResourceRefI(BaseRecord node) {
        super(node);
    }
}
