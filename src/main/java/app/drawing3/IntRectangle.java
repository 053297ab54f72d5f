package app.drawing3;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.registry.BaseValue;

/**
 * Rectangle held as a top-left corner plus a size in public mutable fields. Right and bottom are
 * derived from them and are exclusive.
 */
public class IntRectangle extends BaseValue
{
    public int x;

    public int y;

    public int width;

    public int height;

    /// <summary>
    /// Represents an empty <see cref="IntRectangle"/> instance.
    /// </summary>
    public static IntRectangle empty = new IntRectangle();

    public static IntRectangle EMPTY = empty;

    public IntRectangle()
    {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="IntRectangle"/> class at the specified
    /// location with the specified <see cref="Size"/>.
    /// </summary>
    /// <param name="location">The <see cref="IntPoint"/> that represents the top-left corner
    /// of the new <see cref="IntRectangle"/>.</param>
    /// <param name="size">The <see cref="Size"/> of the new <see cref="IntRectangle"/>.</param>
    public IntRectangle(IntPoint location, Size size)
    {
        // Values are copied into the fields, so later changes to location or size do not affect
        // this rectangle.
        this.setLocation(location);
        this.setSize(size);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="IntRectangle"/> class with the
    /// specified location and size.
    /// </summary>
    /// <param name="x">The x-coordinate of the top-left corner of the new <see cref="IntRectangle"/>.</param>
    /// <param name="y">The y-coordinate of the top-left corner of the new <see cref="IntRectangle"/>.</param>
    /// <param name="width">The width of the new <see cref="IntRectangle"/>.</param>
    /// <param name="height">The height of the new <see cref="IntRectangle"/>.</param>
    public IntRectangle(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="IntRectangle"/> class from a specified values.
    /// </summary>
    /// <param name="left">The left edge of the new <see cref="IntRectangle"/>.</param>
    /// <param name="top">The top edge of the new <see cref="IntRectangle"/>.</param>
    /// <param name="right">The right edge of the new <see cref="IntRectangle"/>.</param>
    /// <param name="bottom">The bottom edge of the new <see cref="IntRectangle"/>>.</param>
    public static IntRectangle FromEdges(int left, int top, int right, int bottom)
    {
        // Edges are turned into a size: left 2, right 7 gives width 5. Right below left gives a
        // negative width, which is not checked.
        return new IntRectangle(left, top, right - left, bottom - top);
    }

    /// <summary>Gets or sets the width of this <see cref="IntRectangle"/>.</summary>
    /// <value>The width of this <see cref="IntRectangle"/>.</value>
    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    /// <summary>Gets or sets the height of this <see cref="IntRectangle"/>.</summary>
    /// <value>The height of this <see cref="IntRectangle"/>.</value>
    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    /// <summary>
    /// Gets or sets the <see cref="Size"/> of this <see cref="IntRectangle"/>.
    /// </summary>
    /// <seealso cref="getWidth()"/>
    /// <seealso cref="getHeight()"/>
    public Size getSize()
    {
        return new Size(this.width, this.height);
    }

    public void setSize(Size value)
    {
        this.width = value.width;
        this.height = value.height;
    }

    /// <summary>Indicates whether this <see cref="IntRectangle"/> instance is empty.</summary>
    /// <value><b>true</b> if this <see cref="IntRectangle"/> is empty; otherwise, <b>false</b>.</value>
    public boolean isEmpty()
    {
        // All four fields must be zero. A zero-size rectangle away from the origin, such as
        // (5,5,0,0), does not count as empty.
        return this.x == 0 && this.y == 0 && this.width == 0 && this.height == 0;
    }

    /// <summary>Gets the y-coordinate that is the sum of the Y and Height property
    /// values of this <see cref="IntRectangle"/>.</summary>
    /// <value>The y-coordinate that is the sum of the Y and Height property values
    /// of this <see cref="IntRectangle"/>.</value>
    public int getBottom()
    {
        // Int sum that wraps on overflow. The same holds for getRight.
        return this.y + this.height;
    }

    /// <summary>Gets the x-coordinate that is the sum of X and Width property values
    /// of this <see cref="IntRectangle"/>.</summary>
    /// <value>The x-coordinate that is the sum of X and Width property values of this
    /// <see cref="IntRectangle"/>.</value>
    public int getRight()
    {
        return this.x + this.width;
    }

    /// <summary>Gets or sets the coordinates of the upper-left corner of
    /// this <see cref="IntRectangle"/>.</summary>
    /// <value>A <see cref="IntPoint"/> that represents the upper-left corner
    /// of this <see cref="IntRectangle"/>.</value>
    public IntPoint getLocation()
    {
        return new IntPoint(this.x, this.y);
    }

    public void setLocation(IntPoint value)
    {
        this.x = value.getX();
        this.y = value.getY();
    }

    /// <summary>Gets or sets the x-coordinate of the left edge of this <see cref="IntRectangle"/>.</summary>
    /// <value>The x-coordinate of the left edge of this <see cref="IntRectangle"/>.</value>
    public int getX()
    {
        return this.x;
    }

    public void setX(int value)
    {
        this.x = value;
    }

    /// <summary>Gets or sets the y-coordinate of the top edge of this <see cref="IntRectangle"/>.</summary>
    /// <value>The y-coordinate of the top edge of this <see cref="IntRectangle"/>.</value>
    public int getY()
    {
        return this.y;
    }

    public void setY(int value)
    {
        this.y = value;
    }

    /// <summary>Tests whether <i>point</i> is contained within this <see cref="IntRectangle"/> structure.</summary>
    /// <param name="point">Specifies an <see cref="IntPoint"/> structure to test.</param>
    /// <returns><b>true</b> if the point represented by the <i>point</i> parameter is contained within this <see cref="IntRectangle"/>; otherwise <b>false</b>.</returns>
    public boolean containsPoint(IntPoint point)
    {
        return this.contains(point.getX(), point.getY());
    }

    /// <summary>Tests whether <i>x</i> and <i>y</i> specifies a point that is contained
    /// within this <see cref="IntRectangle"/> structure.</summary>
    /// <param name="x">Specifies an X-coordinate of the point to test.</param>
    /// <param name="y">Specifies an Y-coordinate of the point to test.</param>
    /// <returns><b>true</b> if the point represented by the x and y parameters is contained
    /// within this <see cref="IntRectangle"/> ; otherwise <b>false</b>.</returns>
    public boolean contains(int x, int y)
    {
        // Half-open test: the left and top edges are inside, the right and bottom edges are not.
        // (0,0,10,10) contains (9,9) but not (10,10). A negative width or height contains nothing.
        return x >= this.x && x < getRight() && y >= this.y && y < getBottom();
    }

    /**
     * Represents the hash code for this <see cref="IntRectangle"/> object.
     * @return the hash code
     */
    public int hashCode()
    {
        // (1,2,3,4) hashes as (1+2) ^ (3+4) = 3 ^ 7 = 4.
        return (this.x + this.y) ^ (this.width + this.height);
    }

    /**
     * Determines whether the specified object is equals to this <see cref="IntRectangle"/> object.
     * @param obj The object to compare with this instance.
     * @return 'true' if this instance is equal to <paramref name="obj" />; otherwise, 'false'.
     */
    public boolean equals(Object obj)
    {
        assert obj != null;
        if (ValueConverter.referenceEquals(null, obj))
        {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj))
        {
            return true;
        }

        if (!(obj instanceof IntRectangle))
        {
            return false;
        }

        return ((IntRectangle)obj).x == this.x && ((IntRectangle)obj).y == this.y && ((IntRectangle)obj).getWidth() == this.getWidth() && ((IntRectangle)obj).getHeight() == this.getHeight();
    }

    /// <summary>Converts the current instance to string representation.</summary>
    /// <returns>The string representation of the current instance.</returns>
    public String toString()
    {
        return StringUtils.format("{{X={0},Y={1},Width={2},Height={3}}}", this.x, this.y, this.width, this.height);
    }

    /**
     * Gets the intersection of 2 Rectangle instances.
     * @param a The first rectangle.
     * @param b The second rectangle.
     * @return Rectangle.
     */
    public static IntRectangle intersect(IntRectangle a, IntRectangle b)
    {
        IntRectangle dupB =  b.duplicate();
        // The overlap test uses <=, so rectangles that only touch still intersect. (0,0,5,5) and
        // (5,0,5,5) give the zero-width (5,0,0,5), not empty. When there is no overlap, the shared
        // static empty instance itself is returned, so the result must not be modified.
        return (a.x <= dupB.x + dupB.width && a.x + a.width >= dupB.x && a.y <= dupB.y + dupB.getHeight() && a.getY() + a.getHeight() >= dupB.getY())
                ? IntRectangle.FromEdges(Math.max(a.x, b.x), Math.max(a.y, b.y), Math.min(a.getRight(), b.getRight()), Math.min(a.getBottom(), b.getBottom()))
                : empty;
    }

    /**
     * Determines whether the 2 objects are not equal.
     * @param a The object to compare with b.
     * @param b The object to compare with a.
     * @return 'true' if the objects are not equals; 'false' if they are equals.
     */
    public static boolean notEqualRects(IntRectangle a, IntRectangle b)
    {
        // Goes through getLocation, so unlike equals it needs a registered point factory.
        return !(a.getLocation().equals(b.getLocation()) && a.getSize().equals(b.getSize()));
    }

    /**
     * Gets the union of 2 Rectangle instances.
     * @param a The first rectangle.
     * @param b The second rectangle.
     * @return Rectangle.
     */
    public static IntRectangle union(IntRectangle a, IntRectangle b)
    {
        // Empty rectangles get no special case, so union with (0,0,0,0) stretches to the origin:
        // (5,5,2,2) gives (0,0,7,7).
        return FromEdges(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.getRight(), b.getRight()), Math.max(a.getBottom(), b.getBottom()));
    }

    /**
     * Determines whether the 2 objects are equal.
     * @param a The first object to compare.
     * @param b The second object to compare.
     * @return 'true' if the 2 objects are equal; otherwise, 'false'.
     */
    public static boolean equalRects(IntRectangle a, IntRectangle b)
    {
        return a.getLocation().equals(b.getLocation()) && a.getSize().equals(b.getSize());
    }

    public static IntRectangle ofRounded(RectangleF value)
    {
        // Each field is rounded separately, so the rounded right edge need not equal the rounded
        // float right edge.
        int x = (int)ValueConverter.roundHalfToEven(value.x);
        int y = (int)ValueConverter.roundHalfToEven(value.y);
        int width = (int)ValueConverter.roundHalfToEven(value.width);
        int height = (int)ValueConverter.roundHalfToEven(value.height);
        return new IntRectangle(x, y, width, height);
    }

    public static IntRectangle ofTruncated(RectangleF value)
    {
        // Casts truncate toward zero, so x -1.5 becomes -1 and width 2.9 becomes 2.
        int x = (int)value.x;
        int y = (int)value.y;
        int width = (int)value.width;
        int height = (int)value.height;
        return new IntRectangle(x, y, width, height);
    }

    public static IntRectangle ofCeiled(RectangleF value)
    {
        // Each field is ceiled on its own, not the right edge. x 0.2 with width 1.2 gives x 1 and
        // width 2, so right becomes 3, while ceil(1.4) would be 2.
        int x = (int)Math.ceil(value.x);
        int y = (int)Math.ceil(value.y);
        int width = (int)Math.ceil(value.width);
        int height = (int)Math.ceil(value.height);
        return new IntRectangle(x, y, width, height);
    }

    /**
     * Creates an identical object.
     *
     * @return Object.
     */
    @Override
    public Object clone()
    {
        return this.duplicate();
    }

    public void copyTo(IntRectangle dst)
    {
        dst.x = this.x;
        dst.y = this.y;
        dst.width = this.width;
        dst.height = this.height;
    }

    public IntRectangle copy()
    {
        return duplicate();
    }

    public static IntRectangle fromEdges(int left, int top, int right, int bottom)
    {
        return FromEdges(left, top, right, bottom);
    }

    public IntRectangle duplicate()
    {
        IntRectangle r = new IntRectangle();
        copyTo(r);
        return r;
    }

    /**
     * Moves the corner only; width and height are kept.
     */
    public void offset(int x, int y)
    {
        this.x += x;
        this.y += y;
    }

    public void intersectWith(IntRectangle rect)
    {
        // Replaces this rectangle in place with the intersection. When they are disjoint it
        // becomes (0,0,0,0). Copies are passed so neither input is touched while the result is
        // computed.
        intersect(duplicate(), rect.duplicate()).copyTo(this);
    }

    @Override
    public Object copyValue() {
        return duplicate();
    }

    /** FromEdges */
    public static IntRectangle fromLtrb(int left, int top, int right, int bottom)
    {
        return FromEdges(left, top, right, bottom);
    }

    /** Moves the corner by the size; width and height are kept. */
    public void offsetBy(Size size)
    {
        offset(size.getWidth(), size.getHeight());
    }

    /** A copy whose corners are ordered, so width and height are not negative. */
    public IntRectangle normalized()
    {
        return FromEdges(Math.min(x, x + width), Math.min(y, y + height), Math.max(x, x + width), Math.max(y, y + height));
    }
}
