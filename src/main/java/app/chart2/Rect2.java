/*
 * Axis-aligned rectangle stored as two corners that need not be ordered, so left may exceed right
 * and top may exceed bottom. The min, max, width and height accessors normalize through min and
 * abs, so union, intersection, offset, scale and corners work on the normalized box. equals,
 * getAngle, getUnitDirection and getEdgeCrossings read the raw corners instead. Each method that
 * returns a rectangle builds a new one.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.registry.Provider2;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class Rect2 extends BaseValue {
    public double left;
    public double top;
    public double right;
    public double bottom;

    static {
        // Registers a PointValue factory with ObjectConverter when Rect2 is first initialized.
        ObjectConverter.registerCreator(PointValue.class, new Provider2() {
            @Override
            public Object get() {
                return new PointValue();
            }
        });
    }

    /**
     * Builds the bounding box of all given rectangles, normalizing each one first. Example:
     * (0,0,2,1) and (1,-1,3,0.5) give left 0, top -1, right 3 and bottom 1.
     */
    public Rect2(IEnumerable<Rect2> rects) {
        this.left = Double.MAX_VALUE;
        this.top = Double.MAX_VALUE;
        this.right = -Double.MAX_VALUE;
        this.bottom = -Double.MAX_VALUE;
        boolean any = false;
        ObjectIterator<Rect2> it2 = rects.typedIterator();
        try {
            while (it2.hasNext()) {
                Rect2 r = it2.next();
                if (!any) {
                    any = true;
                }
                left = ValueConverter.minDouble(left, r.getMinX());
                top = ValueConverter.minDouble(top, r.getMinY());
                right = ValueConverter.maxDouble(right, r.getMinX() + r.getWidth());
                bottom = ValueConverter.maxDouble(bottom, r.getMinY() + r.getHeight());
            }
        } finally {
            if (Callback.class.isInstance(it2)) {
                it2.dispose();
            }
        }
        // With no input the extremes would stay at plus or minus MAX_VALUE, so an empty sequence
        // yields the zero rectangle instead.
        if (!any) {
            right = 0;
            bottom = 0;
            left = 0;
            top = 0;
        }
    }

    public static Rect2 intersect(Rect2 r1, Rect2 r2) {
        Rect2 r2cpy = r2.duplicate();
        // The overlap on each axis is the smaller max minus the larger min, clamped at zero.
        // Example: (0,0,4,4) and (2,1,6,3) give width 2 and height 2, so the result is (2,1,4,3).
        double deltaWidth = ValueConverter.maxDouble(0,
                ValueConverter.minDouble(r1.getMaxX(), r2cpy.getMaxX()) - ValueConverter.maxDouble(r1.getMinX(), r2cpy.getMinX()));
        double deltaHeight = ValueConverter.maxDouble(0,
                ValueConverter.minDouble(r1.getMaxY(), r2cpy.getMaxY()) - ValueConverter.maxDouble(r1.getMinY(), r2cpy.getMinY()));
        Rect2 returnValue;
        if (deltaWidth > 0 && deltaHeight > 0) {
            double x = ValueConverter.minDouble(r1.getMaxX(), r2cpy.getMaxX());
            double y = ValueConverter.minDouble(r1.getMaxY(), r2cpy.getMaxY());
            returnValue = new Rect2(x - deltaWidth, y - deltaHeight, x, y);
        } else {
            // Rectangles that only touch or lie apart give the all-zero rectangle.
            returnValue = new Rect2();
        }
        return returnValue;
    }

    public final double getDiagonal() {
        return Math.sqrt(ValueConverter.powerOrNaN(getWidth(), 2) + ValueConverter.powerOrNaN(getHeight(), 2));
    }

    public final double getAngle() {
        // The factor converts radians to degrees, and asin of height over diagonal gives an angle
        // between 0 and 90.
        double arcsin = 57.29577951308232 * Math.asin(getHeight() / getDiagonal());
        int i;
        // The raw corner order picks the quadrant. Example: left 0, top 0, right 3, bottom 4 gives
        // about 53.13, and swapping left and right gives 126.87. A zero-size rectangle gives NaN.
        if (left <= right) {
            i = top <= bottom ? 2 : 1;
        } else {
            i = top <= bottom ? 3 : 4;
        }
        switch (i) {
            case 1:
                return 360 - arcsin;
            case 2:
                return arcsin;
            case 3:
                return 180.0 - arcsin;
            case 4:
                return arcsin + 180.0;
            default:
                return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof Rect2)) {
            return false;
        }
        Rect2 other = (Rect2) obj;
        // Raw fields are compared, so a rectangle with swapped corners is not equal to its
        // normalized copy, even though both cover the same area.
        return other.left == this.left && other.top == this.top && other.right == this.right
                && other.bottom == this.bottom;
    }

    /**
     * Centers the box on position. Example: center (10,5) with width 4 and height 2 gives
     * (8,4,12,6).
     */
    public Rect2(PointValue position, double width, double height) {
        double centerX = position.x;
        double defWidth = width / 2;
        this.left = centerX - defWidth;
        double centerY = position.y;
        double defHeight = height / 2;
        this.top = centerY - defHeight;
        this.right = centerX + defWidth;
        this.bottom = centerY + defHeight;
    }

    public Rect2(Vector2D unitDir, double multiplier, double width, double height) {
        // The center is the unit direction stretched by multiplier.
        this(new PointValue(unitDir.dx * multiplier, unitDir.dy * multiplier), width, height);
    }

    public Rect2() {
    }

    public Rect2(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final double getHeight() {
        return ValueConverter.absDouble(bottom - top);
    }

    public final double getMaxX() {
        return getWidth() + getMinX();
    }

    public final Rect2 offset(double offsetX, double offsetY) {
        return new Rect2(getMinX() + offsetX, getMinY() + offsetY, getMaxX() + offsetX, getMaxY() + offsetY);
    }

    public final PointValue getCenter() {
        return new PointValue(getMinX() + getWidth() / 2, getMinY() + getHeight() / 2);
    }

    public final double getMinY() {
        return ValueConverter.minDouble(top, bottom);
    }

    public final Rect2 scale(double scale) {
        // Scales about the center. Example: (0,0,4,2) scaled by 2 gives (-2,-1,6,3).
        return new Rect2(getCenter().copy(), getWidth() * scale, getHeight() * scale);
    }

    public final double getMaxY() {
        return getHeight() + getMinY();
    }

    /** getMaxY, under the name the connector sites use (the bottom edge; y grows downwards). */
    public final double getBottomY() {
        return getMaxY();
    }

    public void copyTo(Rect2 dest) {
        dest.left = left;
        dest.top = top;
        dest.right = right;
        dest.bottom = bottom;
    }

    public final Vector2D getUnitDirection() {
        double diag = getDiagonal();
        // The vector points from the right/bottom corner toward the left/top corner and is divided
        // by the diagonal. A zero-size rectangle gives NaN components.
        return new Vector2D((left - right) / diag, (top - bottom) / diag);
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    @Override
    public String toString() {
        return StringUtils.format("X = {0:0.0} Y = {1:0.0} Width = {2:0.0} Height = {3:0.0}", new Object[]{
                Double.valueOf(getMinX()), Double.valueOf(getMinY()), Double.valueOf(getWidth()),
                Double.valueOf(getHeight())});
    }

    @Override
    public Object copyValue() {
        return duplicate();
    }

    public final PointValue[] getCorners() {
        return new PointValue[]{new PointValue(getMinX(), getMinY()), new PointValue(getMaxX(), getMinY()),
                new PointValue(getMaxX(), getMaxY()), new PointValue(getMinX(), getMaxY())};
    }

    public Rect2 duplicate() {
        Rect2 copy = new Rect2();
        copyTo(copy);
        return copy;
    }

    /** duplicate, under the name the SmartArt shapes use. */
    public final Rect2 copy() {
        return duplicate();
    }

    public final double getWidth() {
        return ValueConverter.absDouble(right - left);
    }

    public final double getMinX() {
        return ValueConverter.minDouble(left, right);
    }

    public final ResizableArray<EdgeSegment> getEdgeCrossings(double x, double y) {
        EdgeSegment edge;
        ResizableArray<EdgeSegment> items = new ResizableArray<>(2);
        // A point counts as lying on an edge within 1e-4. Left is tested before right and top
        // before bottom, so at most one vertical and one horizontal entry are added, and a corner
        // point gives both.
        if (ValueConverter.absDouble(x - left) < 1.0E-4d) {
            edge = new EdgeSegment((byte) -1, (byte) 0);
            items.appendItem(edge);
        } else if (ValueConverter.absDouble(x - right) < 1.0E-4d) {
            edge = new EdgeSegment((byte) 1, (byte) 0);
            items.appendItem(edge);
        }
        if (ValueConverter.absDouble(y - top) < 1.0E-4d) {
            edge = new EdgeSegment((byte) 0, (byte) -1);
        } else if (ValueConverter.absDouble(y - bottom) < 1.0E-4d) {
            edge = new EdgeSegment((byte) 0, (byte) 1);
        } else {
            // When the point is on neither horizontal edge, only the vertical-edge entry, if any,
            // is returned.
            return items;
        }
        items.appendItem(edge);
        return items;
    }
}
