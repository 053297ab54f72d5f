package app.codec2;

/**
 * Gathers a visited drawing into one Brush: the outermost group the walk enters, copied with all
 * it holds, is what build returns. A walk that entered no group gives an empty Brush.
 */
public final class BrushBuilder extends ElementVisitor {
    private Brush root;

    @Override
    public final void visitPictureEnd(Brush node) {
        // Brush.accept reports a group here before its children, so the first call is the root.
        if (root == null) {
            root = node;
        }
    }

    public final Brush build() {
        return root == null ? new Brush() : (Brush) root.copy();
    }
}
