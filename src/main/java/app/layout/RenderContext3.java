/*
 * Fields-only holder grouping a shape, its resources, a config, a flag and two arrays.
 */
package app.layout;

 public final class RenderContext3 extends ItemHolder
{
    public ShapeNode owner;
    public ResourceHolder2 resources;
    public boolean hasOverride;
    public RenderConfig state;
    public BorderStyle[] entries;
    public PropertyBag3[] faces;
}
