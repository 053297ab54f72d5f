/*
 * Resolves its parent as the master slide of the LayoutSlide that getDrawingTheme returns, so it
 * needs a LayoutSlide as its theme.
 */
package app.chart2;

public class ThemeView extends ThemedShape {
    @Override
    public ShapeHolder3 getParent2() {
        return ((LayoutSlide) getDrawingTheme()).masterSlide;
    }

    public ThemeView(LayoutSlide layoutSlide) {
        super(layoutSlide);
    }
}
