package app.codec2;

/**
 * Turns the text of a drawing into glyph outlines. The tree is copied group by group; every text
 * run is handed to paint, which draws the run's glyphs into target, and every other node is
 * copied as it is.
 */
public abstract class GlyphRenderer {

    /** Where paint puts the outlines of the run being converted: the copy of its group. */
    public Target target;

    /** Draws the glyph outlines of run through target. */
    public abstract void paint(TextRun2 run) throws Exception;

    /**
     * A copy of source with its text runs replaced by their outlines. The two tolerances are the
     * curve flatness a flattening output would use; the outlines here keep their curves.
     */
    public final Brush outline(Brush source, float flatnessX, float flatnessY) throws Exception {
        return (Brush) copyGroup(source);
    }

    /** As outline, for callers that walk the result as a node tree. */
    public final PathNode layoutBrush(Brush source, float flatnessX, float flatnessY) throws Exception {
        return outline(source, flatnessX, flatnessY);
    }

    /** Copies group without its children, then adds each child converted. */
    public final CompositeElement copyGroup(CompositeElement group) throws Exception {
        CompositeElement copy = group.cloneTree(false);
        for (PathNode child : group.children) {
            if (child instanceof TextRun2) {
                Target saved = this.target;
                this.target = new Target(copy);
                paint((TextRun2) child);
                this.target = saved;
            } else if (child instanceof CompositeElement && !(child instanceof Bitmap2)) {
                copy.addChild(copyGroup((CompositeElement) child));
            } else {
                copy.addChild(child.copy());
            }
        }
        return copy;
    }

    /** The group a converted run's glyphs are added to. */
    public static final class Target {
        public CompositeElement group;

        public Target(CompositeElement group) {
            this.group = group;
        }

        public final void drawGlyph(Bitmap2 glyph) {
            this.group.addChild(glyph);
        }
    }
}
