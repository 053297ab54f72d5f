package app.chart;

/**
 * Base type with no members. Subclasses supply all behaviour.
 */
public abstract class Drawable2 {
}
