/*
 * Pairs a connection-site geometry with a rotation angle. It is built either from an explicit
 * width, height and angle, or from path and formula strings, where the angle string is evaluated
 * against the same anchors and formulas used to build the geometry.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;

class ShapeGeometry {
    private ConnectionSite2 geometry;
    private long angle;

    public ShapeGeometry(long width, long height, long angle) {
        this.geometry = new ConnectionSite2(width, height);
        this.angle = angle;
    }

    public ShapeGeometry(String pathCoords, String formulas, String angle,
                         Dictionary<String, Integer> anchors, List<GeometryFormula> newFormulas) {
        this.geometry = new ConnectionSite2(pathCoords, formulas, anchors, newFormulas);
        this.angle = Geometry2DPPTXUnsupportedProps.evaluateFormula(angle, anchors, newFormulas);
    }

    public ConnectionSite2 getGeometry() {
        return this.geometry;
    }

    public void setAngle(long angle) {
        this.angle = angle;
    }

    public long getAngle() {
        return this.angle;
    }
}
