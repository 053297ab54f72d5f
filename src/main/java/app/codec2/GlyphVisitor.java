package app.codec2;

/** Walks a polygon model; each hook does nothing unless a visitor overrides it. */
public abstract class GlyphVisitor {
    /** Called when a point list is entered, before its points. */
    public void visitPoints(PointPath points) throws Exception {
    }

    /** Called after the points of a list. */
    public void visitOutline(PointPath points) throws Exception {
    }
}
