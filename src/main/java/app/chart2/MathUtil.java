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
}
