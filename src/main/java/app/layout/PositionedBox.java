/*
 * A span whose width is tied to its parent block. Its maximum width is the parent's, capped at
 * 13050, and its minimum width equals its maximum.
 */
package app.layout;

public abstract class PositionedBox extends Span {
    public int position;

    public PositionedBox(int position) {
        this.position = position;
    }

    @Override
    public final int computeMaxWidth() throws Exception {
        this.getParentBlock().computeMaxWidth();
        return Math.min(this.getParentBlock().computeMaxWidth(), 13050);
    }

    @Override
    public final int computeMinWidth() throws Exception {
        return this.computeMaxWidth();
    }

    @Override
    public final int getHeight() throws Exception {
        // For example a max width of 1000 gives an extent of 820. With a parent lineCount of 1000
        // the height is 180, and a lineCount below 820 gives 0.
        int extent = this.computeMaxWidth() * 82 / 100;
        return Math.max(0, ((ContainerNode)this.getParentBlock()).lineCount - extent);
    }

    @Override
    public final int getTypeCode() {
        // The position passed to the constructor serves as the type code.
        return this.position;
    }

    @Override
    public final int getChildCount() {
        return 1;
    }
}
