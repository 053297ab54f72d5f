package app.codec2;

public final class GraphicsStateWrapper extends CompositeNode {
    @Override
    public final void visitChildren(final EncodingSink encodingSink) {
        // Push and pop must stay paired so changes made by children are undone afterwards.
        encodingSink.pushState();
        super.visitChildren(encodingSink);
        encodingSink.popState();
    }
}
