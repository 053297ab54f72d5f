/*
 * Record wrapping one PenObject, null until set after construction.
 */
package app.wmf.model;

import app.image.header.PenObject;

public class ResourceRefT extends BaseRecord {

    public PenObject pen;

    public ResourceRefT(BaseRecord node) {
        super(node);
    }
}
