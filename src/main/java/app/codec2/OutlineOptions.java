package app.codec2;

/**
 * Options of the outline pass (RenderNode): the shape's stroke and whether the shape is drawn in
 * 3-D, casts a shadow or is extruded. Strokes of such shapes are expanded to filled outlines, so
 * that they can be projected, offset and extruded as paths; extruded paths are also simplified
 * within tolerance.
 */
public final class OutlineOptions
{
    public StrokeFormat stroke;
    public boolean is3D;
    public boolean hasShadow;
    public boolean extrude;
    public boolean outlineEnabled;
    public boolean simplifyEnabled;
    public float tolerance = 0.25f;

    public OutlineOptions(StrokeFormat stroke, boolean is3D, boolean hasShadow, boolean extrude)
    {
        this.stroke = stroke;
        this.is3D = is3D;
        this.hasShadow = hasShadow;
        this.extrude = extrude;
        this.outlineEnabled = stroke != null && stroke.visible && (is3D || hasShadow || extrude);
        this.simplifyEnabled = extrude;
    }
}
