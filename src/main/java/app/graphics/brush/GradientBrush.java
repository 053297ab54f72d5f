/*
 * Holds the settings of a path gradient brush: the path with its bounds and center, a center
 * color, surround colors, an interpolation color buffer, a blend buffer and a wrap mode. Both
 * constructors set up state through initialize; the point constructor goes through rebuild. The
 * center, center color, surround color and interpolation color setters each store their value and
 * call rebuild again, which revalidates the path, recomputes bounds and resets only the parts its
 * flags name. buildFactors and buildInvertedFactors fill caller-given arrays with sigma-bell
 * curves computed from the series in erf. The usePresetColors flag decides what
 * getInterpolationColors and getBlend hand back.
 */
package app.graphics.brush;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import memory.MemoryExhaustedError;
import app.text.EnumBase;
import app.graphics.enums.WrapMode;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;
import com.aspose.slides.exceptions.NullReferenceException;

public final class GradientBrush extends Transformable {
    /**
     * Center color: multiplyTransform copies its argument in here, and initialize overwrites it
     * with a preset whenever resetColor is set.
     */
    public Color2 transform;
    /**
     * Surround colors; setMultiplyTransforms stores them with trailing empty entries trimmed, and
     * initialize resets them to a single getPreset164 entry.
     */
    public Color2[] multiplyTransforms;
    public GraphicsPath path;
    /**
     * Preset colors in paths with their positions in values; initialize resets it to one entry,
     * color 0 at position 0.
     */
    public PathBuffer       interpolationColors;
    /**
     * Blend positions in xValues and factors in yValues; setBlend requires equal lengths and,
     * beyond one entry, positions starting at 0 and ending at 1.
     */
    public CoordinateBuffer blend;
    /**
     * Average of the flattened path points when initialize runs with updateCenter, otherwise the
     * point last stored by translateCenter.
     */
    public FloatPoint       center;
    public FloatPoint offset;
    /**
     * Bounds of the current path, reassigned on every initialize.
     */
    public RectangleF       bounds;
    /**
     * WrapMode value, 4 by default; initialize and setWrapMode reject values not defined in
     * WrapMode.
     */
    public int wrapMode;
    public boolean reversed;
    public boolean gammaCorrected;
    public boolean usePresetColors;
    public boolean useBlendFactors;
    public float scaleX;
    public float scaleY;
    /** The focus scales: the share of the path, about the center, that takes the center color. */
    public FloatPoint focusScales = new FloatPoint();

    /**
     * Builds a brush from a polyline through the given points; fewer than two points throw
     * MemoryExhaustedError. The path goes through rebuild with every reset flag set, so the center
     * color takes getPreset35.
     */
    public GradientBrush(FloatPoint[] point) {
        this.transform = new Color2();
        this.center = new FloatPoint();
        this.offset = new FloatPoint();
        this.bounds = new RectangleF();
        this.wrapMode = 4;
        this.reversed = false;
        this.gammaCorrected = false;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.usePresetColors = false;
        this.useBlendFactors = false;
        if (point.length < 2) {
            throw new MemoryExhaustedError("Gradient points count must be 2 or more");
        } else {
            GraphicsPath path = new GraphicsPath(0);
            path.addLines(point);
            this.rebuild(path, 4, true, true, true, true);
        }
    }

    @Override
    public Object deepClone() {
        // duplicate supplies the copy; the steps below give it its own path, buffers, center,
        // transform and bounds and copy the flags and scalars.
        GradientBrush gr = (GradientBrush)this.duplicate();
        if (gr.multiplyTransforms != null) {
            // Only the array is copied; its Color2 elements are shared with this brush.
            gr.multiplyTransforms = this.multiplyTransforms.clone();
        }

        if (gr.path != null) {
            gr.path = (GraphicsPath)gr.path.deepClone();
        }

        // Each buffer array is copied only when it is non-null here.
        if (this.interpolationColors != null) {
            gr.interpolationColors = new PathBuffer();
            if (this.interpolationColors.paths != null) {
                gr.interpolationColors.paths = this.interpolationColors.paths.clone();
            }

            if (this.interpolationColors.values != null) {
                gr.interpolationColors.values = this.interpolationColors.values.clone();
            }
        }

        if (this.blend != null) {
            gr.blend = new CoordinateBuffer();
            if (this.blend.yValues != null) {
                gr.blend.yValues = this.blend.yValues.clone();
            }

            if (this.blend.xValues != null) {
                gr.blend.xValues = this.blend.xValues.clone();
            }

            gr.blend.locked = this.blend.locked;
        }

        gr.center = this.center.duplicate();
        gr.transform = this.transform.copy();
        gr.bounds = this.bounds.copy();
        gr.reversed = this.reversed;
        gr.gammaCorrected = this.gammaCorrected;
        gr.scaleY = this.scaleY;
        gr.scaleX = this.scaleX;
        gr.usePresetColors = this.usePresetColors;
        gr.useBlendFactors = this.useBlendFactors;
        gr.offset = this.offset;
        gr.wrapMode = this.wrapMode;
        return gr;
    }

