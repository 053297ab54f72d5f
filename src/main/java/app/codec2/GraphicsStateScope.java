/*
 * Brackets the inherited child traversal between beginGroup and endGroup on the sink.
 */
package app.codec2;

//
// Encoded graphics state scope.
//
public final class GraphicsStateScope extends CompositeNode {
    @Override
    public final void visitChildren(EncodingSink device) {
        device.beginGroup();
        super.visitChildren(device);
        device.endGroup();
    }
}
