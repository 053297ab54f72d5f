package app.chart2;

/**
 * Helpers of the slide model. The resolve family walks up the parent chain, from the given node
 * itself, to the first node of the class; it puts that node into result[0] and returns true, or
 * leaves result[0] as it was and returns false.
 */
public final class MathUtil {

    private MathUtil() {
    }

    public static <T> boolean resolveInto(Class<T> cls, ParentProvider node, T[] result) {
        for (ParentProvider current = node; current != null; current = current.getParent()) {
            if (cls.isInstance(current)) {
                result[0] = cls.cast(current);
                return true;
            }
        }
        return false;
    }

    public static <T> boolean resolveOwner(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean findAncestor(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean resolve(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean resolveFirst(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean findParent(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean tryAssign(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean initBySheet(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean createFromParent(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean ensureInstance(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean fillInstance(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean initializeHolder(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static double absDouble(double value) {
        return Math.abs(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static double minDouble(double a, double b) {
        return Math.min(a, b);
    }

    public static double maxDouble(double a, double b) {
        return Math.max(a, b);
    }

    /** Values closer than 0.0001 count as equal, as in the scale checks of the slide nodes. */
    public static boolean almostEqual(double a, double b) {
        return Math.abs(a - b) < 1.0E-4;
    }

    public static boolean approxEquals(double a, double b) {
        return almostEqual(a, b);
    }

    public static boolean isApproxEqual(double a, double b) {
        return almostEqual(a, b);
    }

    public static boolean differs(double a, double b) {
        return !almostEqual(a, b);
    }

    public static double distance(PointValue a, PointValue b) {
        return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
    }

    /** An angle in degrees brought into [0, 360): -90 gives 270, 370 gives 10. */
    public static double normalizeAngle(double degrees) {
        double value = degrees % 360.0;
        return value < 0.0 ? value + 360.0 : value;
    }
}
