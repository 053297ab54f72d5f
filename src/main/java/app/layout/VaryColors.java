/*
 * Mutable set of flags, edge offsets and a ratio, starting with mode 4 and ratio 0.5. isVisible is
 * the negation of hidden, and isActive is true only when hidden is set and locked is not.
 */
package app.layout;

import app.chart2.*;
import app.codec2.*;

public final class VaryColors
{
    public boolean dirty;
    public int mode;
    public boolean selected;
    public boolean focused;
    public boolean hidden;

    public boolean loaded;
    public Matrix2 font;
    public float top;
    public float left;
    public float right;
    public float bottom;
    public float ratio;
    public boolean enabled;
    public boolean locked;

    public final boolean isVisible()
    {
        return !hidden;
    }

    public final boolean isActive()
    {
        return hidden && !locked;
    }

    public VaryColors()
    {
        mode = 4;
        ratio = 0.5F;
    }
}
