/*
 * Every use fails: the static initializer throws, giving ExceptionInInitializerError on first use
 * and NoClassDefFoundError after that, so the throwing constructor never runs.
 */
package f.g.a.nc.text;

public class TextLayout implements Cloneable {

    public TextLayout() {
        throw new IllegalArgumentException("Unsupported implementation: TextLayout");
    }


    @Override
    public boolean equals(Object obj) {
        throw new IllegalArgumentException("Unsupported API: TextLayout#equals(java.lang.Object)");
    }

    @Override
    public int hashCode() {
        throw new IllegalArgumentException("Unsupported API: TextLayout#hashCode()");
    }

    @Override
    public String toString() {
        throw new IllegalArgumentException("Unsupported API: TextLayout#toString()");
    }

    static {
        // Loading this class always fails.
        if (true) {
            // The if (true) guard lets Java accept a static initializer that otherwise could not
            // complete normally.
            throw new IllegalArgumentException("Unsupported implementation: CaretPolicy");
        }
    }

}
