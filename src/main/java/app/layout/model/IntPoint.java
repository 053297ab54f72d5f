/*
 * Mutable integer point kept in underscore-prefixed public fields, with value equality over both
 * coordinates and an xor hash.
 */
package app.layout.model;

public final class IntPoint {
    public int _pointX;
    public int _pointY;

    public IntPoint() {
        this._pointX = 0;
        this._pointY = 0;
    }

    public IntPoint(int x, int y) {
        this._pointX = x;
        this._pointY = y;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean sameType;
        boolean matches;
        // A null obj fails this instanceof test, so the later null check is never reached with
        // null.
        if (!(obj instanceof IntPoint)) {
            sameType = false;
        } else {
            sameType = true;
        }
        if (sameType) {
            IntPoint intPoint = (IntPoint) obj;
            if (this == intPoint) {
                matches = true;
            } else if (intPoint != null && this._pointX == intPoint._pointX && this._pointY == intPoint._pointY) {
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
        // Swapped coordinates collide: (2, 7) and (7, 2) both give 5, and every point with equal
        // coordinates hashes to 0.
        return this._pointX ^ this._pointY;
    }

    @Override
    public final String toString() {
        return "X=" + this._pointX + ", Y=" + this._pointY;
    }
}
