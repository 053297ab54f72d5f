package app.chart2;

import app.drawing3.Color2;

/**
 * The effective values of a glow (see RadiusFormat): its radius and resolved color.
 */
public interface RadiusHolder2 {
    double getRadius();

    Color2 getFormat();
}
