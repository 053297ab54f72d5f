/*
 * Declares an abstract record that any subclass must turn into a RectangleF.
 */
package drawing.brush2;

import app.drawing3.RectangleF;

public abstract class RectangleBase extends ObjectRecord {
    public abstract RectangleF toRectangle();
}
