package f.g.a.mc.draw;

import app.layout.model.FloatPoint;

/**
 * A straight line of the render tree from start to end, drawn with stroke.
 */
public class CellBlock extends RenderNode {
    public FloatPoint start;
    public FloatPoint end;
    public GraphicsState stroke;

    @Override
    public void visit(ElementVisitor visitor) throws Exception {
        visitor.visitRect(this);
    }
}
