/*
 * A property element of kind 20 that allows no children and carries one boolean flag.
 */
package app.layout;

public final class FlagElement extends DefaultProperties3 {
    public boolean flagged;

    @Override
    public final int getKind() {
        return 20;
    }

    @Override
    public final boolean allowsChildren() {
        return false;
    }
}
