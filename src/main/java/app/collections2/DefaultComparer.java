package app.collections2;

import java.util.Comparator;

/**
 * Delegates to app.collections.DefaultComparer.defaultInstance. All instances are equal and hash alike, so any
 * instance can stand in for another.
 */
public class DefaultComparer implements Comparator {
    public static DefaultComparer Default = new DefaultComparer();

    @Override
    public int compare(Object o1, Object o2) {
        return app.collections.DefaultComparer.defaultInstance.compare(o1, o2);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DefaultComparer;
    }

    @Override
    public int hashCode() {
        return DefaultComparer.class.getName().hashCode();
    }
}
