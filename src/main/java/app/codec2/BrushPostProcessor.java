package app.codec2;

/**
 * Post-processes a typeset text tree before it is placed in a shape (BlockLayout2.renderContent):
 * every stroke thinner than numerator / denominator points (1 / 12700, one EMU) is widened to that
 * width, so hairlines keep a width the shape formats can express.
 */
public final class BrushPostProcessor {

    public void process(CompositeElement tree, int numerator, int denominator) {
        widen(tree, (float) numerator / denominator);
    }

    private static void widen(CompositeElement node, float minimum) {
        if (node instanceof Bitmap2) {
            ByteSource stroke = ((Bitmap2) node).stroke;
            if (stroke != null && stroke.width < minimum) {
                stroke.width = minimum;
            }
        }
        for (PathNode child : node.children) {
            if (child instanceof CompositeElement) {
                widen((CompositeElement) child, minimum);
            }
        }
    }
}
