package app.codec2;

import java.util.ArrayList;

/**
 * One element of a shape in the outline pass. getPaths runs the pass: an accepted path is
 * transformed and handed to emit, which by default lays it out (layoutItems) and collects it;
 * a path that is not accepted goes out as it is. Subclasses override the step they change.
 */
public abstract class RenderNode
{
    public Bitmap2 path;
    public OutlineOptions context;
    /** Whether the node changes the paths at all (a disabled node passes them through). */
    public boolean enabled;
    /** Whether contours split from a stroke are turned into filled outlines. */
    public boolean applyTransform;
    /** Whether the stroked outline goes out in place of the path. */
    public boolean useOutline;

    protected RenderNode(Bitmap2 path, OutlineOptions context)
    {
        this.path = path;
        this.context = context;
        this.enabled = context != null && context.outlineEnabled;
        this.applyTransform = this.enabled;
        this.useOutline = this.enabled && path != null && path.stroke != null;
    }

    /**
     * The node for one element of a shape: strokes that are expanded go through the contour
     * splitter (ListLayoutAdapter), every other element through the outline/simplify filter
     * (ShapeFilter).
     */
    public static RenderNode create(Bitmap2 element, OutlineOptions options)
    {
        if (element.stroke != null && options.outlineEnabled)
            return new ListLayoutAdapter(element, options);
        return new ShapeFilter(element, options);
    }

    public ArrayList<Bitmap2> getPaths() throws Exception
    {
        ArrayList<Bitmap2> out = new ArrayList<Bitmap2>();
        if (path == null)
            return out;
        if (!accepts(path))
        {
            out.add(path);
            return out;
        }
        emit(out, transform(path));
        return out;
    }

    public boolean accepts(Bitmap2 path)
    {
        return path != null;
    }

    public Bitmap2 transform(Bitmap2 path) throws Exception
    {
        return path;
    }

    public void emit(ArrayList<Bitmap2> out, Bitmap2 path) throws Exception
    {
        layoutItems(out, path);
    }

    public void layoutItems(ArrayList<Bitmap2> out, Bitmap2 path) throws Exception
    {
        collect(out, path);
    }

    public void collect(ArrayList<Bitmap2> out, Bitmap2 path) throws Exception
    {
        out.add(path);
    }

    /** Transforms gathered for the outline and the fill; nodes without such transforms add none. */
    public void collect(ArrayList<Polyline> outTransforms, ArrayList<Polyline> fillTransforms)
    {
    }
}
