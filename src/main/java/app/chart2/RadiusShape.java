package app.chart2;

/**
 * Shape with a fill and a radius that can be read and set.
 */
public interface RadiusShape {
    ParagraphFormat getFill();

    double getRadius();

    void setRadius(double d);
}
