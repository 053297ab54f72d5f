/*
 * Builder whose boxes are leaf boxes made from each run; it reports first and last parts through
 * firstNode and lastNode, a depth limit of 4 and no line flow.
 */
package app.layout;

public final class FixedWidthField extends NodeBuilder {
    public FixedWidthField(Layer layer) {
        super(layer);
    }
    @Override
    public final LineBox buildBox(BreakRun run) throws Exception {
        return createLeafBox(run);
    }

    @Override
    public final LayoutPart2 getFirst(){
        return firstNode.getFirst();
    }

    @Override
    public final LayoutPart2 getLast(){
        return lastNode.getLast();
    }

    @Override
    public final int getDepthLimit() {
        return 4;
    }

    @Override
    public final boolean canFlowLines() {
        return false;
    }
}
