/*
 * Holds line-drawing settings: a brush, a width, dash and compound patterns, caps, joins and a
 * miter limit. Dash style and dash array are kept in step. setDashStyle picks a preset array for
 * styles 0 to 4, and setCustomDash installs the caller's array and marks style 5.
 */
package app.graphics;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.drawing3.Color2;

public class Pen implements Cloneable {
    /**
     * Preset patterns given as alternating dash and gap lengths; SOLID is empty, meaning no
     * dashes.
     */
    public static final float[] DASH = new float[]{3, 1};
    public static final float[] DASH_DOT = new float[]{3, 1, 1, 1};
    public static final float[] DASH_DOT_DOT = new float[]{3, 1, 1, 1, 1, 1};
    public static final float[] DOT = new float[]{1, 1};
    public static final float[] SOLID = new float[0];
    public BrushKind brush;
    public float[] compoundArray = SOLID;
    public int compoundCount = 0;
    public float[] dashArray = SOLID;
    public float dashOffset;
    public int dashStyle = 0;
    public int startCap = 0;
    public int endCap = 0;
    public float miterLimit = 10.0f;
    public int joinStyle = 0;
    public int lineType;

    public float width = 1.0f;


    public Pen(Color2 color, float width) {
        // The color is wrapped in a new SolidBrush, which itself rejects a null color.
        this(new SolidBrush(color), width);
    }

    public Pen(BrushKind brush, float width) {
        if (brush == null) {
            throw new ArgumentNullException("brush");
        } else {
            this.brush = brush;
            this.width = width;
        }
    }

    public final void setCustomDash(float[] dashes) {
        if (dashes == null) {
            throw new ArgumentNullException("value");
        } else {
            // The caller's array reference is stored as is, so later changes to that array show up
            // in the pen.
            dashArray = dashes;
            // user-defined pattern
            dashStyle = 5;
        }
    }

    public final void setCompoundArray(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else {
            // Like dashArray, the caller's array is kept by reference.
            compoundArray = value;
        }
    }

    public final void setDashStyle(int value) {
        dashStyle = value;
        switch (value) {
            case 0: {
                dashArray = SOLID;
                break;
            }
            case 1: {
                dashArray = DASH;
                break;
            }
            case 2: {
                dashArray = DOT;
                break;
            }
            case 3: {
                dashArray = DASH_DOT;
                break;
            }
            case 4: {
                dashArray = DASH_DOT_DOT;
                break;
            }
            // Style 5 leaves dashArray as it is, keeping whatever setCustomDash installed. Any
            // value outside 0 to 5 throws ArgumentException.
            case 5: {
                break;
            }
            default: {
                throw new ArgumentException("Unknown dash style.");
            }
        }
    }
}
