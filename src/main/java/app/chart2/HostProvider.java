/*
 * Keyed base class whose getKey is final and always returns null.
 */
package app.chart2;

public abstract class HostProvider implements Keyed {

    public HostProvider() {
    }

    @Override
    public final Orderable getKey() {
        return null;
    }
}
