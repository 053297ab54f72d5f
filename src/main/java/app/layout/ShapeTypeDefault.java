/*
 * Shape-type defaults whose kind code, as returned by getKind, is 5.
 */
package app.layout;

public class ShapeTypeDefault extends DefaultProperties3 {
    @Override
    public final int getKind() {
        return 5;
    }
}
