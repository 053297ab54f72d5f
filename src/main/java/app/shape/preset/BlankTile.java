/*
 * Hands out a fresh, stateless BlankTile from both get and copy.
 */
package app.shape.preset;

public final class BlankTile extends Duplicable {

    @Override
    public Duplicable get() {
        return new BlankTile();
    }

    @Override
    public Duplicable copy() {
        return new BlankTile();
    }
}
