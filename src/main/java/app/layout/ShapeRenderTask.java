/*
 * A task that inserts an image from the callback stream at the state's start node while holding a
 * handle on the context's root node, and resizes the image when a width or height is set. The
 * handle is released in finally, even when insertion fails.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.Releasable;

public final class ShapeRenderTask extends ContextTask {
    public ByteStream2 callback;

    public ImageDimension widthValue;

    public ImageDimension heightValue;

    public ShapeRenderTask(final FieldInstruction2 ctx, final ByteStream2 callbackValue, final ImageDimension widthArg, final ImageDimension heightArg) {
        super(ctx);
        this.callback = callbackValue;
        this.widthValue = widthArg;
        this.heightValue = heightArg;
    }

    @Override
    public final void execute() throws Exception {
        final Releasable handle = this.context.rootNode.acquireHandle();
        try {
            final DocumentBuilder builder = new DocumentBuilder(this.getDocument());
            builder.moveTo(this.context.state.startNode);
            if (this.callback != null) {
                final DrawingShape shape = builder.insertImageStream(this.callback);
                this.callback.flush();
                // Each dimension is resolved against the point size from the shape's cropping, and
                // both are applied together through setSize.
                if (ImageDimension.isSet(this.widthValue) || ImageDimension.isSet(this.heightValue)) {
                    final PageDimensions ps = shape.getCropping().getSize();
                    final double dw = ImageDimension.resolveAgainst(this.widthValue, ps.getWidthPt());
                    final double dh = ImageDimension.resolveAgainst(this.heightValue, ps.getHeightPt());
                    shape.setSize(dw, dh);
                }
            }
        }
        finally {
            ((LayoutNode12.LayoutHandleRef)handle).node.releaseHandleNow();
        }
    }
}
