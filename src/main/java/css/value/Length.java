package css.value;

import app.collections2.LookupMap;

/**
 * A number with its unit (see Block for the scales). of() hands out one shared object for each
 * number and unit.
 */
public class Length extends Block {
    private static final LookupMap<String, Length> shared = new LookupMap<String, Length>();

    public Length(float value, short scale) {
        super(value, scale);
    }

    public static Length of(float value, short scale) {
        String key = value + "/" + scale;
        synchronized (shared) {
            Length[] found = { null };
            if (!shared.tryGetValue(key, found)) {
                found[0] = new Length(value, scale);
                shared.put(key, found[0]);
            }
            return found[0];
        }
    }
}
