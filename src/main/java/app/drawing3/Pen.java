/*
 * Holds stroke settings: a private copy of a brush, width, dash style and pattern, caps, join,
 * alignment, miter limit, compound array and transform. A mutable flag guards the setters, and
 * every setter except setCompoundArray checks it. The constructor copies the brush according to
 * its kind and sets the defaults; the Color2 constructors first wrap the color in a new
 * SolidBrush. setDashStyle and setDashPattern keep dashStyle and dashHolder in step, with style 5
 * marking a custom pattern. The getters for brush, transform, dash pattern and custom caps return
 * copies, so changes must go through the setters.
 */
package app.drawing3;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.NullReferenceException;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CompoundPath;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.TilePattern;
import app.wmf.registry.Reference;
import memory.MemoryExhaustedError;
import app.text.Callback;
import app.text.SystemArray;
import app.text.ValueProvider;

public final class Pen implements Callback, ValueProvider, Cloneable {

    /**
     * The pen's own copy, made in the constructor; getBrush clones it again for each caller.
     */
    public Transformable brush;

    /**
     * Null until setDashStyle or setDashPattern runs, because the constructor leaves it unset, so
     * getDashPattern on a fresh pen throws. Preset styles point it at the shared static pattern
     * arrays.
     */
    public Reference<float[]> dashHolder;
    public float width;

    public float miterLimitUnused;

    /**
     * Empty by default, which hasCompoundArray treats as having no compound array.
     */
    public float[] compoundArray = new float[0];

    public AffineMatrix transform;

    /**
     * Ranges from 0 to 5; setDashPattern sets 5 for a custom pattern.
     */
    public int dashStyle;

    /** Distance, in pen widths, from the line start to the start of the dash pattern. */
    public float dashOffset;

    public int dashCap;

    /**
     * Ranges from 0 to 4; while it is 1, setCompoundArray refuses every array.
     */
    public int alignment;

    public int lineJoin;

    public CompoundPath customStartCap;

    public CompoundPath customEndCap;

    /**
     * Defaults to 10, and the setter clamps it to at least 1.
     */
    public float miterLimit;

    /**
     * When false, the setters, the custom-cap setters and dispose throw; deepClone always returns
     * a pen with this set to true.
     */
    public boolean mutable = true;

    /**
     * Accepts 0 to 3, 16 to 20, 240 and 255. Value 255 is what setCustomStartCap stores, and
     * setting any cap clears the custom cap path.
     */
    public int startCap;

    public int endCap;

    /**
     * Set by dispose; of the methods here, only setAlignment checks it.
     */
    public boolean disposed = false;

    /**
     * Preset dash and gap sequences. setDashStyle wraps these arrays themselves rather than
     * copies, so every pen using a preset refers to the same array.
     */
    public static float[] dotPattern = {1f, 1f};
    public static float[] dashPattern = {3f, 1f};
    public static float[] dashDotPattern = {3f, 1f, 1f, 1f};
    public static float[] dashDotDotPattern = {3f, 1f, 1f, 1f, 1f, 1f};

    /**
     * A SolidBrush with its dirty flag set is refused. Otherwise a solid brush is rebuilt from a
     * copy of its color, which skips SolidBrush.deepClone's renaming of the color, while every
     * other brush is deep-cloned. The width is stored unchecked, and the transform starts as a new
     * AffineMatrix.
     */
    public Pen(Transformable brush, float width) {
        if (brush == null)
            throw new ArgumentNullException("Value of 'brush' cannot be null");

        Transformable save;
        if ( brush instanceof SolidBrush)
        {
            if(((SolidBrush) brush).dirty)
            {
                throw new ArgumentException("Parameter is invalid.");
            }
            save = new SolidBrush(((SolidBrush) brush).solidColor.copy());
        }
        else if (brush instanceof TilePattern) {
            save = (Transformable)((TilePattern)brush).deepClone();
        } else {
            save = (Transformable) brush.deepClone();
        }

        this.brush = save;
        this.width = width;
        this.dashStyle = 0;
        this.startCap = 0;
        this.dashCap = 0;
        this.endCap = 0;
        this.alignment = 0;
        this.lineJoin = 0;
        this.miterLimit = 10f;
        this.transform = new AffineMatrix();
    }

    /**
     * For a solid brush this returns the brush's own color object, not a copy. A TilePattern
     * yields its primaryPath, and any other brush yields a copy of Color2.prototype.
     */
    public Color2 getColor() {
        if (this.brush instanceof SolidBrush) {
            return ((SolidBrush) brush).solidColor;
        } else if (this.brush instanceof TilePattern) {
            return ((TilePattern) brush).primaryPath;
        } else {
            return Color2.prototype.copy();
        }
    }

