/*
 * A rectangle shape whose measure step takes the given size's width and height unchanged.
 */
package app.chart2;

public class FormatCopier extends RectangleShape {
    @Override
    public void measure(Size2F state) {
        width = state.width;
        height = state.height;
    }

    public FormatCopier(TextPortionState textPortionState) {
        super(textPortionState);
    }
}
