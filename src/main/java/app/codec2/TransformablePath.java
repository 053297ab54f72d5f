/*
 * A four-point shape holding color operands and a graphics context. Applying a program recolors
 * every operand, and then the last one, before the base class applies the program; copies
 * duplicate the context.
 */
package app.codec2;

public class TransformablePath extends TransformableShape {
    public Bitmap2 graphicsContext;
    public long offset = 0L;
    public Color2[] operands;
    public Color2 lastOperand;

    public TransformablePath(Bitmap2 graphicsContext, long location) {
        super(4);

        this.graphicsContext = graphicsContext;
        this.offset = location;

        pointCount = 4;
    }

    @Override
    public final GraphicsObject copy() {
        TransformablePath result = (TransformablePath) super.copy();
        result.graphicsContext = graphicsContext.duplicate();
        return result;
    }

    @Override
    public final void apply(Element2 program) throws Exception {
        // operands must be set before apply runs, or this loop fails.
        for (int i = 0; i < operands.length; i++) {
            operands[i] = program.transformColor(operands[i]);
        }

        lastOperand = program.transformColor(lastOperand);

        super.apply(program);
    }

    public final boolean hasVisibleBounds() throws Exception {
        // A missing or empty context counts as visible; otherwise a near-zero width or height
        // makes the bounds not visible.
        if (graphicsContext == null || graphicsContext.childCount() == 0)
            return true;

        FloatRect b = new BoundsCalculator().calculate(graphicsContext);

        return !(MathUtil2.isNearZero(b.width) || MathUtil2.isNearZero(b.height));
    }
}
