package f.g.a.mc.draw;

/**
 * A drawing node of the render tree that writers hand to their path writer.
 */
public class DrawingElement extends RenderNode {
    @Override
    public void visit(ElementVisitor visitor) throws Exception {
        visitor.visitElement(this);
    }
}
