/*
 * Base for matchers that search laid-out content for the paragraph behind a line break. The static
 * helpers walk a tree of LayoutPart2 objects, treat parts whose type flags equal 32 as lines, and
 * take the Paragraph held by a BreakRun that ends such a line. Subclasses supply the matcher, root
 * box and node through the abstract methods.
 */
package app.layout;

public abstract class ShapeMatcherBase extends ExpressionEvaluator {
    /**
     * Sentinel that findRelatedNode returns to end the search when a line leads outside the parent
     * box; unlike null, which means keep looking, it stops the search.
     */
    public static Object noMatch = new Object();
    public DocumentContext4 context;

    public ShapeMatcherBase(DocumentContext4 context) {
        this.context = context;
    }

    /**
     * Follows only the first child, or the last when reverse is true, down to the first line part,
     * and returns null when that line does not end in a BreakRun with props.
     */
    public static Node2 findEnclosingStyle(LayoutPart2 current, boolean reverse) {
        while (current != null) {
            if (current.getTypeFlags() == 32) {
                LineBox p = (LineBox)current.getOwner();
                Span inline = p.lastInline;
                BreakRun run = inline instanceof BreakRun ? (BreakRun)inline : null;
                if (run != null) {
                    Paragraph props = run.props;
                    if (props != null) {
                        return props;
                    }
                }
                return null;
            }
            LayoutPart part = current instanceof LayoutPart ? (LayoutPart)current : null;
            if (part == null) {
                return null;
            }
            current = reverse ? part.lastChild : part.firstChild;
        }
        return null;
    }

    public static Object findRelatedNode(BlockBox parent, LayoutPart current, CachedResolver resolver) throws Exception {
        // When the resolver is resolved the walk starts at the last child and advances with
        // getNextPart; otherwise it starts at the first child and uses getNextSibling.
        for (LayoutPart2 i = resolver.isResolved() ? current.lastChild : current.firstChild; i != null; i = resolver.isResolved() ? i.getNextPart() : i.getNextSibling()) {
            Object result;
            if (i.getTypeFlags() == 32) {
                LineBox p = (LineBox)i.getOwner();
                Span inline = p.lastInline;
                BreakRun run = inline instanceof BreakRun ? (BreakRun)inline : null;
                Paragraph node = run != null ? run.props : null;
                if (node != null && (result = resolver.resolveNode(node)) != null) {
                    return result;
                }
                // Continue from the line's boundary group; leaving the parent box means no match.
                i = resolver.isResolved() ? p.lastRenderer : p.firstRenderer;
                // noMatch is not null, so when a recursive call returns it, every enclosing loop
                // returns it too and the whole search ends.
                if (i.getChildBox() != parent) {
                    return noMatch;
                }
                continue;
            }
            LayoutPart part = i instanceof LayoutPart ? (LayoutPart)i : null;
            if (part == null || (result = ShapeMatcherBase.findRelatedNode(parent, part, resolver)) == null) continue;
            return result;
        }
        return null;
    }

    public abstract EnclosingField createMatcher(TextLine line) throws Exception;

    public abstract boolean isMatchable();

    public abstract BlockBox getRoot();

    public abstract void setNode(Span span);
}
