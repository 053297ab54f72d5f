package app.layout;

/**
 * How a rendered page tree is mapped after layout (PageRenderer4): mode 0 leaves it as it is,
 * mode 1 runs the page transform (app.codec2.PageTransformVisitor) over the whole root. Other
 * modes are rejected by the renderer.
 */
public final class MappingPolicy
{
    public int mode;
}
