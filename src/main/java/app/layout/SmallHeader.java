/*
 * Builds a Mapping from one integer, passing 0 and null for the other two constructor arguments.
 */
package app.layout;

public final class SmallHeader extends Mapping {
    public SmallHeader(int value) {
        super(value, 0, null);
    }
}
