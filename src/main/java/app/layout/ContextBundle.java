/*
 * Groups four public fields: settings, parts, fontMap and colors; no behavior.
 */
package app.layout;

public final class ContextBundle {
    public DocumentStyleState settings;
    public ShapeFormat parts;
    public NodeTree fontMap;
    public PropertyBag5 colors;
}
