package style.base;

import java.util.HashMap;
import java.util.Map;

import o.a.d.p.a.a.b;

/**
 * Maintains a registry of entries keyed by string.
 */
public abstract class StyleRegistry {

    /**
     * Registered entries by key.
     */
    public final Map<String, b> styles = new HashMap<>();

    /**
     * The styles map starts empty and is filled only by subclasses.
     */
    public StyleRegistry() {
    }
}