    /**
     * Uses a width of 1.
     */
    public Pen(Color2 color) {
        this(color.copy(), 1.0f);
    }

    public Pen(Color2 color, float width) {
        this(new SolidBrush(color.copy()), width);
    }

    /**
     * Throws MemoryExhaustedError while no dash style or pattern has been set, and otherwise
     * clones the array so callers cannot edit the pen's pattern.
     */
    public float[] getDashPattern() {
        if (dashHolder == null) {
            throw new MemoryExhaustedError("dashPattern");
        }
        return dashHolder.value.clone();
    }

    public Transformable getBrush() {
        return (Transformable) brush.deepClone();
    }

    /**
     * Values below 1 are raised to 1, so 0.5 becomes 1 while 4 stays 4.
     */
    public void setMiterLimit(float value) {
        checkMutable();
        miterLimit = (value < 1.0f) ? 1.0f : value;
    }

    public void setDashCap(int value) {
        if (value != 0 && value != 2 && value != 3)
            throw new InvalidEnumArgumentException("DashCap value");
        checkMutable();
        this.dashCap = value;
    }

    /**
     * The order matters here. setStartCap(255) also clears customStartCap, so the clone must be
     * stored after it, or the new cap would be wiped.
     */
    public void setCustomStartCap(CompoundPath value) {
        if (value == null)
            throw new ArgumentException("Parameter 'value' cannot be null");
        if (!mutable)
            throw new ArgumentException("Pen object is immutable");

        this.setStartCap(255);
        this.customStartCap = (CompoundPath) value.deepClone();
    }

    /**
     * Mutability is checked before the values. Every length must be positive: {2, 0} is rejected
     * at the 0, and an empty array is rejected outright.
     */
    public void setDashPattern(float[] value) {
        checkMutable();
        if (value == null || value.length == 0)
            throw new ArgumentException("Argument 'value' is invalid");

        for (float v : value) {
            if (v <= 0.0f)
                throw new ArgumentException("Parameter is invalid");
        }

        this.dashStyle = 5;
        this.dashHolder = new Reference<>(value);
    }

    /**
     * The value is validated before mutability, so a bad value on an immutable pen throws
     * InvalidEnumArgumentException rather than ArgumentException.
     */
    public void setStartCap(int value) {
        if (value != 0 && value != 1 && value != 2 && value != 3 && value != 240 && value != 255
                && (value < 16 || value > 20))
            throw new InvalidEnumArgumentException("StartCap value");

        checkMutable();

        this.customStartCap = null;
        this.startCap = value;
    }

    public void setEndCap(int value) {
        if (value != 0 && value != 1 && value != 2 && value != 3 && value != 240 && value != 255
                && (value < 16 || value > 20))
            throw new InvalidEnumArgumentException("EndCap value");

        this.checkMutable();
        this.customEndCap = null;
        this.endCap = value;
    }

    /**
     * The checks run in this order: mutability first, then the range, then the disposed flag,
     * which is checked only for in-range values.
     */
    public void setAlignment(int value) {
        checkMutable();
        if (value >= 0 && value <= 4) {
            if (disposed)
                throw new ArgumentException("Pen is already disposed");

            this.alignment = value;
        } else {

            throw new InvalidEnumArgumentException("alignment value");
        }
    }

    public AffineMatrix getTransform() {
        return transform.copy();
    }

    public final void checkMutable() {
        if (!mutable)
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
    }

    /** checkMutable */
    public final void ensureModifiable() {
        checkMutable();
    }

    /** checkMutable */
    public final void checkModifiable() {
        checkMutable();
    }

    /**
     * As with the start cap, setEndCap(255) clears customEndCap, so the clone is stored after that
     * call.
     */
    public void setCustomEndCap(CompoundPath value) {
        if (value == null)
            throw new ArgumentException("Parameter 'value' cannot be null");

        if (!mutable)
            throw new ArgumentException("Pen object is immutable");

        this.setEndCap(255);
        this.customEndCap = (CompoundPath) value.deepClone();
    }

    /**
     * Needs an even length of at least 2 that is not exactly {0, 1}: {0, 1} gives false, while {0,
     * 0.3, 0.7, 1} gives true.
     */
    public boolean hasCompoundArray() {
        return this.compoundArray != null
                && this.compoundArray.length > 1
                && this.compoundArray.length % 2 != 1
                && (this.compoundArray.length != 2 || this.compoundArray[0] != 0.0f || this.compoundArray[1] != 1.0f);
    }

