/*
 * Two-color brush with style id 1 and an integer angle; both colors must be non-null.
 */
package app.graphics;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.drawing3.Color2;

public class LinearGradientBrush extends BrushKind {
    public Color2 startColor;
    public Color2 endColor;
    public int angle;

    public LinearGradientBrush(int angle, Color2 startColor, Color2 endColor) {
        super(1);

        this.angle = angle;

        // A null color throws ArgumentNullException with the name "value". The angle is already
        // assigned by then, but the half-built object is never returned.
        if(startColor == null) {
            throw new ArgumentNullException("value");
        } else {
            this.startColor = startColor;
        }

        if(endColor == null) {
            throw new ArgumentNullException("value");
        } else {
            this.endColor = endColor;
        }
    }
}
