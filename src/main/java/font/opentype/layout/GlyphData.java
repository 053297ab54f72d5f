/*
 * Describes one glyph whose outline data is loaded lazily from a SubtableSource and whose bounding
 * box is computed from that data on first request. getMetrics loads the outline state once per
 * source under sourceLock, and getBounds builds the box from that state under boundsLock. getXMin
 * and getYMax cache single coordinates of the box under their own locks. Each lazy value is
 * checked, then locked, then checked again, so concurrent callers compute it once.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import java.util.Iterator;

public class GlyphData {
    public int index;
    /** 1 marks a glyph without an outline, which is stored as an empty glyf record. */
    public int outlineKind;
    /**
     * -Double.MAX_VALUE here means the value is not yet computed; getXMin and getYMax replace it
     * on their first call.
     */
    public double xMin = -1.7976931348623157E308;
    public double yMax = -1.7976931348623157E308;
    /**
     * With separate locks, the bounds, xMin and yMax can be filled independently without blocking
     * one another.
     */
    public Object boundsLock = new Object();
    public Object xMinLock = new Object();
    public Object yMaxLock = new Object();
    public FontConfig config;
    public double offsetX;
    public double offsetY;
    public boolean resolved;
    public Object sourceLock;
    public int accessCount;
    public FontEntryList cache;
    public StateHolder metricsTable;
    public SubtableSource source;
    /**
     * Volatile, so a thread that sees a non-null bounds outside the lock also sees the fully
     * filled object.
     */
    public volatile Bounds bounds;


    public final double getXMin() {
        if (this.xMin == -1.7976931348623157E308) {
            synchronized(this.xMinLock) {
                if (this.xMin == -1.7976931348623157E308) {
                    this.xMin = this.getBounds().xMin;
                }
            }
        }
        return this.xMin;
    }

    public final double getYMax() {
        if (this.yMax == -1.7976931348623157E308) {
            synchronized(this.yMaxLock) {
                if (this.yMax == -1.7976931348623157E308) {
                    this.yMax = this.getBounds().yMax;
                }
            }
        }
        return this.yMax;
    }

    /**
     * Scans every entry of the metrics state and keeps the extreme x and y values of its points.
     * CoordinatePoint and MutablePoint give their coordinates, CubicCurve gives its end point x3,
     * y3, and any other type is skipped. For points (2, 5) and (-1, 3) and a curve ending at (4,
     * 0), the box runs from -1 to 4 in x and from 0 to 5 in y.
     */
    public final void computeBounds(Bounds out) {
        int count = this.getMetrics().fontState.size();
        double xMin;
        double yMin;
        double xMax;
        double yMax;
        // An empty state yields an all-zero box rather than the inverted extremes set below.
        if (count == 0) {
            xMin = 0.0D;
            yMin = 0.0D;
            xMax = 0.0D;
            yMax = 0.0D;
        } else {
            Iterator iterator = this.getMetrics().fontState.iterator();
            xMin = 1.7976931348623157E308D;
            xMax = -1.7976931348623157E308D;
            yMax = -1.7976931348623157E308D;
            yMin = 1.7976931348623157E308D;

            while(iterator.hasNext()) {
                GradientStop nexts = (GradientStop)iterator.next();
                double cx;
                double cy;
                CoordinatePoint ps = ObjectConverter.<CoordinatePoint>castOrNull(nexts, CoordinatePoint.class);
                if (ps != null) {
                    cx = ps.xCoord;
                    cy = ps.yCoord;
                } else {
                    MutablePoint ms = ObjectConverter.<MutablePoint>castOrNull(nexts, MutablePoint.class);
                    if (ms != null) {
                        cx = ms.x;
                        cy = ms.y;
                    } else {
                        CubicCurve ls = ObjectConverter.<CubicCurve>castOrNull(nexts, CubicCurve.class);
                        if (ls != null) {
                            cx = ls.x3;
                            cy = ls.y3;
                        } else {
                            // Integer.MIN_VALUE as a double marks an entry with no usable point,
                            // and the check below skips it. If every entry is skipped, the box
                            // keeps its starting extremes.
                            cx = -2.147483648E9;
                            cy = -2.147483648E9;
                        }
                    }
                }

                if (cx != -2.147483648E9 && cy != -2.147483648E9) {
                    if (cx < xMin) {
                        xMin = cx;
                    }

                    if (cx > xMax) {
                        xMax = cx;
                    }

                    if (cy < yMin) {
                        yMin = cy;
                    }

                    if (cy > yMax) {
                        yMax = cy;
                    }
                }
            }
        }

        out.xMin = xMin;
        out.xMax = xMax;
        out.yMin = yMin;
        out.yMax = yMax;
    }

    /**
     * Applies only the linear part a, b, c, d of the matrix, with no translation, and writes the
     * results into the first slot of each output array; for example, a=2, b=0, c=0, d=3 maps (1,
     * 1) to (2, 3).
     */
    public static void transform(double x, double y, Matrix2D multiplier, double[] xx, double[] yy) {
        xx[0] = multiplier.getA() * x + multiplier.getB() * y;
        yy[0] = multiplier.getC() * x + multiplier.getD() * y;
    }

    /**
     * Clearing resolved makes the next getMetrics call load from the new source.
     */
    public void setSource(SubtableSource source) {
        this.source = source;
        this.resolved = false;
    }

    public SubtableSource getSource() {
        return this.source;
    }

    public final Bounds getBounds() {
        if (this.bounds == null) {
            synchronized(this.boundsLock) {
                if (this.bounds == null) {
                    Bounds computed = new Bounds();
                    this.computeBounds(computed);
                    this.bounds = computed;
                }
            }
        }

        return this.bounds;
    }

    /**
     * Without a source, this returns the empty StateHolder set in the initializer.
     */
    public StateHolder getMetrics() {
        if (this.getSource() != null && !this.resolved) {
            synchronized(this.sourceLock) {
                if (!this.resolved) {
                    this.metricsTable = this.source.getSubtable();
                    this.resolved = true;
                }
            }
        }

        return this.metricsTable;
    }

    {
        this.config = GlyphData.FontConfig.DEFAULT;
        this.resolved = false;
        this.sourceLock = new Object();
        this.accessCount = 0;
        this.cache = new FontEntryList();
        this.metricsTable = new StateHolder();
    }

    public static class FontConfig {
        /**
         * Default configuration given to each new instance: null encoding and data, with a
         * LookupSubtable built from 0 as hints.
         */
        public static GlyphData.FontConfig DEFAULT = new GlyphData.FontConfig(null, new LookupSubtable(0), null);
        public GlyphContext encoding;
        public IdentityKey hints;
        public byte[] data;

        public FontConfig(GlyphContext encoding, IdentityKey hints, byte[] data) {
            this.data = data;
            this.encoding = encoding;
            this.hints = hints;
        }


    }
}
