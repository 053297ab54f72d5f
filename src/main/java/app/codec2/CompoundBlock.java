package app.codec2;

// Composite node whose children are written between begin/end block markers.
public final class CompoundBlock extends CompositeNode {

    /**
     * Children are wrapped in begin and end markers. If a child throws, endBlock is not reached.
     */
    @Override
    public void visitChildren(EncodingSink context) {
        context.beginBlock();
        super.visitChildren(context);
        context.endBlock();
    }
}
