/*
 * Record wrapping one ColorTable, null until set after construction.
 */
package app.wmf.model;

import app.image.header.ColorTable;

public class ResourceRefQ extends BaseRecord {

    public ColorTable colorTable;

    public ResourceRefQ(BaseRecord node) {
        super(node);
    }
}
