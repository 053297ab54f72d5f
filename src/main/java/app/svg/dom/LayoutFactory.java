/*
 * Builds a rectangle from a length resolver and an available area, as a single-method callback.
 */
package app.svg.dom;

import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.svg.geom.LengthResolver;

public interface LayoutFactory {
RectangleF create(LengthResolver resolver, FloatSize area);
}
