/*
 * Record wrapping one ColorRef, null until set after construction.
 */
package app.wmf.model;

import app.image.header.ColorRef;

public class ResourceRefO extends BaseRecord {

    public ColorRef color;

    public ResourceRefO(BaseRecord node) {
        super(node);
    }
}
