package app.layout;

public abstract class PositionedBox extends Span {
    public int position;

    public PositionedBox(int position) {
        this.position = position;
    }

    @Override
    public final int maxExtent() throws Exception {
        this.getParentNode().maxExtent();
        return Math.min(this.getParentNode().maxExtent(), 13050);
    }

    @Override
    public final int minExtent() throws Exception {
        return this.maxExtent();
    }

    /**
     * Example: an extent of 1000 leaves 820, and a parent lineCount of 1000 gives 180. The result
     * never drops below 0.
     */
    @Override
    public final int getHeight() throws Exception {
        int extent = this.maxExtent() * 82 / 100;
        return Math.max(0, ((ContainerNode)this.getParentNode()).lineCount - extent);
    }

    @Override
    public final int getTypeCode() {
        return this.position;
    }

    /**
     * Always reports exactly one child.
     */
    @Override
    public final int getChildCount() {
        return 1;
    }
}
