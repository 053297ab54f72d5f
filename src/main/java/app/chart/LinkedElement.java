package app.chart;

/**
 * An element a path's paint is linked to (LinkHolder.first, beside the font it is drawn with).
 * Nothing reads a linked element's own settings yet.
 */
public class LinkedElement {
}
