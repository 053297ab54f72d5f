/*
 * Gives a themed shape on a slide that slide's layout slide as its parent.
 */
package app.chart2;

public class Mapper extends ThemedShape {

    @Override
    public ShapeHolder3 getParent2() {
        // The drawing theme must be a Slide2, or the cast fails.
        return ((Slide2) getDrawingTheme()).layoutSlide;
    }

    public Mapper(Slide2 slide) {
        super(slide);
    }
}
