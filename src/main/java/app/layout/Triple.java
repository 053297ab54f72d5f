package app.layout;

import app.codec2.StringDictionary;

/**
 * The backdrop plane of a 3-D scene (a:backdrop): its anchor point, its normal and up vectors
 * (a:norm, a:up) and its extensions.
 */
public final class Triple implements Cloneable {
    public Vector3 anchor = new Vector3();
    public Vector3 normal = new Vector3();
    public Vector3 up = new Vector3();
    public StringDictionary<StyleSet2> extensions;

    /** A copy with its own vectors and extensions. */
    public final Triple copy() {
        Triple copy;
        try {
            copy = (Triple) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.anchor = copyOf(anchor);
        copy.normal = copyOf(normal);
        copy.up = copyOf(up);
        copy.extensions = ItemHolder.copy(extensions);
        return copy;
    }

    private static Vector3 copyOf(Vector3 vector) {
        if (vector == null) {
            return null;
        }
        Vector3 copy = new Vector3();
        copy.x = vector.x;
        copy.y = vector.y;
        copy.z = vector.z;
        return copy;
    }

    private static boolean same(Vector3 a, Vector3 b) {
        return a == b || a != null && b != null && a.x == b.x && a.y == b.y && a.z == b.z;
    }

    private static int hash(Vector3 vector) {
        // Adding 0.0 turns -0.0 into 0.0, matching the == comparison in same.
        return vector == null ? 0 : Double.hashCode(vector.x + 0.0) ^ Double.hashCode(vector.y + 0.0) * 31 ^ Double.hashCode(vector.z + 0.0) * 961;
    }

    /** Equal when the three vectors are; the extensions take no part. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Triple)) {
            return false;
        }
        Triple other = (Triple) obj;
        return same(anchor, other.anchor) && same(normal, other.normal) && same(up, other.up);
    }

    @Override
    public int hashCode() {
        return hash(anchor) ^ hash(normal) * 7 ^ hash(up) * 13;
    }
}
