/*
 * Captures a set of declarations. It keeps the set's property values and wraps each declaration in
 * a NonEmptyFilter with the given direction, giving one task per declaration in the same order.
 */
package app.layout;

public final class StyleSnapshot3 {
    public StyleProperties styleSheet;
    public Task[] cells;

    public StyleSnapshot3(StyleDeclarations set, int direction) {
        styleSheet = set.values;
        cells = new Task[set.declarations.length];
        for (int i = 0; i < set.declarations.length; ++i) {
            cells[i] = new NonEmptyFilter(set.declarations[i], direction);
        }
    }
}
