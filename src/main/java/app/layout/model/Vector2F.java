/*
 * Mutable float pair with value equality, separate from FloatPoint, so a Vector2F never equals a
 * FloatPoint with the same coordinates. RasterImage uses it for a drawing size in points.
 */
package app.layout.model;

public final class Vector2F {
    public float x;
    public float y;

    public Vector2F() {
        this.x = 0.0f;
        this.y = 0.0f;
    }

    public Vector2F(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static Vector2F zero() {
        return new Vector2F(0.0f, 0.0f);
    }

    public final float getX() {
        return this.x;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float y) {
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean sameType;
        boolean matches;
        if (!(obj instanceof Vector2F)) {
            sameType = false;
        } else {
            sameType = true;
        }
        if (sameType) {
            Vector2F vector2F = (Vector2F) obj;
            if (this == vector2F) {
                matches = true;
            } else if (vector2F != null && this.x == vector2F.x && this.y == vector2F.y) {
                matches = true;
            } else {
                matches = false;
            }
            if (matches) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fractions are dropped before the xor, so (0.5, 0.9) and (0, 0) both hash to 0; values
        // beyond the long range saturate when cast.
        return (int) (((long) this.x) ^ ((long) this.y));
    }
}
