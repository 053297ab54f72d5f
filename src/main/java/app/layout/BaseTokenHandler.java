/*
 * Node builder that always builds leaf boxes and throws from createRenderer. It records the first
 * and last LayoutPart2 through the change callbacks. findSiblings asks the subclass's createChild
 * for a ShapeRun from neighbouring branches.
 */
package app.layout;

public abstract class BaseTokenHandler extends NodeBuilder {
    public LayoutPart2 first;

    public LayoutPart2 last;

    public BaseTokenHandler(Layer layer){
        super(layer);
    }

    @Override
    public final LineBox buildBox(BreakRun cr) throws Exception {
        return createLeafBox(cr);
    }

    @Override
    public final LayoutPart createRenderer(LayoutPart2 n) {
        throw new IllegalStateException();
    }

    public abstract ShapeRun createChild(LayoutNode9 n, boolean followingSpace) throws Exception;

    /**
     * Slot 0 gets the first non-null createChild result, walking backward through findPrevBranch.
     * Slot 1 is searched forward only when slot 0 stayed null, so at most one slot is non-null.
     */
    public final ShapeRun[] findSiblings(LayoutNode9 n) throws Exception {
        var result = new ShapeRun[2];
        var k = n.findPrevBranch();
        ShapeRun prev = null;

        for (; prev == null && k != null; k = k.findPrevBranch())
            prev = createChild(k, false);

        result[0] = prev;

        if (result[0] == null) {
            ShapeRun next = null;

            // The search forward starts at the node after n.
            for (n = n.findNextBranch(); next == null && n != null; n = n.findNextBranch())
                next = createChild(n, false);

            result[1] = next;
        }
        return result;
    }

    public abstract void visitNode(LayoutNode9 n);

    @Override
    public final void onFirstChanged(LayoutPart2 node) {
        this.first = node;
    }

    @Override
    public final void onLastChanged(LayoutPart2 n) {
        this.last = n;
    }

    @Override
    public final LayoutPart2 getFirst(){
        return this.first;
    }

    @Override
    public final LayoutPart2 getLast(){
        return this.last;
    }
}
