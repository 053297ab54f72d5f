package app.layout;

/**
 * Helpers of the Word model.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /**
     * The value of key in effect for the store; a toggle that refers to the stored value is
     * dereferenced.
     */
    public static Object resolveProperty(PropertyStore store, int key) {
        Object value = store.lookup(key);
        return value instanceof BoolExpression ? ((BoolExpression) value).dereference(store, key) : value;
    }

    public static boolean getBooleanProperty(PropertyStore store, int key) {
        return ((BoolExpression) resolveProperty(store, key)).booleanValue();
    }
}