    /**
     * Checks run in order: a null path throws ArgumentNullException, a path with empty bounds
     * MemoryExhaustedError, an undefined wrapMode InvalidEnumArgumentException, and nothing is
     * stored before all pass. The usePresetColors parameter only picks the preset for the center
     * color; it does not set the field of the same name.
     */
    public final void initialize(GraphicsPath path, int wrapMode, boolean resetColor, boolean updateCenter, boolean resetBlend, boolean resetInterpolation, boolean usePresetColors) {
        if (path == null) {
            throw new ArgumentNullException("Argument path cannot be null");
        } else if (path.getBounds().isEmpty()) {
            throw new MemoryExhaustedError("Argument path cannot be empty");
        } else if (!EnumBase.isDefined(ObjectConverter.typeOf(WrapMode.class), wrapMode)) {
            throw new InvalidEnumArgumentException("Argument value [" + wrapMode + "] is invalid for Enum type 'wrapMode'");
        } else {
            this.path = path;
            this.wrapMode = wrapMode;
            this.bounds = path.getBounds();
            if (resetInterpolation) {
                this.interpolationColors = new PathBuffer(1);
                this.interpolationColors.paths[0] = Color2.fromInt(0);
                this.interpolationColors.values[0] = 0.0F;
            }

            if (resetBlend) {
                this.blend = new CoordinateBuffer(1);
                this.blend.yValues = new float[]{1.0F};
                this.blend.xValues = new float[]{0.0F};
                this.blend.locked = true;
            }

            // getPreset35 when the last argument is true, as it always is from rebuild,
            // getPreset164 from the path constructor.
            if (resetColor) {
                (usePresetColors ? Color2.getPreset35() : Color2.getPreset164()).copyTo(this.transform);
                this.multiplyTransforms = new Color2[]{Color2.getPreset164()};
            }

            // The flattened clone serves only to find the center; the stored path is not
            // flattened.
            GraphicsPath flat = (GraphicsPath)path.deepClone();
            flat.flattenDefault();
            FloatPoint[] flatPoints = flat.getPathPoints();
            if (updateCenter) {
                // the center is the average of the flattened points
                for(int i = 0; i < flatPoints.length; ++i) {
                    this.center.setX(flatPoints[i].getX() + this.center.getX());
                    this.center.setY(this.center.getY() + flatPoints[i].getY());
                }

                // The sums start from the current center, which both constructors leave at (0,0);
                // points (0,0), (4,0), (4,2), (0,2) sum to (8,4) and divide to (2,1).
                this.center.setX(this.center.getX() / (float)flatPoints.length);
                this.center.setY(this.center.getY() / (float)flatPoints.length);
            }

        }
    }

    /**
     * Works on a deep clone of the given path, so later edits to the caller's path do not reach
     * the brush; a null path reaches initialize and throws ArgumentNullException. The center color
     * takes getPreset164.
     */
    public GradientBrush(GraphicsPath wrapMode) {
        this.transform = new Color2();
        this.center = new FloatPoint();
        this.offset = new FloatPoint();
        this.bounds = new RectangleF();
        this.wrapMode = 4;
        this.reversed = false;
        this.gammaCorrected = false;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.usePresetColors = false;
        this.useBlendFactors = false;
        this.initialize(wrapMode != null ? (GraphicsPath)wrapMode.deepClone() : null, 4, true, true, true, true, false);
    }

    /**
     * updateCenter is false in the rebuild, so the stored point survives as the center.
     */
    public void translateCenter(FloatPoint point) {
        point.copyTo(this.center);
        this.rebuild(this.path, this.wrapMode, false, false, false, false);
    }

    /**
     * resetInterpolation is set, so any preset colors return to the single default entry.
     */
    public void multiplyTransform(Color2 matrix) {
        matrix.copyTo(this.transform);
        this.rebuild(this.path, this.wrapMode, false, false, false, true);
    }

    /**
     * Same as initialize with usePresetColors true.
     */
    public final void rebuild(GraphicsPath path, int wrapMode, boolean resetColor, boolean updateCenter, boolean resetBlend, boolean resetInterpolation) {
        this.initialize(path, wrapMode, resetColor, updateCenter, resetBlend, resetInterpolation, true);
    }

