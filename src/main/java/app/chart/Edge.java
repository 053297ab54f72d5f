package app.chart;

/**
 * A stop of a gradient fill (GradientPaintFill): its colour, its position from 0 to 100, its
 * opacity, and the theme colour reference the colour was resolved from (null for a plain colour).
 */
public class Edge {
    public Color2 color;
    public float position;
    public double opacity = 1.0;
    public Attribute colorRef;

    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 color) {
        this.color = color;
    }

    public float getPosition() {
        return position;
    }

    public double getOpacity() {
        return opacity;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }
}
