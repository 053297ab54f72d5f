/*
 * Record wrapping one LogFont, null until set after construction.
 */
package app.wmf.model;

import app.image.header.LogFont;

public class ResourceRefG extends BaseRecord {

    public LogFont font;

    public ResourceRefG(BaseRecord node) {
        super(node);
    }
}
