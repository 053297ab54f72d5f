/*
 * Adds a single public ImageContentType field, node, to GeometryBase.
 */
package app.chart2;

import app.contenttype.ImageContentType;

public class ShapeNodeHolder extends GeometryBase {
    public ImageContentType node;
}