    public void setInterpolationColors(PathBuffer interpolationColors) {
        this.usePresetColors = true;
        this.useBlendFactors = false;
        if (interpolationColors == null) {
            throw new NullPointerException("The InterpolationColors value cannot be null");
        } else {
            this.interpolationColors = interpolationColors;
            // resetBlend is set, so blend returns to one locked entry with position 0 and factor
            // 1.
            this.rebuild(this.path, this.wrapMode, false, false, true, false);
        }
    }

    /**
     * Fills indices 1 to 254 with a rising S-curve over [0, r]: a normal CDF from erf with mean
     * r/2 and sigma r/(2*r0), shifted so x = 0 gives 0 and scaled so x = r gives d. Index i holds
     * position i*r/255; index 0 and indices from 255 are left to the caller, so both arrays need
     * at least 255 slots. The series in erf is odd, so the midpoint x = r/2 gets d/2 before
     * rounding.
     */
    public final void buildFactors(float[] positions, float[] factorsY, float r, float d, float r0) {
        float sigma = r / (r0 * 2.0F);
        float m = r / 2.0F;
        float dx = r / 255.0F;
        float yStart = (this.erf(0.0F, sigma, m) + 1.0F) * 0.5F;
        float v1 = (this.erf(r, sigma, m) + 1.0F) * 0.5F;
        float yEnd = v1 - yStart;
        float x = dx;

        for(int i = 1; i < 255; ++i) {
            positions[i] = x;
            float current = (this.erf(x, sigma, m) + 1.0F) * 0.5F;
            float y = current - yStart;
            factorsY[i] = y * (d / yEnd);
            x += dx;
        }

    }

    /**
     * Mirror of buildFactors over [r, 1]: mean (r+1)/2, sigma (1-r)/(2*r0), step (1-r)/255,
     * starting at r plus one step. It writes indices axis+1 to axis+254, so the arrays need
     * axis+255 slots. The falling complementary curve is shifted so x = 1 gives 0 and scaled so x
     * = r gives d; for r = 0.5 the midpoint x = 0.75 gets d/2.
     */
    public final void buildInvertedFactors(float[] positions, float[] factorsY, int axis, float r, float d, float r0) {
        float base = 1.0F - r;
        float sigma = base / (r0 * 2.0F);
        float m = (r + 1.0F) / 2.0F;
        float dx = base / 255.0F;
        float v0 = (1.0F - this.erf(1.0F, sigma, m)) * 0.5F;
        float v1 = (1.0F - this.erf(r, sigma, m)) * 0.5F;
        float yStart = v1 - v0;
        float x = 0.0F + (r + dx);

        for(int i = 1; i < 255; ++i) {
            positions[i + axis] = x;
            float current = (1.0F - this.erf(x, sigma, m)) * 0.5F;
            factorsY[i + axis] = (current - v0) * (d / yStart);
            x += dx;
        }

    }

    // series approximation of the error function of a normal distribution
    public float erf(float x, float sigma, float m) {
        float erfX = 0.0F;
        erfX = (float)((double)erfX + 2.0D / Math.sqrt(Math.PI));
        // t = (x - m) / (sigma * sqrt 2); both callers put their interval ends at t = -r0/sqrt 2
        // and r0/sqrt 2, so r0 alone sets how far out the series is evaluated.
        double t = (float)((x - m) / sigma / Math.sqrt(2.0D));
        // Maclaurin series of erf up to t^11, scaled by 2/sqrt(pi); it tracks the true function
        // closely for small |t| and departs from it as |t| grows.
        float v0 = (float)(t - Math.pow(t, 3.0D) / 3.0D + Math.pow(t, 5.0D) / 10.0D - Math.pow(t, 7.0D) / 42.0D + Math.pow(t, 9.0D) / 216.0D - Math.pow(t, 11.0D) / 1320.0D);
        erfX *= v0;
        return erfX;
    }

    /**
     * Equal lengths are required, then at most one entry or positions starting at 0 and ending at
     * 1: x {0, 0.5, 1} passes, x {0.2, 1} throws ArgumentException. The accepted buffer is stored
     * by reference and locked, with no rebuild.
     */
    public void setBlend(CoordinateBuffer blend) {
        if (blend.xValues.length != blend.yValues.length) {
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");
        } else if (blend.xValues.length <= 1 || blend.xValues[0] == 0.0F && blend.xValues[blend.xValues.length - 1] == 1.0F) {
            this.blend = blend;
            this.blend.locked = true;
            this.useBlendFactors = true;
        } else {
            throw new ArgumentException("Parameter's value is invalid");
        }
    }

