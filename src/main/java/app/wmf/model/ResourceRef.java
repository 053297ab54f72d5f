/*
 * Record wrapping one RleBitmap, null until set after construction.
 */
package app.wmf.model;

import app.image.header.RleBitmap;

public class ResourceRef extends BaseRecord {

    public RleBitmap bitmap;

    public ResourceRef(BaseRecord node) {
        super(node);
    }
}
