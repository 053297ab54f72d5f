/*
 * Pairs a Color2 with a float position; the constructor replaces the Color2.Empty default.
 */
package app.graphics;

import app.drawing3.Color2;

public class ColorStop {
    public Color2 stopColor = Color2.Empty;
    public float position;

    public ColorStop(Color2 color, float position) {
        this.stopColor = color;
        this.position = position;
    }
}