    /** buildFactors: the rising half of a sigma-bell blend. */
    public final void fillSigmaBellAscending(float[] positions, float[] factorsY, float r, float d, float r0) {
        buildFactors(positions, factorsY, r, d, r0);
    }

    /** buildInvertedFactors: the falling half of a sigma-bell blend. */
    public final void fillSigmaBellDescending(float[] positions, float[] factorsY, int axis, float r, float d, float r0) {
        buildInvertedFactors(positions, factorsY, axis, r, d, r0);
    }

    /**
     * Checks run in order: null, empty, then more entries than the path has points.
     */
    public void setMultiplyTransforms(Color2[] multiplyTransforms) {
        if (multiplyTransforms == null) {
            throw new NullReferenceException("Argument value cannot be null");
        } else if (multiplyTransforms.length == 0) {
            throw new ArgumentException("Argument value cannot be empty");
        } else if (multiplyTransforms.length > this.path.getPointCount()) {
            throw new ArgumentException("Parameter is not valid");
        } else {
            ResizableArray<Color2> multiplier = new ResizableArray<>(multiplyTransforms.length);
            int removeStart = multiplyTransforms.length;

            int i;
            // removeStart marks where the run of empty entries reaching the end begins; a
            // non-empty entry resets it to the length. For [A, empty, B, empty, empty] it ends at
            // 3.
            for(i = 0; i < multiplyTransforms.length; ++i) {
                if (!multiplyTransforms[i].isEmpty()) {
                    removeStart = multiplyTransforms.length;
                } else if (removeStart == multiplyTransforms.length) {
                    removeStart = i;
                }

                multiplier.appendItem(multiplyTransforms[i].copy());
            }

            // drop trailing empty entries, keeping the first one
            for(i = multiplyTransforms.length - 1; i >= removeStart + 1; --i) {
                multiplier.remove(i);
            }

            this.multiplyTransforms = multiplier.toArray(new Color2[multiplier.size]);
            // resetInterpolation is set, so preset colors return to the single default entry.
            this.rebuild(this.path, this.wrapMode, false, false, false, true);
        }
    }

    /**
     * Unless preset colors are in use, each call replaces the stored buffer with a fresh one
     * holding a copy of Color2.prototype at position 0.
     */
    public PathBuffer getInterpolationColors() {
        if (!this.usePresetColors) {
            float[] values = new float[]{0.0F};
            PathBuffer buffer = new PathBuffer();
            Color2[] colorBlend = new Color2[]{Color2.prototype.copy()};
            buffer.paths = colorBlend;
            buffer.values = values;
            this.interpolationColors = buffer;
        }

        return this.interpolationColors;
    }

    /**
     * Null while preset colors are in use; otherwise a missing blend is created once with xValues
     * {0} and yValues {1}.
     */
    public CoordinateBuffer getBlend() {
        if (this.usePresetColors) {
            return null;
        } else {
            if (this.blend == null) {
                float[] blendPositions = new float[]{1.0F};
                float[] blendFactors = new float[]{0.0F};
                CoordinateBuffer blend = new CoordinateBuffer();
                blend.yValues = blendPositions;
                blend.xValues = blendFactors;
                this.blend = blend;
            }

            return this.blend;
        }
    }

    /**
     * Hands the matrix and mode straight to the superclass appendTransform; no rebuild runs.
     */
    public void fillWith(AffineMatrix offset, int wrapMode) {
        super.appendTransform(offset, wrapMode);
    }

    /**
     * Returns copies, so changing the result leaves the stored surround colors alone; with none
     * stored it returns one getPreset164.
     */
    public Color2[] getTransforms() {
        if (this.multiplyTransforms == null) {
            return new Color2[]{Color2.getPreset164()};
        } else {
            Color2[] result = new Color2[this.multiplyTransforms.length];

            for(int i = 0; i < this.multiplyTransforms.length; ++i) {
                result[i] = this.multiplyTransforms[i].copy();
            }

            return result;
        }
    }

    /**
     * Validates like initialize but stores the value without a rebuild.
     */
    public void setWrapMode(int value) {
        if (!EnumBase.isDefined(ObjectConverter.typeOf(WrapMode.class), value)) {
            throw new InvalidEnumArgumentException("The value of argument 'value' is invalid for Enum type 'WrapMode'");
        } else {
            this.wrapMode = value;
        }
    }

    /** multiplyTransform */
    public void setCenterColor(Color2 color) { multiplyTransform(color); }

    /** translateCenter */
    public void setCenterPoint(FloatPoint point) { translateCenter(point); }

    /** setMultiplyTransforms */
    public void setSurroundColors(Color2[] colors) { setMultiplyTransforms(colors); }
}
