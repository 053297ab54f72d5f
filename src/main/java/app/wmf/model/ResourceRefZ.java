/*
 * Record wrapping one ColorRef, null until set after construction.
 */
package app.wmf.model;

import app.image.header.ColorRef;

public class ResourceRefZ extends BaseRecord {

    public ColorRef color;

    public ResourceRefZ(BaseRecord node) {
        super(node);
    }
}
