/*
 * Copyable2 subtype distinguished only by its type code, 15.
 */
package app.layout;

public final class SinglePageMode extends Copyable2 {
    @Override
    public final int typeCode() {
        return 15;
    }
}
