/*
 * Record wrapping one BrushObject, null until set after construction.
 */
package app.wmf.model;

import app.image.header.BrushObject;

public class ResourceRefN extends BaseRecord {

    public BrushObject brush;

    public ResourceRefN(BaseRecord node) {
        super(node);
    }
}
