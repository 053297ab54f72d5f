package com.aspose.slides;

/**
 * A displacement in the plane, kept in double precision for the SmartArt layout.
 */
class Vector2D
{
    private double x;
    private double y;

    public Vector2D()
    {
    }

    public Vector2D(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public final double getX()
    {
        return x;
    }

    public final double getY()
    {
        return y;
    }

    /**
     * The vector multiplied by factor; the given vector stays unchanged.
     */
    public static Vector2D scale(Vector2D vector, double factor)
    {
        return new Vector2D(vector.x * factor, vector.y * factor);
    }

    /**
     * A vector of length 1 in the same direction. The zero vector gives NaN components.
     */
    public final Vector2D normalized()
    {
        double length = Math.sqrt(x * x + y * y);
        return new Vector2D(x / length, y / length);
    }

    /**
     * Copies both components into target.
     */
    public final void setTo(Vector2D target)
    {
        target.x = x;
        target.y = y;
    }

    public final Vector2D copy()
    {
        return new Vector2D(x, y);
    }
}
