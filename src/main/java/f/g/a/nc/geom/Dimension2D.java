package f.g.a.nc.geom;

/**
 * A width and height.
 */
public abstract class Dimension2D {
}
