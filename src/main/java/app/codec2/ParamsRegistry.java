package app.codec2;

import java.util.HashMap;
import java.util.Map;

/**
 * Module settings by name, per thread or global; a thread's own setting wins. The implicitly-CA
 * elliptic-curve parameters are kept here as a one-element array of DomainParameters.
 */
public final class ParamsRegistry {
    public static final ThreadLocal<Map<String, Object[]>> threadProperties = new ThreadLocal<Map<String, Object[]>>();
    public static final Map<String, Object[]> globalProperties = java.util.Collections.synchronizedMap(new HashMap<String, Object[]>());

    public static final class Property {
        public static final Property DEFAULT_PARAMS = new Property("ecImplicitlyCA");
        public final String name;

        public Property(String name) {
            this.name = name;
        }
    }

    /** Drops the calling thread's settings map once it holds nothing. */
    public static void release() {
        Map<String, Object[]> properties = threadProperties.get();
        if (properties != null && properties.isEmpty()) {
            threadProperties.remove();
        }
    }
}
