/*
 * Builds a fixed table once, in the static initializer, that maps type numbers 1 to 12 to one
 * factory object each. Callers read the public map to pick the factory for an entry's type.
 */
package app.render.factory;

import app.engine.core.imaging.factory.AsciiStringFactory;
import app.engine.core.imaging.factory.ByteArrayFactory;
import app.engine.core.imaging.factory.ByteArrayValueFactory;
import app.engine.core.imaging.factory.DoubleArrayFactory;
import app.engine.core.imaging.factory.FloatArrayValueFactory;
import app.engine.core.imaging.factory.LongArrayValueFactory;
import app.engine.core.imaging.factory.SByteArrayFactory;
import app.engine.core.imaging.factory.SLongArrayFactory;
import app.engine.core.imaging.factory.SRationalArrayFactory;
import app.engine.core.imaging.factory.SShortArrayFactory;
import app.engine.core.imaging.factory.URationalArrayFactory;
import app.engine.core.imaging.factory.UShortArrayFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The entry factory of each TIFF field type, keyed by the type number an IFD entry gives.
 */
public final class FactoryRegistry {
    /**
     * The class has only static members, and the private constructor blocks instances.
     */
    private FactoryRegistry() {
    }

    /**
     * A get for a key outside 1 to 12 returns null, so callers must handle unknown type numbers
     * themselves.
     */
    public static final Map<Integer, ElementFactory> factories = new HashMap<Integer, ElementFactory>();

    static {
        // Each put adds a new key, so the table ends with twelve entries.
        factories.put(1, new ByteArrayFactory());
        factories.put(2, new AsciiStringFactory());
        factories.put(3, new UShortArrayFactory());
        factories.put(4, new LongArrayValueFactory());
        factories.put(5, new URationalArrayFactory());
        factories.put(6, new SByteArrayFactory());
        factories.put(7, new ByteArrayValueFactory());
        factories.put(8, new SShortArrayFactory());
        factories.put(9, new SLongArrayFactory());
        factories.put(10, new SRationalArrayFactory());
        factories.put(11, new FloatArrayValueFactory());
        factories.put(12, new DoubleArrayFactory());
    }
}
