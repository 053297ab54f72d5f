package app.codec2;

/**
 * Walks an element tree and stays matched while nothing in it draws: no filled or stroked
 * path, no picture and no text run. ShapePipeline uses it on a shape body without its text groups
 * to decide whether the 3-D treatment goes to the text instead.
 */
public final class VisibilityProbe extends ElementVisitor {
    public boolean matched = true;

    @Override
    public final void visitShapeEnd(Bitmap2 node) {
        if (node.fill != null || node.stroke != null) {
            matched = false;
        }
    }

    @Override
    public final void visitBitmapData(GeometryTile node) {
        matched = false;
    }

    @Override
    public final void visitTextRun(TextRun2 node) {
        matched = false;
    }
}
