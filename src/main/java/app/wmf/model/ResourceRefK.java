/*
 * Record wrapping one ColorTable, null until set after construction.
 */
package app.wmf.model;

import app.image.header.ColorTable;

public class ResourceRefK extends BaseRecord {

    public ColorTable colorTable;

    public ResourceRefK(BaseRecord node) {
        super(node);
    }
}