    /**
     * Throws when no custom end cap is set, including after setEndCap with any value has cleared
     * it.
     */
    public CompoundPath getCustomEndCap() {
        if (customEndCap == null) {
            throw new ArgumentException("customEndCap member is null");
        } else {
            return customEndCap != null ? (CompoundPath) customEndCap.deepClone() : null;
        }
    }

    public CompoundPath getCustomStartCap() {
        if (customStartCap == null) {
            throw new ArgumentException("customStartCap member is null");
        } else {
            return customStartCap != null ? (CompoundPath) customStartCap.deepClone() : null;
        }
    }

    /**
     * Values must rise or stay level within 0 to 1. Because the running bound starts at 0, a
     * negative first value fails, and {0, 0.4, 0.3, 1} fails at 0.3. The accepted values are
     * copied into a fresh array.
     */
    public void setCompoundArray(float[] value) {
        if (value == null) {
            throw new NullReferenceException();
        }
        if (value.length == 0 || value.length % 2 == 1) {
            throw new ArgumentException();
        }
        if (alignment == 1) {
            throw new NotImplementedException();
        }
        float num = 0.0f;
        for (float v : value) {

            if (v < num || v > 1.0f)
                throw new ArgumentException();

            num = v;
        }
        this.compoundArray = new float[value.length];
        SystemArray.copyRange(SystemArray.wrap(value), 0, SystemArray.wrap(this.compoundArray), 0, value.length);
    }

    /**
     * Style 0 gets an empty pattern and styles 1 to 4 get the shared presets. Style 5 keeps the
     * current holder, and the check below gives it {1} when that holder is missing or empty, as on
     * a fresh pen. The default branch cannot be reached after the range check.
     */
    public void setDashStyle(int value) {
        if (value < 0 || value > 5)
            throw new InvalidEnumArgumentException("DashStyle value");
        checkMutable();

        switch (value) {
            case 0:
                dashHolder = new Reference<>(new float[0]);
                break;
            case 1:
                dashHolder = new Reference<>(dashPattern);
                break;
            case 2:
                dashHolder = new Reference<>(dotPattern);
                break;
            case 3:
                dashHolder = new Reference<>(dashDotPattern);
                break;
            case 4:
                dashHolder = new Reference<>(dashDotDotPattern);
                break;
            case 5:
                break;
            default:
                throw new RuntimeException();
        }
        this.dashStyle = value;

        // a custom style needs at least one dash length
        if (dashStyle == 5 && (dashHolder == null || (dashHolder.value == null || dashHolder.value.length == 0))) {
            this.dashHolder = new Reference<>(new float[]{1.0f});
        }
    }

    /** Replaces the transform with a copy of the given invertible matrix. */
    public void setTransform(AffineMatrix transform) {
        checkMutable();
        if (transform == null)
            throw new ArgumentNullException("value");
        if (!transform.isInvertible())
            throw new ArgumentException("Matrix 'value' must be invertible");
        this.transform = transform.copy();
    }

    /**
     * There is no null check, so a null matrix fails in isInvertible; the product is written
     * through concatenateInto with the pen's current transform.
     */
    public void multiplyTransform(AffineMatrix transform) {
        checkMutable();
        if (!transform.isInvertible())
            throw new ArgumentException("Matrix 'value' must be invertible");

        transform.concatenateInto(this.transform);
    }

    public void setLineJoin(int value) {
        if (value < 0 || value > 3)
            throw new InvalidEnumArgumentException("LineJoin");
        this.checkMutable();
        this.lineJoin = value;
    }

    /**
     * Each test calls getBrush and so clones the brush again. LinearGradientBrush is tested before
     * GradientBrush, and that order decides the code for a brush that matches both.
     */
    public int getPenType() {
        if (getBrush() instanceof TextureBrush) {
            return 2;
        } else if (getBrush() instanceof TilePattern) {
            return 1;
        } else if (getBrush() instanceof LinearGradientBrush) {
            return 4;
        } else if (getBrush() instanceof GradientBrush) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Only sets the flag; the brush and transform are kept.
     */
    @Override
    public void dispose() {
        if (!mutable) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
        disposed = true;
    }

    /**
     * Object.clone is shallow, so the clone shares the brush, the custom cap paths and the dash
     * holder object. The transform is copied, and the holder's array is replaced with a copy of
     * itself.
     */
    @Override
    public Object deepClone() {
        Pen clone;
        try {
            clone = (Pen)this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }

        AffineMatrix transform = clone.transform;
        if (transform != null) {
            clone.transform = transform.copy();
        }
        Reference<float[]> holder = clone.dashHolder;
        if (holder != null && holder.value != null) {
            holder.value = holder.value.clone();
        }
        clone.mutable = true;
        return clone;
    }

    public void resetTransform() {
        checkMutable();
        this.transform = new AffineMatrix();
    }
}
