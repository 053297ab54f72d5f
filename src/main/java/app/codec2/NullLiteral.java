package app.codec2;

import app.chart2.ByteUtil;

/**
 * Window-to-viewport mapping of a metafile player: window and viewport origins and extents (each a
 * packed pair of floats, x in the low 32 bits), the map mode, the world transform and the
 * transform they give together.
 */
public abstract class NullLiteral extends ListenerHost {
    public int mapMode;
    public long windowOrg;
    public long windowExt;
    public long viewportOrg;
    public long viewportExt;
    public long deviceOrg;
    public long deviceExt;
    public Matrix2 worldTransform = new Matrix2();
    private Matrix2 transform = new Matrix2();

    public abstract void setWindowOrg(long origin);

    public abstract void setWindowExt(long extent);

    public abstract void setViewportOrg(long origin);

    public abstract void setViewportExt(long extent);

    /** Map mode 1: window and viewport extents one to one. */
    public abstract void setTextMode();

    /** Map mode 2: a logical unit is 0.1 mm. */
    public abstract void setLoMetric();

    /** Map mode 3: a logical unit is 0.01 mm. */
    public abstract void setHiMetric();

    /** Map mode 4: a logical unit is 0.01 inch. */
    public abstract void setLoEnglish();

    /** Map mode 5: a logical unit is 0.001 inch. */
    public abstract void setHiEnglish();

    /** Map mode 6: a logical unit is a twentieth of a point. */
    public abstract void setTwips();

    /** Map modes 7 and 8: the initial extents, set by the player afterwards. */
    public abstract void setIsotropic();

    public void setMapMode(int mode) {
        this.mapMode = mode;
        switch (mode) {
            case 1: setTextMode(); break;
            case 2: setLoMetric(); break;
            case 3: setHiMetric(); break;
            case 4: setLoEnglish(); break;
            case 5: setHiEnglish(); break;
            case 6: setTwips(); break;
            case 7:
            case 8: setIsotropic(); break;
            default: throw new IllegalStateException("Unexpected map mode.");
        }
        update();
    }

    public void scaleViewportExt(ScaleTransform scale) {
        setViewportExt(scale.convert(this.viewportExt));
    }

    /** Mode 1 resets the world transform, 2 puts the given one first, 3 last, 4 replaces it. */
    public void applyWorldTransform(Matrix2 matrix, int mode) {
        switch (mode) {
            case 1: this.worldTransform.reset(); break;
            case 2: this.worldTransform.multiply(matrix, 0); break;
            case 3: this.worldTransform.multiply(matrix, 1); break;
            case 4: this.worldTransform = matrix.copy(); break;
            default: break;
        }
        update();
    }

    /** Recomputes the transform: world transform, then window to viewport. */
    public void update() {
        float sx = ratio(Float.intBitsToFloat((int) this.viewportExt), Float.intBitsToFloat((int) this.windowExt));
        float sy = ratio(ByteUtil.highFloat(this.viewportExt), ByteUtil.highFloat(this.windowExt));
        Matrix2 mapping = new Matrix2(sx, 0f, 0f, sy,
            Float.intBitsToFloat((int) this.viewportOrg) - Float.intBitsToFloat((int) this.windowOrg) * sx,
            ByteUtil.highFloat(this.viewportOrg) - ByteUtil.highFloat(this.windowOrg) * sy);
        Matrix2 result = this.worldTransform.copy();
        result.multiply(mapping, 1);
        this.transform = result;
        notifyListeners();
    }

    @Override
    public Matrix2 createContext() {
        return getTransform();
    }

    private static float ratio(float viewport, float window) {
        return window == 0f ? 1f : viewport / window;
    }

    public Matrix2 getTransform() {
        return this.transform;
    }
}
